/* Stand-in for the QN scale SDK's QNBleApi. */
package com.yolanda.health.qnblesdk.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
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

/**
 * Scales and their readings come from the settings BleScanService describes. Discovery reports each scale
 * once. The scales are broadcast scales: connecting reports connecting and starts ScaleBroadcastService,
 * which reports connected when it sees the scale advertise and decodes its frames (live weight, then the
 * result, a second apart) for the data listener; when the scale isn't seen within 5 s the connection times
 * out. All callbacks run on the main thread; connection events pass through BleEventReceiver as local
 * broadcasts.
 */
public class QNBleApi {
    private static final String SCAN_ID = "QN_BLE_API_SCAN";
    private static final String ACTION_CONNECT_OUTTIME = "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME";
    /** The category of the stand-in's scales (a broadcast scale's). */
    private static final int SCALE_CATEGORY = 120;
    private static final long CONNECT_TIMEOUT_MILLIS = 5000;

    private static QNBleApi instance;

    private final Context context;
    private final LocalBroadcastManager broadcasts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BleEventReceiver eventReceiver = new BleEventReceiver();
    /** Token of the current connection's pending timeout. */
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
            // No case here calls onGetElectric or onBroadcastDeviceDiscover, so a listener waiting
            // for battery readings or broadcast-only scales hears nothing from this stub, while
            // the SDK calls them for scales that send such data.
            switch (intent.getAction()) {
                case MeasurePresenter.ACTION_CONNECTION_STATE:
                    if (from == device && intent.getIntExtra(MeasurePresenter.EXTRA_CONNECTION_STATE, 0) == 1) {
                        main.removeCallbacksAndMessages(connection);
                    }
                    break;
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
        events.addAction(CheckException.ACTION_ERROR);
        events.addAction(ACTION_CONNECT_OUTTIME);
        broadcasts.registerReceiver(eventReceiver, events);
        IntentFilter other = new IntentFilter(MeasurePresenter.ACTION_CONNECTION_STATE);
        for (String action : new String[]{BleScanService.ACTION_START_SCAN, BleScanService.ACTION_STOP_SCAN,
                BleScanService.ACTION_SCAN_FAIL, BleScanService.ACTION_DEVICE_APPEAR, MeasurePresenter.ACTION_REAL_TIME_WEIGHT,
                MeasurePresenter.ACTION_MEASURE_DATA, MeasurePresenter.ACTION_STORE_DATA}) {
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
        new MeasurePresenter(device.getMac(), context).onMeasureStateChange(2);
        answer(callback, CheckStatus.OK);
        main.postDelayed(() -> broadcasts.sendBroadcast(new Intent(ACTION_CONNECT_OUTTIME)), connection, CONNECT_TIMEOUT_MILLIS);
        ScaleBroadcastService.start(context, new BleScale(device.getMac(), SCALE_CATEGORY), user, true);
    }

    public void disconnectDevice(QNBleDevice device, QNResultCallback callback) {
        if (device == null) {
            answer(callback, CheckStatus.ERROR_PARAMS);
            return;
        }
        main.removeCallbacksAndMessages(connection);
        new MeasurePresenter(device.getMac(), context).onMeasureStateChange(3);
        ScaleBroadcastService.stop(context);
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
