/* Stand-in for the scale SDK's ScanResult: one advertisement seen by a scan. */
package com.dravanex.qnble.scanner;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanResult implements Parcelable {
    private final String mac;
    private final String name;
    private final int rssi;
    private final ScanRecord scanRecord;

    public ScanResult(String mac, String name, int rssi, byte[] data) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = new ScanRecord(data);
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    /** The advertised data. */
    public static class ScanRecord {
        private final byte[] bytes;

        ScanRecord(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord.bytes);
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in.readString(), in.readString(), in.readInt(), in.createByteArray());
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
