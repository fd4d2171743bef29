/*
 * Each method forwards to android.util.Log at the same level, but only while enabled is true.
 */
package com.evrirel.outlife.Util;

import android.util.Log;

/**
 * Log wrapper that can be switched off in one place.
 */
public class Logger {
    /**
     * Public and not final, so any code can switch logging off at run time.
     */
    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
