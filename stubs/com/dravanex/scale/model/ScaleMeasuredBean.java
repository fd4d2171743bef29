/* Stand-in for the scale SDK's ScaleMeasuredBean. */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import devicestub.DeviceSettings;

/**
 * One measurement, item type -> value. Item types, with the names used in readings
 * ("weight=65.2,bodyfat=18.5,..."; a number also works as the name): see ITEM_NAMES.
 */
public class ScaleMeasuredBean implements Parcelable {
    public static final int WEIGHT = 1, BODY_FAT_RATE = 3, LEAN_BODY_WEIGHT = 12, BMI = 2, FAT_MASS = 21;
    /** Reading names of the item types (kg, %, kcal, years, score, bpm as the item calls for). */
    public static final Map<String, String> ITEM_NAMES = DeviceSettings.pairs("weight=1,bmi=2,bodyfat=3,subfat=4,visfat=5,"
            + "water=6,skeletalmuscle=7,bone=8,bmr=9,bodytype=10,protein=11,leanweight=12,muscle=13,bodyage=14,score=15,"
            + "heartrate=16,heartindex=17,fatmass=21,obesity=22,watermass=23,proteinmass=24,mineral=25,visualweight=26,"
            + "standardweight=27,weightcontrol=28,fatcontrol=29,musclecontrol=30,musclerate=31");

    private final LinkedHashMap<Integer, Double> items;

    public ScaleMeasuredBean(Map<Integer, Double> items) {
        this.items = new LinkedHashMap<>(items);
    }

    public Map<Integer, Double> getItems() {
        return items;
    }

    /** Parses a reading "name=value,..."; an unknown name or a bad number throws IllegalArgumentException. */
    public static LinkedHashMap<Integer, Double> parseItems(Map<String, String> reading) {
        LinkedHashMap<Integer, Double> items = new LinkedHashMap<>();
        for (Map.Entry<String, String> item : reading.entrySet()) {
            String type = ITEM_NAMES.getOrDefault(item.getKey().toLowerCase(), item.getKey());
            items.put(Integer.parseInt(type), Double.parseDouble(item.getValue()));
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(items.size());
        for (Map.Entry<Integer, Double> item : items.entrySet()) {
            dest.writeInt(item.getKey());
            dest.writeDouble(item.getValue());
        }
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            Map<Integer, Double> items = new LinkedHashMap<>();
            for (int i = in.readInt(); i > 0; i--) items.put(in.readInt(), in.readDouble());
            return new ScaleMeasuredBean(items);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
}
