/*
 * Turns BLE connection broadcasts about one bound device into listener callbacks and into a
 * connectionState code that can be read through getConnectionState. The owner sets the device,
 * listener and WiFi config through setters. Until a device is set, every broadcast is dropped with
 * a warning. On a connected event, if a WiFi config and a double decoder adapter are both present,
 * it sends the SSID and password to the scale 2000 ms later on the main thread. Scale state codes
 * 20, 21 and 22 are reported onward as 10, 12 and 11.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.util.BleLog;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNWiFiConfig;

/**
 * 蓝牙事件监听类
 */
public class BleEventReceiver extends BroadcastReceiver {
    /**
     * Optional; each callback is null-checked, and some state assignments below happen only when
     * it is set.
     */
    private QNBleConnectionChangeListener connectionListener;

    private QNBleDevice device;
    private QNWiFiConfig wifiConfig;
    /**
     * Holds 0, 1, 2, 3, 10, 11 or 12. It is reset to 0 at the start of every handled broadcast, so
     * actions that do not set it leave 0.
     */
    private int connectionState;

    /**
     * Runs the delayed WiFi send on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wait between the connected event and sending WiFi credentials.
     */
    private final long delayMillis = 2000L;

    public BleEventReceiver() {
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionListener(QNBleConnectionChangeListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setWifiConfig(QNWiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (device == null) {
            BleLog.warn("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        // The reset means a timeout, an adapter state change or an unknown code all read
        // afterwards as 0.
        connectionState = 0;
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // This local shadows the field, so the field is written through this.
                final int connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                switch (connectionState) {
                    case 1:
                        this.connectionState = 1;
                        if (connectionListener != null) {
                            connectionListener.onConnected(device);
                        }

                        // WIFI连接设置
                        DoubleDecoderAdapter adapter = DecoderAdapterManager.getInstance().getDoubleDecoderAdapter();
                        // The adapter is captured at connect time, but wifiConfig is a field read
                        // when the runnable runs 2000 ms later, so a config set in between is the
                        // one sent.
                        if (adapter != null && wifiConfig != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.sendWIFIInfo(wifiConfig.getSsid(), wifiConfig.getPwd(), 3, 4);
                                }
                            }, delayMillis);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤已连接");
                        break;
                    case 2:
                        this.connectionState = 2;
                        if (connectionListener != null) {
                            connectionListener.onConnecting(device);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤正在连接");
                        break;
                    // State 3 is stored only when a listener exists; otherwise the reset value 0
                    // remains.
                    case 3:
                        if (connectionListener != null) {
                            this.connectionState = 3;
                            connectionListener.onDisconnecting(device);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤正在断开连接");
                        break;
                    case 0:
                        if (connectionListener != null) {
                            this.connectionState = 0;
                            connectionListener.onDisconnected(device);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤已断开连接");
                        break;
                    // Code -1 stores state 0 but notifies onDisconnecting, not onDisconnected.
                    case -1:
                        this.connectionState = 0;
                        if (connectionListener != null) {
                            connectionListener.onDisconnecting(device);
                        }
                        break;
                    // Codes 5 to 9 are measurement phases; each keeps state 1 and passes the same
                    // code to onScaleStateChange.
                    case 5:
                        // 开始测量数据
                        this.connectionState = 1;
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 5);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤开始测量数据");
                        break;
                    case 6:
                        this.connectionState = 1;
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 6);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    case 7:
                        this.connectionState = 1;
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 7);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    case 8:
                        this.connectionState = 1;
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 8);

                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 9:
                        // 测量完成
                        this.connectionState = 1;
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 9);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤测量完成");
                        break;

                    // 设置WIFI开始
                    case 20:
                        // 开始设置WIFI
                        this.connectionState = 10;
                        // WiFi codes are remapped, and the field and the callback both get the
                        // remapped value: 20 becomes 10 (started), 21 becomes 12 (failed) and 22
                        // becomes 11 (succeeded).
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 10);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21:
                        this.connectionState = 12;
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 12);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22:
                        this.connectionState = 11;
                        if (connectionListener != null) {
                            connectionListener.onScaleStateChange(device, 11);
                        }
                        BleLog.log("BleEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    // Unknown codes notify nothing and leave state 0.
                    default:
                        break;
                }
                break;
            case "com.dravanex.ble.DEVICE_READY":
                // Ready sets state 1 without any callback.
                this.connectionState = 1;
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                // Errors store 3, the same value the disconnecting case uses.
                this.connectionState = 3;

                // The code defaults to 0 when the extra is absent and is passed to onConnectError
                // unchanged.
                final int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                final String errorMsg = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                BleLog.log("BleEventReceiver", "出现蓝牙错误: " + errorCode + ";msg:" + errorMsg);
                if (connectionListener != null) {
                    connectionListener.onConnectError(device, errorCode);
                }
                break;
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                BleLog.log("BleEventReceiver", "出现连接超时错误");
                if (connectionListener != null) {
                    // Timeout keeps the reset state 0 and reports the overtime code taken from
                    // CheckStatus.
                    connectionListener.onConnectError(device, CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
                // Service discovery stores 2, the same value as connecting.
                this.connectionState = 2;
                if (connectionListener != null) {
                    connectionListener.onServiceSearchComplete(device);
                }
                BleLog.log("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            case "android.bluetooth.adapter.action.STATE_CHANGED":
                // The adapter switch change is only logged; the state stays at the reset value 0.
                BleLog.log("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            default:
                break;
        }
    }
}
