/*
 * Holds one bill entry and passes it through a Parcel. Four fields travel, in the order
 * createTime, amount, type and thirdPip. id is neither written nor read, so a received bean has a
 * null id. Nulls are replaced in place by an empty string or 0 before writing.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BillBean implements Parcelable {
    /**
     * Not parcelled, so it must be set again after unparcelling if it is needed.
     */
    private Long id;
    private String createTime;      //时间
    private Double amount;             //费用
    private Integer type;             //0-关注学员，1-购买作品
    private String thirdPip;        //教师标识


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public Double getAmount() {
        return amount;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public String getThirdPip() {
        return thirdPip;
    }
    public void setThirdPip(String thirdPip) {
        this.thirdPip = thirdPip;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null type becomes 0, which the field comment defines as a type of its own, so an unset
        // type arrives looking like that type.
        if (createTime == null)
            createTime = "";
        parcel.writeString(createTime);
        if (amount == null)
            amount = 0d;
        parcel.writeDouble(amount);
        if (type == null)
            type = 0;
        parcel.writeInt(type);
        if (thirdPip == null)
            thirdPip = "";
        parcel.writeString(thirdPip);
    }
    /**
     * Reads back the four written values in the same order; id keeps its default of null.
     */
    public static final Creator<BillBean> CREATOR = new Creator<BillBean>() {
        @Override
        public BillBean createFromParcel(Parcel in) {
            BillBean o = new BillBean();
            o.createTime = in.readString();
            o.amount = in.readDouble();
            o.type = in.readInt();
            o.thirdPip = in.readString();
            return o;
        }
        @Override
        public BillBean[] newArray(int size) {
            return new BillBean[size];
        }
    };
}
