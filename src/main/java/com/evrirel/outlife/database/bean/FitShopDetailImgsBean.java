/*
 * Wraps a single picture URL of a gym shop, null until set.
 */
package com.evrirel.outlife.database.bean;

/**
 * Picture of a gym shop.
 */
public class FitShopDetailImgsBean {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
