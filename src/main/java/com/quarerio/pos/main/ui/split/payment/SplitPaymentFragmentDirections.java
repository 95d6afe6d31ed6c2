/*
 * Static factory for the navigation actions leaving the split payment screen; each method wraps an
 * action id from the navigation graph and carries no arguments.
 */
package com.quarerio.pos.main.ui.split.payment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

public class SplitPaymentFragmentDirections {
  private SplitPaymentFragmentDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    // Delegates to the transaction graph's global action instead of building one here.
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }

  @NonNull
  public static NavDirections actionSplitPaymentToPaymentMethod() {
    return new ActionOnlyNavDirections(R.id.action_split_payment_to_payment_method);
  }

  @NonNull
  public static NavDirections actionSplitPaymentToPaymentView() {
    return new ActionOnlyNavDirections(R.id.action_split_payment_to_payment_view);
  }
}
