/*
 * Sends error-log reports to the server through a single shared instance. The instance keeps the
 * application context and, on each post, hands the request and listener to a new
 * HttpConnectionManager with its dialog turned off. Results reach the caller only through the
 * listener.
 */
package com.quarerio.pos.newpos.data.source.remote.api.logerror;

import android.content.Context;

import androidx.annotation.NonNull;

import app.network.ConnectionListener;

import com.quarerio.pos.newpos.data.source.remote.api.logerror.model.RequestAPILogError;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

public class LogErrorApi {

    private static final String TAG = "LogErrorApi";

    /**
     * volatile makes the double-checked lock in getInstance safe: other threads never see a
     * half-built instance.
     */
    private static volatile LogErrorApi mInstance;
    private final Context applicationContext;

    private LogErrorApi(@NonNull Context context) {
        this.applicationContext = context;
    }

    @NonNull
    public static LogErrorApi getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (LogErrorApi.class) {
                if (mInstance == null) {
                    // Only the first caller's context is used, taken as its application context so
                    // no Activity is held; later calls ignore their argument.
                    mInstance = new LogErrorApi(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    /**
     * A new manager is built per call, so concurrent posts share no connection state.
     */
    public void postLogErrorAPI(@NonNull RequestAPILogError request, @NonNull ConnectionListener listener) {

        ((HttpConnectionManager) new HttpConnectionManager()
            .setContext(applicationContext)
            .showDialog(false)
            .setConnectionListener(listener))
            .sendLogErrorAPI(request);
    }
}
