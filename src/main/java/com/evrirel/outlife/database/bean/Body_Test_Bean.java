/*
 * Holds one body test item with twenty-two fields and carries it through a Parcel. writeToParcel
 * and CREATOR go through the fields in declaration order. The first twenty fields are written with
 * fixed-type calls after nulls are replaced in place by -1, 0 or an empty string, while fileName
 * and size use calls that keep null. The full constructor takes its arguments in that same order,
 * so the fields, the constructor and the parcel layout line up one to one.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Body_Test_Bean implements Parcelable {
    private Long id;
    private String audioNo;
    private Integer countType;
    private String createTime;
    private String depict;
    private String itemNo;
    private Long motionId;
    private String mvUrl;
    private String name;
    private String need;
    private String notice;
    private String picUrl;
    private String position;
    private Integer result;
    private String sportMotionName;    //运动名称
    private Integer starts;
    private String time;
    private Integer type;
    private String updateTime;
    private Long userId;
    private String fileName;
    /**
     * Unlike the other Integer fields, this one keeps null through a parcel round trip.
     */
    private Integer size;


    /**
     * Each write must line up with a read in CREATOR; reordering a write, or adding one without
     * the matching read, shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Missing ids (id, motionId, userId) are written as -1 and remain -1 on this object
        // afterwards.
        if (id == null)
            id = -1L;
        parcel.writeLong(id);
        if (audioNo == null)
            audioNo = "";
        parcel.writeString(audioNo);
        // countType, result, starts and type all become 0 when null, so after a round trip an
        // unset value reads as 0.
        if (countType == null)
            countType = 0;
        parcel.writeInt(countType);
        if (createTime == null)
            createTime = "";
        parcel.writeString(createTime);
        if (depict == null)
            depict = "";
        parcel.writeString(depict);
        if (itemNo == null)
            itemNo = "";
        parcel.writeString(itemNo);
        if (motionId == null)
            motionId = -1L;
        parcel.writeLong(motionId);
        if (mvUrl == null)
            mvUrl = "";
        parcel.writeString(mvUrl);
        if (name == null)
            name = "";
        parcel.writeString(name);
        if (need == null)
            need = "";
        parcel.writeString(need);
        if (notice == null)
            notice = "";
        parcel.writeString(notice);
        if (picUrl == null)
            picUrl = "";
        parcel.writeString(picUrl);
        // Text fields become empty strings, so a receiver sees "" where the sender had null.
        if (position == null)
            position = "";
        parcel.writeString(position);

        if (result == null)
            result = 0;
        parcel.writeInt(result);
        if (sportMotionName == null)
            sportMotionName = "";
        parcel.writeString(sportMotionName);
        if (starts == null)
            starts = 0;
        parcel.writeInt(starts);
        if (time == null)
            time = "";
        parcel.writeString(time);

        if (type == null)
            type = 0;
        parcel.writeInt(type);
        if (updateTime == null)
            updateTime = "";
        parcel.writeString(updateTime);

        if (userId == null)
            userId = -1L;
        parcel.writeLong(userId);
        // No default here: writeString accepts null and readString returns it, so a null fileName
        // stays null on both sides.
        parcel.writeString(fileName);
        // writeValue stores a type tag before the value, which lets a null size be written and
        // read back as null.
        parcel.writeValue(size);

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

    public Integer getCountType() {
        return countType;
    }

    public void setCountType(Integer countType) {
        this.countType = countType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public Long getMotionId() {
        return motionId;
    }

    public void setMotionId(Long motionId) {
        this.motionId = motionId;
    }

    public String getMvUrl() {
        return mvUrl;
    }

    public void setMvUrl(String mvUrl) {
        this.mvUrl = mvUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getSportMotionName() {
        return sportMotionName;
    }

    public void setSportMotionName(String sportMotionName) {
        this.sportMotionName = sportMotionName;
    }

    public Integer getStarts() {
        return starts;
    }

    public void setStarts(Integer starts) {
        this.starts = starts;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The argument order follows the field declaration order, which is also the parcel order.
     */
    public Body_Test_Bean(Long id, String audioNo, Integer countType, String createTime, String depict, String itemNo, Long motionId, String mvUrl, String name, String need, String notice, String picUrl, String position, Integer result, String sportMotionName, Integer starts, String time, Integer type, String updateTime, Long userId, String fileName, Integer size) {
        this.id = id;
        this.audioNo = audioNo;
        this.countType = countType;
        this.createTime = createTime;
        this.depict = depict;
        this.itemNo = itemNo;
        this.motionId = motionId;
        this.mvUrl = mvUrl;
        this.name = name;
        this.need = need;
        this.notice = notice;
        this.picUrl = picUrl;
        this.position = position;
        this.result = result;
        this.sportMotionName = sportMotionName;
        this.starts = starts;
        this.time = time;
        this.type = type;
        this.updateTime = updateTime;
        this.userId = userId;
        this.fileName = fileName;
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Used by CREATOR, which assigns every field directly.
     */
    public Body_Test_Bean() {

    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * Autoboxes the int; the Integer overload below also accepts null.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
    public static final Creator<Body_Test_Bean> CREATOR = new Creator<Body_Test_Bean>() {
        @Override
        public Body_Test_Bean createFromParcel(Parcel in) {
            // Reads the 22 values in the same order and types as writeToParcel. The three Long
            // fields come back as -1 rather than null when they were unset.
            Body_Test_Bean o = new Body_Test_Bean();
            o.id = in.readLong();
            o.audioNo = in.readString();
            o.countType = in.readInt();
            o.createTime = in.readString();
            o.depict = in.readString();
            o.itemNo = in.readString();
            o.motionId = in.readLong();
            o.mvUrl = in.readString();
            o.name = in.readString();
            o.need = in.readString();
            o.notice = in.readString();
            o.picUrl = in.readString();
            o.position = in.readString();
            o.result = in.readInt();
            o.sportMotionName = in.readString();
            o.starts = in.readInt();
            o.time = in.readString();
            o.type = in.readInt();
            o.updateTime = in.readString();
            o.userId = in.readLong();
            o.fileName = in.readString();
            // readValue mirrors writeValue and returns either an Integer or null, and the cast
            // passes either one through.
            o.size = (Integer) in.readValue(Integer.class.getClassLoader());
            return o;
        }

        @Override
        public Body_Test_Bean[] newArray(int size) {
            // Returns an array of nulls of the given length.
            return new Body_Test_Bean[size];
        }
    };
}
