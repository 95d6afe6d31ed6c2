/*
 * Exposes a single navigation action by delegating to NavGraphNewBusinessDirections. The result
 * uses the action type declared in NavGraphTransactionDirections.
 */
package com.quarerio.pos.main.ui.new_business;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphNewBusinessDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class NewBusinessActivityDirections {
  private NewBusinessActivityDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphNewBusinessDirections.actionGlobalSavedTransactionPayment();
  }
}
