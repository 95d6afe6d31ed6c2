/*
 * Wraps outlet-level server settings as LiveData resources: the pack toggle, device online-order
 * registration, automatic stock sync, and EDC reprint or settlement. Each public method builds an
 * anonymous NetworkBoundResource. Its createCall goes to OutletAPI, its saveCallResult writes the
 * answer into HelperSetting flags, and its loadFromLocal reads those flags back through a
 * LiveDataFactory. The class keeps no state besides the application context of its singleton, so
 * the settings store is the only thing shared between calls. The two EDC methods store nothing and
 * report a constant false as local data.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.OutletAPI;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseAutoSyncStockGrabFood;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseDeviceOnlineOrder;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseQuarerioPack;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseReprintMddEDC;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseSettlementMddEDC;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.socket.client.AppSocket;

public class OutletRepository {

    private static final String TAG = "OutletRepository";

    @NonNull
    private final Context applicationContext;

    /**
     * Same double-checked, volatile singleton as OrderRepository; only the first caller's context
     * is kept, as its application context.
     */
    private static volatile OutletRepository mInstance = null;

    @NonNull
    public static OutletRepository getInstance(@NonNull final Context applicationContext) {
        if (mInstance == null) {
            synchronized (OutletRepository.class) {
                if (mInstance == null) {
                    mInstance = new OutletRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private OutletRepository(@NonNull final Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public LiveData<Resource<Boolean>> activeQuarerioPack(boolean isActive, boolean shouldFetch) {
        return new NetworkBoundResource<Boolean, ResponseQuarerioPack>() {
            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return shouldFetch;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseQuarerioPack>> createCall() {
                // Outlet id is read from the "Quarerio" preferences; a missing value is sent as an
                // empty string rather than null.
                final String outletId = applicationContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getString("outlet_id", null);
                return OutletAPI.getInstance(applicationContext)
                        .activeQuarerioPackAsLiveData(outletId != null ? outletId : "", isActive);
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @NonNull
                    @Override
                    public Boolean load() {
                        // The local value is the stored flag, not the isActive argument.
                        return HelperSetting.isQuarerioPackEnabled(applicationContext);
                    }
                }.asLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseQuarerioPack response) {
                // The flag is stored as true only when the server answered 200 and activation was
                // requested. For example, a 200 answer to a deactivation stores false, and a
                // non-200 answer to an activation also stores false.
                HelperSetting.setQuarerioPackEnabled(applicationContext, response.getResponse().getCode() == 200 && isActive);
            }
        }.asLiveData();
    }


    @NonNull
    public LiveData<Resource<Boolean>> getDeviceOnlineOrder(boolean shouldFetch) {
        return new NetworkBoundResource<Boolean, ResponseDeviceOnlineOrder>() {
            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return shouldFetch;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseDeviceOnlineOrder>> createCall() {
                return OutletAPI.getInstance(applicationContext).getDeviceOnlineOrderAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @NonNull
                    @Override
                    public Boolean load() {
                        // Reported as enabled when either of the two online-order flags is set.
                        return HelperSetting.isGrabDeviceOrderEnabled(applicationContext) || HelperSetting.isDeviceOnlineOrderEnabled(applicationContext);
                    }
                }.asLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseDeviceOnlineOrder response) {
                // Both online-order flags get the same server status, and this read also refreshes
                // the stock-sync flag, which updateDeviceOnlineOrder does not touch.
                HelperSetting.setGrabDeviceOrderEnabled(applicationContext, response.getData().isStatus());
                HelperSetting.setDeviceOnlineOrderEnabled(applicationContext, response.getData().isStatus());
                HelperSetting.setAutoSyncStockGrabFoodActive(applicationContext, response.getData().isSyncStockStatus());
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Resource<Boolean>> reprintMddEDC(boolean shouldFetch) {
        return new NetworkBoundResource<Boolean, ResponseReprintMddEDC>() {
            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return shouldFetch;
            }

            // Left empty, so a reprint request changes no local setting.
            @Override
            public void saveCallResult(@NonNull ResponseReprintMddEDC response) {

            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseReprintMddEDC>> createCall() {
                // Outlet id comes from HelperSetting here, not from the "Quarerio" preferences read
                // in activeQuarerioPack.
                return OutletAPI.getInstance(applicationContext).reprintMddEDC(HelperSetting.getOutletId(applicationContext));
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @NonNull
                    @Override
                    public Boolean load() {
                        // Constant false, since no local record of a reprint is kept.
                        return false;
                    }
                }.asLiveData();
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Resource<Boolean>> settlementMddEDC(boolean shouldFetch) {
        return new NetworkBoundResource<Boolean, ResponseSettlementMddEDC>() {
            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return shouldFetch;
            }

            // Left empty like reprintMddEDC, so a settlement request changes no local setting.
            @Override
            public void saveCallResult(@NonNull ResponseSettlementMddEDC response) {

            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseSettlementMddEDC>> createCall() {
                // Uses HelperSetting's outlet id, as reprintMddEDC does.
                return OutletAPI.getInstance(applicationContext).settlementMddEDC(HelperSetting.getOutletId(applicationContext));
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @NonNull
                    @Override
                    public Boolean load() {
                        // Constant false, since no local record of a settlement is kept.
                        return false;
                    }
                }.asLiveData();
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Resource<Boolean>> updateAutoSyncStockGrabfood(boolean isActive, boolean shouldFetch) {
        return new NetworkBoundResource<Boolean, ResponseAutoSyncStockGrabFood>() {
            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return shouldFetch;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseAutoSyncStockGrabFood>> createCall() {
                // Only the requested state is sent; no outlet id or employee id is attached here.
                return OutletAPI.getInstance(applicationContext).updateAutoSyncStockGrabFoodAsLiveData(isActive);
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @NonNull
                    @Override
                    public Boolean load() {
                        // Reads the flag that both this method and getDeviceOnlineOrder write.
                        return HelperSetting.isAutoSyncStockGrabFoodActive(applicationContext);
                    }
                }.asLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseAutoSyncStockGrabFood response) {
                // Stores the sync state the server reports, not the requested isActive, so if the
                // server answers with a different state, that state is what gets saved.
                HelperSetting.setAutoSyncStockGrabFoodActive(applicationContext, response.getData().isSyncStockStatus());
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Resource<Boolean>> updateDeviceOnlineOrder(boolean shouldUpdate, boolean shouldFetch) {
        return new NetworkBoundResource<Boolean, ResponseDeviceOnlineOrder>() {
            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return shouldFetch;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseDeviceOnlineOrder>> createCall() {
                // Employee id comes from the "Quarerio" preferences and is sent as an empty string
                // when absent, along with AppSocket's current socket id and the shouldUpdate flag.
                final String employeeID = applicationContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getString("employee_id", null);
                final String socketID = AppSocket.getInstance(applicationContext).getSocketID();
                return OutletAPI.getInstance(applicationContext).updateDeviceOnlineOrderAsLiveData(socketID, employeeID != null ? employeeID : "", shouldUpdate);
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @NonNull
                    @Override
                    public Boolean load() {
                        // Same either-flag rule as getDeviceOnlineOrder, so both methods report
                        // the same local value.
                        return HelperSetting.isGrabDeviceOrderEnabled(applicationContext) || HelperSetting.isDeviceOnlineOrderEnabled(applicationContext);
                    }
                }.asLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseDeviceOnlineOrder response) {
                // Unlike getDeviceOnlineOrder, this leaves the stock-sync flag unchanged.
                HelperSetting.setGrabDeviceOrderEnabled(applicationContext, response.getData().isStatus());
                HelperSetting.setDeviceOnlineOrderEnabled(applicationContext, response.getData().isStatus());
            }
        }.asLiveData();
    }

}
