/* Stand-in for the QN scale SDK's QNBleDeviceDiscoveryListener. */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleBroadcastDevice;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

public interface QNBleDeviceDiscoveryListener {
    void onDeviceDiscover(QNBleDevice device);

    void onStartScan();

    void onStopScan();

    void onScanFail(int errorCode);

    void onBroadcastDeviceDiscover(QNBleBroadcastDevice device);
}
