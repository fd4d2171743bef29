/* Stand-in for the QN scale SDK's QNBleApi. */
package com.yolanda.health.qnblesdk.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.receiver.BleEventReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import devicestub.DeviceSettings;

/**
 * Scales and their readings come from the settings BleScanService describes. Discovery reports each scale
 * once; connecting reports connecting, then after 0.5 s connected (or after 5 s a connect timeout when the
 * scale isn't in outlife.scale.devices), then the scale's frames a second apart: live weight and result
 * through the data listener. All callbacks run on the main thread; connection events pass through
 * BleEventReceiver as local broadcasts.
 */
public class QNBleApi {
    private static final String SCAN_ID = "QN_BLE_API_SCAN";
    private static final String ACTION_DEVICE_READY = "com.dravanex.ble.DEVICE_READY";
    private static final String ACTION_CONNECT_OUTTIME = "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME";
    private static final String ACTION_SERVICES_DISCOVERED = "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED";
    private static final long CONNECT_MILLIS = 500, CONNECT_TIMEOUT_MILLIS = 5000, FRAME_INTERVAL_MILLIS = 1000;

    private static QNBleApi instance;

    private final Context context;
    private final LocalBroadcastManager broadcasts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BleEventReceiver eventReceiver = new BleEventReceiver();
    /** Token of the pending steps of the current connection. */
    private final Object connection = new Object();
    private final Set<String> discovered = new HashSet<>();
    private boolean scanning;
    private QNBleDeviceDiscoveryListener discoveryListener;
    private QNDataListener dataListener;
    private QNBleDevice device;
    private QNUser user;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean ourScan = SCAN_ID.equals(intent.getStringExtra(BleScanService.EXTRA_SCAN_ID));
            String mac = intent.getStringExtra(MeasurePresenter.EXTRA_DEVICE_ADDRESS);
            QNBleDevice from = device != null && device.getMac().equals(mac) ? device : new QNBleDevice(mac, "", "", 0);
            switch (intent.getAction()) {
                case BleScanService.ACTION_START_SCAN:
                    if (ourScan && discoveryListener != null) discoveryListener.onStartScan();
                    break;
                case BleScanService.ACTION_STOP_SCAN:
                    if (ourScan && discoveryListener != null) discoveryListener.onStopScan();
                    break;
                case BleScanService.ACTION_SCAN_FAIL:
                    if (scanning && discoveryListener != null) discoveryListener.onScanFail(intent.getIntExtra(BleScanService.EXTRA_SCAN_FAIL_TYPE, 0));
                    break;
                case BleScanService.ACTION_DEVICE_APPEAR:
                    ScanResult result = intent.getParcelableExtra(BleScanService.EXTRA_DEVICE_APPEAR);
                    if (scanning && discovered.add(result.getMac()) && discoveryListener != null) {
                        discoveryListener.onDeviceDiscover(new QNBleDevice(result.getMac(), result.getName(), "", result.getRssi()));
                    }
                    break;
                case MeasurePresenter.ACTION_REAL_TIME_WEIGHT:
                    if (dataListener != null) dataListener.onGetUnsteadyWeight(from, intent.getDoubleExtra(MeasurePresenter.EXTRA_WEIGHT, 0));
                    break;
                case MeasurePresenter.ACTION_MEASURE_DATA:
                    ScaleMeasuredBean data = intent.getParcelableExtra(MeasurePresenter.EXTRA_DATA);
                    if (dataListener != null) dataListener.onGetScaleData(from, new QNScaleData(data.getItems(), from == device ? user : null));
                    break;
                case MeasurePresenter.ACTION_STORE_DATA:
                    List<QNScaleStoreData> stored = new ArrayList<>();
                    for (ScaleMeasuredBean bean : intent.<ScaleMeasuredBean>getParcelableArrayListExtra(MeasurePresenter.EXTRA_DATA)) {
                        stored.add(new QNScaleStoreData(bean.getItems()));
                    }
                    if (dataListener != null) dataListener.onGetStoredScale(from, stored);
                    break;
            }
        }
    };

    private QNBleApi(Context context) {
        this.context = context;
        broadcasts = LocalBroadcastManager.getInstance(context);
        IntentFilter events = new IntentFilter(MeasurePresenter.ACTION_CONNECTION_STATE);
        for (String action : new String[]{ACTION_DEVICE_READY, CheckException.ACTION_ERROR, ACTION_CONNECT_OUTTIME, ACTION_SERVICES_DISCOVERED}) {
            events.addAction(action);
        }
        broadcasts.registerReceiver(eventReceiver, events);
        IntentFilter other = new IntentFilter(BleScanService.ACTION_START_SCAN);
        for (String action : new String[]{BleScanService.ACTION_STOP_SCAN, BleScanService.ACTION_SCAN_FAIL, BleScanService.ACTION_DEVICE_APPEAR,
                MeasurePresenter.ACTION_REAL_TIME_WEIGHT, MeasurePresenter.ACTION_MEASURE_DATA, MeasurePresenter.ACTION_STORE_DATA}) {
            other.addAction(action);
        }
        broadcasts.registerReceiver(receiver, other);
    }

    /** One instance per application. */
    public static synchronized QNBleApi getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            if (instance != null) {
                instance.broadcasts.unregisterReceiver(instance.eventReceiver);
                instance.broadcasts.unregisterReceiver(instance.receiver);
            }
            instance = new QNBleApi(application);
        }
        return instance;
    }

    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        discoveryListener = listener;
    }

    public void setDataListener(QNDataListener listener) {
        dataListener = listener;
    }

    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {
        eventReceiver.setConnectionListener(listener);
    }

    /** Scans without asking for the location permission (the app asks for Bluetooth permissions only). */
    public void startBleDeviceDiscovery(QNResultCallback callback) {
        scanning = true;
        discovered.clear();
        BleScanService.startScan(context, SCAN_ID, true);
        answer(callback, CheckStatus.OK);
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        scanning = false;
        BleScanService.stopScan(context, SCAN_ID);
        answer(callback, CheckStatus.OK);
    }

    public void connectDevice(QNBleDevice device, QNUser user, QNResultCallback callback) {
        if (device == null || user == null) {
            answer(callback, CheckStatus.ERROR_PARAMS);
            return;
        }
        main.removeCallbacksAndMessages(connection);
        this.device = device;
        this.user = user;
        eventReceiver.setDevice(device);
        MeasurePresenter presenter = new MeasurePresenter(device.getMac(), context);
        presenter.onMeasureStateChange(2);
        answer(callback, CheckStatus.OK);
        long now = SystemClock.uptimeMillis();
        if (!DeviceSettings.devices(BleScanService.DEVICES).containsKey(device.getMac().toUpperCase())) {
            main.postAtTime(() -> broadcasts.sendBroadcast(new Intent(ACTION_CONNECT_OUTTIME)), connection, now + CONNECT_TIMEOUT_MILLIS);
            return;
        }
        List<byte[]> frames = BleScanService.scaleFrames();
        main.postAtTime(() -> {
            presenter.onMeasureStateChange(1);
            broadcasts.sendBroadcast(new Intent(ACTION_SERVICES_DISCOVERED));
            broadcasts.sendBroadcast(new Intent(ACTION_DEVICE_READY));
            if (!frames.isEmpty()) presenter.onMeasureStateChange(5);
        }, connection, now + CONNECT_MILLIS);
        MeasureDecoder decoder = new MeasureDecoder(new BleScale(device.getMac(), 0), user, presenter);
        for (int i = 0; i < frames.size(); i++) {
            byte[] frame = frames.get(i);
            main.postAtTime(() -> decoder.decodeData(frame), connection, now + CONNECT_MILLIS + (i + 1) * FRAME_INTERVAL_MILLIS);
        }
    }

    public void disconnectDevice(QNBleDevice device, QNResultCallback callback) {
        if (device == null) {
            answer(callback, CheckStatus.ERROR_PARAMS);
            return;
        }
        main.removeCallbacksAndMessages(connection);
        MeasurePresenter presenter = new MeasurePresenter(device.getMac(), context);
        presenter.onMeasureStateChange(3);
        presenter.onMeasureStateChange(0);
        answer(callback, CheckStatus.OK);
    }

    /** Checks the user's data (see CheckStatus); gives null, with the failing status in the callback, when it is invalid. */
    public QNUser buildUser(String userId, int height, String gender, Date birthday, int athleteType, UserShape shape, UserGoal goal,
                            double clothesWeight, QNResultCallback callback) {
        CheckStatus status = CheckStatus.OK;
        if (userId == null || userId.isEmpty()) status = CheckStatus.ERROR_USER_ID;
        else if (height < 40 || height > 240) status = CheckStatus.ERROR_USER_HEIGHT;
        else if (!"male".equals(gender) && !"female".equals(gender)) status = CheckStatus.ERROR_USER_GENDER;
        else if (birthday == null || birthday.after(new Date())) status = CheckStatus.ERROR_USER_BIRTHDAY;
        else if (athleteType != 0 && athleteType != 1) status = CheckStatus.ERROR_USER_ATHLETE_TYPE;
        else if (clothesWeight < 0) status = CheckStatus.ERROR_CLOTHES_WEIGHT;
        answer(callback, status);
        return status == CheckStatus.OK ? new QNUser(userId, height, gender, birthday, athleteType, shape, goal, clothesWeight) : null;
    }

    private static void answer(QNResultCallback callback, CheckStatus status) {
        if (callback != null) callback.onResult(status.getCode(), status.getMsg());
    }
}
