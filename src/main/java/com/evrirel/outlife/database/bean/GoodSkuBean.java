/*
 * Holds just the key of one goods sku, null until set.
 */
package com.evrirel.outlife.database.bean;

/**
 * Sku of a goods.
 */
public class GoodSkuBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
