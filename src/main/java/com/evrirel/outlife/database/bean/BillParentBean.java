package com.evrirel.outlife.database.bean;

/**
 * One page of the bill list.
 */
public class BillParentBean {

    /** Bills as JSON text. */
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
