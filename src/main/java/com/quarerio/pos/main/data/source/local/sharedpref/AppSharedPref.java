/*
 * Hands out the app's preference stores from one place. getInstance opens a single private
 * SharedPreferences file named by SharedPrefConstant.SHARED_PREF_NAME and keeps it beside the
 * application context. Each getter passes that same file to a section singleton, so every section
 * reads and writes keys in one shared file and key names must not collide across sections.
 */
package com.quarerio.pos.main.data.source.local.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.data.source.local.sharedpref.auth.AuthSharedPref;
import com.quarerio.pos.main.data.source.local.sharedpref.company.CompanySharedPref;
import com.quarerio.pos.main.data.source.local.sharedpref.outlet.OutletSharedPref;
import com.quarerio.pos.main.data.source.local.sharedpref.product.ProductSharedPref;

public class AppSharedPref {
    private static final String TAG = AppSharedPref.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppSharedPref mInstance = null;

    private final Context mApplicationContext;

    private final SharedPreferences mSharedPref;

    private AppSharedPref(@NonNull Context applicationContext, @NonNull SharedPreferences sharedPref) {
        mApplicationContext = applicationContext;
        mSharedPref = sharedPref;
    }

    /**
     * Only the first call opens the file; later calls return the stored instance whatever context
     * they pass. The application context is kept rather than the caller's, so no activity is held
     * for the life of the process.
     */
    public static AppSharedPref getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (AppSharedPref.class) {
                if (mInstance == null) {
                    Context applicationContext = context.getApplicationContext();

                    SharedPreferences sharedPref = applicationContext.getSharedPreferences(
                            SharedPrefConstant.SHARED_PREF_NAME,
                            Context.MODE_PRIVATE
                    );

                    mInstance = new AppSharedPref(applicationContext, sharedPref);
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public AuthSharedPref getAuthSharedPref() {
        return AuthSharedPref.getInstance(mApplicationContext, mSharedPref);
    }

    @NonNull
    public CompanySharedPref getCompanySharedPref() {
        return CompanySharedPref.getInstance(mApplicationContext, mSharedPref);
    }

    @NonNull
    public OutletSharedPref getOutletSharedPref() {
        return OutletSharedPref.getInstance(mApplicationContext, mSharedPref);
    }

    @NonNull
    public ProductSharedPref getProductSharedPref() {
        return ProductSharedPref.getInstance(mApplicationContext, mSharedPref);
    }
}
