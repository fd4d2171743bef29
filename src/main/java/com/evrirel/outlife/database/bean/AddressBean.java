/*
 * Holds one delivery address and carries it between components as a Parcelable, with a plain
 * getter and setter for each field. writeToParcel and CREATOR must write and read the same fields
 * in the same order. Each boxed field goes through writeValue and readValue so that a null
 * survives the trip, while the id is a primitive long.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery address of the user; passed between screens under "address".
 */
public class AddressBean implements Parcelable {

    /**
     * Primitive, so an id that was never set is 0, not null.
     */
    private long id;
    private String consignee;
    private String mobile;
    /** 0 male, 1 female. */
    private Integer sex;
    /**
     * Each area level keeps a name and a boxed id side by side; either can be null when not set.
     */
    private String province;
    private Long provinceId;
    private String city;
    private Long cityId;
    private String district;
    private Long districtId;
    private String street;
    /** 1 when this is the default address. */
    private Integer isDefault;
    /** 1 when the address is outside the delivery range. */
    private Integer distanceStates;

    /**
     * Builds the bean with the no-argument constructor, then reads the fields in exactly the order
     * writeToParcel wrote them; changing one side alone shifts every later field.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            AddressBean bean = new AddressBean();
            bean.id = in.readLong();
            bean.consignee = in.readString();
            bean.mobile = in.readString();
            // A null class loader is enough because only platform boxed types are read. readValue
            // returns null where null was written, and the cast throws if a different type was
            // written.
            bean.sex = (Integer) in.readValue(null);
            bean.province = in.readString();
            bean.provinceId = (Long) in.readValue(null);
            bean.city = in.readString();
            bean.cityId = (Long) in.readValue(null);
            bean.district = in.readString();
            bean.districtId = (Long) in.readValue(null);
            bean.street = in.readString();
            bean.isDefault = (Integer) in.readValue(null);
            bean.distanceStates = (Integer) in.readValue(null);
            return bean;
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getDistanceStates() {
        return distanceStates;
    }

    public void setDistanceStates(Integer distanceStates) {
        this.distanceStates = distanceStates;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the id, then the contact fields, then the area from
        // province down to street, then the two flags.
        dest.writeLong(id);
        dest.writeString(consignee);
        dest.writeString(mobile);
        // writeValue tags the value with its type, so both a number and a null read back as
        // written.
        dest.writeValue(sex);
        dest.writeString(province);
        dest.writeValue(provinceId);
        dest.writeString(city);
        dest.writeValue(cityId);
        dest.writeString(district);
        dest.writeValue(districtId);
        dest.writeString(street);
        dest.writeValue(isDefault);
        dest.writeValue(distanceStates);
    }
}
