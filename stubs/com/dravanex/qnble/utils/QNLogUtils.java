/* Stand-in for the scale SDK's QNLogUtils: logging through android.util.Log. */
package com.dravanex.qnble.utils;

import android.util.Log;

public class QNLogUtils {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Events worth keeping (service start/stop, errors) go out at info level. */
    public static void logAndWrite(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
