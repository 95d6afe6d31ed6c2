/*
 * Navigation helper that exposes one global action to the saved-transaction payment destination;
 * the private constructor leaves only the static factory.
 */
package com.quarerio.pos.main.ui.transaction.table;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphTransactionDirections;

public class TableSettingFragmentDirections {
  private TableSettingFragmentDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }
}
