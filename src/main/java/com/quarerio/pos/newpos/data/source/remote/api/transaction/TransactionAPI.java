/*
 * Sends transaction and online-order requests through one process-wide instance that holds the
 * application context. Each callback-style method builds a new HttpConnectionManager, gives it the
 * stored context, showDialog(false) and the caller's ConnectionListener, then calls one request
 * method on it, so every request gets its own manager. Each LiveData-returning method wraps a
 * callback method in an anonymous LiveDataConManFactory whose fetch passes the factory's listener
 * into that method, then returns asLiveData(). getInstance must be called first to obtain the
 * instance.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration.TransactionIntegrationResponse;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration.TransactionIntegrationsResponse;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.TransactionMultipleIntegrationResponse;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.Date;

public class TransactionAPI {
    private static final String TAG = "TransactionAPI";

    /**
     * Only the application context is ever stored, so the singleton keeps no shorter-lived
     * context.
     */
    private final Context applicationContext;

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile TransactionAPI mInstance;

    private TransactionAPI(@NonNull Context applicationContext){
        this.applicationContext = applicationContext;
    }

    /**
     * Creates the singleton lazily; only the first caller's context is used and later contexts are
     * ignored.
     */
    @NonNull
    public static TransactionAPI getInstance(@NonNull Context context){
        // The unlocked first check skips synchronization once the instance exists.
        if(mInstance == null){
            synchronized (TransactionAPI.class){
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if(mInstance == null){
                    mInstance = new TransactionAPI(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    /**
     * The result reaches the caller only through listener; the cast is needed because
     * setConnectionListener's declared return type is not HttpConnectionManager.
     */
    public void getTransactionIntegration(@NonNull String orderServerId, @NonNull ConnectionListener listener){
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .getTransactionIntegration(orderServerId);
    }

    @NonNull
    public LiveData<APIResponse<TransactionIntegrationResponse>> getTransactionIntegrationAsLiveData(@NonNull String orderServerId){
        // fetch routes the factory's listener into getTransactionIntegration with the captured
        // orderServerId.
        return new LiveDataConManFactory<TransactionIntegrationResponse>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                getTransactionIntegration(orderServerId, listener);
            }
        }.asLiveData();
    }

    /**
     * outletId and lastUpdate go straight to getTransactionIntegrations, and lastUpdate may be null.
     */
    public void getAllTransactionIntegration(@NonNull String outletId, @Nullable Date lastUpdate, @NonNull ConnectionListener listener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .getTransactionIntegrations(outletId, lastUpdate);
    }

    /**
     * Lists the online orders of this device's outlet; no later pages are fetched here.
     */
    @NonNull
    public LiveData<APIResponse<TransactionIntegrationsResponse>> getAllTransactionIntegrationAsLiveData(@Nullable Date lastUpdate){
        return new LiveDataConManFactory<TransactionIntegrationsResponse>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                // The outlet id is read from HelperSetting inside fetch, so it reflects the
                // setting at fetch time rather than when the LiveData was built.
                getAllTransactionIntegration(HelperSetting.getOutletId(applicationContext), lastUpdate, listener);
            }
        }.asLiveData();
    }

    /**
     * Follows the same pattern as getTransactionIntegration, with the request done by the
     * manager's getOrderMultipleByServerId.
     */
    public void getOrderMultipleByServerId(@NonNull String orderMultipleServerId, @NonNull ConnectionListener listener){
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .getOrderMultipleByServerId(orderMultipleServerId);
    }

    @NonNull
    public LiveData<APIResponse<TransactionMultipleIntegrationResponse>> getOrderMultipleByServerIdAsLiveData(@NonNull String orderMultipleServerId){
        return new LiveDataConManFactory<TransactionMultipleIntegrationResponse>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                getOrderMultipleByServerId(orderMultipleServerId, listener);
            }
        }.asLiveData();
    }

    /**
     * The model is handed to the manager's sendTransaction, and the outcome arrives only through
     * listener.
     */
    public void postSyncOrder(@NonNull BaseModelResponse<String> model, @NonNull ConnectionListener listener){
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .sendTransaction(model);
    }

    /**
     * fetch delegates to getTransactionIntegration, so this emits the same response type for
     * orderServerId as getTransactionIntegrationAsLiveData.
     */
    @NonNull
    public LiveData<APIResponse<TransactionIntegrationResponse>> postSyncOrderAsLiveData(@NonNull String orderServerId){
        return new LiveDataConManFactory<TransactionIntegrationResponse>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                getTransactionIntegration(orderServerId, listener);
            }
        }.asLiveData();
    }

    /**
     * page is forwarded unchanged to the manager's getAllOrderOnline.
     */
    public void  getAllOnlineOrder(long page, @NonNull ConnectionListener listener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .getAllOrderOnline(page);
    }

    /**
     * Each fetch requests the one page captured here, through getAllOnlineOrder.
     */
    @NonNull
    public LiveData<APIResponse<TransactionIntegrationsResponse>> getAllOrderOnlineTransaction(@Nullable long page){
        return new LiveDataConManFactory<TransactionIntegrationsResponse>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                getAllOnlineOrder(page, listener);
            }
        }.asLiveData();
    }

    /**
     * status is forwarded as given; this method has no LiveData wrapper, so results come only
     * through listener.
     */
    public void putTransactionIntegrationConfirmation(@NonNull String orderServerId,
                                                      int status,
                                                      @NonNull ConnectionListener listener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .putTransactionIntegrationConfirmation(orderServerId, status);
    }

}
