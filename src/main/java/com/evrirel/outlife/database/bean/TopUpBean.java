/*
 * Carries a top-up amount and its id across Android components as a Parcelable, writing the id and
 * then the amount, and reading them back in that same order.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值
 */
public class TopUpBean implements Parcelable{

    public static final Creator<TopUpBean> CREATOR = new Creator<TopUpBean>() {
        @Override
        public TopUpBean createFromParcel(Parcel in) {
            // Built with the implicit no-argument constructor, then filled field by field.
            TopUpBean topUpBean = new TopUpBean();
            topUpBean.id = in.readLong();
            topUpBean.rechargeAmount = in.readDouble();
            return topUpBean;
        }

        @Override
        public TopUpBean[] newArray(int size) {
            return new TopUpBean[size];
        }
    };

    /**
     * Boxed, so it stays null until set.
     */
    private Double rechargeAmount;
    private Long id;

    public Double getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(Double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Both id and rechargeAmount must be set before parceling: writeLong and writeDouble take
        // primitives, and unboxing a null throws before anything is written.
        parcel.writeLong(id);
        parcel.writeDouble(rechargeAmount);
    }
}
