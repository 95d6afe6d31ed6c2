/*
 * Gives process-wide access to the subscription tier of the current billing record, backed by a
 * lazily created single instance that keeps only the application context. Tier lookups query the
 * billing store on every call, so results follow the latest stored billing.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;

public class SubscriptionUtils {

    private static final String TAG = "SubscriptionUtils";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SubscriptionUtils mInstance;

    private final Context applicationContext;


    private SubscriptionUtils(@NonNull Context mContext) {
        this.applicationContext = mContext;
    }

    @NonNull
    public static SubscriptionUtils getInstance(@NonNull Context mContext) {

        if (mInstance == null) {
            synchronized (SubscriptionUtils.class) {

                if (mInstance == null) {
                    // Only the first caller's context is used, reduced to its application context;
                    // contexts passed on later calls are ignored.
                    mInstance = new SubscriptionUtils(mContext.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    @Nullable
    public String getTier() {
        DaoBillingV2 daoBillingV2 = new DaoBillingV2(applicationContext);
        // getBilling is called once for the null check and again for the tier, so each call is a
        // separate read from the store.
        if (daoBillingV2.getBilling() == null) return null;
        return daoBillingV2.getBilling().getTier();
    }

    public boolean isQuarerioMild() {
        String tier = getTier();
        // A missing or empty tier counts as not mild; otherwise the match against the mild tier
        // name ignores letter case.
        if (tier == null || TextUtils.isEmpty(tier)) return false;
        return tier.equalsIgnoreCase("Quarerio_mild");
    }
}
