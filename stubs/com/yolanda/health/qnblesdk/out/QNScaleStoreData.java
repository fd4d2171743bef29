/* Stand-in for the QN scale SDK's QNScaleStoreData. */
package com.yolanda.health.qnblesdk.out;

import java.util.Map;

import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * A measurement the scale stored; it becomes a QNScaleData once the user it belongs to is set.
 */
public class QNScaleStoreData {
    private final Map<Integer, Double> items;
    private QNUser user;

    QNScaleStoreData(Map<Integer, Double> items) {
        this.items = items;
    }

    /** The stored weight in kg, 0 if the record has none. */
    public double getWeight() {
        return items.getOrDefault(ScaleMeasuredBean.WEIGHT, 0.0);
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    public QNScaleData generateScaleData() {
        return new QNScaleData(items, user);
    }
}
