package com.quarerio.pos;

import androidx.annotation.NonNull;

/**
 * A graph nested in the transaction graph: it inherits the transaction graph's global payment
 * action.
 */
public class NavGraphCashManagementOldTabletDirections {
  private NavGraphCashManagementOldTabletDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }
}
