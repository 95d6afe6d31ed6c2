/*
 * Exposes the logger graph's global action to the saved transaction payment screen under this
 * activity's name, delegating to NavGraphLoggerDirections; the private constructor blocks
 * instantiation.
 */
package com.quarerio.pos.newpos.activity;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphLoggerDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class Logger_Directions {

    private Logger_Directions() {
    }

    @NonNull
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        return NavGraphLoggerDirections.actionGlobalSavedTransactionPayment();
    }
}
