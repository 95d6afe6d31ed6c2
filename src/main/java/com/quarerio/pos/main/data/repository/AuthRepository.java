/*
 * Holds one lazily created, process-wide instance that keeps the application context. No data
 * methods are exposed beyond getInstance.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * This class is responsible to expose the data of app authentication needed by the UI.
 */
public class AuthRepository {
    private static final String TAG = AuthRepository.class.getSimpleName();

    private static volatile AuthRepository mInstance;
    private final Context mApplicationContext;

    private AuthRepository(@NonNull Context context) {
        mApplicationContext = context;
    }

    /**
     * Only the first caller's context is used, reduced to its application context. Later calls
     * return the same instance whatever context they pass.
     */
    public static AuthRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (AuthRepository.class) {
                if (mInstance == null) {
                    mInstance = new AuthRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


}
