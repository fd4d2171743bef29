/*
 * Pairs a list field kept as a single String with a typed list of MyCouponBean; the two are set
 * separately, and neither setter fills or updates the other.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

public class MyCouponParentBean {
    private String list;//"list":普通优惠券列表
    private List<MyCouponBean> myCouponBeans;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public List<MyCouponBean> getMyCouponBeans() {
        return myCouponBeans;
    }

    public void setMyCouponBeans(List<MyCouponBean> myCouponBeans) {
        this.myCouponBeans = myCouponBeans;
    }
}
