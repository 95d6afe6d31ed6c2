/*
 * Exposes the transaction graph's global saved-transaction-payment navigation action under this
 * screen; the private constructor prevents instances.
 */
package com.quarerio.pos.main.ui.transaction.customer;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphTransactionDirections;

public class CustomerFragmentDirections {
    private CustomerFragmentDirections() {
    }

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
    }
}
