/* Stand-in for MobTools' DeviceHelper: the running app's Application, found without a Context. */
package com.mob.tools.utils;

import android.app.Application;

public class DeviceHelper {
    private DeviceHelper() {
    }

    /** The process's Application, read from the framework's ActivityThread; null if it cannot be read. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
