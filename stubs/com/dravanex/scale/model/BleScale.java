/* Stand-in for the scale SDK's BleScale: a scale by MAC and category (120-122 are broadcast scales). */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BleScale implements Parcelable {
    private final String mac;
    private final int scaleCategory;

    public BleScale(String mac, int scaleCategory) {
        this.mac = mac;
        this.scaleCategory = scaleCategory;
    }

    public String getMac() {
        return mac;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(scaleCategory);
    }

    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel in) {
            return new BleScale(in.readString(), in.readInt());
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };
}
