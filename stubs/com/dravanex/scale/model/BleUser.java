/* Stand-in for the scale SDK's BleUser: the person being measured. */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BleUser implements Parcelable {
    private final String userId;
    private final int height;
    private final String gender;
    private final Date birthday;

    /** height in cm, gender "male" or "female". */
    public BleUser(String userId, int height, String gender, Date birthday) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
    }

    public String getUserId() {
        return userId;
    }

    public int getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeString(gender);
        dest.writeLong(birthday == null ? Long.MIN_VALUE : birthday.getTime());
    }

    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel in) {
            String userId = in.readString();
            int height = in.readInt();
            String gender = in.readString();
            long birthday = in.readLong();
            return new BleUser(userId, height, gender, birthday == Long.MIN_VALUE ? null : new Date(birthday));
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };
}
