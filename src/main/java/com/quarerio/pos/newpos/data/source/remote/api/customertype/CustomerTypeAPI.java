/*
 * Fetches the list of customer types from the server, either through a plain ConnectionListener or
 * as LiveData carrying an APIResponse. getAllAsLiveData reuses getAll by handing it the listener
 * that LiveDataConManFactory supplies, so both paths send the same request through a fresh
 * HttpConnectionManager. The singleton holds only an application context.
 */
package com.quarerio.pos.newpos.data.source.remote.api.customertype;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.newpos.data.source.remote.api.customertype.model.ResponseCustomerType;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

public class CustomerTypeAPI
{
    private static final String TAG = "CustomerTypeAPI";

    /**
     * Volatile, so that the lock-free first check in getInstance sees a fully built instance.
     */
    private static volatile CustomerTypeAPI mInstance;

    private final Context                   applicationContext;

    /**
     * Stores the context as given; getInstance, its only caller, already converts it to the
     * application context.
     */
    private CustomerTypeAPI(@NonNull final Context context)
    {
        this.applicationContext = context;
    }

    @NonNull
    public static CustomerTypeAPI getInstance(@NonNull final Context context)
    {
        if (mInstance == null)
        {
            synchronized (CustomerTypeAPI.class)
            {
                if (mInstance == null)
                {
                    mInstance = new CustomerTypeAPI(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    /**
     * Each call builds its own manager with showDialog(false), and the customer types reach
     * callback only.
     */
    public void getAll(@NonNull final ConnectionListener callback)
    {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(this.applicationContext)
                .showDialog(false)
                .setConnectionListener(callback))
                .getCustomerType();
    }

    @NonNull
    public LiveData<APIResponse<ResponseCustomerType>> getAllAsLiveData()
    {
        // Each call builds a new factory; its fetch routes the factory's listener into getAll, so
        // the request and its parsing stay defined in one place.
        return new LiveDataConManFactory<ResponseCustomerType>()
        {
            @Override
            public void fetch(@NonNull final ConnectionListener connectionListener)
            {
                getAll(connectionListener);
            }
        }.asLiveData();
    }
}
