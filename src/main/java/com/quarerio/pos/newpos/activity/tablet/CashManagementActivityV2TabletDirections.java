/*
 * Static-only holder for one navigation action that can't be instantiated. It hands back the
 * saved-transaction-payment global action taken from NavGraphCashManagementOldTabletDirections,
 * typed as NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment.
 */
package com.quarerio.pos.newpos.activity.tablet;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphCashManagementOldTabletDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class CashManagementActivityV2TabletDirections{
    private CashManagementActivityV2TabletDirections() {
    }

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphCashManagementOldTabletDirections.actionGlobalSavedTransactionPayment();
    }
}
