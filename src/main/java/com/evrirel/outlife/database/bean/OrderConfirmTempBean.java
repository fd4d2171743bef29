/*
 * Collects one supplier's part of an order before it is posted: delivery type, contact details,
 * region ids, time choices, a note, and the SKU id and count of each goods line. Since the JSON
 * keys come from the field names, renaming a field changes what the server receives, while
 * renaming an accessor does not.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * One supplier of a posted order (PostOrderBean), serialized by Gson from its fields.
 */
public class OrderConfirmTempBean {

    private Long supplierId;
    private String deliveryType;
    private String userName;
    private String phone;
    private String address;
    /**
     * Boxed region ids stay null until set; Gson leaves null fields out of its output by default,
     * so an unset id is then missing from the JSON rather than sent as null.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer areaId;
    /**
     * time and the self-lifting start and end are separate fields, and nothing here splits a
     * "start-end" period into the other two, so they agree only if whoever fills them sets each
     * one.
     */
    private String time;
    private String selfLiftingStart;
    private String selfLiftingEnd;
    private String leaveMessage;
    /**
     * Posted as an array of goodsSkuId and num objects; the field of the same name in
     * OrderConfirmBean holds JSON text, not a list.
     */
    private List<OrderConfirmOrderTempBean> goodsAndSuppliers;

    /** Same as setProvinceId; the single-shop confirm screen calls it by this name. */
    public void setPrvinceId(Integer provinceId) {
        // Either setter stores into provinceId, so whichever is called last wins and the posted
        // key stays provinceId.
        this.provinceId = provinceId;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSelfLiftingStart() {
        return selfLiftingStart;
    }

    public void setSelfLiftingStart(String selfLiftingStart) {
        this.selfLiftingStart = selfLiftingStart;
    }

    public String getSelfLiftingEnd() {
        return selfLiftingEnd;
    }

    public void setSelfLiftingEnd(String selfLiftingEnd) {
        this.selfLiftingEnd = selfLiftingEnd;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public List<OrderConfirmOrderTempBean> getGoodsAndSuppliers() {
        return goodsAndSuppliers;
    }

    public void setGoodsAndSuppliers(List<OrderConfirmOrderTempBean> goodsAndSuppliers) {
        this.goodsAndSuppliers = goodsAndSuppliers;
    }
}
