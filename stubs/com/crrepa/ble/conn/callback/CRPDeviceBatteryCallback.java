/* Stand-in for the CRP band SDK's CRPDeviceBatteryCallback: battery level in percent. */
package com.crrepa.ble.conn.callback;

public interface CRPDeviceBatteryCallback {
    void onDeviceBattery(int battery);
}
