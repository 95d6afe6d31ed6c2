/*
 * Exposes the global action to the saved transaction payment screen by delegating to the
 * directions generated for the cash management graph.
 */
package com.quarerio.pos.main.ui.cash_management;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphCashManagementDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class CashManagementActivityDirections {
    private CashManagementActivityDirections() {
    }

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphCashManagementDirections.actionGlobalSavedTransactionPayment();
    }
}
