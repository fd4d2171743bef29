/*
 * Plain holder for a record with an int id, a nullable Boolean binding flag, create and update
 * times kept as strings, a name and an int userId. It can be filled field by field after the empty
 * constructor, or all at once through the full constructor.
 */
package com.evrirel.outlife.database.bean;

public class Watch_Bean {

    private int id;
    /**
     * Unlike the int fields, this is a Boolean, so it can hold null as well as true or false;
     * callers that unbox it must check for null first.
     */
    private Boolean binding;
    private String createTime;
    private String name;
    private String updateTime;
    private int userId;

    public Watch_Bean() {
    }

    /** Argument order is the column order of Watch_BeanDao. */
    public Watch_Bean(int id, Boolean binding, String createTime, String name, String updateTime, int userId) {
        this.id = id;
        this.binding = binding;
        this.createTime = createTime;
        this.name = name;
        this.updateTime = updateTime;
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getBinding() {
        return binding;
    }

    public void setBinding(Boolean binding) {
        this.binding = binding;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
