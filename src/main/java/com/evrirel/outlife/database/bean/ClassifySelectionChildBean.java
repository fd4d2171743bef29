/*
 * One selectable option whose text is fixed at construction, while the id and checked flag are set
 * afterward.
 */
package com.evrirel.outlife.database.bean;

/**
 * One option of a spec group.
 */
public class ClassifySelectionChildBean {

    private String context;
    private Long id;
    /**
     * Primitive boolean, so a new option starts unchecked (false); the getter and setter keep the
     * underscore name of the field.
     */
    private boolean is_checked;

    public ClassifySelectionChildBean(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
