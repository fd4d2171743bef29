/*
 * Holds one sport subject for listing: id, name, picture, total minutes and total kilocalories.
 */
package com.evrirel.outlife.database.bean;

public class SportSubjectBean {

    private Long id;
    private String name;
    private String picUrl;
    /** Minutes. */
    private Integer totalTime;
    /** Kilocalories. */
    private Integer calorieTotal;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getCalorieTotal() {
        return calorieTotal;
    }

    public void setCalorieTotal(Integer calorieTotal) {
        this.calorieTotal = calorieTotal;
    }
}
