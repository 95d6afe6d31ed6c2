/*
 * Singleton entry point for product requests that run through HttpConnectionManager instead of
 * Retrofit. Results are adapted to LiveData through LiveDataConManFactory, which supplies the
 * ConnectionListener that fetch reports to. The stored application context is what each request is
 * bound to.
 */
package com.quarerio.pos.main.data.source.remote.api.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.main.util.livedata.LiveDataConManFactory;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseProduct;

public class ProductAPI {
    private static final String TAG = ProductAPI.class.getSimpleName();
    private static volatile ProductAPI mInstance;

    private final Context mApplicationContext;

    private ProductAPI(@NonNull final Context context) {
        mApplicationContext = context;
    }

    /**
     * Double-checked locking on the class, with the volatile field, ensures that only one instance
     * is created even when first calls race.
     */
    public static ProductAPI getInstance(@NonNull final Context context) {
        if (mInstance == null) {
            synchronized (ProductAPI.class) {
                if (mInstance == null)
                    mInstance = new ProductAPI(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    @NonNull
    public LiveData<APIResponse<ResponseProduct>> getProductCustomAmount(@NonNull final String outletID) {
        // A new factory is built for each call, so every caller gets its own LiveData and its own
        // request.
        return new LiveDataConManFactory<ResponseProduct>() {
            // The builder setters return a general type, so the chain is cast back to
            // HttpConnectionManager to reach getProductsCustomAmount. No progress dialog is shown,
            // because the request is made with the application context rather than an activity.
            @SuppressWarnings("unchecked")
            @Override
            public void fetch(@NonNull final ConnectionListener conman) {
                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(mApplicationContext)
                        .showDialog(false)
                        .setConnectionListener(conman))
                        .getProductsCustomAmount(outletID);
            }
        }.asLiveData();
    }

}
