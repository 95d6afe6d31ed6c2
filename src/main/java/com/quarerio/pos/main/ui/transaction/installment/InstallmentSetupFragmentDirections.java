/*
 * Gives the installment setup screen the global saved-transaction-payment navigation action by
 * delegating to the transaction graph's directions; it cannot be instantiated.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphTransactionDirections;

public class InstallmentSetupFragmentDirections {
    private InstallmentSetupFragmentDirections() {}

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
    }
}
