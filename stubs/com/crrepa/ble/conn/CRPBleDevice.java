/* Stand-in for the CRP band SDK's CRPBleDevice: a band by address, with its one connection. */
package com.crrepa.ble.conn;

public class CRPBleDevice {
    private final CRPBleConnection connection;

    public CRPBleDevice(String address) {
        connection = new CRPBleConnection(address);
    }

    /** Starts connecting (if not connected or connecting) and returns the device's connection. */
    public CRPBleConnection connect() {
        connection.open();
        return connection;
    }

    public void disconnect() {
        connection.close();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }
}
