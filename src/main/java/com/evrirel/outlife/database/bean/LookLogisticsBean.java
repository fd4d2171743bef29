/*
 * Holds one trace line of a shipment with its date and time in separate text fields, a detail text
 * and a state text.
 */
package com.evrirel.outlife.database.bean;

public class LookLogisticsBean {

    /**
     * Date and time are split, so ordering entries needs both fields together.
     */
    private String date;
    private String time;
    private String detail;
    private String state;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
