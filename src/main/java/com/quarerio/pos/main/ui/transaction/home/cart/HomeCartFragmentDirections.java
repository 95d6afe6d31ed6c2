/*
 * Gives static factories for the navigation actions that lead from the home cart screen. One
 * delegates to the transaction graph's global saved-transaction-payment action, and the other
 * wraps the home-to-payment action id with no arguments.
 */
package com.quarerio.pos.main.ui.transaction.home.cart;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

public class HomeCartFragmentDirections {
  private HomeCartFragmentDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
  ) {
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }

  @NonNull
  public static NavDirections actionHomeToPayment() {
    // Carries only the action id, so the destination receives no arguments.
    return new ActionOnlyNavDirections(R.id.action_home_to_payment);
  }
}
