/*
 * Mutable record of one message in a list: key, title, body, creation time and read flag.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

public class Message_Bean {

    private Long id;
    private String title;
    private String context;
    private Date createTime;
    /** 0 unread, 1 read. */
    private Integer isRead;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Boxed, so an unset flag is null, and a check such as getIsRead() == 1 unboxes it and throws
     * a NullPointerException.
     */
    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }
}
