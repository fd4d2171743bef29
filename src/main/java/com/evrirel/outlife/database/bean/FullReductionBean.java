/*
 * Carries one activity name and can be passed between Android components as a Parcelable; the
 * parcel holds only that one string.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Full-reduction or gift activity.
 */
public class FullReductionBean implements Parcelable {

    private String activityName;

    /**
     * Rebuilds a bean by reading back the one string that writeToParcel writes; any added field
     * has to be written and read in the same order in both places.
     */
    public static final Creator<FullReductionBean> CREATOR = new Creator<FullReductionBean>() {
        @Override
        public FullReductionBean createFromParcel(Parcel in) {
            FullReductionBean bean = new FullReductionBean();
            bean.activityName = in.readString();
            return bean;
        }

        @Override
        public FullReductionBean[] newArray(int size) {
            return new FullReductionBean[size];
        }
    };

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityName);
    }
}
