/*
 * Pairs a banner image URL with a second URL field named jumpUrl; both are plain text and null
 * until set.
 */
package com.evrirel.outlife.database.bean;

/**
 * Banner of the fitness page.
 */
public class Fit_Banner_Bean {

    private String url;
    private String jumpUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
