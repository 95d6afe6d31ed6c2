/*
 * Non-instantiable holder with one static navigation action. It returns the global
 * saved-transaction-payment action by delegating to NavGraphTransactionHistoryDirections.
 */
package com.quarerio.pos.newpos.activity;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.NavGraphTransactionHistoryDirections;

public class NewTransactionHistoryActivityV2Directions {
  private NewTransactionHistoryActivityV2Directions() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphTransactionHistoryDirections.actionGlobalSavedTransactionPayment();
  }
}
