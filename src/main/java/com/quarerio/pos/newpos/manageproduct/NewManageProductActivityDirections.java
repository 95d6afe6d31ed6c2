/*
 * Static holder that exposes the global saved-transaction-payment navigation action by delegating
 * to NavGraphManageProductDirections; the private constructor prevents instances.
 */
package com.quarerio.pos.newpos.manageproduct;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphManageProductDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class NewManageProductActivityDirections
{
    private NewManageProductActivityDirections()
    {
    }

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment()
    {
        return NavGraphManageProductDirections.actionGlobalSavedTransactionPayment();
    }
}
