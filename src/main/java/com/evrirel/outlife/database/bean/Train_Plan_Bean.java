/*
 * Holds one entry of a training plan: the subject id it points to, its name and kind name, a
 * picture, a day value and a total time in minutes.
 */
package com.evrirel.outlife.database.bean;

public class Train_Plan_Bean {

    /**
     * Refers to a subject; the entry has no id of its own, so two entries for the same subject
     * cannot be told apart by id.
     */
    private Long subjectId;
    private String name;
    private String kindName;
    private String picUrl;
    /**
     * Stored as received with no range check; like the other boxed fields it is null until set.
     */
    private Integer localDay;
    /** Minutes. */
    private Integer totalTime;

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getLocalDay() {
        return localDay;
    }

    public void setLocalDay(Integer localDay) {
        this.localDay = localDay;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }
}
