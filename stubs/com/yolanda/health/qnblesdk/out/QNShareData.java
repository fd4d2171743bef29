/* Stand-in for the QN scale SDK's QNShareData: a measurement shared as a QR code (see QNUtils). */
package com.yolanda.health.qnblesdk.out;

public class QNShareData {
    private final QNScaleData scaleData;

    QNShareData(QNScaleData scaleData) {
        this.scaleData = scaleData;
    }

    public QNScaleData getQNScaleData() {
        return scaleData;
    }
}
