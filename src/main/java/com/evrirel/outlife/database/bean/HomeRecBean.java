/*
 * Holds a recommendation block: the banner URL and the recommended goods both as raw text and as a
 * HomeRecGoodBean list.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * Recommendation block.
 */
public class HomeRecBean {

    private String bannerUrl;
    /** Recommended goods as JSON text. */
    private String listrecommend;
    /**
     * Independent of listrecommend; setting one field does not update the other, so a caller fills
     * this after parsing.
     */
    private List<HomeRecGoodBean> homeRecGoodBeans;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getListrecommend() {
        return listrecommend;
    }

    public void setListrecommend(String listrecommend) {
        this.listrecommend = listrecommend;
    }

    public List<HomeRecGoodBean> getHomeRecGoodBeans() {
        return homeRecGoodBeans;
    }

    public void setHomeRecGoodBeans(List<HomeRecGoodBean> homeRecGoodBeans) {
        this.homeRecGoodBeans = homeRecGoodBeans;
    }
}
