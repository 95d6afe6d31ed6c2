/*
 * Sends promo quota redeem and un-redeem requests to the server and reports the results as
 * Resource LiveData. redeemPromoQuota and unredeemPromoQuota each wrap one API LiveData in a
 * MediatorLiveData and turn every API response into a success or an error Resource. redeemPromos
 * makes the same redeem call through NetworkBoundResource instead, with a local source that loads
 * null, a save step that does nothing, and a fetch on every request. getInstance caches one
 * instance built with the application context, which each method uses to reach the promo API.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.PromoAPI;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.model.promo.PromoRedeems;

import java.util.ArrayList;

public class PromoRepository {
    
    private static final String TAG = "PromoRepository";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance
     * across threads.
     */
    private static volatile PromoRepository mInstance;
    private final Context applicationContext;
    
    public PromoRepository(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
    
    public static PromoRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PromoRepository.class) {
                if (mInstance == null) {
                    mInstance = new PromoRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
    
    /**
     * Apply or redeem promo quota to server
     *
     * @param promoIds to redeem
     */
    public LiveData<Resource<ArrayList<PromoQuotaRedeem>>> redeemPromoQuota(ArrayList<String> promoIds) {
        // The mediator relays the API LiveData; the source is never removed, so each emission from
        // it produces a new Resource.
        MediatorLiveData<Resource<ArrayList<PromoQuotaRedeem>>> liveData = new MediatorLiveData<>();
        
        liveData.addSource(
                PromoAPI.getInstance(applicationContext).applyPromoQuota(promoIds),
                new Observer<APIResponse<ResponsePromoQuotaRedeem>>() {
                    @Override
                    public void onChanged(APIResponse<ResponsePromoQuotaRedeem> response) {
                        // A null response and an unsuccessful one both become an error; with null
                        // there is no message, so the result is error(null, null).
                        if (response != null && response.isSuccessful()) {
                            // Two levels are unwrapped: the APIResponse data is a
                            // ResponsePromoQuotaRedeem, whose own data is the redeemed list.
                            liveData.setValue(Resource.<ArrayList<PromoQuotaRedeem>>success(response.getData().getData()));
                        } else {
                            liveData.setValue(Resource.<ArrayList<PromoQuotaRedeem>>error(
                                    response != null ? response.getErrorMessage() : null, null));
                        }
                    }
                }
        );
        
        return liveData;
    }
    
    public LiveData<Resource<ArrayList<PromoQuotaRedeem>>> redeemPromos (ArrayList<String> promoIds){
        // Redeems the same ids as redeemPromoQuota, but through the NetworkBoundResource flow.
        return new NetworkBoundResource<ArrayList<PromoQuotaRedeem>, ResponsePromoQuotaRedeem>(){
            @NonNull
            @Override
            @MainThread
            public LiveData<APIResponse<ResponsePromoQuotaRedeem>> createCall() {
                return PromoAPI.getInstance(applicationContext)
                        .applyPromoQuota(promoIds);
            }
            
            @Nullable
            @Override
            @MainThread
            public LiveData<ArrayList<PromoQuotaRedeem>> loadFromLocal() {
                // The local load yields a null list, since redeem results are never cached.
                return new LiveDataFactory<ArrayList<PromoQuotaRedeem>>() {
                    @Nullable
                    @Override
                    public ArrayList<PromoQuotaRedeem> load() {
                        return null;
                    }
                }.asLiveData();
            }
    
            @Override
            @MainThread
            public void saveCallResult(@NonNull ResponsePromoQuotaRedeem responsePromoQuotaRedeems) {
            }
    
            @Override
            @MainThread
            public boolean shouldFetch(@Nullable ArrayList<PromoQuotaRedeem> data) {
                // Always returns true, so every call goes to the server.
                return true;
            }
        }.asLiveData();
    }
    
    /**
     * un-redeem promo quota from server
     *
     * @param promoRedeems promo quota to un-redeem
     */
    public LiveData<Resource<Boolean>> unredeemPromoQuota(ArrayList<PromoRedeems> promoRedeems) {
        // The mediator forwards every emission of the un-redeem call, as in redeemPromoQuota.
        MediatorLiveData<Resource<Boolean>> liveData = new MediatorLiveData<>();
        
        liveData.addSource(
                PromoAPI.getInstance(applicationContext).unredeemPromoQuota(promoRedeems),
                new Observer<APIResponse<ResponsePromoQuotaUnRedeem>>() {
                    @Override
                    public void onChanged(APIResponse<ResponsePromoQuotaUnRedeem> response) {
                        if (response != null && response.isSuccessful()) {
                            // The body maps no fields, so success is reported as true.
                            liveData.setValue(Resource.<Boolean>success(true));
                        } else {
                            // Error path: the message comes from the response, or is null when the
                            // response itself is null; the data is always null.
                            liveData.setValue(Resource.<Boolean>error(
                                    response != null ? response.getErrorMessage() : null, null));
                        }
                    }
                }
        );
        
        return liveData;
    }
    
}
