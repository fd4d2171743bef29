/* Stand-in for the QN scale SDK's QNScaleItemData: one measured item (types as ScaleMeasuredBean.ITEM_NAMES). */
package com.yolanda.health.qnblesdk.out;

public class QNScaleItemData {
    private final int type;
    private final double value;

    QNScaleItemData(int type, double value) {
        this.type = type;
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + "=" + value;
    }
}
