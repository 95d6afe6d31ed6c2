/*
 * Static factories for the navigation actions that leave the installment detail screen. One
 * forwards to the graph-wide saved-transaction payment action. The other returns an argument-free
 * action to the payment graph. The private constructor keeps the class from being instantiated.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

public class InstallmentDetailFragmentDirections {
  private InstallmentDetailFragmentDirections() {
  }
  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }
  @NonNull
  public static NavDirections actionInstallmentDetailToGraphPayment() {
    return new ActionOnlyNavDirections(R.id.action_installment_detail_to_graph_payment);
  }
}
