/*
 * Holds the logged-in user's identity and login flag and lets Android carry it as a Parcelable.
 * writeToParcel and createFromParcel handle the six fields in the same order, id, account, phone,
 * weiXinId, createdTime, login, because a Parcel is read back by position; adding a field means
 * inserting it at the same place in both.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user, stored by UserInfoHandler and passed between screens as "userInfo".
 */
public class UserInfoBean implements Parcelable {

    private Long id;
    private String account;
    private String phone;
    private String weiXinId;
    private String createdTime;
    private Boolean login;

    /**
     * Android finds this public static field by the name CREATOR when rebuilding the bean, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            UserInfoBean bean = new UserInfoBean();
            // readValue returns null when null was written, so unset id and login survive the
            // round trip; a null class loader suffices for the boxed Long and Boolean.
            bean.id = (Long) in.readValue(null);
            bean.account = in.readString();
            bean.phone = in.readString();
            bean.weiXinId = in.readString();
            bean.createdTime = in.readString();
            bean.login = (Boolean) in.readValue(null);
            return bean;
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id and login so that null can be written, which
        // writeLong would not allow.
        dest.writeValue(id);
        dest.writeString(account);
        dest.writeString(phone);
        dest.writeString(weiXinId);
        dest.writeString(createdTime);
        dest.writeValue(login);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getWeiXinId() {
        return weiXinId;
    }

    public void setWeiXinId(String weiXinId) {
        this.weiXinId = weiXinId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public Boolean getLogin() {
        return login;
    }

    public void setLogin(Boolean login) {
        this.login = login;
    }
}
