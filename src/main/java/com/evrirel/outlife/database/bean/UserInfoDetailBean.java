/*
 * Holds a user's account name, phone and avatar link, a narrower set of profile fields than
 * UserDetailBean, with no logic of its own.
 */
package com.evrirel.outlife.database.bean;

public class UserInfoDetailBean {

    private String account;
    private String phone;
    private String avatarUrl;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
