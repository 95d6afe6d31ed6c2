/*
 * Reports whether a service of the given class is in ActivityManager's running-service list, and
 * returns false for a null argument or a missing ActivityManager.
 */
package com.quarerio.pos.newpos.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Nullable;

public class ServiceUtils {
    private static final String TAG = "ServiceUtils";

    public static boolean isServiceRunning(@Nullable Context context, @Nullable Class<?> clazz) {
        if (context == null || clazz == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        // Matches on the fully qualified class name, and Integer.MAX_VALUE asks for the list
        // without a size cap.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (clazz.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }

        return false;
    }
}
