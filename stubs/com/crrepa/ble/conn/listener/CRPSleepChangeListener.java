/* Stand-in for the CRP band SDK's CRPSleepChangeListener. */
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPSleepInfo;

public interface CRPSleepChangeListener {
    void onSleepChange(CRPSleepInfo info);

    void onPastSleepChange(int day, CRPSleepInfo info);
}
