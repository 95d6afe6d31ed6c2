/*
 * Exposes the global saved-transaction-payment navigation action by delegating to
 * NavGraphTransactionDirections; the private constructor prevents creating instances.
 */
package com.quarerio.pos;

import androidx.annotation.NonNull;

public class NavGraphTransactionIntegrationDirections {
  private NavGraphTransactionIntegrationDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }
}
