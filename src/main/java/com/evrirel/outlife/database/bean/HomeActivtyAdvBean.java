/*
 * Pairs an advert image URL with a second URL field named hurl; both are text and null until set.
 */
package com.evrirel.outlife.database.bean;

/**
 * Activity advert of the home page.
 */
public class HomeActivtyAdvBean {

    private String imageurl;
    private String hurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getHurl() {
        return hurl;
    }

    public void setHurl(String hurl) {
        this.hurl = hurl;
    }
}
