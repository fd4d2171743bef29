/* Stand-in for the CRP band SDK's CRPBloodOxygenChangeListener. */
package com.crrepa.ble.conn.listener;

public interface CRPBloodOxygenChangeListener {
    void onBloodOxygenChange(int bloodOxygen);
}
