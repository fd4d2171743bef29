/* Stand-in for the QN scale SDK's BleLog: logging through android.util.Log. */
package com.yolanda.health.qnblesdk.util;

import android.util.Log;

public class BleLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
