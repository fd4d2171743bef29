/*
 * Receives WatchService's binder when binding succeeds and stores the binder and the service
 * instance in static fields, so other code can call setData or reach the service.
 */
package com.evrirel.outlife.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class WatchServiceConn implements ServiceConnection{
    public static WatchService watchService;
    public static WatchService.MyBinder downLoadBinder;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Both fields stay null until the first connection and are not cleared on disconnect.
        downLoadBinder = (WatchService.MyBinder) iBinder;
        watchService = downLoadBinder.getService();

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
