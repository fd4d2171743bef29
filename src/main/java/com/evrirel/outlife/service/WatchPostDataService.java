/*
 * Collects step, sleep and heart-rate readings from the wristband through the shared BLE
 * connection in MyApplication and uploads each one to the server with Net_Task, using
 * MyApplication.authorization as the Authorization header. onCreate registers the three listeners.
 * Each onStartCommand asks the band for a sleep sync, turns on timed heart-rate measurement,
 * queries past heart rates and then reschedules the step-sync task to run one second later. The
 * listeners receive results asynchronously and pass them to postData, postSleep or postHeart.
 * onDestroy cancels the pending task and detaches the listeners.
 */
package com.evrirel.outlife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

/**
 * 采集手环数据的服务
 */
public class WatchPostDataService extends Service {
    /**
     * Main-thread handler that in this class only schedules the step-sync task; handleMessage adds
     * nothing to the default behaviour.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public WatchPostDataService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service works only when started; any attempt to bind to it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listeners are registered only if the watch is connected when the service is created. If
        // the watch connects later, no results are delivered until a new instance is created.
        if (MyApplication.is_watch_connect) {
            MyApplication.mBleConnection.setStepChangeListener(mStepChangeListener);
            MyApplication.mBleConnection.setSleepChangeListener(mSleepChangeListener);
            MyApplication.mBleConnection.setHeartRateChangeListener(mHeartRateChangListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the task before posting it keeps repeated start commands from queuing several
        // copies; each start resets the one-second delay.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 1000);
        if (MyApplication.is_watch_connect) {
            // These calls only send requests to the band. Their results come back later through
            // the listeners registered in onCreate.
            MyApplication.mBleConnection.syncSleep();
            MyApplication.mBleConnection.openTimingMeasureHeartRate(1);
            MyApplication.mBleConnection.queryPastHeartRate();
        }


        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Used as a plain Runnable on the handler, not with a Timer. Each run syncs steps and reposts
     * itself 3,600,000 ms (one hour) later, but only while connected. After a run finds the watch
     * disconnected, the chain stops until the next onStartCommand.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (MyApplication.is_watch_connect) {
                MyApplication.mBleConnection.syncStep();
                handler.postDelayed(task,1000 * 60 *60);
            }
        }
    };


    CRPStepChangeListener mStepChangeListener = new CRPStepChangeListener() {
        @Override
        public void onStepChange(CRPStepInfo crpStepInfo) {
            // The current step count is sent as a string. Past-step callbacks upload nothing.
            postData(String.valueOf(crpStepInfo.getSteps()));
        }

        @Override
        public void onPastStepChange(int i, CRPStepInfo crpStepInfo) {

        }
    };
    CRPSleepChangeListener mSleepChangeListener = new CRPSleepChangeListener() {
        @Override
        public void onSleepChange(CRPSleepInfo crpSleepInfo) {
            Log.e("sleep",
                    "     light    " + crpSleepInfo.getLightTime() + "   restful    " + crpSleepInfo.getRestfulTime() +
                        "  sober   " + crpSleepInfo.getSoberTime());
            // Records with zero total time are skipped, so an empty sleep result is never
            // uploaded.
            if (crpSleepInfo.getTotalTime()  != 0){
            // Argument order follows postSleep(hour, deepTime, lightTime, soberTime), so restful
            // time is sent in the deepTime field and total time in the hour field.
            postSleep(crpSleepInfo.getTotalTime(), crpSleepInfo.getRestfulTime(), crpSleepInfo.getLightTime(), crpSleepInfo.getSoberTime());

            }
        }

        @Override
        public void onPastSleepChange(int i, CRPSleepInfo crpSleepInfo) {

        }
    };
    CRPHeartRateChangeListener mHeartRateChangListener = new CRPHeartRateChangeListener() {
        @Override
        public void onMeasureComplete(CRPHeartRateInfo crpHeartRateInfo) {
        }

        @Override
        public void onOnceMeasureComplete(int i) {
        }

        @Override
        public void onMeasuring(int i) {
        }

        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo crpHeartRateInfo) {
            // Only the 24-hour result is uploaded; the other heart-rate callbacks do nothing. The
            // list is logged and forwarded as it is.
            List<Integer> rates = crpHeartRateInfo.getMeasureData();
            Log.e("24hour",rates.toString());
            postHeart(rates);
        }

        @Override
        public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list) {
        }
    };



    public void postData(String count) {
        String url = Interface.server + Interface.post_step;
        HashMap<String, String> map = new HashMap<>();

        map.put("count", count);

        // The step count goes as a form map in the fifth argument. postHeart instead passes a null
        // map and puts a JSON string in the sixth argument.
        Net_Task task = new Net_Task(getApplicationContext(), 1, 0, url, map, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.execute();
    }
    public void postSleep(int hour, int deepTime, int lightTime, int soberTime) {
        String url = Interface.server + Interface.post_sleep_time;
        HashMap<String, String> map = new HashMap<>();

        // Each integer is turned into a string by concatenating it with an empty string, because
        // the form map holds only strings.
        map.put("hour", "" + hour);
        map.put("deepTime", "" + deepTime);
        map.put("lightTime", "" + lightTime);
        map.put("soberTime", "" + soberTime);

        Net_Task task = new Net_Task(getApplicationContext(), 1, 0, url, map, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.execute();
    }

    public void postHeart(List<Integer> rates){
        String url = Interface.server + Interface.post_heart;
        JsonObject jsonjsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // A null or empty list still produces a request with body {"rates":[]}. For example, [72,
        // 80] gives {"rates":[72,80]}.
        if (rates != null && !rates.isEmpty())
        for (int i = 0; i < rates.size(); i++){
            jsonArray.add(rates.get(i));
        }
        jsonjsonObject.add("rates", jsonArray);

        Net_Task task = new Net_Task(getApplicationContext(), 1, 0, url,
                null, jsonjsonObject.toString(), null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the task before clearing the handler ensures no hourly step sync runs after
        // the service is gone.
        handler.removeCallbacks(task);
        handler = null;
        // Clearing the listeners stops the shared connection from calling back into this destroyed
        // instance.
        if (MyApplication.mBleConnection != null) {
            MyApplication.mBleConnection.setStepChangeListener(null);
            MyApplication.mBleConnection.setSleepChangeListener(null);
            MyApplication.mBleConnection.setHeartRateChangeListener(null);
        }

    }
}
