package com.evrirel.outlife.database.bean;

/**
 * Row of the caterers child table; only the key is kept.
 */
public class CaterersChildBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
