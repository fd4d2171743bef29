/* Stand-in for the CRP band SDK's CRPBleConnection. */
package com.crrepa.ble.conn;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.callback.CRPDeviceBatteryCallback;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import devicestub.DeviceSettings;

/**
 * The band answers from system properties (comma lists, read at call time): outlife.band.steps
 * "steps,metres,calories"; outlife.band.sleep "restful,light,awake" minutes; outlife.band.heartrates
 * "bpm,bpm,..."; outlife.band.bloodpressure "systolic,diastolic"; outlife.band.bloodoxygen "percent";
 * outlife.band.battery "percent"; outlife.band.workouts "calories,..." (one per recorded workout). Unset: no
 * answer. Every command sent is kept in SENT; callbacks run on the main thread.
 */
public class CRPBleConnection {
    /** Every command sent to any band, oldest first, e.g. "sendQuickView(true)". */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;
    private static final long CONNECT_MILLIS = 500, MEASURE_INTERVAL_MILLIS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String address;
    private final Object dynamicMeasure = new Object();
    private final List<Integer> measured = new ArrayList<>();
    private int state = DISCONNECTED;
    private CRPBleConnectionStateListener stateListener;
    private CRPStepChangeListener stepListener;
    private CRPSleepChangeListener sleepListener;
    private CRPHeartRateChangeListener heartRateListener;
    private CRPBloodPressureChangeListener bloodPressureListener;
    private CRPBloodOxygenChangeListener bloodOxygenListener;

    CRPBleConnection(String address) {
        this.address = address;
    }

    void open() {
        if (state != DISCONNECTED) return;
        setState(CONNECTING);
        // No Bluetooth link is made: after a fixed half second the connection succeeds only when
        // outlife.band.devices lists this address, whereas the SDK's connection depends on
        // reaching the band over Bluetooth.
        main.postDelayed(() -> setState(DeviceSettings.devices(CRPBleClient.DEVICES).containsKey(address) ? CONNECTED : DISCONNECTED),
                CONNECT_MILLIS);
    }

    void close() {
        if (state == DISCONNECTED) return;
        main.removeCallbacksAndMessages(null);
        measured.clear();
        setState(DISCONNECTED);
    }

    boolean isConnected() {
        return state == CONNECTED;
    }

    private void setState(int newState) {
        state = newState;
        main.post(() -> {
            if (stateListener != null) stateListener.onConnectionStateChange(newState);
        });
    }

    /** Records the command; the band answers (on the main thread) only while connected and when it has something to say. */
    private void send(String command, boolean hasAnswer, Runnable answer) {
        SENT.add(command);
        // The command never leaves the phone, so commands with no set answer, such as syncTime or
        // sendQuickView, change nothing on any band and only show up in SENT.
        if (state == CONNECTED && hasAnswer) main.post(answer);
    }

    private void send(String command) {
        send(command, false, null);
    }

    public void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        stateListener = listener;
    }

    public void setStepChangeListener(CRPStepChangeListener listener) {
        stepListener = listener;
    }

    public void setSleepChangeListener(CRPSleepChangeListener listener) {
        sleepListener = listener;
    }

    public void setHeartRateChangeListener(CRPHeartRateChangeListener listener) {
        heartRateListener = listener;
    }

    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener listener) {
        bloodPressureListener = listener;
    }

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener listener) {
        bloodOxygenListener = listener;
    }

    public void syncTime() {
        send("syncTime()");
    }

    public void sendTimeSystem(byte timeSystem) {
        send("sendTimeSystem(" + timeSystem + ")");
    }

    public void sendDominantHand(byte hand) {
        send("sendDominantHand(" + hand + ")");
    }

    public void sendQuickView(boolean on) {
        send("sendQuickView(" + on + ")");
    }

    public void sendSedentaryReminder(boolean on) {
        send("sendSedentaryReminder(" + on + ")");
    }

    public void syncStep() {
        List<Integer> steps = DeviceSettings.ints("outlife.band.steps");
        send("syncStep()", steps.size() == 3, () -> {
            if (stepListener != null) stepListener.onStepChange(new CRPStepInfo(steps.get(0), steps.get(1), steps.get(2)));
        });
    }

    /** The band keeps no earlier days here, so nothing is answered. */
    public void syncPastStep(byte day) {
        send("syncPastStep(" + day + ")");
    }

    public void syncSleep() {
        List<Integer> sleep = DeviceSettings.ints("outlife.band.sleep");
        send("syncSleep()", sleep.size() == 3, () -> {
            if (sleepListener != null) sleepListener.onSleepChange(new CRPSleepInfo(sleep.get(0), sleep.get(1), sleep.get(2)));
        });
    }

    public void queryPastHeartRate() {
        reportHeartRates("queryPastHeartRate()");
    }

    public void queryTodayHeartRate(int type) {
        reportHeartRates("queryTodayHeartRate(" + type + ")");
    }

    private void reportHeartRates(String command) {
        List<Integer> rates = DeviceSettings.ints("outlife.band.heartrates");
        send(command, !rates.isEmpty(), () -> {
            if (heartRateListener != null) heartRateListener.on24HourMeasureResult(new CRPHeartRateInfo(rates));
        });
    }

    public void openTimingMeasureHeartRate(int interval) {
        send("openTimingMeasureHeartRate(" + interval + ")");
    }

    public void closeTimingMeasureHeartRate() {
        send("closeTimingMeasureHeartRate()");
    }

    /** Answers with the first of outlife.band.heartrates. */
    public void startMeasureOnceHeartRate() {
        List<Integer> rates = DeviceSettings.ints("outlife.band.heartrates");
        send("startMeasureOnceHeartRate()", !rates.isEmpty(), () -> {
            if (heartRateListener != null) heartRateListener.onOnceMeasureComplete(rates.get(0));
        });
    }

    public void stopMeasureOnceHeartRate() {
        send("stopMeasureOnceHeartRate()");
    }

    /** Reports outlife.band.heartrates as live values, one a second, until stopped. */
    public void startMeasureDynamicRate() {
        send("startMeasureDynamicRate()");
        if (state != CONNECTED) return;
        main.removeCallbacksAndMessages(dynamicMeasure);
        measured.clear();
        List<Integer> rates = DeviceSettings.ints("outlife.band.heartrates");
        for (int i = 0; i < rates.size(); i++) {
            int rate = rates.get(i);
            // Live values come from the property list, one per second, and stop after its last
            // entry, unlike a band that keeps measuring until stopped.
            main.postAtTime(() -> {
                measured.add(rate);
                if (heartRateListener != null) heartRateListener.onMeasuring(rate);
            }, dynamicMeasure, SystemClock.uptimeMillis() + (i + 1) * MEASURE_INTERVAL_MILLIS);
        }
    }

    /** Stops the live values and reports the ones measured. */
    public void stopMeasureDynamicRtae() {
        main.removeCallbacksAndMessages(dynamicMeasure);
        List<Integer> values = new ArrayList<>(measured);
        measured.clear();
        send("stopMeasureDynamicRtae()", !values.isEmpty(), () -> {
            if (heartRateListener != null) heartRateListener.onMeasureComplete(new CRPHeartRateInfo(values));
        });
    }

    public void queryMovementHeartRate() {
        List<CRPMovementHeartRateInfo> workouts = new ArrayList<>();
        for (int calories : DeviceSettings.ints("outlife.band.workouts")) workouts.add(new CRPMovementHeartRateInfo(calories));
        send("queryMovementHeartRate()", true, () -> {
            if (heartRateListener != null) heartRateListener.onMovementMeasureResult(workouts);
        });
    }

    public void startMeasureBloodPressure() {
        List<Integer> pressure = DeviceSettings.ints("outlife.band.bloodpressure");
        send("startMeasureBloodPressure()", pressure.size() == 2, () -> {
            if (bloodPressureListener != null) bloodPressureListener.onBloodPressureChange(pressure.get(0), pressure.get(1));
        });
    }

    public void stopMeasureBloodPressure() {
        send("stopMeasureBloodPressure()");
    }

    public void startMeasureBloodOxygen() {
        List<Integer> oxygen = DeviceSettings.ints("outlife.band.bloodoxygen");
        send("startMeasureBloodOxygen()", oxygen.size() == 1, () -> {
            if (bloodOxygenListener != null) bloodOxygenListener.onBloodOxygenChange(oxygen.get(0));
        });
    }

    public void stopMeasureBloodOxygen() {
        send("stopMeasureBloodOxygen()");
    }

    public void queryDeviceBattery(CRPDeviceBatteryCallback callback) {
        List<Integer> battery = DeviceSettings.ints("outlife.band.battery");
        send("queryDeviceBattery()", battery.size() == 1, () -> callback.onDeviceBattery(battery.get(0)));
    }

    public void abortFirmwareUpgrade() {
        send("abortFirmwareUpgrade()");
    }
}
