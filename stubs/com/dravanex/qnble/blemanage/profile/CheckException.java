/* Stand-in for the scale SDK's CheckException: reports errors as the local broadcast BleEventReceiver reads. */
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class CheckException {
    public static final String ACTION_ERROR = "com.dravanex.ble.BROADCAST_ERROR";
    public static final String EXTRA_ERROR_CODE = "com.dravanex.ble.EXTRA_ERROR_CODE";
    public static final String EXTRA_ERROR_MESSAGE = "com.dravanex.ble.EXTRA_ERROR_MESSAGE";

    public static void sendCheckException(Context context, int code) {
        send(context, code, "check failed: " + code);
    }

    public static void send(Context context, int code, String message) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_ERROR)
                .putExtra(EXTRA_ERROR_CODE, code).putExtra(EXTRA_ERROR_MESSAGE, message));
    }
}
