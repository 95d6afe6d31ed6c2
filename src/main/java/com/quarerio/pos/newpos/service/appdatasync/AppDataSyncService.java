/*
 * Runs background sync of app data while the service is alive. onCreate starts two java.util.Timer
 * schedules, one running an UPLOAD task every 90 seconds and one a DOWNLOAD task every 30 minutes,
 * each with its first run right away. Each Timer runs its task on its own background thread, so
 * upload and download runs can overlap. onDestroy cancels both timers and broadcasts to
 * ServiceBroadcastReceiver. The static instance lets callers ask whether the service currently
 * exists.
 */
package com.quarerio.pos.newpos.service.appdatasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.receiver.ServiceBroadcastReceiver;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class AppDataSyncService extends Service {

    private static final String TAG = AppDataSyncService.class.getSimpleName();
    private static final long UPLOAD_INTERVAL = TimeUnit.SECONDS.toMillis(90);
    private static final long DOWNLOAD_INTERVAL = TimeUnit.MINUTES.toMillis(30);
    /**
     * Set in onCreate and cleared in onDestroy; only isServiceCreated reads it.
     */
    private static AppDataSyncService mInstance = null;
    private Timer uploadTimer;
    private Timer downloadTimer;
    private AppDataSyncTimerTask uploadTask;
    private AppDataSyncTimerTask downloadTask;
    private void cancelDownloadTimer() {
        if (downloadTimer != null) {
            downloadTimer.cancel();
            downloadTimer.purge();
        }
    }

    private void cancelUploadTimer() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
        }
    }

    private AppDataSyncTimerTask getDownloadTimerTask() {
        if (downloadTask == null) {
            downloadTask = new AppDataSyncTimerTask(getApplication(), AppDataSyncTimerTask.Type.DOWNLOAD);
        }
        return downloadTask;
    }

    private AppDataSyncTimerTask getUploadTimerTask() {
        if (uploadTask == null) {
            uploadTask = new AppDataSyncTimerTask(getApplication(), AppDataSyncTimerTask.Type.UPLOAD);
        }
        return uploadTask;
    }

    private void startDownloadTimer() {
        HelperLog.d("[SYNC][AppDataSyncService][startDownloadTimer]");
        // Stops any earlier schedule before a new one is added; on the first call from onCreate
        // the timer is still null, so a fresh Timer is created below.
        cancelDownloadTimer();
        if (downloadTimer == null) {
            downloadTimer = new Timer();
        }
        // A zero delay makes the first download run at once; at fixed rate, later runs are timed
        // from the first start, every 1,800,000 ms (30 minutes).
        downloadTimer.scheduleAtFixedRate(getDownloadTimerTask(), 0L, DOWNLOAD_INTERVAL);
    }

    private void startUploadTimer() {
        HelperLog.d("[SYNC][AppDataSyncService][startUploadTimer]");
        cancelUploadTimer();
        if (uploadTimer == null) {
            uploadTimer = new Timer();
        }
        uploadTimer.scheduleAtFixedRate(getUploadTimerTask(), 0L, UPLOAD_INTERVAL);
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
        startUploadTimer();
        startDownloadTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and starts both timers again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
        cancelDownloadTimer();
        cancelUploadTimer();

        // Tells ServiceBroadcastReceiver which service stopped through the "SERVICE" extra.
        Intent intent = new Intent(this, ServiceBroadcastReceiver.class);
        intent.putExtra("SERVICE", "AppDataSync");
        sendBroadcast(intent);
    }

    public static boolean isServiceCreated() {
        try {
            // A NullPointerException while reading the instance is reported as not created.
            return mInstance != null && mInstance.ping();
        } catch (NullPointerException e) {
            return false;
        }
    }

    private boolean ping() {
        return true;
    }

}
