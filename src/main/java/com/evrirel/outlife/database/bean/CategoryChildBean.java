/*
 * Holds one second-level category and its goods, and carries both between components as a
 * Parcelable. The goods list is set directly, carried inside the parcel, or loaded lazily from the
 * DAO layer by this category's id. writeToParcel and CREATOR share one field order that both must
 * keep.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrirel.outlife.database.dao.DaoSession;

import java.util.List;

/**
 * Second-level goods category with its goods.
 */
public class CategoryChildBean implements Parcelable {

    private Long id;
    private String name;
    /** Matches CaterersBean.code of the goods in this category. */
    private String code;
    private String picUrl;
    /**
     * Primitive, so an unset type is 0.
     */
    private int type;
    private boolean isChecked;
    private List<CaterersBean> caterersBeans;
    private transient DaoSession daoSession;

    public static final Creator<CategoryChildBean> CREATOR = new Creator<CategoryChildBean>() {
        @Override
        public CategoryChildBean createFromParcel(Parcel in) {
            CategoryChildBean bean = new CategoryChildBean();
            // A null loader is enough for the boxed id; the goods list below needs the class
            // loader of CaterersBean to restore its items.
            bean.id = (Long) in.readValue(null);
            bean.name = in.readString();
            bean.code = in.readString();
            bean.picUrl = in.readString();
            bean.type = in.readInt();
            // The flag travels as one byte, with nonzero meaning true, matching writeToParcel.
            bean.isChecked = in.readByte() != 0;
            // A list written as null reads back as null.
            bean.caterersBeans = in.readArrayList(CaterersBean.class.getClassLoader());
            return bean;
        }

        @Override
        public CategoryChildBean[] newArray(int size) {
            return new CategoryChildBean[size];
        }
    };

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCaterersBeans(List<CaterersBean> caterersBeans) {
        this.caterersBeans = caterersBeans;
    }

    /** Loads the goods stored under this category when none were set on a bean read from the DAO. */
    public List<CaterersBean> getCaterersBeans() {
        // Queries only while nothing is cached and a session is attached. A bean rebuilt from a
        // parcel has no session, because CREATOR never sets one, so it keeps only the parceled
        // list.
        if (caterersBeans == null && daoSession != null) {
            caterersBeans = daoSession.getCaterersBeanDao()._queryCategoryChildBean_CaterersBeans(id);
        }
        return caterersBeans;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(picUrl);
        dest.writeInt(type);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        // writeList stores each item through writeValue, and a CaterersBean goes in as a
        // Serializable, so each item's fields must be serializable too.
        dest.writeList(caterersBeans);
    }
}
