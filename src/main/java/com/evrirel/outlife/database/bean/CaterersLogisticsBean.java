/*
 * Mutable holder for an order's delivery record: the courier's name and phone, the order time kept
 * as unparsed text, and a numeric status code, each null until its setter runs.
 */
package com.evrirel.outlife.database.bean;

/**
 * Delivery state of an order and its courier.
 */
public class CaterersLogisticsBean {

    private String name;
    private String phone;
    private String ordertime;
    /**
     * Boxed Integer, so it stays null until set, and unboxing it then throws a
     * NullPointerException.
     */
    private Integer status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
