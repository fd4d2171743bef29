/*
 * Holds one goods zone: a key named cid, the zone's name, and its goods as raw text and as a
 * parsed list.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

public class OnlineShopZhuanQuBean {

    /**
     * Boxed key, so an unset value is null.
     */
    private Long cid;
    private String cidName;
    /** JSON array text, parsed by callers into onlineShopZhuanQuGoodBeans. */
    private String zoneGoods;
    /** Not stored by the DAO. */
    private List<OnlineShopZhuanQuGoodBean> onlineShopZhuanQuGoodBeans;

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getCidName() {
        return cidName;
    }

    public void setCidName(String cidName) {
        this.cidName = cidName;
    }

    public String getZoneGoods() {
        return zoneGoods;
    }

    public void setZoneGoods(String zoneGoods) {
        this.zoneGoods = zoneGoods;
    }

    /**
     * Null until a caller parses zoneGoods and sets the result; nothing here keeps the two fields
     * in step.
     */
    public List<OnlineShopZhuanQuGoodBean> getOnlineShopZhuanQuGoodBeans() {
        return onlineShopZhuanQuGoodBeans;
    }

    public void setOnlineShopZhuanQuGoodBeans(List<OnlineShopZhuanQuGoodBean> onlineShopZhuanQuGoodBeans) {
        this.onlineShopZhuanQuGoodBeans = onlineShopZhuanQuGoodBeans;
    }
}
