/*
 * Started service whose only work is done in onCreate: it schedules one TransactionPrinterWorker
 * after a one-second delay, first cancelling any earlier work with the same tag. When destroyed,
 * it sends a broadcast to ServiceBroadcastReceiver naming itself "Printer".
 */
package com.quarerio.pos.newpos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quarerio.pos.newpos.worker.TransactionPrinterWorker;
import com.quarerio.pos.receiver.ServiceBroadcastReceiver;

import java.util.concurrent.TimeUnit;

public class PrinterService extends Service {

    private static final String TAG = PrinterService.class.getSimpleName();
    private static PrinterService mInstance = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY keeps the service alive. Repeated starts do not reschedule printing,
        // because scheduling happens only in onCreate.
        return START_STICKY;
    }

    private void executePrinterService() {

        Log.d(TAG,"Running");

        final String TAG_BROADCAST = "PRINTING";

        // Cancelling by tag before enqueueing leaves at most one pending request from this
        // service.
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(TAG_BROADCAST);

        OneTimeWorkRequest printerRequest = new OneTimeWorkRequest.Builder(TransactionPrinterWorker.class).setInitialDelay(1L, TimeUnit.SECONDS).addTag(TAG_BROADCAST).build();
        // Enqueue the worker after a short delay
        WorkManager.getInstance(getApplicationContext()).enqueue(printerRequest);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        executePrinterService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;

        // Notify the receiver that the service was destroyed
        final Intent intent = new Intent(this, ServiceBroadcastReceiver.class);
        intent.putExtra("SERVICE", "Printer");
        this.sendBroadcast(intent);
    }

    /**
     * True while an instance exists, that is, between onCreate and onDestroy.
     */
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
