/* Stand-in for the CRP band SDK's CRPBleClient. */
package com.crrepa.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.crrepa.ble.scan.callback.CRPScanCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import devicestub.DeviceSettings;

/**
 * A scan finds the bands named by system property outlife.band.devices ("MAC=name,..."; unset: none), reported
 * on the main thread, and completes after the scan period.
 */
public class CRPBleClient {
    public static final String DEVICES = "outlife.band.devices";
    private static final int RSSI = -60;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, CRPBleDevice> devices = new HashMap<>();
    private final List<CRPScanDevice> found = new ArrayList<>();
    private CRPScanCallback scanCallback;
    private final Runnable completeScan = () -> {
        CRPScanCallback callback = scanCallback;
        scanCallback = null;
        main.removeCallbacksAndMessages(null);
        if (callback != null) callback.onScanComplete(new ArrayList<>(found));
    };

    private CRPBleClient() {
    }

    public static CRPBleClient create(Context context) {
        return new CRPBleClient();
    }

    /** Returns false when a scan is already running or the phone has no Bluetooth. */
    public boolean scanDevice(CRPScanCallback callback, long scanPeriodMillis) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanCallback != null || adapter == null) return false;
        scanCallback = callback;
        found.clear();
        for (Map.Entry<String, String> band : DeviceSettings.devices(DEVICES).entrySet()) {
            CRPScanDevice device = new CRPScanDevice(named(adapter.getRemoteDevice(band.getKey()), band.getValue()), RSSI);
            main.post(() -> {
                found.add(device);
                callback.onScanning(device);
            });
        }
        main.postDelayed(completeScan, scanPeriodMillis);
        return true;
    }

    public void cancelScan() {
        if (scanCallback != null) completeScan.run();
    }

    /** The same device object for the same address; null for an address that is not a MAC. */
    public CRPBleDevice getBleDevice(String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address.toUpperCase())) return null;
        String mac = address.toUpperCase();
        if (!devices.containsKey(mac)) devices.put(mac, new CRPBleDevice(mac));
        return devices.get(mac);
    }

    /**
     * A BluetoothDevice takes its name from the system's Bluetooth service; where the framework is
     * Robolectric's, the device's shadow holds it, so the band's name is set there.
     */
    private static BluetoothDevice named(BluetoothDevice device, String name) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException ignored) {
            // a real Bluetooth service names the device itself
        }
        return device;
    }
}
