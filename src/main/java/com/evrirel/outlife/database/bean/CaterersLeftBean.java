/*
 * Holds one first-level goods category as plain mutable state: its key, display name, type code
 * and supplier, plus the child categories in two forms, the raw text in secondList and the parsed
 * list. No method here keeps the two forms in step, so setting one leaves the other unchanged.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * First-level goods category.
 */
public class CaterersLeftBean {

    private Long id;
    private String name;
    private Integer type;
    /**
     * Supplier key is held as text, unlike the Long id of the category itself.
     */
    private String supplierId;
    /** Child categories as JSON text; parsed into categoryChildBeanList. */
    private String secondList;
    /**
     * Stays null until a caller sets it; nothing in this class parses secondList.
     */
    private List<CategoryChildBean> categoryChildBeanList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSecondList() {
        return secondList;
    }

    public void setSecondList(String secondList) {
        this.secondList = secondList;
    }

    public List<CategoryChildBean> getCategoryChildBeanList() {
        return categoryChildBeanList;
    }

    public void setCategoryChildBeanList(List<CategoryChildBean> categoryChildBeanList) {
        this.categoryChildBeanList = categoryChildBeanList;
    }
}
