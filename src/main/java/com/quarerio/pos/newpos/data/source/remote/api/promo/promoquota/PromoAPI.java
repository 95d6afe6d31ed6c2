/*
 * Singleton client that sends promo quota redeem and unredeem requests for the outlet stored in
 * HelperSetting. Each operation has two entry points. A listener-based method builds the request
 * body and sends it through a new HttpConnectionManager with its dialog enabled. A LiveData method
 * wraps that call in LiveDataConManFactory's fetch. Every method reads the outlet id through the
 * context captured in getInstance, so getInstance must run before any request is built.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.OutletAPI;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.promo.PromoRedeems;

import java.util.ArrayList;

public class PromoAPI {

    private static final String TAG = OutletAPI.class.getSimpleName();

    /**
     * This is the application context taken in getInstance, never the caller's own context, and
     * every request built by the singleton shares it.
     */
    private final Context applicationContext;

    /**
     * volatile lets the unsynchronized first null check see a fully constructed instance published
     * by another thread.
     */
    private static volatile PromoAPI mInstance;

    private PromoAPI(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Double-checked locking creates the instance once. A context passed on any later call is
     * ignored, because the first one is kept.
     */
    public static @NonNull
    PromoAPI getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (PromoAPI.class) {
                if (mInstance == null) {
                    mInstance = new PromoAPI(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    /**
     * Wraps applyRedeemQuota so its result arrives as LiveData; the request is built inside fetch,
     * using the listener that LiveDataConManFactory supplies.
     */
    public @NonNull LiveData<APIResponse<ResponsePromoQuotaRedeem>> applyPromoQuota(
            @NonNull final ArrayList<String> promoIds) {
        return new LiveDataConManFactory<ResponsePromoQuotaRedeem>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                applyRedeemQuota(promoIds, connectionListener);
            }
        }.asLiveData();
    }

    /**
     * Sends the given promo ids with the saved outlet id as one redeem request. Success or failure
     * reaches the caller only through connectionListener, since nothing is returned.
     */
    public void applyRedeemQuota(
            @NonNull ArrayList<String> promoIds, @NonNull ConnectionListener connectionListener) {

        final RequestPromoQuotaRedeem redeem = new RequestPromoQuotaRedeem();
        redeem.setOutletId(HelperSetting.getOutletId(applicationContext));
        redeem.setPromoIds(promoIds);

        final HttpConnectionManager conArrPromo;
        // The builder chain's static return type is not HttpConnectionManager, so the cast is
        // needed before redeemPromoQuota can be called.
        conArrPromo =
                (HttpConnectionManager)
                        new HttpConnectionManager()
                                .setContext(applicationContext)
                                .showDialog(true)
                                .setConnectionListener(connectionListener);
        conArrPromo.redeemPromoQuota(redeem);
    }

    /**
     * Sends the given redeem records, plus the saved outlet id, as one unredeem request on a new
     * connection with its dialog shown. The result goes to connectionListener.
     */
    public void unredeemPromo(
            @NonNull final ArrayList<PromoRedeems> redeemArrayList, @NonNull ConnectionListener connectionListener) {

        final RequestPromoQuotaUnRedeem redeem = new RequestPromoQuotaUnRedeem();
        redeem.setRedeems(redeemArrayList);
        redeem.setOutletId(HelperSetting.getOutletId(applicationContext));

        final HttpConnectionManager conArrPromo;
        conArrPromo =
                (HttpConnectionManager)
                        new HttpConnectionManager()
                                .setContext(applicationContext)
                                .showDialog(true)
                                .setConnectionListener(connectionListener);
        conArrPromo.unRedeemPromoQuota(redeem);
    }

    /**
     * LiveData form of unredeemPromo. It captures the list and sends it from fetch with the
     * listener that LiveDataConManFactory provides.
     */
    public @NonNull LiveData<APIResponse<ResponsePromoQuotaUnRedeem>> unredeemPromoQuota(
            @NonNull final ArrayList<PromoRedeems> promoRedeemsList) {
        return new LiveDataConManFactory<ResponsePromoQuotaUnRedeem>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                unredeemPromo(promoRedeemsList, connectionListener);
            }
        }.asLiveData();
    }


}
