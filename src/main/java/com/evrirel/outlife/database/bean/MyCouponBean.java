/*
 * Describes one user coupon, filled through setters, and implements Parcelable so it can be passed
 * between Android components. Only eight fields travel through a parcel: writeToParcel writes
 * couponId, couponType, couponContent, content, couponName, timeStart, timeEnd and instructions in
 * that order, and CREATOR reads them back in the same order into a fresh bean. Every other field,
 * including status, the limits, the money range and surplusTime, comes back null on the receiving
 * side. Write and read are positional, so adding or reordering a parcelled field must be done
 * identically in both places.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCouponBean implements Parcelable {

    /**
     * accessChannel : 适用渠道：0:平台优惠券
     * applyType : 用户使用优惠券价格区间类型：0:满X,减X;1:满X,打Y折
     * channelLimit : 渠道使用范围
     * content : 优惠券内容
     * couponContent : 优惠内容
     * couponId : id
     * couponName : 优惠券名称
     * couponNo : 优惠券编号
     * couponStatus : 优惠券状态：0:未发布；1:已发布(预约期)；-1:已作废；2:抢券期(CONTINUE类型的优惠券统一显示此状态)；3:已过期
     * couponType : 优惠类型：0:满减券，1:分量券，2：折扣券，3：代金券
     * createTime : 创建时间
     * creater : 创建者
     * instructions : 使用说明
     * isSharing : 是否允许共享
     * limitation : 是否有限制：0:没有限制,1:数量,2:时间,3:数量&时间
     * maxFreeMoney : 可以减免的最大数量
     * maximumDiscount : 最大消费折扣
     * modifier : 修改者
     * moneyEnd : 该区间结束值，-1则无上限
     * moneyStart : 该区间起始值
     * receiptCount : 可领取张数
     * status : 状态：1:可用,0:不可用
     * timeAfterDay : 表时区间时增加天数
     * timeAfterHour : 表时区间时增加小时数
     * timeEnd : 使用结束时间
     * timeStart : 使用开始时间
     * totalCirculation : 发放总量
     * useRestriction : 使用限制
     * userTimeType : 用户时间类型：0: YMD; 1:CONTINUE
     */

    private Integer accessChannel;
    private Integer applyType;
    private String channelLimit;
    private String content;
    /**
     * couponContent is a Double, so the amount or rate it carries is kept as a floating-point
     * value.
     */
    private Double couponContent;
    private Long couponId;
    private String couponName;
    private String couponNo;
    private Integer couponStatus;
    private Integer couponType;
    private String createTime;
    private Integer creater;
    private String instructions;
    private Integer isSharing;
    /**
     * limitation is held as a String even though the values described for it are numeric codes, so
     * comparisons must either be string comparisons or parse the value first.
     */
    private String limitation;
    private String limitType;
    private Integer maxFreeMoney;
    private Integer maximumDiscount;
    private Integer modifier;
    private String modifyTime;
    private Integer moneyEnd;
    private Integer moneyStart;
    private Integer receiptCount;
    private Integer status;
    private Integer timeAfterDay;
    private Integer timeAfterHour;
    private String timeEnd;
    private String timeStart;
    private String totalCirculation;
    private String useRestriction;
    private Integer userTimeType;
    /**
     * surplusTime is neither written to nor read from the parcel, so its value is lost when the
     * bean crosses a parcel.
     */
    private String surplusTime;

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    /**
     * Leaves every field null; CREATOR relies on this and then assigns only the parcelled fields.
     */
    public MyCouponBean() {
    }

    public Integer getAccessChannel() {
        return accessChannel;
    }

    public void setAccessChannel(Integer accessChannel) {
        this.accessChannel = accessChannel;
    }

    public Integer getApplyType() {
        return applyType;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public String getChannelLimit() {
        return channelLimit;
    }

    public void setChannelLimit(String channelLimit) {
        this.channelLimit = channelLimit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(Double couponContent) {
        this.couponContent = couponContent;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public Integer getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(Integer couponStatus) {
        this.couponStatus = couponStatus;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getCreater() {
        return creater;
    }

    public void setCreater(Integer creater) {
        this.creater = creater;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public Integer getIsSharing() {
        return isSharing;
    }

    public void setIsSharing(Integer isSharing) {
        this.isSharing = isSharing;
    }

    public String getLimitation() {
        return limitation;
    }

    public void setLimitation(String limitation) {
        this.limitation = limitation;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public Integer getMaxFreeMoney() {
        return maxFreeMoney;
    }

    public void setMaxFreeMoney(Integer maxFreeMoney) {
        this.maxFreeMoney = maxFreeMoney;
    }

    public Integer getMaximumDiscount() {
        return maximumDiscount;
    }

    public void setMaximumDiscount(Integer maximumDiscount) {
        this.maximumDiscount = maximumDiscount;
    }

    public Integer getModifier() {
        return modifier;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getMoneyEnd() {
        return moneyEnd;
    }

    public void setMoneyEnd(Integer moneyEnd) {
        this.moneyEnd = moneyEnd;
    }

    public Integer getMoneyStart() {
        return moneyStart;
    }

    public void setMoneyStart(Integer moneyStart) {
        this.moneyStart = moneyStart;
    }

    public Integer getReceiptCount() {
        return receiptCount;
    }

    public void setReceiptCount(Integer receiptCount) {
        this.receiptCount = receiptCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTimeAfterDay() {
        return timeAfterDay;
    }

    public void setTimeAfterDay(Integer timeAfterDay) {
        this.timeAfterDay = timeAfterDay;
    }

    public Integer getTimeAfterHour() {
        return timeAfterHour;
    }

    public void setTimeAfterHour(Integer timeAfterHour) {
        this.timeAfterHour = timeAfterHour;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTotalCirculation() {
        return totalCirculation;
    }

    public void setTotalCirculation(String totalCirculation) {
        this.totalCirculation = totalCirculation;
    }

    public String getUseRestriction() {
        return useRestriction;
    }

    public void setUseRestriction(String useRestriction) {
        this.useRestriction = useRestriction;
    }

    public Integer getUserTimeType() {
        return userTimeType;
    }

    public void setUserTimeType(Integer userTimeType) {
        this.userTimeType = userTimeType;
    }

    /**
     * Rebuilds a bean from a parcel produced by writeToParcel. The parcel is read strictly by
     * position, so the order of reads here must match the write order exactly.
     */
    public static final Creator<MyCouponBean> CREATOR = new Creator<MyCouponBean>() {
        @Override
        public MyCouponBean createFromParcel(Parcel parcel) {
            MyCouponBean myCouponBean = new MyCouponBean();
            // The results of readLong and readInt are autoboxed into the boxed fields, so these
            // fields are never null after reading.
            myCouponBean.couponId = parcel.readLong();
            myCouponBean.couponType = parcel.readInt();
            myCouponBean.couponContent = parcel.readDouble();
            // Strings that the sender replaced with "" come back as empty strings, not null.
            myCouponBean.content = parcel.readString();
            myCouponBean.couponName = parcel.readString();
            myCouponBean.timeStart = parcel.readString();
            myCouponBean.timeEnd = parcel.readString();
            myCouponBean.instructions = parcel.readString();
            return myCouponBean;
        }

        // Supplies a correctly sized array of nulls when a parcel holds an array of these beans.
        @Override
        public MyCouponBean[] newArray(int size) {
            return new MyCouponBean[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeLong, writeInt and writeDouble take primitives, so a null boxed field would throw a
     * NullPointerException on unboxing, and the checks below replace each null with a default
     * first. The replacements are stored back into this bean, so after writing, the sender's own
     * getters return -1, 0, 0.0 or "" instead of null for those fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // 空值写入前先替换为默认值
        if (couponId == null) {
            // For example, a coupon with a null couponId writes -1L, and the receiver reads
            // couponId as -1.
            couponId = -1L;
        }
        parcel.writeLong(couponId);//优惠券 id
        // A missing type is sent as 0, which the receiver cannot distinguish from a real type 0.
        if (couponType == null) {
            couponType = 0;
        }
        parcel.writeInt(couponType);//优惠券类型
        if (couponContent == null) {
            couponContent = 0.0;
        }
        parcel.writeDouble(couponContent);//优惠内容
        // Each of the four text fields is sent as "" instead of null, so the receiver always gets
        // a non-null string for them.
        if (content == null) {
            content = "";
        }
        parcel.writeString(content);//优惠券内容
        if (couponName == null) {
            couponName = "";
        }
        parcel.writeString(couponName);//优惠券名称
        if (timeStart == null) {
            timeStart = "";
        }
        parcel.writeString(timeStart);//开始时间
        if (timeEnd == null) {
            timeEnd = "";
        }
        parcel.writeString(timeEnd);//结束时间
        if (instructions == null) {
            instructions = "";
        }
        parcel.writeString(instructions);//使用说明
    }
}
