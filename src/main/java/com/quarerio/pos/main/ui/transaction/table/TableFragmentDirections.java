/*
 * Builds NavDirections for the navigation actions that leave the table screen. Each method wraps
 * one action id with no arguments, except the saved-transaction payment method, which delegates to
 * the graph-level directions class.
 */
package com.quarerio.pos.main.ui.transaction.table;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

public class TableFragmentDirections {
    /**
     * Private, so the class is used only through its static methods.
     */
    private TableFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionTransactionTableToPaymentFinish() {
        return new ActionOnlyNavDirections(R.id.action_transaction_table_to_payment_finish);
    }

    @NonNull
    public static NavDirections actionTransactionTableToSplitPayment() {
        return new ActionOnlyNavDirections(R.id.action_transaction_table_to_split_payment);
    }

    @NonNull
    public static NavDirections actionTransactionTableToGraphPayment() {
        return new ActionOnlyNavDirections(R.id.action_transaction_table_to_graph_payment);
    }

    @NonNull
    public static NavDirections actionTransactionTableToTransactionTableSetting() {
        return new ActionOnlyNavDirections(R.id.action_transaction_table_to_transaction_table_setting);
    }

    /**
     * Returns the graph-level typed action object rather than an ActionOnlyNavDirections built
     * here.
     */
    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
    }
}
