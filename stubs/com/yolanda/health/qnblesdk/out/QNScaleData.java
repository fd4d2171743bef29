/* Stand-in for the QN scale SDK's QNScaleData. */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleUser;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.dravanex.scale.model.ScaleMeasuredBean.BMI;
import static com.dravanex.scale.model.ScaleMeasuredBean.BODY_FAT_RATE;
import static com.dravanex.scale.model.ScaleMeasuredBean.FAT_MASS;
import static com.dravanex.scale.model.ScaleMeasuredBean.LEAN_BODY_WEIGHT;
import static com.dravanex.scale.model.ScaleMeasuredBean.WEIGHT;

/**
 * A measurement's items. Besides the measured items it works out, when missing: BMI from weight and the user's
 * height, fat mass from weight and body fat, lean weight from those.
 */
public class QNScaleData {
    private final Map<Integer, QNScaleItemData> items = new LinkedHashMap<>();

    QNScaleData(Map<Integer, Double> measured, BleUser user) {
        Map<Integer, Double> values = new LinkedHashMap<>(measured);
        Double weight = values.get(WEIGHT);
        Double bodyFat = values.get(BODY_FAT_RATE);
        if (weight != null && user != null && user.getHeight() > 0) {
            double metres = user.getHeight() / 100.0;
            values.putIfAbsent(BMI, round(weight / (metres * metres)));
        }
        if (weight != null && bodyFat != null) {
            values.putIfAbsent(FAT_MASS, round(weight * bodyFat / 100));
            values.putIfAbsent(LEAN_BODY_WEIGHT, round(weight - values.get(FAT_MASS)));
        }
        for (Map.Entry<Integer, Double> value : values.entrySet()) {
            items.put(value.getKey(), new QNScaleItemData(value.getKey(), value.getValue()));
        }
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** The item of this type, or null when the measurement has none. */
    public QNScaleItemData getItem(int type) {
        return items.get(type);
    }
}
