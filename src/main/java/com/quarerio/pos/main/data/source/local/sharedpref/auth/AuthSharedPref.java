/*
 * Wraps the shared preference file as a process-wide singleton for authentication data, holding
 * the application context beside it; it reads and writes no keys.
 */
package com.quarerio.pos.main.data.source.local.sharedpref.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class AuthSharedPref {
    private static final String TAG = AuthSharedPref.class.getSimpleName();

    private static volatile AuthSharedPref mInstance = null;

    private final Context mApplicationContext;

    private final SharedPreferences mSharedPref;

    private AuthSharedPref(@NonNull Context applicationContext, @NonNull SharedPreferences sharedPref) {
        mApplicationContext = applicationContext;
        mSharedPref = sharedPref;
    }

    /**
     * The first call fixes both arguments, and later calls return that instance and ignore the
     * file they pass. Callers therefore go through AppSharedPref to get the one shared file.
     */
    public static AuthSharedPref getInstance(@NonNull Context context, @NonNull SharedPreferences sharedPref) {
        if (mInstance == null) {
            synchronized (AuthSharedPref.class) {
                if (mInstance == null) {
                    mInstance = new AuthSharedPref(context.getApplicationContext(), sharedPref);
                }
            }
        }
        return mInstance;
    }

}
