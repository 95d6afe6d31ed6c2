/*
 * Gives the payment method screen one navigation entry point, which forwards to the global action
 * declared in NavGraphTransactionDirections.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphTransactionDirections;

public class PaymentMethodFragmentDirections {
    /**
     * The class holds only static members, so no instance can be made.
     */
    private PaymentMethodFragmentDirections() {
    }

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
    }
}
