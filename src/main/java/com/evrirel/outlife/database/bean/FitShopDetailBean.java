/*
 * Mutable record of a gym shop's detail: a text field named absr, a postal address split into
 * province, city, area and street, a phone number, and pictures kept as raw text.
 */
package com.evrirel.outlife.database.bean;

/**
 * Gym shop detail.
 */
public class FitShopDetailBean {

    private String absr;
    private String province;
    private String city;
    private String area;
    private String street;
    /**
     * Kept as a String, so leading zeros and separators survive as given.
     */
    private String phoneNumber;
    /** Pictures as JSON text. */
    private String images;

    public String getAbsr() {
        return absr;
    }

    public void setAbsr(String absr) {
        this.absr = absr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns the raw text unparsed; this class keeps no list form of the pictures.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
