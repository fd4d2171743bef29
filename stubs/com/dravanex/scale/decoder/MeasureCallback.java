/* Stand-in for the scale SDK's MeasureCallback. */
package com.dravanex.scale.decoder;

import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

/**
 * What a decoder reports. States as BleEventReceiver reads them (5 measuring, 6 live weight, 9 measured, ...).
 */
public interface MeasureCallback {
    void onMeasureStateChange(int state);

    void onGetRealTimeWeight(double weight, double status);

    void onGetData(ScaleMeasuredBean data);

    void onGetStoreData(List<ScaleMeasuredBean> data);
}
