/*
 * Exposes the single navigation action available from the user-list screen by returning the
 * saved-transaction payment action built by the absences graph's directions.
 */
package com.quarerio.pos.newpos.activity;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphAbsencesDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class GetUsersActivityDirections {
  private GetUsersActivityDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
    return NavGraphAbsencesDirections.actionGlobalSavedTransactionPayment();
  }
}
