/*
 * Stores company-level switches in the shared preference file: two boolean flags and a PPOB
 * configuration object kept as a JSON string. setDivaPPOBConfiguration serialises the
 * configuration with Gson and getDivaPPOBConfiguration parses it back under the same key. Setters
 * write with apply, so a getter called afterwards in the same process already sees the new value
 * before it reaches disk.
 */
package com.quarerio.pos.main.data.source.local.sharedpref.company;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.ppob.data.model.ModelConfigurationPPOB;

import com.google.gson.Gson;

public class CompanySharedPref {
    private static final String TAG = CompanySharedPref.class.getSimpleName();

    private static volatile CompanySharedPref mInstance = null;

    private final Context mApplicationContext;

    private final SharedPreferences mSharedPref;

    private CompanySharedPref(@NonNull Context applicationContext, @NonNull SharedPreferences sharedPref) {
        mApplicationContext = applicationContext;
        mSharedPref = sharedPref;
    }

    /**
     * Created once; later calls keep the first file and context and ignore their arguments.
     */
    public static CompanySharedPref getInstance(@NonNull Context context, @NonNull SharedPreferences sharedPref) {
        if (mInstance == null) {
            synchronized (CompanySharedPref.class) {
                if (mInstance == null) {
                    mInstance = new CompanySharedPref(context.getApplicationContext(), sharedPref);
                }
            }
        }
        return mInstance;
    }

    @Nullable
    public ModelConfigurationPPOB getDivaPPOBConfiguration() {
        ModelConfigurationPPOB activePPOB = null;
        // An absent key gives null, so nothing is converted and the method returns null. Only null
        // is checked; an empty stored string is still passed to Gson.
        String stringPPOBConfiguration = mSharedPref.getString("diva_ppob_configuration", null);
        if (stringPPOBConfiguration != null) {
            // Text that is not valid JSON for ModelConfigurationPPOB makes Gson throw here, since
            // nothing catches it.
            activePPOB = new Gson().fromJson(stringPPOBConfiguration, ModelConfigurationPPOB.class);
        }
        return activePPOB;
    }

    public boolean isDivaPPOBActive() {
        // A flag never written reads as false.
        return mSharedPref.getBoolean("diva_ppob_active", false);
    }

    public boolean isLimitedUploadTransaction() {
        // Also false until setLimitedUploadTransaction has stored a value.
        return mSharedPref.getBoolean("limited_upload_transaction", false);
    }

    public void setDivaPPOBActive(boolean divaPPOBActive) {
        SharedPreferences.Editor mEdit = mSharedPref.edit();

        mEdit.putBoolean("diva_ppob_active", divaPPOBActive);
        mEdit.apply();
    }

    public void setDivaPPOBConfiguration(@Nullable ModelConfigurationPPOB divaPPOBConfiguration) {
        String stringDivaPPOBConfiguration;

        // Putting a null string removes the key, so after a null here getDivaPPOBConfiguration
        // returns null rather than an older object.
        if (divaPPOBConfiguration == null) {
            stringDivaPPOBConfiguration = null;
        } else {
            stringDivaPPOBConfiguration = new Gson().toJson(divaPPOBConfiguration);
        }

        SharedPreferences.Editor mEdit = mSharedPref.edit();

        mEdit.putString("diva_ppob_configuration", stringDivaPPOBConfiguration);
        mEdit.apply();
    }

    public void setLimitedUploadTransaction(boolean limitedUploadTransaction) {
        SharedPreferences.Editor mEdit = mSharedPref.edit();

        mEdit.putBoolean("limited_upload_transaction", limitedUploadTransaction);
        mEdit.apply();
    }
}
