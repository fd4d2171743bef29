/*
 * Holds the profile shown for a user: nickname, avatar, a sex code, birthday, body figures, level,
 * growth value, coupon count and work ids. Height, weight, level and couponNum are kept as text,
 * so numeric use needs parsing, while growthValue is already an Integer.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

public class UserDetailBean {

    private String nickName;
    private String avatarUrl;
    /** 0 male, 1 female. */
    private Integer sex;
    /**
     * A mutable java.util.Date kept by reference; getBirthday returns that same object, so
     * changing it through a caller changes this bean too.
     */
    private Date birthday;
    private String height;
    private String weight;
    private String level;
    private Integer growthValue;
    /**
     * Text here, whereas OrderConfirmBean holds its couponNum as an Integer, so the two need
     * converting before they can be compared.
     */
    private String couponNum;
    private String workIds;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Integer getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(Integer growthValue) {
        this.growthValue = growthValue;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getWorkIds() {
        return workIds;
    }

    public void setWorkIds(String workIds) {
        this.workIds = workIds;
    }
}
