/*
 * Holds one course video record (id, two timestamps, url, path, name, once_time, count, thumnail,
 * total_time) and implements Parcelable so Android can carry it across component boundaries.
 * writeToParcel writes ten values in a fixed order, and CREATOR.createFromParcel reads them back
 * in the same order through the setters onto a fresh no-arg instance. Before each write, a null
 * String field is replaced with "" and a null Integer field with 0, and these replacements are
 * stored in the bean itself. After one parcel round trip, neither the sender's object nor the copy
 * the receiver gets holds null in those fields.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Course_Video_Bean implements Parcelable {

    /**
     * Primitive long, so it starts at 0 and needs no null default before writeLong.
     */
    private long id;
    private String createTime;
    private String updateTime;
    private String url;
    private String path;
    private String name;
    /**
     * Boxed, so it is null until set; writeToParcel turns null into 0 because writeInt would
     * otherwise fail when it unboxes null.
     */
    private Integer once_time;
    private Integer count;
    private String thumnail;
    private Integer total_time;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: long, five strings, int, int, string, int.
        // Reordering a write without the matching read in CREATOR shifts every later value into
        // the wrong field.
        dest.writeLong(this.id);
        // The "" default is assigned to the field, not just written, so calling writeToParcel
        // changes a null createTime on this object to "" for good.
        if (this.createTime==null) this.createTime="";
        dest.writeString(this.createTime);
        if (this.updateTime==null) this.updateTime="";
        dest.writeString(this.updateTime);
        if (this.url==null) this.url="";
        dest.writeString(this.url);
        if (this.path==null) this.path="";
        dest.writeString(this.path);
        if (this.name==null) this.name="";
        dest.writeString(this.name);
        // Unboxing a null Integer into writeInt throws NullPointerException, so 0 is stored first;
        // a real 0 and a missing value look the same to the receiver.
        if (this.once_time==null) this.once_time=0;
        dest.writeInt(this.once_time);
        if (this.count==null) this.count=0;
        dest.writeInt(this.count);
        if (this.thumnail==null) this.thumnail="";
        dest.writeString(this.thumnail);
        if (this.total_time==null) this.total_time=0;
        dest.writeInt(this.total_time);
    }

    public static final Creator<Course_Video_Bean> CREATOR = new Creator<Course_Video_Bean>() {
        @Override
        public Course_Video_Bean createFromParcel(Parcel source) {
            // The no-arg constructor leaves every field at its default, and each setter then fills
            // one value in the exact order writeToParcel used.
            Course_Video_Bean mBean = new Course_Video_Bean();
            mBean.setId(source.readLong());
            mBean.setCreateTime(source.readString());
            mBean.setUpdateTime(source.readString());
            mBean.setUrl(source.readString());
            mBean.setPath(source.readString());
            mBean.setName(source.readString());
            // readInt returns an int that is autoboxed into the Integer setter, so the rebuilt
            // bean never has a null once_time, count or total_time.
            mBean.setOnce_time(source.readInt());
            mBean.setCount(source.readInt());
            mBean.setThumnail(source.readString());
            mBean.setTotal_time(source.readInt());
            return mBean;
        }

        @Override
        public Course_Video_Bean[] newArray(int size) {
            return new Course_Video_Bean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOnce_time() {
        return once_time;
    }

    public void setOnce_time(Integer once_time) {
        this.once_time = once_time;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getThumnail() {
        return thumnail;
    }

    public void setThumnail(String thumnail) {
        this.thumnail = thumnail;
    }

    public Integer getTotal_time() {
        return total_time;
    }

    public void setTotal_time(Integer total_time) {
        this.total_time = total_time;
    }

    /**
     * Takes every field as given with no null checks; nulls stay until the bean is first written
     * to a Parcel.
     */
    public Course_Video_Bean(long id, String createTime, String updateTime, String url, String path, String name, Integer once_time, Integer count, String thumnail, Integer total_time) {
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.url = url;
        this.path = path;
        this.name = name;
        this.once_time = once_time;
        this.count = count;
        this.thumnail = thumnail;
        this.total_time = total_time;
    }

    /**
     * CREATOR needs this constructor to build the empty bean it fills from the Parcel.
     */
    public Course_Video_Bean() {
    }
}
