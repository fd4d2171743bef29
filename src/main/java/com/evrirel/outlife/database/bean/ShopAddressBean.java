/*
 * Wraps a single boxed id, null until setId stores one.
 */
package com.evrirel.outlife.database.bean;

public class ShopAddressBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
