package com.evrirel.outlife.database.bean;

/**
 * Banner of the home page.
 */
public class Home_Adv_Banner_Bean {

    private String bannerUrl;
    /** 1 opens params as a web page, 2 opens the goods detail, 3 opens nothing. */
    private Integer type;
    /** Web url for type 1, goods id for type 2. */
    private String params;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
