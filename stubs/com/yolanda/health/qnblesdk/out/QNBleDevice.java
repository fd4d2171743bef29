/* Stand-in for the QN scale SDK's QNBleDevice: a scale found by a scan. */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleDevice implements Parcelable {
    private final String mac;
    private final String name;
    private final String modeId;
    private final int rssi;

    /** modeId: the scale model's id, "" when the scan doesn't tell it. */
    public QNBleDevice(String mac, String name, String modeId, int rssi) {
        this.mac = mac;
        this.name = name;
        this.modeId = modeId;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    /** The name the scale advertises (the stand-in's scales advertise their name). */
    public String getBluetoothName() {
        return name;
    }

    public String getModeId() {
        return modeId;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(modeId);
        dest.writeInt(rssi);
    }

    public static final Creator<QNBleDevice> CREATOR = new Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel in) {
            return new QNBleDevice(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
}
