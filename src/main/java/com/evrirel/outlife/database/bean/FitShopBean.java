/*
 * Holds one shop entry (name, user id, distance, image, address parts, phone, flags) and
 * implements Parcelable for passing between Android components. writeToParcel writes nine of the
 * fields, and CREATOR rebuilds a bean from them in the same order through the setters. Before
 * writing, a null string becomes "", a null userId becomes -1L and a null distance becomes 0, and
 * these values are stored back into this bean. is_check, isRecommend and foodStatus are not
 * written. A rebuilt bean therefore has is_check false from its initializer and isRecommend and
 * foodStatus null.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FitShopBean implements Parcelable {
    private String supplierName;
    private Long userId;
    private Integer distance;
    private String image;
    // 商户地址
    private String street;
    // 商户联系方式
    private String phoneNumber;
    //区 县
    private String area;
    /**
     * Starts as false rather than null, so getIs_check is non-null unless setIs_check(null) is
     * called; it is not carried through a Parcel.
     */
    private Boolean is_check = false;
    //市
    private String city;
    //省
    private String province;
    /**
     * Boxed and not parceled, so a bean rebuilt by CREATOR always has it null.
     */
    private Integer isRecommend;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Declared between the accessors but used like the other fields; it is also not written to the
     * Parcel.
     */
    private Integer foodStatus;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getFoodStatus() {
        return foodStatus;
    }

    public void setFoodStatus(Integer foodStatus) {
        this.foodStatus = foodStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Boolean getIs_check() {
        return is_check;
    }

    public void setIs_check(Boolean is_check) {
        this.is_check = is_check;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is supplierName, userId, distance, image, street, phoneNumber, province,
        // city, area, which is not field declaration order; createFromParcel must read in exactly
        // this order.
        if (this.supplierName==null) this.supplierName="";
        dest.writeString(this.supplierName);
        // -1L stands in for a missing user id because writeLong cannot take null; the receiver
        // sees -1 where the sender had null.
        if (this.userId==null) this.userId=-1L;
        dest.writeLong(this.userId);
        // A null distance becomes 0, which the receiver cannot tell apart from a real distance of
        // 0.
        if (this.distance==null) this.distance=0;
        dest.writeInt(this.distance);
        if (this.image==null) this.image="";
        dest.writeString(this.image);
        if (this.street==null) this.street="";
        dest.writeString(this.street);
        if (this.phoneNumber==null) this.phoneNumber="";
        dest.writeString(this.phoneNumber);
        if (this.province==null) this.province="";
        dest.writeString(this.province);
        if (this.city==null) this.city="";
        dest.writeString(this.city);
        if (this.area==null) this.area="";
        dest.writeString(this.area);
    }

    public static final Creator<FitShopBean> CREATOR = new Creator<FitShopBean>() {
        @Override
        public FitShopBean createFromParcel(Parcel source) {
            // Fields that are not parceled keep the defaults of a new instance: is_check false,
            // the rest null.
            FitShopBean mBean = new FitShopBean();
            mBean.setSupplierName(source.readString());
            mBean.setUserId(source.readLong());
            mBean.setDistance(source.readInt());
            mBean.setImage(source.readString());
            mBean.setStreet(source.readString());
            mBean.setPhoneNumber(source.readString());
            // Province is read before city and area to match the write order; a mismatch would put
            // each value into the neighbouring field.
            mBean.setProvince(source.readString());
            mBean.setCity(source.readString());
            mBean.setArea(source.readString());
            return mBean;
        }

        @Override
        public FitShopBean[] newArray(int size) {
            return new FitShopBean[size];
        }
    };
}
