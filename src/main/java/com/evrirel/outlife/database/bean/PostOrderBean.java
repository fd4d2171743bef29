/*
 * Bundles the data for an order request: delivery type, order source, the list of goods and
 * suppliers, the purchase type and an optional coupon id. There is no no-argument constructor, so
 * instances come from one of the two constructors and can then be adjusted through the setters.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * 跳转时  返回的POST 数据
 */

public class PostOrderBean {
    private String deliveryType;//配送方式
    private Integer orderSource;//type  分为全是团购商品和全是非团购商品2类
    private List<OrderConfirmTempBean> goodsAndSuppliers;
    private Integer type;//DIRECT_BUY = 1;(详情界面立即购买传1)CART = 2;（购物车购买传2）
    private Long couponId;

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public List<OrderConfirmTempBean> getGoodsAndSuppliers() {
        return goodsAndSuppliers;
    }

    public void setGoodsAndSuppliers(List<OrderConfirmTempBean> goodsAndSuppliers) {
        this.goodsAndSuppliers = goodsAndSuppliers;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Sets all five fields, including the coupon to apply.
     */
    public PostOrderBean(String deliveryType, Integer orderSource, List<OrderConfirmTempBean> goodsAndSuppliers, Integer type, Long couponId) {
        this.deliveryType = deliveryType;
        this.orderSource = orderSource;
        this.goodsAndSuppliers = goodsAndSuppliers;
        this.type = type;
        this.couponId = couponId;
    }

    /**
     * Same as the five-argument constructor but without a coupon, so couponId stays null.
     */
    public PostOrderBean(String deliveryType, Integer orderSource, List<OrderConfirmTempBean> goodsAndSuppliers, Integer type) {
        this.deliveryType = deliveryType;
        this.orderSource = orderSource;
        this.goodsAndSuppliers = goodsAndSuppliers;
        this.type = type;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Alias of getGoodsAndSuppliers: both read the same field, so a list set through either setter
     * is visible through both getters.
     */
    public List<OrderConfirmTempBean> getOrderConfirmBean() {
        return goodsAndSuppliers;
    }

    /**
     * Replaces the same field as setGoodsAndSuppliers.
     */
    public void setOrderConfirmBean(List<OrderConfirmTempBean> goodsAndSuppliers) {
        this.goodsAndSuppliers = goodsAndSuppliers;
    }
}
