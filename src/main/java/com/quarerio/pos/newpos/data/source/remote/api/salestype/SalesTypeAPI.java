/*
 * Gives callers one shared entry point for fetching the sales types of an outlet, either as
 * LiveData or through a listener they supply. getAllAsLiveData wraps getAll in a
 * LiveDataConManFactory, whose fetch hook receives a listener and forwards it. getAll then starts
 * the request on a new HttpConnectionManager, with no progress dialog, bound to the stored
 * application context.
 */
package com.quarerio.pos.newpos.data.source.remote.api.salestype;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype.ResponseSalesType;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

public class SalesTypeAPI {

    private static final String TAG = "SalesTypeAPI";

    /**
     * getInstance reads this field without a lock, so it must be volatile for other threads to see
     * a fully built instance.
     */
    private static volatile SalesTypeAPI mInstance;
    private final Context applicationContext;

    private SalesTypeAPI(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static SalesTypeAPI getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (SalesTypeAPI.class) {
                // This second check, made under the lock, stops two threads that both saw null
                // from each creating an instance.
                if (mInstance == null) {
                    // Only the first caller's context is kept, reduced to the application context
                    // so the singleton does not hold an Activity; later arguments are ignored.
                    mInstance = new SalesTypeAPI(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public LiveData<APIResponse<ResponseSalesType>> getAllAsLiveData(@NonNull final String outletID) {
        return new LiveDataConManFactory<ResponseSalesType>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                getAll(outletID, connectionListener);
            }
        }.asLiveData();
    }

    public void getAll(@NonNull String outletID, @NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .getSalesType(outletID);
    }

}
