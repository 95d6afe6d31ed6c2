/*
 * Repeats a REFRESH sync of app data every 90 seconds on a java.util.Timer background thread,
 * starting at once in onCreate. onDestroy cancels the timer and broadcasts to
 * ServiceBroadcastReceiver, and a static instance reference answers isServiceCreated.
 */
package com.quarerio.pos.newpos.service.appdatasync.orderonline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.receiver.ServiceBroadcastReceiver;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class AppDataSyncOrderOnlineService extends Service {

    private static final String TAG = AppDataSyncOrderOnlineService.class.getSimpleName();
    private static final long REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(90);
    /**
     * Set in onCreate and cleared in onDestroy; only isServiceCreated reads it.
     */
    private static AppDataSyncOrderOnlineService mInstance = null;
    private Timer refreshTimer;
    private AppDataSyncOrderOnlineTimerTask refreshTask;
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
    }

    private AppDataSyncOrderOnlineTimerTask getRefreshTimerTask() {
        if (refreshTask == null) {
            refreshTask = new AppDataSyncOrderOnlineTimerTask(getApplication(), AppDataSyncOrderOnlineTimerTask.Type.REFRESH);
        }
        return refreshTask;
    }

    private void startRefreshTimer() {
        HelperLog.d("[SYNC][AppDataSyncService][startRefreshTimer]");
        // Cancels any earlier schedule first; when called from onCreate the timer is null, so a
        // new Timer is made.
        cancelRefreshTimer();
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        // The first refresh runs with no delay, then every 90,000 ms.
        refreshTimer.scheduleAtFixedRate(getRefreshTimerTask(), 0L, REFRESH_INTERVAL);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        startRefreshTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills this service, it is not recreated until it is
        // started again, unlike AppDataSyncService.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
        cancelRefreshTimer();

        Intent intent = new Intent(this, ServiceBroadcastReceiver.class);
        // The "SERVICE" extra sets this broadcast apart from the one sent with "AppDataSync".
        intent.putExtra("SERVICE", "AppDataSyncOrderOnline");
        sendBroadcast(intent);
    }

    public static boolean isServiceCreated() {
        try {
            return mInstance != null && mInstance.ping();
        } catch (NullPointerException e) {
            return false;
        }
    }

    private boolean ping() {
        return true;
    }

}
