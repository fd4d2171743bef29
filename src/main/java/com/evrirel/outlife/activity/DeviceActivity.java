/*
 * Drives one BLE wearable chosen by MAC address: it connects, shows live readings and turns button
 * presses into device commands. onCreate reads the address from the intent, looks up the device
 * through the shared client from MyApplication and calls connect. connect opens mBleConnection and
 * registers the state, step, heart rate, blood pressure and blood oxygen listeners on it. Those
 * callbacks write text through updateTextView, which moves the update onto the UI thread. onClick
 * either toggles the link or, only while connected, sends a query or measurement command;
 * onDestroy disconnects the device.
 */
package com.evrirel.outlife.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.callback.CRPDeviceBatteryCallback;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.crrepa.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;

import java.util.List;

public class DeviceActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the device's MAC address. A null or empty value
     * closes the screen in onCreate.
     */
    public static final String DEVICE_MACADDR = "device_macaddr";
    private static final String TAG = "DeviceActivity";

    private TextView tvConnectState;
    private TextView tvBattery;
    private TextView tvStep;
    private TextView tvDistance;
    private TextView tvCalorie;
    private TextView tvHeartRate;
    private TextView tvBloodPressure;
    private TextView tvBloodOxygen;
    private TextView tvFirmwareVersion;
    private TextView tv_history_rate;
    private TextView tvUpgradeState;
    private TextView tvLight;
    private TextView tvRestful;

    private Button btnBleDisconnect;
    private Button btnQueryBattery;
    private Button btnSyncStep;
    private Button btnStartMeasureHeartRate;
    private Button btnStopMeasureHeartRate;
    private Button btnStartMeasureBloodPressure;
    private Button btnStopMeasureBloodPressure;
    private Button btnSyncPastStep;
    private Button btnStartMeasureBloodOxygen;
    private Button btnStopMeasureBloodOxygen;
    private Button btn_history_rate;


    /**
     * Created in this order: the client yields the device for a MAC address, and each connect() on
     * the device yields a connection. mBleConnection stays null until connect() has run.
     */
    CRPBleClient  mBleClient;
    CRPBleDevice mBleDevice;
    CRPBleConnection mBleConnection;

    /**
     * Set only when a firmware upgrade completes.
     */
    boolean isUpgrade = false;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        initView();

        // Created before the address check, so connect() always has a dialog to show.
        mProgressDialog=new ProgressDialog(this);

        String deviceMacAddress = getIntent().getStringExtra(DEVICE_MACADDR);
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also ends the activity,
        // and the return stops the BLE lookup from running.
        if (TextUtils.isEmpty(deviceMacAddress)) {
            finish();
            return;
        }

        mBleClient = MyApplication.getBleClient(this);
        // When no device comes back, nothing connects and the screen only shows the zeroed step
        // labels.
        mBleDevice = mBleClient.getBleDevice(deviceMacAddress);

        // connect() also runs for an already connected device, so that mBleConnection and its
        // listeners are set. The progress dialog is not shown in that case.
        if (mBleDevice != null) {
            connect();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a device found in onCreate is disconnected; a screen closed for a missing address
        // skips this.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
    }
    void initView() {
        tvConnectState = (TextView) findViewById(R.id.tv_connect_state);
        tvBattery = (TextView) findViewById(R.id.tv_battery);
        tvStep = (TextView) findViewById(R.id.tv_step);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvCalorie = (TextView) findViewById(R.id.tv_calorie);
        tvHeartRate = (TextView) findViewById(R.id.tv_heart_rate);
        tvBloodPressure = (TextView) findViewById(R.id.tv_blood_pressure);
        tvBloodOxygen = (TextView) findViewById(R.id.tv_blood_oxygen);

        btnBleDisconnect = (Button) findViewById(R.id.btn_ble_connect_state);
        btnQueryBattery = (Button) findViewById(R.id.btn_query_battery);
        btnSyncStep = (Button) findViewById(R.id.btn_sync_step);
        btnStartMeasureHeartRate = (Button) findViewById(R.id.btn_start_measure_heart_rate);
        btnStopMeasureHeartRate = (Button) findViewById(R.id.btn_stop_measure_heart_rate);
        btnStartMeasureBloodPressure = (Button) findViewById(R.id.btn_start_measure_blood_pressure);
        btnStopMeasureBloodPressure = (Button) findViewById(R.id.btn_stop_measure_blood_pressure);
        btnSyncPastStep = (Button) findViewById(R.id.btn_sync_past_step);
        btnStartMeasureBloodOxygen = (Button) findViewById(R.id.btn_start_measure_blood_oxygen);
        btnStopMeasureBloodOxygen = (Button) findViewById(R.id.btn_stop_measure_blood_oxygen);

        btnBleDisconnect.setOnClickListener(this);
        btnQueryBattery.setOnClickListener(this);
        btnSyncStep.setOnClickListener(this);
        btnStartMeasureHeartRate.setOnClickListener(this);
        btnStopMeasureHeartRate.setOnClickListener(this);
        btnStartMeasureBloodPressure.setOnClickListener(this);
        btnStopMeasureBloodPressure.setOnClickListener(this);
        btnSyncPastStep.setOnClickListener(this);
        btnStartMeasureBloodOxygen.setOnClickListener(this);
        btnStopMeasureBloodOxygen.setOnClickListener(this);
        tv_history_rate = (TextView) findViewById(R.id.tv_heartRate);
        btn_history_rate = (Button) findViewById(R.id.btn_query_heart_rate);
        btn_history_rate.setOnClickListener(this);
        // Seeds the labels as "step:0", "distance:0" and "calories:0" before any data arrives.
        updateStepInfo(0, 0, 0);
    }

    /**
     * Each step report replaces all three labels at once.
     */
    CRPStepChangeListener mStepChangeListener=new CRPStepChangeListener() {
        @Override
        public void onStepChange(CRPStepInfo crpStepInfo) {
            Log.d(TAG, "step: " + crpStepInfo.getSteps());
            updateStepInfo(crpStepInfo.getSteps(),
                    crpStepInfo.getDistance(),
                    crpStepInfo.getCalories());
        }
        @Override
        public void onPastStepChange(int i, CRPStepInfo crpStepInfo) {
        }
    };

    /**
     * The only place mBleConnection is assigned, so it must run before any command in onClick can
     * reach the device.
     */
    void connect(){
        // The dialog stays up through "connecting" and is dismissed only when the link reaches
        // connected or disconnected. It is not shown for a device that is already connected.
        if (!mBleDevice.isConnected()) {
            mProgressDialog.show();
        }
        // The listeners below are set on the connection object that this call returns.
        mBleConnection = mBleDevice.connect();

        mBleConnection.setConnectionStateListener(new CRPBleConnectionStateListener() {
            @Override
            public void onConnectionStateChange(int newState) {
                Log.d(TAG, "onConnectionStateChange: " + newState);
                String state = "state";
                // Example: STATE_CONNECTING shows "state_connecting". An unlisted value leaves
                // state as "state", which updateConnectState ignores, so the label keeps its last
                // text.
                switch (newState) {
                    // connected
                    case BluetoothProfile.STATE_CONNECTED:
                        state = "state_connected";
                        mProgressDialog.dismiss();
                        // The button label names the action a tap will take: "disconnect" while
                        // connected, "connect" after a drop.
                        updateTextView(btnBleDisconnect, "disconnect");
                        // Device settings are sent again on every transition to connected, not
                        // only the first one.
                        testSet();
                        break;
                    // disconnected
                    case BluetoothProfile.STATE_DISCONNECTED:
                        state = "state_disconnected";
                        mProgressDialog.dismiss();
                        updateTextView(btnBleDisconnect, "connect");
                        break;
                    // connecting
                    case BluetoothProfile.STATE_CONNECTING:
                        state = "state_connecting";
                        break;
                    default:
                        break;
                }
                updateConnectState(state);
            }
        });
        // The data listeners are fields, so every connection gets the same instances and they all
        // write to the same labels.
        mBleConnection.setStepChangeListener(mStepChangeListener);
          mBleConnection.setHeartRateChangeListener(mHeartRateChangListener);
          mBleConnection.setBloodPressureChangeListener(mBloodPressureChangeListener);
          mBleConnection.setBloodOxygenChangeListener(mBloodOxygenChangeListener);

    }


    CRPHeartRateChangeListener mHeartRateChangListener=new CRPHeartRateChangeListener() {
        @Override
        public void onMeasuring(int heartRate) {
            Log.d(TAG, "onMeasuring: " + heartRate);
            // Only live readings are shown; for example, 72 shows as "heart_rate:72".
            updateTextView(tvHeartRate, "heart_rate:" + heartRate);
        }

        @Override
        public void onOnceMeasureComplete(int heartRate) {
            Log.d(TAG, "onOnceMeasureComplete: " + heartRate);
        }

        @Override
        public void onMeasureComplete(CRPHeartRateInfo heartRateInfo) {
            if (null == heartRateInfo || heartRateInfo.getMeasureData() == null) {
                return;
            }
            for (Integer value : heartRateInfo.getMeasureData()) {
            }
        }

        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo crpHeartRateInfo) {
            List<Integer> measureData = crpHeartRateInfo.getMeasureData();
            for (int i = 0; i < measureData.size(); i++) {
            }
        }

        @Override
        public void onMovementMeasureResult(
                List<CRPMovementHeartRateInfo> movementHeartRateInfoList) {
            for (CRPMovementHeartRateInfo crpMovementHeartRateInfo : movementHeartRateInfoList) {
            }
        }
    };

    CRPBloodPressureChangeListener mBloodPressureChangeListener=new CRPBloodPressureChangeListener() {
        @Override
        public void onBloodPressureChange(int sbp, int dbp) {
            Log.d(TAG, "sbp: " + sbp + ",dbp: " + dbp);
            // Example: 120 and 80 show as "blood_pressure:120, 80".
            updateTextView(tvBloodPressure,"blood_pressure:"+sbp+", "+ dbp);
        }

    };

    CRPBloodOxygenChangeListener mBloodOxygenChangeListener=new CRPBloodOxygenChangeListener() {
        @Override
        public void onBloodOxygenChange(int bloodOxygen) {
            updateTextView(tvBloodOxygen, "blood_oxygen:" + bloodOxygen);
        }
    };

    /**
     * Turns each firmware upgrade stage into a text in tvUpgradeState.
     */
    CRPBleFirmwareUpgradeListener mFirmwareUpgradeListener=new CRPBleFirmwareUpgradeListener() {
        @Override
        public void onFirmwareDownloadStarting() {
            Log.d(TAG, "onFirmwareDownloadStarting");
            updateTextView(tvUpgradeState, "Start download");
        }

        @Override
        public void onFirmwareDownloadComplete() {
            Log.d(TAG, "onFirmwareDownloadComplete");
            updateTextView(tvUpgradeState, "download_complete");
        }

        @Override
        public void onUpgradeProgressStarting() {
            Log.d(TAG, "onUpgradeProgressStarting");
            updateTextView(tvUpgradeState, "starting");
        }

        @Override
        public void onUpgradeProgressChanged(int part, float total) {
            Log.d(TAG, "onUpgradeProgressChanged: " + part);
            // Only part is shown, with a percent sign, and total is ignored: part 40 shows as
            // "uploading_part:40%".
            String state="uploading_part:" +part+"%";
            updateTextView(tvUpgradeState, state);
        }

        @Override
        public void onUpgradeCompleted() {
            Log.d(TAG, "onUpgradeCompleted");
            updateTextView(tvUpgradeState,"Done");
            mBleConnection.abortFirmwareUpgrade();
            isUpgrade=true;
        }

        @Override
        public void onUpgradeAborted() {
            Log.d(TAG, "onUpgradeAborted");
            // This stage's text comes from a string resource, while the other stage labels are
            // literals.
            updateTextView(tvUpgradeState, getString(R.string.dfu_status_aborted));
        }

        @Override
        public void onError(int errorCode, String message) {
            Log.d(TAG, "onError: " + errorCode);
            updateTextView(tvUpgradeState, message);
            // Any error shows its message first and then aborts the upgrade.
            mBleConnection.abortFirmwareUpgrade();
        }
    };

    /**
     * Sends four fixed settings on each connect: the time system and dominant hand as byte codes,
     * quick view turned on and the sedentary reminder turned off.
     */
    private void testSet()
    {
        mBleConnection.sendTimeSystem((byte) 0);
        mBleConnection.sendDominantHand((byte) 0);
        mBleConnection.sendQuickView(true);
        mBleConnection.sendSedentaryReminder(false);

    }

    /**
     * Unlike the toggle in onClick, this reconnects with mBleDevice.connect() directly, so
     * mBleConnection and its listeners are not replaced and no progress dialog appears.
     */
    public void onConnectStateClick() {
        if (mBleDevice.isConnected()) {
            mBleDevice.disconnect();
        } else {
            mBleDevice.connect();
        }
    }

    @Override
    public void onClick(View v) {

        // The connect state button toggles the link in either state.
        if (v.getId() == R.id.btn_ble_connect_state) {
            // Reconnecting goes through connect(), so the new mBleConnection gets every listener
            // and the dialog again.
            if (mBleDevice.isConnected()) {
                mBleDevice.disconnect();
            } else {
                connect();
            }
            return;
        }

        // Every other click is ignored unless the device reports it is connected. This assumes
        // mBleDevice was found in onCreate.
        if (!mBleDevice.isConnected()) {
            return;
        }

        switch (v.getId()) {
            // query battery
            case R.id.btn_query_battery:
                // Only the battery query passes its own callback here; a reply of 85 shows as
                // "85%".
                mBleConnection.queryDeviceBattery(new CRPDeviceBatteryCallback() {
                    @Override
                    public void onDeviceBattery(int battery) {
                        updateTextView(tvBattery, battery + "%");
                    }
                });
                break;

            //query_heart
            case R.id.btn_query_heart_rate:
                mBleConnection.queryPastHeartRate();
                break;
            // sync step
            case R.id.btn_sync_step:
                mBleConnection.syncStep();
                break;
            // start measure heart rate
            case R.id.btn_start_measure_heart_rate:
                mBleConnection.startMeasureDynamicRate();
                break;
            // stop measure heart rate
            case R.id.btn_stop_measure_heart_rate:
                mBleConnection.stopMeasureDynamicRtae();
                break;

            // start measure blood pressure
            case R.id.btn_start_measure_blood_pressure:
                mBleConnection.startMeasureBloodPressure();
                break;
            // stop measure blood pressure
            case R.id.btn_stop_measure_blood_pressure:
                mBleConnection.stopMeasureBloodPressure();
                break;
            // sync past step
            case R.id.btn_sync_past_step:
                mBleConnection.syncPastStep((byte) 2);
                break;
            // start measure blood oxygen
            case R.id.btn_start_measure_blood_oxygen:
                mBleConnection.startMeasureBloodOxygen();
                break;
            // stop measure blood oxygen
            case R.id.btn_stop_measure_blood_oxygen:
                mBleConnection.stopMeasureBloodOxygen();
                break;
        }
    }

    /**
     * Values are shown as given, with no unit conversion: 1200 steps shows as "step:1200".
     */
    void updateStepInfo(int step, int distance, int calorie) {
        updateTextView(tvStep, "step:" + step);
        updateTextView(tvDistance, "distance:"+distance);
        updateTextView(tvCalorie, "calories:"+calorie);
    }

    void updateConnectState(String state) {
        // "state" is the placeholder that onConnectionStateChange keeps for unmapped states, so it
        // never overwrites the label.
        if (state.equals("state")) {
            return;
        }
        updateTextView(tvConnectState, state);
    }

    /**
     * 修改 TextView 显示内容，在 UI 线程修改
     *
     * @param tv   View
     * @param text 文本
     */
    void updateTextView(final TextView tv, final String text) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so BLE callbacks on any thread can call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv.setText(text);
            }
        });
    }
}
