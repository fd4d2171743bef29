/*
 * Holds one order as received for the order lists: order number, type and status codes, shop and
 * goods names, goods count, total and two time strings. The goods arrive as raw JSON text in list,
 * while the parsed form lives in allOrderChildBeans. The class does no parsing itself, so the two
 * match only when both are set together.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * One order of the order lists.
 */
public class AllOrderBean {

    private String orderNo;
    /** "1" to "7": kind of shop the order belongs to. */
    private String orderType;
    /**
     * Status and the jsType code are boxed and may be null; unboxing them without a check throws
     * NullPointerException.
     */
    private Integer orderStatus;
    private Integer jsType;
    private String supplierName;
    private String name;
    private Integer goodsCount;
    /**
     * A Double, so sums of totals carry floating-point rounding.
     */
    private Double orderAmountTotal;
    /**
     * Both times are plain text; nothing here parses them or checks their format.
     */
    private String currentTime;
    private String endTime;
    /** The order's goods as JSON text; parsed into allOrderChildBeans. */
    private String list;
    private List<AllOrderChildBean> allOrderChildBeans;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getJsType() {
        return jsType;
    }

    public void setJsType(Integer jsType) {
        this.jsType = jsType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * May return null.
     */
    public Double getOrderAmountTotal() {
        return orderAmountTotal;
    }

    public void setOrderAmountTotal(Double orderAmountTotal) {
        this.orderAmountTotal = orderAmountTotal;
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

    /**
     * Returns the raw text unparsed.
     */
    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * Null until set; nothing here fills it from list.
     */
    public List<AllOrderChildBean> getAllOrderChildBeans() {
        return allOrderChildBeans;
    }

    public void setAllOrderChildBeans(List<AllOrderChildBean> allOrderChildBeans) {
        this.allOrderChildBeans = allOrderChildBeans;
    }
}
