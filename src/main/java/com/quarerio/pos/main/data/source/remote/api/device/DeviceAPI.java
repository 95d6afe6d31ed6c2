/*
 * Registers the device's FCM token with the server through HttpConnectionManager. setFCMToken
 * reports through a ConnectionListener the caller supplies. setFCMTokenAsLiveData wraps that same
 * call in a LiveDataConManFactory so callers can observe the result as LiveData.
 */
package com.quarerio.pos.main.data.source.remote.api.device;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.main.util.livedata.LiveDataConManFactory;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.request.RequestSetFCM;

public class DeviceAPI {

    private static final String TAG = "DeviceAPI";
    private static volatile DeviceAPI mInstance = null;

    private final Context mApplicationContext;

    private DeviceAPI(@NonNull Context context){
        mApplicationContext = context;
    }

    public static DeviceAPI getInstance(@NonNull Context context){
        if (mInstance == null){
            synchronized (DeviceAPI.class){
                if (mInstance == null){
                    // Only the application context is stored, and only the first caller's; every
                    // later call returns the same instance.
                    mInstance = new DeviceAPI(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a new HttpConnectionManager per call with error display and dialog turned off and
     * attaches the listener. It then sends a RequestSetFCM holding the token and timestamp; the
     * outer cast lets sendFcmToken be called on the chained result.
     */
    public void setFCMToken(@NonNull String fcmToken, @NonNull String deviceTimestamp,
                             @NonNull ConnectionListener connectionListener) {

        ((HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(mApplicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .sendFcmToken(new RequestSetFCM()
                        .setFcmToken(fcmToken)
                        .setDeviceTimestamp(deviceTimestamp));
    }

    @NonNull
    public LiveData<APIResponse<Void>> setFCMTokenAsLiveData(@NonNull String fcmToken){
        return new LiveDataConManFactory<Void>(){
            @Override
            public void fetch(@NonNull ConnectionListener listener){
                // Forwards the listener handed to fetch, along with an empty device timestamp.
                setFCMToken(fcmToken, "", listener);
            }
        }.asLiveData();
    }
}
