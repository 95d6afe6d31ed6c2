/*
 * Exposes promo-able product data through one app-wide instance holding the application context.
 * getAllPromoAbleAsLiveData wraps HttpConnectionManager.getPromoAble in a LiveDataConManFactory,
 * and its fetch wires the given ConnectionListener into a fresh manager. getAsLiveData instead has
 * DaoPromoAble fetch remotely and reports only success or failure through a Boolean response.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoable;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.newpos.data.source.local.database.dao.promoable.DaoPromoAble;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseProduct;

import java.util.concurrent.atomic.AtomicBoolean;

public class PromoAbleAPI {

    private static final String TAG = "PromoAbleAPI";

    /**
     * Volatile for the double-checked locking in getInstance, where the first caller's context
     * decides the stored application context.
     */
    private static volatile PromoAbleAPI mInstance;

    @NonNull
    private final Context applicationContext;


    private PromoAbleAPI(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static PromoAbleAPI getInstance(@NonNull Context context) {
        if (PromoAbleAPI.mInstance == null) {
            synchronized (PromoAbleAPI.class) {
                if (PromoAbleAPI.mInstance == null) {
                    PromoAbleAPI.mInstance = new PromoAbleAPI(context.getApplicationContext());
                }
            }
        }
        return PromoAbleAPI.mInstance;
    }

    @NonNull
    public LiveData<APIResponse<ResponseProduct>> getAllPromoAbleAsLiveData() {
        // No outlet or other argument is passed to getPromoAble here; the result is typed as
        // ResponseProduct.
        return new LiveDataConManFactory<ResponseProduct>() {

            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                ((HttpConnectionManager) new HttpConnectionManager()
                        .setContext(applicationContext)
                        .showDialog(false)
                        .setConnectionListener(connectionListener))
                        .getPromoAble();
            }

        }.asLiveData();
    }
    @NonNull
    public LiveData<APIResponse<Boolean>> getAsLiveData() {

        // Posts only success(true) or error(null); the promo-able data itself stays with
        // DaoPromoAble. Every call makes a new instance with a fresh started flag.
        return new LiveData<APIResponse<Boolean>>() {

            private AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onActive() {
                // Reactivations after all observers leave are skipped by the started flag and only
                // see the last posted value.
                super.onActive();
                // Download only once, on the first active observer
                if (this.started.compareAndSet(false, true)) {
                    HelperCallBack onDownloadSuccess = this::onDownloadSuccess;
                    HelperCallBack onError = this::onDownloadError;

                    new DaoPromoAble(applicationContext).getRemotePromoAble(onDownloadSuccess, onError);
                }
            }

            private void onDownloadSuccess() {
                // postValue lets these callbacks run off the main thread.
                this.postValue(APIResponse.success(true));
            }

            private void onDownloadError() {
                this.postValue(APIResponse.error(null));
            }
        };
    }
}
