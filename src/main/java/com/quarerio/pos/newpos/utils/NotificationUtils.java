/*
 * Builds and posts Android notifications for the app. Each public create method first registers a
 * notification channel for the given id on API 26 and later. It then hands off to one private
 * builder with a fixed priority (default, high or low), so channel importance governs on newer
 * systems and the priority on older ones. The channel id alone picks the channel's importance and
 * display name. Built notifications are posted, removed or cleared through
 * NotificationManagerCompat, where a tag and an integer id together identify one posted
 * notification.
 */
package com.quarerio.pos.newpos.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quarerio.pos.R;

public class NotificationUtils {

    private static final String TAG = "NotificationUtils";

    /**
     * Ids passed to showNotification and removeNotification; cancelling needs the same tag and id
     * pair that was used to post.
     */
    public interface NOTIFICATION_ID {
        int FOREGROUND = 1000;
        int SOCKET = 1001;
    }

    public interface NOTIFICATION_TAG {
        String ORDER = "Order";
        String SOCKET = "Socket";
    }

    /**
     * Only ORDERS is treated specially, getting high importance and the orders channel name; any
     * other string falls back to default importance and the others name.
     */
    public interface NOTIFICATION_CHANNEL_ID {
        String ORDERS = "ORDERS";
        String OTHER = "OTHER";
    }

    /**
     * Posts nothing; the caller must pass the result to showNotification. The boolean is forwarded
     * to the builder's ongoing flag, so true makes a notification the user cannot swipe away.
     */
    @NonNull
    public static Notification createNotification(@NonNull Context context, @NonNull String channel_id, @Nullable String tag,
                                                  @Nullable String title, @NonNull String content, @Nullable PendingIntent pendingIntent, @Nullable boolean autoCancel) {
        createNotificationChannel(context, channel_id);
        return createNotification(context, NotificationCompat.PRIORITY_DEFAULT, tag, title, content, pendingIntent, autoCancel, channel_id);
    }

    /**
     * Cancels every notification this app has posted, whatever its tag or id.
     */
    public static void clearNotification(@NonNull Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    private static void createNotificationChannel(@NonNull Context context, @NonNull String channel_id) {
        // Channels exist only from API 26, so older systems skip registration. Android keeps an
        // existing channel's importance, so the importance chosen here only applies the first time
        // an id is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel_id, getChanelName(context, channel_id), getImportant(channel_id));
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) notificationManager.createNotificationChannel(channel);
        }
    }

    @TargetApi(26)
    private static int getImportant(@NonNull String channel_id) {
        // A switch on a String: "ORDERS" returns IMPORTANCE_HIGH, and "OTHER" falls through to
        // IMPORTANCE_DEFAULT.
        switch (channel_id) {
            case NOTIFICATION_CHANNEL_ID.ORDERS:
                return NotificationManager.IMPORTANCE_HIGH;
        }
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    /**
     * Unlike the other two create methods, the boolean comes before the PendingIntent here, so the
     * argument order differs.
     */
    @NonNull
    public static Notification createNotificationHighPriority(@NonNull Context context, @NonNull String channel_id, @Nullable String tag,
                                                              @Nullable String title, @NonNull String content, @Nullable boolean autoCancel,
                                                              @Nullable PendingIntent pendingIntent) {
        createNotificationChannel(context, channel_id);
        return createNotification(context, NotificationCompat.PRIORITY_HIGH, tag, title, content,
                pendingIntent, autoCancel, channel_id);
    }

    @NonNull
    public static Notification createNotificationLowPriority(@NonNull Context context, @NonNull String channel_id, @Nullable String tag,
                                                             @Nullable String title, @NonNull String content, @Nullable PendingIntent pendingIntent, @Nullable boolean autoCancel) {
        createNotificationChannel(context, channel_id);
        return createNotification(context, NotificationCompat.PRIORITY_LOW, tag,
                title, content, pendingIntent, autoCancel, channel_id);
    }

    @NonNull
    private static String getChanelName(@NonNull Context context, @NonNull String channel_id) {
        // Starts from the others name so that any unrecognised channel id still gets a label.
        String result = context.getString(R.string.notification_channel_others);
        switch (channel_id) {
            case NOTIFICATION_CHANNEL_ID.ORDERS:
                result = context.getString(R.string.notification_channel_orders);
                break;
        }
        return result;
    }

    @NonNull
    private static Notification createNotification(@NonNull Context context,
                                                   @IntRange(from = NotificationCompat.PRIORITY_LOW,
                                                           to = NotificationCompat.PRIORITY_MAX)
                                                           int priority, @Nullable String tag, @Nullable String title,
                                                   @NonNull String content, @Nullable PendingIntent intent,
                                                   @Nullable boolean ongoing, @NonNull String channel_id) {
        createNotificationChannel(context, channel_id);
        // The tag doubles as the group key, so notifications created with the same tag are bundled
        // together; a null intent leaves the notification without a tap action.
        return new NotificationCompat.Builder(context, channel_id)
                .setPriority(priority)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(ongoing)
                .setContentIntent(intent)
                .setGroup(tag)
                .build();
    }

    public static void removeNotification(@NonNull Context context, @Nullable String tag, int id) {
        NotificationManagerCompat.from(context).cancel(tag, id);
    }

    /**
     * Posting again with the same tag and id replaces the earlier notification instead of adding
     * another.
     */
    public static void showNotification(@NonNull Context context, @Nullable String tag, int id, @NonNull Notification notification) {
        NotificationManagerCompat.from(context).notify(tag, id, notification);
    }
}
