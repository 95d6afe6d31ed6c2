/*
 * Gives the cash management screen the global navigation action to the saved-transaction payment
 * destination, by delegating to the cash management graph's directions. The private constructor
 * keeps this a static-only holder.
 */
package com.quarerio.pos.newpos.activity;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphCashManagementOldDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class CashManagementActivityV2Directions {
  private CashManagementActivityV2Directions() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphCashManagementOldDirections.actionGlobalSavedTransactionPayment();
  }
}
