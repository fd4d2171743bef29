/*
 * Runs a started Android service that takes weight readings from a scale that only advertises and
 * is never GATT-connected. It asks the shared BLE scan service to scan under its own scan id and
 * listens on local broadcasts for scan start, stop and failure and for devices seen. When an
 * advertisement's MAC matches the chosen scale, its scan record goes to a decoder chosen by scale
 * category, and decoder callbacks are forwarded to a MeasurePresenter. A 5000 ms timeout on the
 * main-thread handler stops the service; it is armed at scan start and re-armed by each matching
 * advertisement that carries bytes.
 */
package com.dravanex.scale.measure.broadcast;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.qnble.utils.ServiceUtils;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks;
import com.dravanex.scale.decoder.broadcast.BroadcastNewDecoderImpl;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

/**
 * 广播秤测量服务
 */
public class ScaleBroadcastService extends Service implements BroadcastManagerCallbacks, MeasureCallback {
    /**
     * Tags this service's scan request so the receiver can ignore start and stop broadcasts that
     * belong to other scans.
     */
    private static final String SCAN_ID = "BROADCAST_SCAN_ID";
    private static final String TAG = "ScaleBroadcastService";

    private MeasurePresenter mPresenter;

    private BleUser mUser;
    private BleScale mScale;

    /**
     * Set on the first start from the scale category; it stays null for categories other than 120,
     * 121 and 122, and scan records are then not decoded.
     */
    private MeasureDecoder mDecoder;

    /**
     * 是否已连接
     */
    private boolean isConnected;

    /**
     * Copied from the scale in onStartCommand and handed to the presenter; matching in the
     * receiver reads mScale.getMac() directly.
     */
    private String mDeviceAddress;

    /**
     * Bound to the main looper, so the delayed scan start, the timeout and the receiver callbacks
     * all run on the main thread and touch the fields without races.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The timeout only calls stopSelf; all cleanup happens in onDestroy.
     */
    private Runnable mConnectedOut = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    /**
     * 启动广播秤服务
     */
    public static boolean start(Context context, BleScale scale, BleUser user) {
        // Scale and user travel as extras that onStartCommand reads back; the result is true only
        // when startService returns a component, and any exception is logged and reported as
        // false.
        Intent intent = new Intent(context, ScaleBroadcastService.class);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);
        try {
            return context.startService(intent) != null;
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite(TAG, e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Same as the three-argument start, but also sets the GPS flag that onStartCommand passes on
     * to startScan; the other overload leaves it unset, so it reads as false.
     */
    public static boolean start(Context context, BleScale scale, BleUser user, boolean isNotCheckGPSPermission) {
        Intent intent = new Intent(context, ScaleBroadcastService.class);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", isNotCheckGPSPermission);
        try {
            return context.startService(intent) != null;
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite(TAG, e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 停止广播秤服务
     */
    public static boolean stop(Context context) {
        Intent intent = new Intent(context, ScaleBroadcastService.class);
        // stopService returns true only if a matching running service was found and stopped.
        return context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per instance in onCreate, so it is in place before the first scan start
        // posted from onStartCommand; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        filter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(this).registerReceiver(mScanReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reached when the system restarts the service after the sticky result below; without
        // extras there is nothing to measure.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        BleUser user = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
        BleScale scale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
        boolean isNotCheckGPSPermission = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", false);
        // Without both parcelables no decoder can be built, so the service ends at once.
        if (user == null || scale == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        this.mUser = user;
        this.mScale = scale;

        this.mDeviceAddress = this.mScale.getMac();

        // Although the scan is started before the presenter and decoder exist, startScan is always
        // posted to the main handler. That makes it run only after this method returns, even with
        // a zero delay.
        startConnect(isNotCheckGPSPermission);

        // A repeat start reuses the presenter and only points it at the new address.
        if (mPresenter == null) {
            mPresenter = new MeasurePresenter(mDeviceAddress, this);
        } else {
            mPresenter.setDeviceAddress(mDeviceAddress);
        }

        if (mDecoder == null) {
            // Category 120 or 121 selects BroadcastDecoderImpl and 122 selects
            // BroadcastNewDecoderImpl. On a repeat start the existing decoder is kept and only its
            // scale and user are replaced.
            if (scale.getScaleCategory() == 121 || scale.getScaleCategory() == 120) {
                mDecoder = new BroadcastDecoderImpl(this, scale, user, this);
            } else if (scale.getScaleCategory() == 122) {
                mDecoder = new BroadcastNewDecoderImpl(this, scale, user, this);
            }
        } else {
            mDecoder.setScale(scale);
            mDecoder.setUser(user);
        }

        // Service's default result is START_STICKY, which is why a null intent must be handled
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始连接设备
     */
    private void startConnect(final boolean isNotCheckGPSPermission) {
        // If the scan service is not yet running, it is started and given 200 ms before startScan;
        // otherwise the delay is 0.
        long delayMillis = 0;
        if (!ServiceUtils.isServiceRunning(this, BleScanService.class.getName())) {
            delayMillis = 200;
            BleScanService.start(this);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleScanService.startScan(ScaleBroadcastService.this, SCAN_ID, isNotCheckGPSPermission);
            }
        }, delayMillis);
    }

    /**
     * 断开连接
     */
    private void disConnect() {
        // Stops only the scan registered under this service's id.
        BleScanService.stopScan(this, SCAN_ID);
    }

    @Override
    public void onDestroy() {
        // Cleared first, so onMeasureStateChange drops any state change reported during teardown.
        isConnected = false;

        disConnect();
        mHandler.removeCallbacks(mConnectedOut);

        if (mPresenter != null) {
            // Calls the presenter directly, because the isConnected gate would drop the final
            // state 0.
            mPresenter.onMeasureStateChange(0);
        }

        // Clears the global adapter that onDeviceConnected pointed at this decoder, so nothing
        // reaches the discarded decoder through it.
        DecoderAdapterManager.getInstance().setConfigAdapter(null);

        if (mPresenter != null) {
            mPresenter = null;
        }

        if (mDecoder != null) {
            // Only BroadcastDecoderImpl on API 21 or later gets stopAdvertise; a
            // BroadcastNewDecoderImpl is just dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mDecoder instanceof BroadcastDecoderImpl) {
                    BroadcastDecoderImpl decoder = (BroadcastDecoderImpl) mDecoder;
                    decoder.stopAdvertise();
                }
            }
            mDecoder = null;
        }

        try {
            // Any exception from unregistering is only printed, so super.onDestroy still runs.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        QNLogUtils.logAndWrite(TAG, "广播秤测量服务结束");

        super.onDestroy();
    }

    @Override
    public void onMeasureStateChange(int state) {
        // States are dropped until the first matching advertisement sets isConnected. For example,
        // the state 5 sent at the first scan start is ignored.
        if (!this.isConnected) return;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(state);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight, double status) {
        if (mPresenter != null) {
            mPresenter.onGetRealTimeWeight(weight, status);
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean data) {
        if (mPresenter != null) {
            mPresenter.onGetData(data);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> data) {
        if (mPresenter != null) {
            mPresenter.onGetStoreData(data);
        }
    }

    @Override
    public void onDeviceConnected() {
        // Only the first matching advertisement reports state 1; later ones just reassert the flag
        // and the global adapter.
        if (!this.isConnected) {
            if (mPresenter != null) {
                mPresenter.onMeasureStateChange(1);
            }
        }
        this.isConnected = true;
        DecoderAdapterManager.getInstance().setConfigAdapter(this.mDecoder);
    }

    @Override
    public void onDeviceDisconnected() {
        // Cancelling the timeout keeps a second stopSelf from being queued after this one.
        mHandler.removeCallbacks(mConnectedOut);
        stopSelf();
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        // Every error ends the service, including scan failures routed here from the receiver.
        if (mPresenter != null) {
            mPresenter.onError(errorMsg, errorCode);
        }
        stopSelf();
    }

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            switch (action) {
                case "action_start_scan":
                    final String scanId = intent.getStringExtra("extra_scan_id");
                    // Start broadcasts for other scan ids are ignored, so the timeout is armed
                    // only for this service's scan.
                    if (scanId == null || !scanId.equals(SCAN_ID)) return;
                    onMeasureStateChange(5);
                    // The old timeout is not removed first, so a repeated start broadcast queues
                    // another one.
                    mHandler.postDelayed(mConnectedOut, 5000);
                    break;
                case "action_stop_scan":
                    final String scanId2 = intent.getStringExtra("extra_scan_id");
                    if (scanId2 == null || !scanId2.equals(SCAN_ID)) return;

                    // While nothing has matched, a scan stop is left to the pending timeout
                    // instead of ending the service here.
                    if (!isConnected) return;
                    onDeviceDisconnected();
                    break;
                case "action_device_appear":
                    ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                    if (scanResult == null) return;

                    // A missing scale or MAC is reported as check exception 1212, and the service
                    // stops.
                    if (mScale == null || TextUtils.isEmpty(mScale.getMac())) {
                        QNLogUtils.logAndWrite(TAG, "广播秤中的当前设备信息异常");
                        CheckException.sendCheckException(context, 1212);
                        stopSelf();
                        return;
                    }

                    // Plain equals, so the MAC strings must match exactly, including case.
                    if (!scanResult.getMac().equals(mScale.getMac())) return;
                    // Any matching advertisement marks the device connected, but only a non-empty
                    // record re-arms the timeout. For example, records every second keep the
                    // service alive, and the service stops 5000 ms after the last one.
                    onDeviceConnected();
                    byte[] scanRecord = scanResult.getScanRecord().getBytes();
                    if (scanRecord != null && scanRecord.length > 0) {
                        mHandler.removeCallbacks(mConnectedOut);
                        mHandler.postDelayed(mConnectedOut, 5000);
                        if (mDecoder != null) {
                            mDecoder.decodeData(scanRecord);
                        }
                    }
                    break;
                case "action_scan_fail":
                    // A missing extra reads as 0 and is ignored; any other value becomes the error
                    // code passed to onError, which stops the service.
                    final int scanFailType = intent.getIntExtra("extra_scan_fail_type", 0);
                    if (scanFailType == 0) return;
                    onError("扫描广播秤失败", scanFailType);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through start and stop.
        return null;
    }
}
