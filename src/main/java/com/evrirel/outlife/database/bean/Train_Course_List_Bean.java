/*
 * Holds one training course list entry: id, name, picture and the number of courses it contains.
 */
package com.evrirel.outlife.database.bean;

public class Train_Course_List_Bean {

    private Long id;
    private String name;
    private String picUrl;
    /** Number of courses. */
    private Integer nums;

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

    public Integer getNums() {
        return nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }
}
