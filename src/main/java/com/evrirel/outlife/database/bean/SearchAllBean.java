package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * One section of the search result: the goods of one supplierSaleType (1, 2 or 3).
 */
public class SearchAllBean {

    private int type;
    private List<CaterersBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CaterersBean> getList() {
        return list;
    }

    public void setList(List<CaterersBean> list) {
        this.list = list;
    }
}
