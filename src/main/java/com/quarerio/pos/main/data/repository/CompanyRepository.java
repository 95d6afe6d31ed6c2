/*
 * Exposes company flags to the UI through one lazily created instance. The only flag is read from
 * the company section of the app's shared preferences on every call, so it reflects the latest
 * stored value rather than a cached copy.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.data.source.local.sharedpref.AppSharedPref;

/**
 * This class is responsible to expose the data of company needed by the UI.
 */
public class CompanyRepository {
    private static final String TAG = CompanyRepository.class.getSimpleName();

    private static volatile CompanyRepository mInstance;
    private final Context mApplicationContext;

    private CompanyRepository(@NonNull Context context) {
        mApplicationContext = context;
    }

    /**
     * Only the first call's context is kept, as its application context. Later arguments are
     * ignored.
     */
    public static CompanyRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (CompanyRepository.class) {
                if (mInstance == null) {
                    mInstance = new CompanyRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public boolean isDivaPPOBActive() {
        return AppSharedPref.getInstance(
                mApplicationContext
        ).getCompanySharedPref().isDivaPPOBActive();
    }


}
