/*
 * Pairs a spec group title with its options; both are fixed by the constructor and there are no
 * setters.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

/**
 * Spec group with its options.
 */
public class ClassifySelectionBean {

    private String title;
    /**
     * The list passed in is stored and returned as the same instance, so changing an option's
     * checked state through it changes it here too.
     */
    private List<ClassifySelectionChildBean> list;

    public ClassifySelectionBean(String title, List<ClassifySelectionChildBean> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<ClassifySelectionChildBean> getList() {
        return list;
    }
}
