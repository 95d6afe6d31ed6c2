/*
 * Exposes the report navigation graph's global action to the saved transaction payment screen,
 * typed as the transaction graph's action class.
 */
package com.quarerio.pos.newpos.report;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphReportDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class ReportActivityDirections {
  private ReportActivityDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphReportDirections.actionGlobalSavedTransactionPayment();
  }
}
