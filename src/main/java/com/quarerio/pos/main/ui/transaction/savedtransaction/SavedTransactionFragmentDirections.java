/*
 * Static factories for the navigation actions that leave the saved-transaction screen. One
 * delegates to the transaction graph's global payment action; the other three wrap fixed action
 * ids in ActionOnlyNavDirections, carrying no arguments.
 */
package com.quarerio.pos.main.ui.transaction.savedtransaction;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

public class SavedTransactionFragmentDirections {
  private SavedTransactionFragmentDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    // Same directions object as the graph-level global action, reachable from this screen's class.
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }

  @NonNull
  public static NavDirections actionSavedTransactionToGraphPayment() {
    // No arguments travel with this action; the destination gets only the action id.
    return new ActionOnlyNavDirections(R.id.action_saved_transaction_to_graph_payment);
  }

  @NonNull
  public static NavDirections actionSavedTransactionToPaymentFinish() {
    return new ActionOnlyNavDirections(R.id.action_saved_transaction_to_payment_finish);
  }

  @NonNull
  public static NavDirections actionSavedTransactionToSplitPayment() {
    return new ActionOnlyNavDirections(R.id.action_saved_transaction_to_split_payment);
  }
}
