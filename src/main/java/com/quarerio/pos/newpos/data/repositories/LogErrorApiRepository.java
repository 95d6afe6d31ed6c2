/*
 * Holds one instance for the whole process, which posts an API error report through LogErrorApi
 * and writes every outcome the listener receives to the debug log. The caller gets nothing back
 * and nothing is retried, so the report is sent and forgotten.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.NonNull;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.logerror.LogErrorApi;
import com.quarerio.pos.newpos.data.source.remote.api.logerror.model.RequestAPILogError;

import connection.rxconnection.connection.ExceptionHttpRequest;

/**
 * Sends reports of failed API calls to the server; the outcome is only logged.
 */
public class LogErrorApiRepository {

    private static final String TAG = "LogErrorApiRepository";

    /**
     * volatile makes the double-checked locking in getInstance work: no thread can see a reference
     * to an instance that is not yet fully built.
     */
    private static volatile LogErrorApiRepository mInstance = null;

    @NonNull
    private final Context applicationContext;

    @NonNull
    public static LogErrorApiRepository getInstance(@NonNull final Context applicationContext) {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (mInstance == null) {
            synchronized (LogErrorApiRepository.class) {
                if (mInstance == null) {
                    // Only the application context is kept, so no activity is held. The first
                    // caller's context is used, and the contexts passed on later calls are
                    // ignored.
                    mInstance = new LogErrorApiRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private LogErrorApiRepository(@NonNull final Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void sendLogErrorAPI(@NonNull RequestAPILogError request) {
        // LogErrorApi is looked up on each send, using the stored application context.
        LogErrorApi.getInstance(applicationContext).postLogErrorAPI(request, new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object data) {
                HelperLog.d("[" + TAG + "][sendLogErrorAPI] sent");
            }

            @Override
            public void onSuccessNull() {
                HelperLog.d("[" + TAG + "][sendLogErrorAPI] sent");
            }

            @Override
            public void onMessageSuccess(String message) {
                HelperLog.d("[" + TAG + "][sendLogErrorAPI] " + message);
            }

            @Override
            public void onError(Object message, HttpRequest request) {
                // A failed send ends here: it is logged and the report is dropped.
                HelperLog.d("[" + TAG + "][sendLogErrorAPI] error: " + message);
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest e, HttpRequest request, String error) {
                HelperLog.d("[" + TAG + "][sendLogErrorAPI] unauthorized: " + error);
            }
        });
    }
}
