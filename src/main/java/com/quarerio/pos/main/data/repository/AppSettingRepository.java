/*
 * Exposes app setting values to the UI through one lazily created, process-wide instance. The only
 * value is a version string, returned as a fixed literal without reading the stored context.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * This class is responsible to expose the data of app setting needed by the UI.
 */
public class AppSettingRepository {

    private static final String TAG = AppSettingRepository.class.getSimpleName();

    private static volatile AppSettingRepository mInstance;
    private final Context mApplicationContext;

    private AppSettingRepository(@NonNull Context context) {
        mApplicationContext = context;
    }

    /**
     * Double-checked locking. The volatile field lets the first, unlocked check skip the lock once
     * the instance exists. The second check inside the lock stops two threads from both
     * constructing it.
     */
    public static AppSettingRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (AppSettingRepository.class) {
                if (mInstance == null) {
                    mInstance = new AppSettingRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public @NonNull String getAppVersion() {
        return "2.37.1";
    }
}
