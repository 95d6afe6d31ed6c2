/*
 * Fetches the outlet's monitoring configurations through NetworkBoundResource and keeps them in a
 * field of the single process-wide instance. The local side of the resource only reports whether
 * that field has been set. With shouldFetch false, callers get that state at once as success. With
 * true, they get loading, and after a successful answer with a body is stored, success(true); on
 * failure they get an error carrying the current state.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.MonitoringConfigurationsAPI;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.ResponseMonitoringConfigurations;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.ResponseMonitoringConfigurationsData;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;

import java.util.ArrayList;

/**
 * The outlet's monitoring configurations, fetched from the server and kept for this process.
 * The Boolean result tells whether configurations have been received.
 */
public class MonitoringConfigurationsRepository {

    /**
     * volatile, with the two null checks in getInstance, stops two threads from building two
     * repositories or seeing a half-built one.
     */
    private static volatile MonitoringConfigurationsRepository mInstance = null;

    @NonNull
    private final Context applicationContext;

    /**
     * Null until the first successful answer whose body reaches saveCallResult; after that it is
     * never set back to null here.
     */
    @Nullable
    private ArrayList<ResponseMonitoringConfigurationsData> configurations;

    @NonNull
    public static MonitoringConfigurationsRepository getInstance(@NonNull final Context applicationContext) {
        if (mInstance == null) {
            synchronized (MonitoringConfigurationsRepository.class) {
                if (mInstance == null) {
                    // Only the application context is kept, so the instance holds no activity;
                    // contexts passed on later calls are ignored.
                    mInstance = new MonitoringConfigurationsRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private MonitoringConfigurationsRepository(@NonNull final Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public LiveData<Resource<Boolean>> getMonitoringConfigurations(boolean shouldFetch) {
        return new NetworkBoundResource<Boolean, ResponseMonitoringConfigurations>() {
            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                // The caller's flag alone decides, so a fetch runs whenever it is asked for, even
                // when configurations are already held.
                return shouldFetch;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseMonitoringConfigurations>> createCall() {
                return MonitoringConfigurationsAPI.getInstance(applicationContext).getOutletMonitoringConfigurtionsAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @Override
                    public Boolean load() {
                        // Reports only whether configurations are held, not whether they are
                        // empty.
                        return configurations != null;
                    }
                }.asLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseMonitoringConfigurations response) {
                // A body with no data list is stored as an empty list, so the presence check still
                // turns true after any successful answer that gets here.
                configurations = response.getData() != null ? response.getData() : new ArrayList<>();
            }
        }.asLiveData();
    }
}
