/*
 * Groups the cart products of one shop with the shop's id, name, check state and sale type. The
 * products are either set directly or, for a bean read through the DAO layer, loaded on first read
 * by cartOrderId through the session the DAO layer attaches. The session is transient, so it never
 * takes part in serialization.
 */
package com.evrirel.outlife.database.bean;

import com.evrirel.outlife.database.dao.DaoSession;

import java.util.List;

/**
 * Cart products of one shop.
 */
public class CartBean {

    private Long shopId;
    private String shopName;
    /** The shop's cart products as JSON text. */
    private String proList;
    private String activitys;
    private Long cartOrderId;
    /**
     * Primitive, so a new bean starts unchecked.
     */
    private boolean checked;
    private Integer supplierSaleType;
    private List<CartOrderBean> cartOrderBeans;
    private transient DaoSession daoSession;

    public CartBean() {
    }

    /**
     * Takes no product list; the products then come from setCartOrderBeans or from the lazy load.
     */
    public CartBean(Long shopId, String shopName, String proList, String activitys,
                    Long cartOrderId, boolean checked, Integer supplierSaleType) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.proList = proList;
        this.activitys = activitys;
        this.cartOrderId = cartOrderId;
        this.checked = checked;
        this.supplierSaleType = supplierSaleType;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getProList() {
        return proList;
    }

    public void setProList(String proList) {
        this.proList = proList;
    }

    public String getActivitys() {
        return activitys;
    }

    public void setActivitys(String activitys) {
        this.activitys = activitys;
    }

    public Long getCartOrderId() {
        return cartOrderId;
    }

    public void setCartOrderId(Long cartOrderId) {
        this.cartOrderId = cartOrderId;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Integer getSupplierSaleType() {
        return supplierSaleType;
    }

    public void setSupplierSaleType(Integer supplierSaleType) {
        this.supplierSaleType = supplierSaleType;
    }

    /**
     * Any non-null list, even an empty one, stops the lazy load from running.
     */
    public void setCartOrderBeans(List<CartOrderBean> cartOrderBeans) {
        this.cartOrderBeans = cartOrderBeans;
    }

    /** Loads the products stored under cartOrderId when none were set on a bean read from the DAO. */
    public List<CartOrderBean> getCartOrderBeans() {
        // Queries only while nothing is cached, and a non-null result is kept and returned on
        // later calls. With no session or no cartOrderId it returns what was set, which may be
        // null.
        if (cartOrderBeans == null && daoSession != null && cartOrderId != null) {
            cartOrderBeans = daoSession.getCartOrderBeanDao()._queryCartBean_CartOrderBeans(cartOrderId);
        }
        return cartOrderBeans;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Until this is called, getCartOrderBeans never queries.
        this.daoSession = daoSession;
    }
}
