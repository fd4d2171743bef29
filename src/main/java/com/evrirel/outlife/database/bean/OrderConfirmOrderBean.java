/*
 * Describes one supplier's share of a confirmed order, mixing values from the confirm reply
 * (supplier, goods text, prices, times) with buyer details entered later. Goods arrive as raw
 * confirmGoods JSON text, and a caller parses it and stores the result through
 * setOrderConfirmOrderChildBeans; nothing here keeps the two in step. The class does no arithmetic
 * or checks on any field.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * One supplier of a confirmed order. addressBean, userName, phone, time and leaveMessage are
 * filled in on the confirm screen.
 */
public class OrderConfirmOrderBean {

    /**
     * Boxed Long, so it is null until set, and unboxing it to compare with a long id throws
     * NullPointerException.
     */
    private Long supplierId;
    private String supplierName;
    private String supplierPhone;
    private Integer supplierSaleType;
    private String orderType;
    private Integer foodStatus;
    /** JSON array text, parsed by callers into orderConfirmOrderChildBeans. */
    private String confirmGoods;
    /**
     * Null until a caller parses confirmGoods and sets it.
     */
    private List<OrderConfirmOrderChildBean> orderConfirmOrderChildBeans;
    /**
     * The structured AddressBean and the plain address string are separate fields; setting one
     * never updates the other, so a sender has to keep them consistent itself.
     */
    private AddressBean addressBean;
    private String address;
    private String userName;
    private String phone;
    /** Pick-up or delivery period, "start-end". */
    private String time;
    private String leaveMessage;
    /** Server time, for the countdown to endTime. */
    private String currentTime;
    private String endTime;
    /**
     * These money values are stored side by side and none is derived from another here; a caller
     * that changes freight, discount or packageMoney has to set totalPrice and settlementPrice
     * itself if they are to agree.
     */
    private Double totalPrice;
    private Double settlementPrice;
    private Double freight;
    private Double discount;
    private Double packageMoney;

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public void setSupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }

    public Integer getSupplierSaleType() {
        return supplierSaleType;
    }

    public void setSupplierSaleType(Integer supplierSaleType) {
        this.supplierSaleType = supplierSaleType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Integer getFoodStatus() {
        return foodStatus;
    }

    public void setFoodStatus(Integer foodStatus) {
        this.foodStatus = foodStatus;
    }

    public String getConfirmGoods() {
        return confirmGoods;
    }

    public void setConfirmGoods(String confirmGoods) {
        this.confirmGoods = confirmGoods;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<OrderConfirmOrderChildBean> getOrderConfirmOrderChildBeans() {
        return orderConfirmOrderChildBeans;
    }

    public void setOrderConfirmOrderChildBeans(List<OrderConfirmOrderChildBean> orderConfirmOrderChildBeans) {
        this.orderConfirmOrderChildBeans = orderConfirmOrderChildBeans;
    }

    public AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(Double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getPackageMoney() {
        return packageMoney;
    }

    public void setPackageMoney(Double packageMoney) {
        this.packageMoney = packageMoney;
    }
}
