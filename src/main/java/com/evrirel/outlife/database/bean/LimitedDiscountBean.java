/*
 * Holds a discount's start as a Date and its price as text.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

/**
 * Limited-time discount of a goods.
 */
public class LimitedDiscountBean {

    private Date startTime;
    /**
     * Kept as a String, so it has to be parsed, for example with new BigDecimal, before any
     * arithmetic.
     */
    private String disCountPrice;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }
}
