/*
 * Carries discount data between Android components as a Parcelable: a list of FullReductionBean, a
 * list of MyCouponBean and three String fields. writeToParcel writes only the two lists,
 * full-reduction first and coupons second. CREATOR reads them back in that order into freshly made
 * ArrayLists. The String fields are not written, so on a bean rebuilt from a Parcel they are null.
 * Before writing, a null list is swapped for an empty one on the bean itself, so the receiver
 * always gets two non-null lists.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent传递类
 * 优惠劵活动类
 */
public class  DiscountActivityBean implements Parcelable{

    /**
     * fullReductionBeans
     */
    private List<FullReductionBean> fullReductionBeans;

    /**
     * myCouponBeans
     */
    private List<MyCouponBean> myCouponBeans;

    public List<FullReductionBean> getFullReductionBeans() {
        return fullReductionBeans;
    }

    public void setFullReductionBeans(List<FullReductionBean> fullReductionBeans) {
        this.fullReductionBeans = fullReductionBeans;
    }

    /**
     * Despite its name, returns the myCouponBeans list.
     */
    public List<MyCouponBean> getCourse_beans() {
        return myCouponBeans;
    }

    /**
     * Despite its name, replaces the myCouponBeans list.
     */
    public void setCourse_beans(List<MyCouponBean> myCouponBeans) {
        this.myCouponBeans = myCouponBeans;
    }

    //活动优惠集合
    private String activityInfos;

    public String getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(String activityInfos) {
        this.activityInfos = activityInfos;
    }

    //优惠券集合
    private String couponInfoRes;

    public String getCouponInfoRes() {
        return couponInfoRes;
    }

    public void setCouponInfoRes(String couponInfoRes) {
        this.couponInfoRes = couponInfoRes;
    }

    //  现有优惠券
    private String discountsInfo;

    public String getDiscountsInfo() {
        return discountsInfo;
    }

    public void setDiscountsInfo(String discountsInfo) {
        this.discountsInfo = discountsInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList is always handed a list. Storing the empty list in the field also means this
        // object's getter returns it rather than null afterwards.
        if (this.fullReductionBeans == null) {
            this.fullReductionBeans = new ArrayList<>();
        }
        // writeList writes each element, so every element must be a type Parcel can write or the
        // call fails at runtime.
        dest.writeList(this.fullReductionBeans);

        if (this.myCouponBeans == null) {
            this.myCouponBeans = new ArrayList<>();
        }
        dest.writeList(this.myCouponBeans);

    }

    public static final Creator<DiscountActivityBean> CREATOR = new Creator<DiscountActivityBean>() {
        @Override
        public DiscountActivityBean createFromParcel(Parcel source) {
            DiscountActivityBean mBean = new DiscountActivityBean();
            // readList fills a list it is given rather than returning one, so the list must exist
            // before the call.
            mBean.fullReductionBeans = new ArrayList<>();
            // getClass() here is the anonymous Creator class, and its class loader is what
            // readList uses to find element classes when it rebuilds them.
            source.readList(mBean.fullReductionBeans, getClass().getClassLoader());
            mBean.myCouponBeans = new ArrayList<>();
            source.readList(mBean.myCouponBeans, getClass().getClassLoader());
            return mBean;
        }

        @Override
        public DiscountActivityBean[] newArray(int size) {
            return new DiscountActivityBean[size];
        }
    };
}
