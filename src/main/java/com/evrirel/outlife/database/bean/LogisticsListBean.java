/*
 * Mutable record of a shipment: tracking number, carrier type, state text, plus traces and
 * pictures kept as raw JSON text.
 */
package com.evrirel.outlife.database.bean;

/**
 * The two JSON fields are returned as stored; parsing them is left to callers and no parsed copy
 * is kept here.
 */
public class LogisticsListBean {

    private String logisticsNo;
    private String logisticsType;
    /**
     * State is free text, not a numeric code.
     */
    private String state;
    /** JSON array text of trace entries. */
    private String context;
    /** JSON array text of picture URLs. */
    private String picUrl;

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(String logisticsType) {
        this.logisticsType = logisticsType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
