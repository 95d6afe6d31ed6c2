/*
 * Hands out the remote API sections from one place. getInstance keeps the application context in a
 * double-checked singleton, and each getter passes that context to the matching section's own
 * getInstance. Callers reach AuthAPI, DeviceAPI and ProductAPI through this object rather than
 * building them.
 */
package com.quarerio.pos.main.data.source.remote.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.data.source.remote.api.auth.AuthAPI;
import com.quarerio.pos.main.data.source.remote.api.device.DeviceAPI;
import com.quarerio.pos.main.data.source.remote.api.product.ProductAPI;

public class AppAPI {
    private static final String TAG = AppAPI.class.getSimpleName();

    private static volatile AppAPI mInstance = null;

    private final Context mApplicationContext;

    private AppAPI(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /**
     * Later calls return the first instance regardless of the context passed.
     */
    public static AppAPI getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (AppAPI.class) {
                if (mInstance == null) {
                    mInstance = new AppAPI(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public AuthAPI getAuthAPI() {
        return AuthAPI.getInstance(mApplicationContext);
    }

    @NonNull
    public DeviceAPI getDeviceAPI() {
        return DeviceAPI.getInstance(mApplicationContext);
    }

    @NonNull
    public ProductAPI getProductAPI() {
        return ProductAPI.getInstance(mApplicationContext);
    }

}
