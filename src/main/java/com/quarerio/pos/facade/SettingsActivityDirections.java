/*
 * Navigation directions for the settings activity, exposing one global action that delegates to
 * NavGraphSettingDirections and returns the transaction graph's action type.
 */
package com.quarerio.pos.facade;

import androidx.annotation.NonNull;

import com.quarerio.pos.NavGraphSettingDirections;
import com.quarerio.pos.NavGraphTransactionDirections;

public class SettingsActivityDirections {
  private SettingsActivityDirections() {
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment(
      ) {
    return NavGraphSettingDirections.actionGlobalSavedTransactionPayment();
  }
}
