/*
 * Reads and writes the current outlet id under SharedPrefConstant.KEY_OUTLET_ID in the shared
 * preference file, through a process-wide singleton.
 */
package com.quarerio.pos.main.data.source.local.sharedpref.outlet;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.main.data.source.local.sharedpref.SharedPrefConstant;

public class OutletSharedPref {
    private static final String TAG = OutletSharedPref.class.getSimpleName();

    private static volatile OutletSharedPref mInstance = null;

    private final Context mApplicationContext;

    private final SharedPreferences mSharedPref;

    private OutletSharedPref(@NonNull Context applicationContext, @NonNull SharedPreferences sharedPref) {
        mApplicationContext = applicationContext;
        mSharedPref = sharedPref;
    }

    /**
     * Only the first call's context and file are kept.
     */
    public static OutletSharedPref getInstance(@NonNull Context context, @NonNull SharedPreferences sharedPref) {
        if (mInstance == null) {
            synchronized (OutletSharedPref.class) {
                if (mInstance == null) {
                    mInstance = new OutletSharedPref(context.getApplicationContext(), sharedPref);
                }
            }
        }
        return mInstance;
    }

    @Nullable
    public String getOutletId() {
        // An absent key yields an empty string rather than null, so callers must test for
        // emptiness, not only for null; after setOutletId(null) this returns "".
        return mSharedPref.getString(SharedPrefConstant.KEY_OUTLET_ID, "");
    }

    public void setOutletId(@Nullable String outletId) {
        // A null id removes the key instead of storing a value; apply updates memory at once and
        // writes to disk in the background.
        mSharedPref.edit().putString(SharedPrefConstant.KEY_OUTLET_ID, outletId).apply();
    }

}
