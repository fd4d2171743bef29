/* Stand-in for the scale SDK's BleScanService. */
package com.dravanex.qnble.scanner;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import devicestub.DeviceSettings;

/**
 * A scan finds the scales named by system property outlife.scale.devices ("MAC=name,..."; unset: none). While
 * someone stands on them they advertise the reading in outlife.scale.reading ("weight=65.2,bodyfat=18.5,..."
 * with ScaleMeasuredBean's item names; "stored=1" marks it as stored on the scale), as MeasureDecoder frames:
 * a live-weight frame, then a second later the result; with no reading they advertise no data. Scan events go
 * out as local broadcasts, on the main thread.
 */
public class BleScanService extends Service {
    public static final String DEVICES = "outlife.scale.devices";
    public static final String ACTION_START_SCAN = "action_start_scan";
    public static final String ACTION_STOP_SCAN = "action_stop_scan";
    public static final String ACTION_SCAN_FAIL = "action_scan_fail";
    public static final String ACTION_DEVICE_APPEAR = "action_device_appear";
    public static final String EXTRA_SCAN_ID = "extra_scan_id";
    public static final String EXTRA_SCAN_FAIL_TYPE = "extra_scan_fail_type";
    public static final String EXTRA_DEVICE_APPEAR = "extra_device_appear";
    /** Scan fail type: no location permission, which scanning needs unless the caller waived the check. */
    public static final int SCAN_FAIL_LOCATION_PERMISSION = 1;
    private static final int RSSI = -60;
    private static final long FRAME_INTERVAL_MILLIS = 1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Running scans: id -> token of their pending advertisements. */
    private static final Map<String, Object> SCANS = new HashMap<>();

    public static void start(Context context) {
        context.startService(new Intent(context, BleScanService.class));
    }

    /** Starts (or restarts) the scan with this id. */
    public static void startScan(Context context, String scanId, boolean isNotCheckGPSPermission) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        if (!isNotCheckGPSPermission
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            broadcasts.sendBroadcast(new Intent(ACTION_SCAN_FAIL).putExtra(EXTRA_SCAN_FAIL_TYPE, SCAN_FAIL_LOCATION_PERMISSION));
            return;
        }
        Object token = SCANS.computeIfAbsent(scanId, id -> new Object());
        MAIN.removeCallbacksAndMessages(token);
        broadcasts.sendBroadcast(new Intent(ACTION_START_SCAN).putExtra(EXTRA_SCAN_ID, scanId));
        List<byte[]> frames = scaleFrames();
        if (frames.isEmpty()) frames = Collections.singletonList(new byte[0]);
        long now = SystemClock.uptimeMillis();
        for (Map.Entry<String, String> scale : DeviceSettings.devices(DEVICES).entrySet()) {
            for (int i = 0; i < frames.size(); i++) {
                Intent appear = new Intent(ACTION_DEVICE_APPEAR)
                        .putExtra(EXTRA_DEVICE_APPEAR, new ScanResult(scale.getKey(), scale.getValue(), RSSI, frames.get(i)));
                MAIN.postAtTime(() -> broadcasts.sendBroadcast(appear), token, now + i * FRAME_INTERVAL_MILLIS);
            }
        }
    }

    public static void stopScan(Context context, String scanId) {
        Object token = SCANS.remove(scanId);
        if (token == null) return;
        MAIN.removeCallbacksAndMessages(token);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STOP_SCAN).putExtra(EXTRA_SCAN_ID, scanId));
    }

    /** The frames a scale sends for outlife.scale.reading: live weight, then the result; none when unset. */
    public static List<byte[]> scaleFrames() {
        LinkedHashMap<String, String> reading = DeviceSettings.pairs(System.getProperty("outlife.scale.reading"));
        boolean stored = "1".equals(reading.remove("stored"));
        Map<Integer, Double> items = ScaleMeasuredBean.parseItems(reading);
        List<byte[]> frames = new ArrayList<>();
        Double weight = items.get(ScaleMeasuredBean.WEIGHT);
        if (weight != null && !stored) {
            frames.add(MeasureDecoder.encode(MeasureDecoder.LIVE, Collections.singletonMap(ScaleMeasuredBean.WEIGHT, weight)));
        }
        if (!items.isEmpty()) frames.add(MeasureDecoder.encode(stored ? MeasureDecoder.STORED : MeasureDecoder.FINAL, items));
        return frames;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
