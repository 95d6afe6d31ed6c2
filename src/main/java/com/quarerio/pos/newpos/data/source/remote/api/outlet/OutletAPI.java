/*
 * Wraps six outlet calls in one process-wide instance that holds only the application context.
 * Each call comes as a pair. One method takes a ConnectionListener, fills a request model and
 * hands it to a new HttpConnectionManager with its dialog turned off. A LiveData method builds an
 * anonymous LiveDataConManFactory whose fetch forwards the listener it receives to that first
 * method. Results reach the caller only through the listener or the returned LiveData, and no
 * method here returns data directly. Each request gets its own manager, so calls share no
 * connection object.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestUpdateAutoSyncStockGrabFood;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.RequestUpdateDeviceOnlineOrder;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseAutoSyncStockGrabFood;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseDeviceOnlineOrder;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseReprintMddEDC;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseSettlementMddEDC;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

public class OutletAPI {

    private static final String TAG = OutletAPI.class.getSimpleName();

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees a fully constructed object.
     */
    private static volatile OutletAPI mInstance;
    /**
     * Always an application context, because the private constructor is only reached with
     * context.getApplicationContext(), so the singleton does not hold on to an Activity. Every
     * request built here is given this context.
     */
    private final Context applicationContext;

    /**
     * Creates the instance on the first call and keeps only that caller's application context; the
     * context argument of every later call is ignored.
     */
    @NonNull
    public static OutletAPI getInstance(@NonNull Context context) {
        // The first check is made without the lock so that calls after creation skip
        // synchronization.
        if (mInstance == null) {
            synchronized (OutletAPI.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock; without it two instances
                // could be built.
                if (mInstance == null) {
                    mInstance = new OutletAPI(
                            context.getApplicationContext()
                    );
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private OutletAPI(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    //region QuarerioPack
    @NonNull
    public LiveData<APIResponse<ResponseQuarerioPack>> activeQuarerioPackAsLiveData(
            @NonNull final String outletID,
            final boolean active
    ) {
        return new LiveDataConManFactory<ResponseQuarerioPack>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                // When active is false, fetch sends nothing and never uses the listener, so this
                // method can only activate; it has no deactivate path.
                if (active) {
                    activeQuarerioPack(outletID, listener);
                }
            }
        }.asLiveData();
    }

    /**
     * Builds the payload from the given outlet ID plus this device's ID and sends it through a new
     * manager with no dialog; the outcome is delivered to listener.
     */
    public void activeQuarerioPack(
            @NonNull String outletId,
            @NonNull ConnectionListener listener) {
        RequestQuarerioPack payload = new RequestQuarerioPack();
        payload.setOutletId(outletId);
        // The device ID is read from settings on every call and not cached here, so a changed
        // setting shows up in the next request.
        payload.setDeviceId(HelperSetting.getDeviceIdV2(applicationContext));

        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .activeQuarerioPack(payload);
    }
    //endregion

    //region DeviceOnlineOrder
    @NonNull
    public LiveData<APIResponse<ResponseDeviceOnlineOrder>> getDeviceOnlineOrderAsLiveData() {
        return new LiveDataConManFactory<ResponseDeviceOnlineOrder>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                // Takes no arguments: this is the one call in the class whose request carries no
                // payload.
                getDeviceOnlineOrder(listener);
            }
        }.asLiveData();
    }

    public void getDeviceOnlineOrder(@NonNull ConnectionListener listener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .getDeviceOnlineOrder();
    }
    //endregion

    //region DeviceOnlineOrder
    @NonNull
    public LiveData<APIResponse<ResponseDeviceOnlineOrder>> updateDeviceOnlineOrderAsLiveData(
            @Nullable final String socketID,
            @NonNull final String cashierID,
            final boolean active
    ) {
        return new LiveDataConManFactory<ResponseDeviceOnlineOrder>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                // All three values are captured when the LiveData is built, so every fetch sends
                // the same socketID, cashierID and active.
                updateDeviceOnlineOrder(socketID, cashierID, active, listener);
            }
        }.asLiveData();
    }

    public void updateDeviceOnlineOrder(
            @Nullable String socketID,
            @NonNull String cashierID,
            boolean active,
            @NonNull ConnectionListener listener) {
        RequestUpdateDeviceOnlineOrder payload = new RequestUpdateDeviceOnlineOrder();
        // socketID is stored without a null check. For example, updateDeviceOnlineOrder(null,
        // "c1", false, l) sends a payload with a null socket ID, cashier "c1" and active false.
        payload.setSocketId(socketID);
        payload.setCashierId(cashierID);
        payload.setActive(active);

        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .updateDeviceOnlineOrder(payload);
    }
    //endregion

    //region ReprintMddEDC
    @NonNull
    public LiveData<APIResponse<ResponseReprintMddEDC>> reprintMddEDC(@NonNull final String outletID) {
        // This LiveData method shares its name with the listener form, and the two differ only by
        // the ConnectionListener parameter.
        return new LiveDataConManFactory<ResponseReprintMddEDC>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                // With two arguments this resolves to the listener overload below, not to a
                // recursive call of the enclosing one-argument method.
                reprintMddEDC(outletID, listener);
            }
        }.asLiveData();
    }

    public void reprintMddEDC(
            @NonNull String outletId,
            @NonNull ConnectionListener listener) {
        // Reprint reuses RequestQuarerioPack with the same outlet and device fields as activation. A
        // change to that class affects activation, reprint and settlement alike.
        RequestQuarerioPack payload = new RequestQuarerioPack();
        payload.setOutletId(outletId);
        payload.setDeviceId(HelperSetting.getDeviceIdV2(applicationContext));

        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .reprintMddEDC(payload);
    }
    //endregion

        //region SettlementMddEDC
    @NonNull
    public LiveData<APIResponse<ResponseSettlementMddEDC>> settlementMddEDC(@NonNull final String outletID) {
        return new LiveDataConManFactory<ResponseSettlementMddEDC>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                // With two arguments this resolves to the listener overload, as in reprintMddEDC.
                settlementMddEDC(outletID, listener);
            }
        }.asLiveData();
    }

    /**
     * Sends the outlet ID and this device's ID, read from settings at call time, through a new
     * manager with no dialog; the outcome goes to listener.
     */
    public void settlementMddEDC(
            @NonNull String outletId,
            @NonNull ConnectionListener listener) {
        RequestQuarerioPack payload = new RequestQuarerioPack();
        payload.setOutletId(outletId);
        payload.setDeviceId(HelperSetting.getDeviceIdV2(applicationContext));

        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .settlementMddEDC(payload);
    }
    //endregion

    //region AutoSyncStockGrabFood
    @NonNull
    public LiveData<APIResponse<ResponseAutoSyncStockGrabFood>> updateAutoSyncStockGrabFoodAsLiveData(
            final boolean active
    ) {
        return new LiveDataConManFactory<ResponseAutoSyncStockGrabFood>() {
            @Override
            public void fetch(@NonNull ConnectionListener listener) {
                // active is captured when the LiveData is built, so every fetch sends that same
                // value.
                updateAutoSyncStockGrabFood(active, listener);
            }
        }.asLiveData();
    }

    public void updateAutoSyncStockGrabFood(
            boolean active,
            @NonNull ConnectionListener listener) {
        // Carries only the active flag; unlike the other payloads, no outlet or device ID is set.
        RequestUpdateAutoSyncStockGrabFood payload = new RequestUpdateAutoSyncStockGrabFood();
        // For example, updateAutoSyncStockGrabFood(true, l) sends a payload whose only field,
        // active, is true.
        payload.setActive(active);

        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(listener))
                .updateAutoSyncStockGrabFood(payload);
    }
    //endregion

}
