/*
 * Uses the runtime permission POST_NOTIFICATIONS on TIRAMISU and later, with request code 8. On
 * older versions the check reports whether the user left notifications enabled, and the request
 * does nothing.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission to post notifications, which Android asks for from version 13 on.
 */
public class NotificationUtils {
    /**
     * Passed back to the activity's onRequestPermissionsResult, which matches the answer to this
     * request by this code.
     */
    public static final int REQUEST_CODE_NOTIFICATION = 8;

    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFICATION);
        }
    }
}
