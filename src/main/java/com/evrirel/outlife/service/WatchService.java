/*
 * Bound service that buffers heart-rate values handed to it through its binder and periodically
 * uploads the highest one, tagged with the current lesson and motion ids. Callers add values
 * either with MyBinder.setData or with a binder transaction. onBind starts a loop that first runs
 * after one second and then every ten seconds, posting the maximum buffered rate and clearing the
 * buffer. onUnbind cancels that loop. The rates list is the lock shared by the binder thread and
 * the loop.
 */
package com.evrirel.outlife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class WatchService extends Service {
    /**
     * Filled by the binder and drained by the task. Every access synchronizes on this list.
     */
    private List<Integer> rates = new ArrayList<>();
    private int interval = 10;
    /**
     * Set only in onTransact. Until then they are null and are sent as the text "null".
     */
    private Long lesson_id, motionId;
    private MyBinder myBinder = new MyBinder();

    public WatchService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        handler.removeCallbacks(task);
        handler = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {

        // The first upload check runs one second after binding.
        handler.postDelayed(task, 1000);
        return myBinder;
    }

    TimerTask task = new TimerTask() {
        public void run() {

            synchronized (rates) {
            if (rates != null && !rates.isEmpty()) {

                // For example, [70, 95, 88] posts 95 and empties the list. If the maximum is 0 or
                // below, nothing is posted and the values stay to be compared with later ones.
                int rate = Collections.max(rates);
                if (rate > 0) {
                    postData(rate);
                    rates.clear();
                }
            }
            }
            // Reschedules a fixed 10,000 ms later whether or not anything was posted.
            handler.postDelayed(this, 10000);
        }
    };

    //向服务器上传数据
    public void postData(Integer reate) {

        String url = Interface.server + Interface.add_courser_heartrate;
        HashMap<String, String> map = new HashMap<>();
        map.put("lesson", "" + lesson_id);
        map.put("motionId", "" + motionId);
        map.put("count", "" + reate);

        Log.e("post", map.toString());
        Net_Task task = new Net_Task(getApplicationContext(), 1, 0, url, map, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.execute();
    }

    public class MyBinder extends Binder {
        WatchService getService() {
            return WatchService.this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // The parcel is read in a fixed order (int rate, int interval, long lesson id, long
            // motion id), so the sender must write the values in that same order.
            synchronized (rates) {
                rates.add(data.readInt());
            }
            interval = data.readInt();
            lesson_id = data.readLong();
            motionId = data.readLong();
            interval = 10;
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Appends one rate and updates interval. The lesson and motion ids stay as they were.
         */
        public void setData(Integer rate, Integer interval) {
            synchronized (rates) {
                rates.add(rate);
            }
            WatchService.this.interval = interval;
        }

    }
}
