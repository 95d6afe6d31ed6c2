/*
 * Exposes one navigation action for this screen by delegating to the integration graph's generated
 * directions and returning it as the transaction graph's payment action type.
 */
package com.quarerio.pos.newpos.grab.list;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.NavGraphTransactionIntegrationDirections;

public class ListOrderGrabActivityDirections {

    /**
     * Private constructor; only the static method is meant to be used.
     */
    private ListOrderGrabActivityDirections() {}

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphTransactionIntegrationDirections.actionGlobalSavedTransactionPayment();
    }
}
