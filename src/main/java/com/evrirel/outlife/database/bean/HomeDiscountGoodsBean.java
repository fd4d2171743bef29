/*
 * Holds a discounted goods with its picture text, discount price and two Date values.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

/**
 * Limited-time discount goods.
 */
public class HomeDiscountGoodsBean {

    private String images;
    private Double discountPrice;
    /**
     * The two dates give the time left; endTime.getTime() - nowTime.getTime() is in milliseconds,
     * so 3600000 is one hour.
     */
    private Date nowTime;
    private Date endTime;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Returns the stored Date itself, so calling setTime on it changes this bean.
     */
    public Date getNowTime() {
        return nowTime;
    }

    public void setNowTime(Date nowTime) {
        this.nowTime = nowTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
