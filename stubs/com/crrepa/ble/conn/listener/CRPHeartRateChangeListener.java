/* Stand-in for the CRP band SDK's CRPHeartRateChangeListener. */
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;

import java.util.List;

public interface CRPHeartRateChangeListener {
    /** A live value while the dynamic measurement runs. */
    void onMeasuring(int heartRate);

    void onOnceMeasureComplete(int heartRate);

    /** The values of a dynamic measurement, when it is stopped. */
    void onMeasureComplete(CRPHeartRateInfo info);

    void on24HourMeasureResult(CRPHeartRateInfo info);

    void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list);
}
