/*
 * Holds one points change record: its cause, whether it was a gain or a loss, the amount and when
 * it changed.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

public class UserPointBean {

    private String cause;
    /** "0" gain, "1" loss. */
    private String changeType;
    /**
     * Amount and direction are separate fields, so a net figure combines both; a "0" entry of 5
     * and a "1" entry of 3 net to 2 points.
     */
    private Integer integralNum;
    private Date updateTime;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public Integer getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(Integer integralNum) {
        this.integralNum = integralNum;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
