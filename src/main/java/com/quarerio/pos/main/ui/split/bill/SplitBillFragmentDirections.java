/*
 * Builds the navigation actions that leave the split-bill screen: two plain actions to the
 * payment-method and payment-view destinations, and a pass-through to the transaction graph's
 * global saved-transaction payment action.
 */
package com.quarerio.pos.main.ui.split.bill;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

public class SplitBillFragmentDirections {
  /**
   * The private constructor keeps this a holder of static factory methods only.
   */
  private SplitBillFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSplitBillToPaymentMethod() {
    return new ActionOnlyNavDirections(R.id.action_split_bill_to_payment_method);
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }

  @NonNull
  public static NavDirections actionSplitBillToPaymentView() {
    return new ActionOnlyNavDirections(R.id.action_split_bill_to_payment_view);
  }
}
