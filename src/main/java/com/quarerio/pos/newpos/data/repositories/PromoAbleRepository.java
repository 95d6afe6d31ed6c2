/*
 * Serves PromoAble records through one shared repository: a LiveData stream that joins a local
 * query keyed by transaction id with an optional remote call, plus direct lookup and deletion by
 * that same id. getInstance creates the instance once, holding the application context, and every
 * method reaches the database or API through it. In getPromoAble the Boolean returned by the
 * remote call is never written anywhere, so any PromoAble values in the stream come from the local
 * query.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.remote.api.AppAPI;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.PromoAble;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;

public class PromoAbleRepository {

    private static final String TAG = "PromoAbleRepository";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PromoAbleRepository mInstance;
    private final Context applicationContext;

    private PromoAbleRepository(@NonNull Context appContext) {
        this.applicationContext = appContext;
    }

    @NonNull
    public static PromoAbleRepository getInstance(@NonNull Context context) {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (mInstance == null) {
            synchronized (PromoAbleRepository.class) {
                if (mInstance == null) {
                    // The application context is kept, so the long-lived instance does not hold on
                    // to a caller such as an Activity.
                    mInstance = new PromoAbleRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public LiveData<Resource<PromoAble>> getPromoAble(final boolean forceFetch, final String transactionId) {
        return new NetworkBoundResource<PromoAble, Boolean>() {
            @Override
            @Nullable
            @MainThread
            public LiveData<PromoAble> loadFromLocal() {
                // With no transaction id, no local query is made and null is returned instead of a
                // LiveData.
                if (transactionId == null) {
                    return null;
                }
                return AppDatabase.getInstance(applicationContext)
                        .getPromoAbleDao()
                        .getPromoAbleAsLiveData(transactionId);
            }

            @Override
            @MainThread
            public void saveCallResult(@NonNull Boolean isSuccess) {}

            @Override
            @MainThread
            public boolean shouldFetch(@Nullable PromoAble data) {
                // The caller's flag alone decides; the local data passed in is ignored.
                return forceFetch;
            }

            @NonNull
            @Override
            @MainThread
            public LiveData<APIResponse<Boolean>> createCall() {
                // The remote call takes no transaction id, unlike the local query.
                return AppAPI.getInstance(applicationContext)
                        .getPromoAbleAPI()
                        .getAsLiveData();
            }
        }.asLiveData();
    }
    
    @NonNull
    public PromoAble getPromoAbleByUuid(String transactionId) {
        // Synchronous DAO lookup on the calling thread, unlike the LiveData path.
        return AppDatabase.getInstance(applicationContext)
                .getPromoAbleDao()
                .getPromoAbleByUuid(transactionId);
    }
    
    public int deletePromoAbleByUuid(String transactionId) {
        // Returns whatever int the DAO reports for the delete.
        return AppDatabase.getInstance(applicationContext)
                .getPromoAbleDao()
                .deletePromoAbleByUuid(transactionId);
    }
}
