/*
 * Describes one audio file (its id, number, time, URL, linked id, file name and size) and moves it
 * through a Parcel. writeToParcel and CREATOR handle all seven fields in the same order. Nulls are
 * first swapped in place for defaults: -1 for the Long ids, an empty string for text and 0 for
 * size. As a result, a received bean never has null fields.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBean implements Parcelable {
    private Long id;
    private String audioNo;
    private String audioTime;
    private String audioUrl;
    /**
     * The getter, setter and constructor all use this capitalised name as it stands.
     */
    private Long SportMotionRes_BeanId;
    private String fileName;
    private Integer size;

    public AudioBean(Long id, String audioNo, String audioTime, String audioUrl, Long sportMotionRes_BeanId, String fileName, Integer size) {
        this.id = id;
        this.audioNo = audioNo;
        this.audioTime = audioTime;
        this.audioUrl = audioUrl;
        SportMotionRes_BeanId = sportMotionRes_BeanId;
        this.fileName = fileName;
        this.size = size;
    }

    /**
     * Used by CREATOR, which sets the fields one by one after construction.
     */
    public AudioBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAudioNo() {
        return audioNo;
    }

    public void setAudioNo(String audioNo) {
        this.audioNo = audioNo;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public Long getSportMotionRes_BeanId() {
        return SportMotionRes_BeanId;
    }

    public void setSportMotionRes_BeanId(Long sportMotionRes_BeanId) {
        SportMotionRes_BeanId = sportMotionRes_BeanId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writing changes this object: a null id becomes -1 here as well as in the Parcel.
        if (id == null) {
            id = -1L;
        }
        parcel.writeLong(id);
        if (audioNo == null) {
            audioNo = "";
        }
        parcel.writeString(audioNo);
        if (audioTime == null) {
            audioTime = "";
        }
        parcel.writeString(audioTime);
        if (audioUrl == null) {
            audioUrl = "";
        }
        parcel.writeString(audioUrl);
        // The linked id follows the same -1 rule as id, so a receiver cannot get null for it.
        if (SportMotionRes_BeanId == null) {
            SportMotionRes_BeanId = -1L;
        }
        parcel.writeLong(SportMotionRes_BeanId);
        if (fileName == null) {
            fileName = "";
        }
        parcel.writeString(fileName);

        // A received size of 0 can mean either zero or unset, because null is written as 0.
        if (size == null) {
            size = 0;
        }
        parcel.writeInt(size);
    }

    /**
     * The read order matches writeToParcel: id, audioNo, audioTime, audioUrl,
     * SportMotionRes_BeanId, fileName, size.
     */
    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            AudioBean o = new AudioBean();
            o.id = in.readLong();
            o.audioNo = in.readString();
            o.audioTime = in.readString();
            o.audioUrl = in.readString();
            o.SportMotionRes_BeanId = in.readLong();
            o.fileName = in.readString();
            o.size = in.readInt();
            return o;
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
