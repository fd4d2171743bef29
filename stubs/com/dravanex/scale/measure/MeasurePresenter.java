/* Stand-in for the scale SDK's MeasurePresenter. */
package com.dravanex.scale.measure;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a scale's measurement events on as local broadcasts (connection states and errors as BleEventReceiver
 * reads them; weights and results for QNBleApi).
 */
public class MeasurePresenter implements MeasureCallback {
    public static final String ACTION_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    public static final String ACTION_REAL_TIME_WEIGHT = "com.dravanex.ble.BROADCAST_REAL_TIME_WEIGHT";
    public static final String EXTRA_WEIGHT = "com.dravanex.ble.EXTRA_WEIGHT";
    public static final String ACTION_MEASURE_DATA = "com.dravanex.ble.BROADCAST_MEASURE_DATA";
    public static final String ACTION_STORE_DATA = "com.dravanex.ble.BROADCAST_STORE_DATA";
    public static final String EXTRA_DATA = "com.dravanex.ble.EXTRA_DATA";
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";

    private final Context context;
    private String deviceAddress;

    public MeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress));
    }

    @Override
    public void onMeasureStateChange(int state) {
        send(new Intent(ACTION_CONNECTION_STATE).putExtra(EXTRA_CONNECTION_STATE, state));
    }

    @Override
    public void onGetRealTimeWeight(double weight, double status) {
        send(new Intent(ACTION_REAL_TIME_WEIGHT).putExtra(EXTRA_WEIGHT, weight));
    }

    @Override
    public void onGetData(ScaleMeasuredBean data) {
        send(new Intent(ACTION_MEASURE_DATA).putExtra(EXTRA_DATA, data));
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> data) {
        send(new Intent(ACTION_STORE_DATA).putParcelableArrayListExtra(EXTRA_DATA, new ArrayList<>(data)));
    }

    public void onError(String errorMsg, int errorCode) {
        CheckException.send(context, errorCode, errorMsg);
    }
}
