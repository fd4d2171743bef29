/*
 * Scans for Bluetooth LE watches, connects to the one the user taps, and shows its steps, sleep,
 * heart rate, blood pressure and blood oxygen. Scan results fill a RecyclerView adapter. Tapping a
 * row stops the scan, looks the device up by address and connects it if it is not already
 * connected. connect() attaches one connection-state listener and five data listeners to the new
 * connection, and the connected state triggers a time sync, a past heart-rate query and a sleep
 * sync. Listener callbacks change text through updateTextView, which posts to the UI thread. Every
 * button except scan is ignored until a connection object exists.
 */
package com.evrirel.outlife.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.crrepa.ble.scan.callback.CRPScanCallback;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.ScanResultsAdapter;

import java.util.List;

public class WatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True while a scan started by startScan is running. It sets the scan button label and decides
     * whether a click starts or cancels. cancelScan and onScanComplete clear it.
     */
    private boolean mScanState = false;
    /**
     * Passed to scanDevice as the length of each scan.
     */
    private static final int SCAN_PERIOD = 10000;
    private RecyclerView scanResults = null;
    private Button start_scan = null;
    private Button start_heart = null;
    private Button stop_heart = null;
    private Button start_24 = null;
    private Button stop_24 = null;
    private Button get_move = null;
    private Button TodayHeartRate;
    private Button yesterday_hreat_rate;
    private Button start_DynamicRate;
    private Button stop_DynamicRate;

    /**
     * Client obtained from MyApplication. It is used for scanning, cancelling scans and looking
     * devices up by address.
     */
    private CRPBleClient mBleClient;
    /**
     * Device picked from the scan list. show_data sets it, connect uses it, and onDestroy
     * disconnects it.
     */
    CRPBleDevice mBleDevice;
    /**
     * Connection returned by mBleDevice.connect(). It stays null until the first connect, and
     * onClick ignores every measurement button while it is null.
     */
    CRPBleConnection mBleConnection;
    private ScanResultsAdapter mResultsAdapter;

    private TextView heart_rate;
    private TextView step;
    private TextView sleep;
    private TextView calorie;
    private TextView distance;
    private TextView connect_state;

    private TextView bloodPressure;
    private TextView _bloodOxygen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        scanResults = (RecyclerView) findViewById(R.id.scan_results);
        start_scan = (Button) findViewById(R.id.start_scan);
        start_heart = (Button) findViewById(R.id.start_heart);
        stop_heart = (Button) findViewById(R.id.stop_heart);
        start_24 = (Button) findViewById(R.id.start_24);
        stop_24 = (Button) findViewById(R.id.stop_24);
        get_move = (Button) findViewById(R.id.get_move);
        TodayHeartRate = (Button) findViewById(R.id.TodayHeartRate);
        yesterday_hreat_rate = (Button) findViewById(R.id.yesterday_hreat_rate);
        start_DynamicRate = (Button) findViewById(R.id.start_DynamicRate);
        stop_DynamicRate = (Button) findViewById(R.id.stop_DynamicRate);
        start_scan.setOnClickListener(this);
        start_heart.setOnClickListener(this);
        stop_heart.setOnClickListener(this);
        start_24.setOnClickListener(this);
        stop_24.setOnClickListener(this);
        get_move.setOnClickListener(this);
        TodayHeartRate.setOnClickListener(this);
        yesterday_hreat_rate.setOnClickListener(this);
        start_DynamicRate.setOnClickListener(this);
        stop_DynamicRate.setOnClickListener(this);

        heart_rate = (TextView) findViewById(R.id.heart_rate);
        step = (TextView) findViewById(R.id.step);
        sleep = (TextView) findViewById(R.id.sleep);
        calorie = (TextView) findViewById(R.id.calorie);
        distance = (TextView) findViewById(R.id.distance);
        bloodPressure = (TextView) findViewById(R.id.bloodPressure);
        _bloodOxygen = (TextView) findViewById(R.id.bloodOxygen);
        connect_state = (TextView) findViewById(R.id.connect_state);

        // Must be set before a click can reach startScan or onAdapterItemClick, since both use it
        // directly.
        mBleClient = MyApplication.getBleClient(this);

        configureResultList();
    }

    /**
     * Shows the scan list in a vertical linear layout and turns a row click into a device
     * selection.
     */
    private void configureResultList() {
        scanResults.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        scanResults.setLayoutManager(layoutManager);
        mResultsAdapter = new ScanResultsAdapter();
        scanResults.setAdapter(mResultsAdapter);
        mResultsAdapter.setOnAdapterItemClickListener(new ScanResultsAdapter.OnAdapterItemClickListener() {
            @Override
            public void onAdapterViewClick(View view) {
                // The adapter reports only the clicked view, so its position is looked up from the
                // RecyclerView to find the scan entry.
                int childAdapterPosition = scanResults.getChildAdapterPosition(view);
                CRPScanDevice device = mResultsAdapter.getItemAtPosition(childAdapterPosition);
                onAdapterItemClick(device);
            }
        });
    }

    /**
     * Calls the client's cancelScan directly, so mScanState and the button label stay unchanged
     * here. It then passes the device's MAC address to show_data.
     */
    private void onAdapterItemClick(CRPScanDevice device) {
        BluetoothDevice bluetoothDevice = device.getDevice();
        final String address = bluetoothDevice.getAddress();
        mBleClient.cancelScan();


        show_data(address);
    }

    /**
     * mBleDevice takes the lookup result even when no connection follows. A connect is made only
     * for a non-null device that is not already connected.
     */
    public void show_data(String address) {
        mBleDevice = mBleClient.getBleDevice(address);
        if (mBleDevice != null && !mBleDevice.isConnected()) {
            connect();
        }
    }

    private void startScan() {

        // scanDevice reports whether the scan started, and found devices come through the
        // callback. Both callbacks post their UI work with runOnUiThread.
        boolean scanResult = mBleClient.scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(final CRPScanDevice device) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mResultsAdapter.addScanResult(device);
                    }
                });
            }

            @Override
            public void onScanComplete(List<CRPScanDevice> list) {
                // Only a completion that finds the flag still set clears it and relabels the
                // button. If cancelScan already cleared it, nothing happens.
                if (mScanState) {
                    mScanState = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateButtonUIState();
                        }
                    });
                }
            }
        }, SCAN_PERIOD);
        // The flag, label and list are reset only when the scan actually started. A refused scan
        // keeps the old results and label.
        if (scanResult) {
            mScanState = true;
            updateButtonUIState();
            mResultsAdapter.clearScanResults();
        }

    }

    /**
     * Cancels through the client and resets the flag and label. onPause also calls it, so leaving
     * the screen stops any scan.
     */
    private void cancelScan() {
        mBleClient.cancelScan();
        mScanState = false;
        updateButtonUIState();
    }

    /**
     * The label names the action the next click performs: stop while scanning, start otherwise.
     */
    private void updateButtonUIState() {
        start_scan.setText(mScanState ? "stop_scan" : "start_scan");
    }

    /**
     * Callers must have set mBleDevice to a non-null device first, as show_data does. Each call
     * replaces mBleConnection, so onClick then drives the newest connection.
     */
    public void connect() {
        mBleConnection = mBleDevice.connect();

        mBleConnection.setConnectionStateListener(new CRPBleConnectionStateListener() {
            @Override
            public void onConnectionStateChange(int newState) {
                String state = "";
                // Only the three BluetoothProfile states below are mapped. Any other value leaves
                // state empty, so connect_state is set to an empty string.
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTING:
                        state = "state_connecting";
                        break;
                    case BluetoothProfile.STATE_CONNECTED:
                        state = "state_connected";

                        // This posts "disconnect" to connect_state, then updateConnectState posts
                        // "state_connected" to the same view. The posts run in order, so the view
                        // ends on the state name.
                        updateTextView(connect_state, "disconnect");
                        // Data sync is requested only once the link reports connected, and again
                        // after every reconnect.
                        testSet();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        state = "state_disconnected";
                        updateTextView(connect_state, "connect");

                        break;
                    default:
                        break;
                }
                updateConnectState(state);

            }
        });

        //步数
        mBleConnection.setStepChangeListener(mStepChangeListener);
        //睡眠
        mBleConnection.setSleepChangeListener(mSleepChangeListener);
        //心率
        mBleConnection.setHeartRateChangeListener(mHeartRateChangListener);
        //血压
        mBleConnection.setBloodPressureChangeListener(mBloodPressureChangeListener);
        //血氧
        mBleConnection.setBloodOxygenChangeListener(mBloodOxygenChangeListener);
    }

    /**
     * Issued in this order on each connected event: time sync, past heart-rate query, sleep sync.
     */
    private void testSet() {
        mBleConnection.syncTime();
        mBleConnection.queryPastHeartRate();
        //请求同步睡眠
        mBleConnection.syncSleep();
    }

    /**
     * Current step totals go to the step, distance and calorie views. Past-day step data is
     * ignored.
     */
    CRPStepChangeListener mStepChangeListener = new CRPStepChangeListener() {
        @Override
        public void onStepChange(CRPStepInfo crpStepInfo) {
            updateStepInfo(crpStepInfo.getSteps(), crpStepInfo.getDistance(), crpStepInfo.getCalories());
        }

        @Override
        public void onPastStepChange(int day, CRPStepInfo crpStepInfo) {
        }
    };


    CRPSleepChangeListener mSleepChangeListener = new CRPSleepChangeListener() {

        @Override
        public void onSleepChange(CRPSleepInfo crpSleepInfo) {
            // Sleep info without details is dropped, so the sleep view keeps its previous text.
            if (crpSleepInfo.getDetails() == null) {
                return;
            }
            updateSleepInfo(crpSleepInfo.getRestfulTime(), crpSleepInfo.getLightTime());
        }

        @Override
        public void onPastSleepChange(int i, CRPSleepInfo crpSleepInfo) {

        }

    };

    /**
     * Single readings from onMeasuring and onOnceMeasureComplete go straight to heart_rate and are
     * printed.
     */
    CRPHeartRateChangeListener mHeartRateChangListener = new CRPHeartRateChangeListener() {

        @Override
        public void onMeasuring(final int heart) {
            updateTextView(heart_rate, heart + "");
            System.out.println("onMeasuring" + heart);
        }

        @Override
        public void onOnceMeasureComplete(final int heart) {
            updateTextView(heart_rate, heart + "");
            System.out.println("onOnceMeasureComplete" + heart);
        }

        @Override
        public void onMeasureComplete(CRPHeartRateInfo crpHeartRateInfo) {
            if (crpHeartRateInfo == null) {
                return;
            }
            // Each value overwrites the view in turn, so only the last one stays. For data [70,
            // 72, 75] the view ends on 75.
            if (crpHeartRateInfo.getMeasureData() != null) {
                List<Integer> measureData = crpHeartRateInfo.getMeasureData();
                for (Integer s : measureData) {
                    updateTextView(heart_rate, s + "");
                    System.out.println("onMeasureComplete" + s);
                }
            }

        }

        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo crpHeartRateInfo) {
            System.out.println("on24HourMeasureResult");
            if (crpHeartRateInfo == null) {
                return;
            }

            if (crpHeartRateInfo.getMeasureData() != null) {

                List<Integer> healths = crpHeartRateInfo.getMeasureData();
                // Only the first value of the 24-hour list is shown. The whole list is printed
                // below.
                updateTextView(heart_rate, healths.get(0) + "");
                List<Integer> measureData = crpHeartRateInfo.getMeasureData();
                for (Integer s : measureData) {
                    System.out.println("on24HourMeasureResult" + s);
                }
            }
        }

        @Override
        public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> crpMovementHeartRateInfoList) {
            // Movement results only print each entry's calories, skip null entries, and change no
            // view.
            System.out.println("on24HourMeasureResult");
            for (CRPMovementHeartRateInfo crpMovementHeartRateInfo : crpMovementHeartRateInfoList) {
                if (crpMovementHeartRateInfo != null) {
                    System.out.println("on24HourMeasureResult" + crpMovementHeartRateInfo.getCalories());
                }
            }
        }
    };

    CRPBloodPressureChangeListener mBloodPressureChangeListener = new CRPBloodPressureChangeListener() {
        @Override
        public void onBloodPressureChange(int systolic, int diastolic) {

            // Shows systolic then diastolic together in one text line.
            updateTextView(bloodPressure, "高压：" + systolic + " 低压：" + diastolic);

        }
    };
    CRPBloodOxygenChangeListener mBloodOxygenChangeListener = new CRPBloodOxygenChangeListener() {
        @Override
        public void onBloodOxygenChange(int oxygen) {
            // The oxygen value is shown as a plain number.
            updateTextView(_bloodOxygen, oxygen + "");
        }
    };

    /**
     * Takes steps, distance in meters and calories in the order the step listener passes them, and
     * shows each as a plain number.
     */
    void updateStepInfo(int steps, int meters, int calories) {
        //steps 步数 meters 距离（米） calories 卡路里
        updateTextView(step, steps + "");
        updateTextView(distance, meters + "");
        updateTextView(calorie, calories + "");
    }

    /**
     * Both sleep durations are shown in one line, deep sleep first.
     */
    void updateSleepInfo(int restfulTime, int lightTime) {
        //restfulTime 深度睡眠时间 lightTime 浅睡时间
        updateTextView(sleep, "深度：" + restfulTime + ",浅睡：" + lightTime);
    }


    /**
     * Passes through updateTextView, so it can be called from the connection-state callback
     * thread.
     */
    public void updateConnectState(String status) {
        updateTextView(connect_state, status);
    }


    /**
     * Posts the change to the UI thread so callers on any thread can use it. The text is replaced,
     * not appended to.
     */
    public void updateTextView(final TextView textView, final String appendStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(appendStr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The scan button toggles on mScanState. Every other button needs mBleConnection and
        // returns early while it is null.
        if (v == start_scan) {
            if (mScanState) {
                cancelScan();
            } else {
                startScan();
            }
        } else if (mBleConnection == null) {
            return;
        } else if (v == start_heart) {
            //一次性心率检测
            mBleConnection.startMeasureOnceHeartRate();
        } else if (v == stop_heart) {
            mBleConnection.stopMeasureOnceHeartRate();
        } else if (v == start_24) {
            //自动检测心率
            mBleConnection.openTimingMeasureHeartRate(1);
        } else if (v == stop_24) {
            mBleConnection.closeTimingMeasureHeartRate();

        } else if (v == get_move) {
            //请求运动心率数据
            mBleConnection.queryMovementHeartRate();
        } else if (v == TodayHeartRate) {
            mBleConnection.queryTodayHeartRate(2);
        } else if (v == yesterday_hreat_rate) {
            // The same past heart-rate query that testSet sends on connect.
            mBleConnection.queryPastHeartRate();
        } else if (v == start_DynamicRate) {
            mBleConnection.startMeasureDynamicRate();
        } else if (v == stop_DynamicRate) {
            mBleConnection.stopMeasureDynamicRtae();
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        // Runs whenever the screen pauses, even if no scan is running, and resets the label as
        // well.
        cancelScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped if no device was ever picked. Otherwise the last picked device is disconnected.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
    }

}
