/*
 * Mutable snapshot of the user's custom course: which stage and day they are on, and the current
 * subject's name, time and kcal.
 */
package com.evrirel.outlife.database.bean;

/**
 * Custom course of the user.
 */
public class HomeCustomCourseBean {

    /** null or -1 when the user has no custom course. */
    private Long id;
    /**
     * Stage, day and the subject numbers are boxed and may be null, so unboxing them for
     * arithmetic needs a null check first.
     */
    private Integer stage;
    private Integer day;
    private String currentSubjectName;
    private Integer currentSubjectTime;
    private Integer currentSubjectKcal;

    /**
     * Testing for no course needs both checks; a bare getId() == -1 unboxes the Long and throws a
     * NullPointerException when it is null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public String getCurrentSubjectName() {
        return currentSubjectName;
    }

    public void setCurrentSubjectName(String currentSubjectName) {
        this.currentSubjectName = currentSubjectName;
    }

    public Integer getCurrentSubjectTime() {
        return currentSubjectTime;
    }

    public void setCurrentSubjectTime(Integer currentSubjectTime) {
        this.currentSubjectTime = currentSubjectTime;
    }

    public Integer getCurrentSubjectKcal() {
        return currentSubjectKcal;
    }

    public void setCurrentSubjectKcal(Integer currentSubjectKcal) {
        this.currentSubjectKcal = currentSubjectKcal;
    }
}
