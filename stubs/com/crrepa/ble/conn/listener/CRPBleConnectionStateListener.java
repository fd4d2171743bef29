/* Stand-in for the CRP band SDK's CRPBleConnectionStateListener: states 0 disconnected, 1 connecting, 2 connected. */
package com.crrepa.ble.conn.listener;

public interface CRPBleConnectionStateListener {
    void onConnectionStateChange(int newState);
}
