/*
 * Holds one goods line of a supplier's order, as parsed from its confirmGoods JSON text: the SKU
 * id, name, picture, spec text, tag names, and the price and count.
 */
package com.evrirel.outlife.database.bean;

public class OrderConfirmOrderChildBean {

    private Long goodsSkuId;
    private String goodsName;
    private String picUrl;
    private String ownSpec;
    /** Comma separated. */
    private String tagName;
    /**
     * Price and count are never multiplied here; with Double, a line total like 0.1 * 3 gives
     * 0.30000000000000004, so round before showing it.
     */
    private Double price;
    private Integer num;

    public Long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(Long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getOwnSpec() {
        return ownSpec;
    }

    public void setOwnSpec(String ownSpec) {
        this.ownSpec = ownSpec;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
