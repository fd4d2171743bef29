/* Stand-in for the CRP band SDK's CRPBloodPressureChangeListener. */
package com.crrepa.ble.conn.listener;

public interface CRPBloodPressureChangeListener {
    void onBloodPressureChange(int systolic, int diastolic);
}
