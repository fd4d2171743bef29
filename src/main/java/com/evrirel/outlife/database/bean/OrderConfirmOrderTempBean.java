/*
 * Pairs a goods SKU id with a count, the short form in which a goods line is posted, without the
 * display fields that OrderConfirmOrderChildBean carries.
 */
package com.evrirel.outlife.database.bean;

/**
 * One goods line of a posted order.
 */
public class OrderConfirmOrderTempBean {

    private Long goodsSkuId;
    private Integer num;

    public Long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(Long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
