/*
 * Holds a message's detail: title, body text, image URL and update time.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

public class MessageDetailBean {

    private String title;
    private String context;
    private String imgurl;
    /**
     * A java.util.Date; the getter returns the same mutable object, so changing it changes this
     * bean.
     */
    private Date updateTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
