/*
 * Mutable record of one course kind: key, display name and a target text, each null until set.
 */
package com.evrirel.outlife.database.bean;

/**
 * Body part / aim of courses.
 */
public class KindList_Bean {

    private Long id;
    private String name;
    /**
     * Free text; no values are checked here.
     */
    private String target;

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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
