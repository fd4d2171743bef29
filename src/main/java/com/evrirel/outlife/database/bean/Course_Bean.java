/*
 * Plain mutable record for one entry of a course list: key, name, kind name, difficulty, an icon
 * flag, total minutes and picture URL.
 */
package com.evrirel.outlife.database.bean;

/**
 * Course of the course list.
 */
public class Course_Bean {

    private Long id;
    private String name;
    private String kindName;
    /**
     * Held as free text, not as a numeric level, so nothing here checks or orders its values.
     */
    private String difficulty;
    /** -1 hides the course icon in the list. */
    private int localMotion;
    /** Minutes. */
    private Integer totalTime;
    private String picUrl;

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

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Primitive int, so an unset value reads 0 rather than null, and 0 is not the -1 that hides
     * the icon.
     */
    public int getLocalMotion() {
        return localMotion;
    }

    public void setLocalMotion(int localMotion) {
        this.localMotion = localMotion;
    }

    /**
     * Boxed and null when unset, unlike localMotion; a value of 90 means one and a half hours.
     */
    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
