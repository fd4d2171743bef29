/*
 * Mutable record of one recommended goods: spu key, title, subtitle, picture URL and price, each
 * null until set.
 */
package com.evrirel.outlife.database.bean;

/**
 * Recommended goods.
 */
public class HomeRecGoodBean {

    /**
     * Boxed key, so an unset value is null rather than 0.
     */
    private Long goodsSpuId;
    private String title;
    private String subTitle;
    private String picUrl;
    /**
     * A Double, so a price such as 19.9 may print with extra digits after arithmetic unless the
     * display code rounds it.
     */
    private Double price;

    public Long getGoodsSpuId() {
        return goodsSpuId;
    }

    public void setGoodsSpuId(Long goodsSpuId) {
        this.goodsSpuId = goodsSpuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
