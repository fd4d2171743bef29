/*
 * Carries the reply to an order confirmation: the raw JSON text of suppliers and goods, the parsed
 * supplier list a caller stores beside it, and the coupon and money totals. The two goods forms
 * are independent; orderConfirmOrderBeans stays null until a caller sets it, even when
 * goodsAndSuppliers already holds text.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * Reply of confirm_order.
 */
public class OrderConfirmBean {

    /** JSON array text, parsed by callers into orderConfirmOrderBeans. */
    private String goodsAndSuppliers;
    private List<OrderConfirmOrderBean> orderConfirmOrderBeans;
    /**
     * All of these are boxed, so a value never set stays null rather than 0, and unboxing it in
     * arithmetic such as totalPrice - couponPrice throws NullPointerException.
     */
    private Integer couponNum;
    private Double couponPrice;
    private Double freeTotalMoney;
    private Double totalPrice;

    public String getGoodsAndSuppliers() {
        return goodsAndSuppliers;
    }

    public void setGoodsAndSuppliers(String goodsAndSuppliers) {
        this.goodsAndSuppliers = goodsAndSuppliers;
    }

    public List<OrderConfirmOrderBean> getOrderConfirmOrderBeans() {
        return orderConfirmOrderBeans;
    }

    public void setOrderConfirmOrderBeans(List<OrderConfirmOrderBean> orderConfirmOrderBeans) {
        this.orderConfirmOrderBeans = orderConfirmOrderBeans;
    }

    public Integer getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(Integer couponNum) {
        this.couponNum = couponNum;
    }

    public Double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(Double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public Double getFreeTotalMoney() {
        return freeTotalMoney;
    }

    public void setFreeTotalMoney(Double freeTotalMoney) {
        this.freeTotalMoney = freeTotalMoney;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
