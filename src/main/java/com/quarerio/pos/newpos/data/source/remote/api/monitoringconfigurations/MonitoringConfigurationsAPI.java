/*
 * Wraps HttpConnectionManager calls that fetch outlet monitoring configurations and post
 * monitoring transactions. One lazily created, process-wide instance holds the application
 * context. Each call builds a fresh HttpConnectionManager that shows no dialog and reports to the
 * given ConnectionListener. The configuration fetch is also offered as LiveData through
 * LiveDataConManFactory, whose fetch hook delegates to the listener-based method.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.RequestMonitoringTransactions;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model.ResponseMonitoringConfigurations;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MonitoringConfigurationsAPI {

    private static final String TAG = "MonitoringConfigurationsAPI";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MonitoringConfigurationsAPI mInstance = null;
    /**
     * Keeps the application context rather than the caller's, so the long-lived singleton does not
     * hold on to an Activity.
     */
    private final Context applicationContext;

    private MonitoringConfigurationsAPI(@NonNull Context applicationContext){
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static MonitoringConfigurationsAPI getInstance(@NonNull Context context){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances. Only the first context ever
        // passed is used; later ones are ignored.
        if (mInstance == null)
            synchronized (MonitoringConfigurationsAPI.class){
                if (mInstance == null) mInstance = new MonitoringConfigurationsAPI(context.getApplicationContext());
            }
        return mInstance;
    }

    /**
     * The cast back to HttpConnectionManager is needed because the chained setter's declared
     * return type does not offer the request method.
     */
    public void getOutletMonitoringConfigurations(@NonNull ConnectionListener connectionListener){
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .getOutletMonitoringConfigurations();
    }

    public @NonNull LiveData<APIResponse<ResponseMonitoringConfigurations>> getOutletMonitoringConfigurtionsAsLiveData(){
        return new LiveDataConManFactory<ResponseMonitoringConfigurations>(){
            // This fetch is the hook the factory subclass supplies; it sends the request through
            // getOutletMonitoringConfigurations with the factory's listener.
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                getOutletMonitoringConfigurations(connectionListener);
            }
        }.asLiveData();
    }


    /**
     * Wraps the payload and configuration id together with the device's current time, then posts
     * them without a dialog.
     */
    public void postMonitoringTransactions(@NonNull ConnectionListener connectionListener, @NonNull String data, @NonNull long outletMonitoringConfigurationId){
        RequestMonitoringTransactions requestMonitoringTransactions = new RequestMonitoringTransactions();
        requestMonitoringTransactions.setData(data);
        requestMonitoringTransactions.setOutletMonitoringConfigurationId(outletMonitoringConfigurationId);
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The timestamp uses the device clock and its default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        String currentDateandTime = sdf.format(new Date());
        requestMonitoringTransactions.setDeviceTimestamp(currentDateandTime);
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .postOutletMonitoringTransactions(requestMonitoringTransactions);
    }

}
