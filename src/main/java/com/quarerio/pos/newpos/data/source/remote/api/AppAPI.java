/*
 * Gives one entry point to remote calls. The account-setup requests (email check, business types,
 * registration, OTP, city search) each build a fresh HttpConnectionManager, set it up with the
 * application context, showDialog(false) and the caller's listener, then fire a single request
 * whose outcome arrives only through that listener. Order upload goes to a new
 * ControllerOrderUploadV2 per call and reports through a CallBackTransaction. The remaining
 * getters hand out the feature-specific API singletons, each created from this class's application
 * context. No method returns a result, and no request state is kept on this object between calls.
 */
package com.quarerio.pos.newpos.data.source.remote.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ConnectionListener;

import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.data.source.remote.api.customertype.CustomerTypeAPI;
import com.quarerio.pos.newpos.data.source.remote.api.product.ProductAPI;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.PromoAbleAPI;
import com.quarerio.pos.newpos.data.source.remote.api.salestype.SalesTypeAPI;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.TableManagementAPI;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.TransactionAPI;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

public class AppAPI
{
    private static final String           TAG                = "AppAPI";

    /**
     * Volatile so that the unsynchronized first check in getInstance never sees a partly
     * constructed object.
     */
    private static volatile AppAPI        mInstance;

    private final Context                 applicationContext;

    private AppAPI(@NonNull final Context applicationContext)
    {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static AppAPI getInstance(@NonNull final Context context)
    {
        if (mInstance == null)
        {
            synchronized (AppAPI.class)
            {
                if (mInstance == null)
                {
                    // The application context is kept instead of the caller's, since this instance
                    // lives as long as the process.
                    mInstance = new AppAPI(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    /**
     * Builds the manager chain, casts the result of the chained setters back to
     * HttpConnectionManager to reach checkEmail, and passes the email through unchanged; the reply
     * reaches connectionListener only.
     */
    public void checkEmail(@NonNull final String email,
                           @NonNull final ConnectionListener connectionListener)
    {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(this.applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .checkEmail(email);
    }

    /**
     * Takes no input; the same per-call manager chain issues the business-type request, and its
     * result goes only to connectionListener.
     */
    public void getBusinessTypes(@NonNull final ConnectionListener connectionListener)
    {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(this.applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .getBusinessTypes();
    }

    /**
     * Forwards all twelve fields to newRegister in the same order. Most of them are Strings, so a
     * swapped argument still compiles; any edit here must keep the order matching that method.
     * voucherCode is the only nullable field and is passed on as is.
     */
    public void register(@NonNull final String               storeName,
                         @NonNull final String               username,
                         @NonNull final String               email,
                         @NonNull final String               phoneNumber,
                         @NonNull final String               password,
                         @NonNull final String               address,
                         @NonNull final String               city,
                         @NonNull final String               province,
                         @NonNull final String               postalCode,
                                   int                       businessTypeId,
                         @NonNull final String               referralCode,
                         @Nullable final String              voucherCode,
                         @NonNull final ConnectionListener   connectionListener)
    {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(this.applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .newRegister(storeName, username, email, phoneNumber, password, address,
                             city, province, postalCode, businessTypeId, referralCode, voucherCode);
    }

    /**
     * Forwards phone and type unchanged to requestOTP on a new manager; nothing here checks type,
     * and the reply goes to connectionListener.
     */
    public void requestOTP(@NonNull final String             phone,
                           @NonNull final String             type,
                           @NonNull final ConnectionListener connectionListener)
    {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(this.applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .requestOTP(phone, type);
    }

    /**
     * Sends the typed city text together with the province and country ids as given; the matches
     * arrive through connectionListener.
     */
    public void searchCity(@NonNull final String             city,
                                     int                     provinceId,
                                     int                     countryId,
                           @NonNull final ConnectionListener connectionListener)
    {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(this.applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .searchCity(city, provinceId, countryId);
    }

    /**
     * A new controller is made on every call with the application context, and the upload's
     * outcome comes back through callBackTransaction rather than a return value.
     */
    public void uploadOrder(@NonNull final CallBackTransaction callBackTransaction)
    {
        new ControllerOrderUploadV2(this.applicationContext)
                .uploadOrder(callBackTransaction);
    }

    /**
     * Each getter returns that sub-API's own singleton, so the context passed here matters only on
     * the first call, which creates it.
     */
    @NonNull
    public CustomerTypeAPI getCustomerTypeAPI()
    {
        return CustomerTypeAPI.getInstance(this.applicationContext);
    }

    @NonNull
    public ProductAPI getProductAPI()
    {
        return ProductAPI.getInstance(this.applicationContext);
    }

    @NonNull
    public PromoAbleAPI getPromoAbleAPI()
    {
        return PromoAbleAPI.getInstance(this.applicationContext);
    }

    @NonNull
    public SalesTypeAPI getSalesTypeAPI()
    {
        return SalesTypeAPI.getInstance(this.applicationContext);
    }

    @NonNull
    public TableManagementAPI getTableManagementApi()
    {
        return TableManagementAPI.getInstance(this.applicationContext);
    }

    @NonNull
    public TransactionAPI getTransactionAPI()
    {
        return TransactionAPI.getInstance(this.applicationContext);
    }
}
