/*
 * Supplies the one navigation action this destination defines; it takes no arguments and carries
 * only the action id.
 */
package com.quarerio.pos.main.ui.cash_management.detail;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class CashManagementDetailFragmentDirections {
  private CashManagementDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCashManagementDetailToCreateRekapKas() {
    return new ActionOnlyNavDirections(R.id.action_cash_management_detail_to_create_rekap_kas);
  }
}
