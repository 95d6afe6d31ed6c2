/*
 * Sends promo-quota redeem and unredeem requests for the outlet set in settings. Each operation
 * comes in two forms. The callback form (applyRedeemQuota, unredeemPromo) builds the request body,
 * adds the outlet id and sends it through a new HttpConnectionManager with its dialog turned on.
 * The LiveData form wraps the callback form in a LiveDataConManFactory whose fetch passes its
 * listener straight through. One shared instance holds only the application context.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.OutletAPI;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promoquota.model.ResponsePromoQuotaUnRedeem;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.promo.PromoRedeems;

import java.util.ArrayList;

import app.network.ConnectionListener;

@AnyThread
public class PromoAPI {

    private static final String TAG = OutletAPI.class.getSimpleName();

    @NonNull
    private final Context applicationContext;
    @Nullable
    private static volatile PromoAPI mInstance;

    /**
     * Private so that instances come only from getInstance, which passes in the application
     * context.
     */
    private PromoAPI(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static PromoAPI getInstance(@NonNull Context context) {
        // Double-checked locking: the first check skips the lock once the instance exists, and
        // volatile makes sure other threads see a fully built object.
        if (mInstance == null) {
            synchronized (PromoAPI.class) {
                // The second check stops two threads that both saw null from each making an
                // instance; only the first caller's context is kept.
                if (mInstance == null)
                    mInstance = new PromoAPI(context.getApplicationContext());
            }
        }
        //noinspection ConstantConditions
        return mInstance;
    }

    @NonNull
    public LiveData<APIResponse<ResponsePromoQuotaRedeem>> applyPromoQuota(@NonNull final ArrayList<String> promoIds) {
        return new LiveDataConManFactory<ResponsePromoQuotaRedeem>() {
            @Override
            public void fetch(@NonNull ConnectionListener conn) {
                // The listener from the factory is passed on unchanged, so the request reports to
                // whatever the factory attached.
                applyRedeemQuota(promoIds, conn);
            }
        }.asLiveData();
    }

    public void applyRedeemQuota(@NonNull ArrayList<String> promoIds, @NonNull ConnectionListener conn) {
        final RequestPromoQuotaRedeem src = new RequestPromoQuotaRedeem();
        // The outlet id is read on each call, so a changed setting applies to the next request.
        src.setOutletId(HelperSetting.getOutletId(applicationContext));
        src.setPromoIds(promoIds);

        // A new manager is built per request; the cast lets the result of the chained setters call
        // redeemPromoQuota.
        HttpConnectionManager conMan = new HttpConnectionManager();
        ((HttpConnectionManager) conMan.setContext(applicationContext)
                .showDialog(true).setConnectionListener(conn))
                .redeemPromoQuota(src);

    }

    public void unredeemPromo(@NonNull ArrayList<PromoRedeems> promoids, @NonNull ConnectionListener conn) {
        final RequestPromoQuotaUnRedeem src = new RequestPromoQuotaUnRedeem();
        // Unredeem sends whole PromoRedeems entries rather than bare promo ids.
        src.setRedeems(promoids);
        src.setOutletId(HelperSetting.getOutletId(applicationContext));

        HttpConnectionManager conMan = new HttpConnectionManager();
        ((HttpConnectionManager) conMan.setContext(applicationContext)
                .showDialog(true).setConnectionListener(conn))
                .unRedeemPromoQuota(src);
    }

    @NonNull
    public LiveData<APIResponse<ResponsePromoQuotaUnRedeem>> unredeemPromoQuota(@NonNull final ArrayList<PromoRedeems> promoRedeemsList) {
        return new LiveDataConManFactory<ResponsePromoQuotaUnRedeem>() {

            @Override
            public void fetch(@NonNull ConnectionListener conn) {
                // Delegates to the callback form, so both forms build the same request body.
                unredeemPromo(promoRedeemsList, conn);
            }
        }.asLiveData();
    }
}
