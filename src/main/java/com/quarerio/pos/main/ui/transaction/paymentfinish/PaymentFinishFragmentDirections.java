/*
 * Holds the navigation actions leading out of the payment-finish screen. The split-payment action
 * carries only an id. The transaction-home action returns a builder for one optional boolean,
 * refreshAdapterProductList, which defaults to false in the bundle. The global saved-transaction
 * action comes from NavGraphTransactionDirections.
 */
package com.quarerio.pos.main.ui.transaction.paymentfinish;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

import java.util.HashMap;

public class PaymentFinishFragmentDirections {
  /**
   * Private, so only the static factories are used.
   */
  private PaymentFinishFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTransactionPaymentFinishToSplitPayment() {
    // No arguments are passed; getArguments yields an empty bundle.
    return new ActionOnlyNavDirections(R.id.action_transaction_payment_finish_to_split_payment);
  }

  @NonNull
  public static ActionTransactionPaymentFinishToTransactionHome actionTransactionPaymentFinishToTransactionHome(
      ) {
    // The returned builder starts with no argument stored; set the flag before handing it to the
    // NavController.
    return new ActionTransactionPaymentFinishToTransactionHome();
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
    // Reuses the graph-level factory, so this screen's global action matches the one built in
    // NavGraphTransactionDirections.
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }

  public static class ActionTransactionPaymentFinishToTransactionHome implements NavDirections {
    /**
     * Stores only arguments that have been set. The getter and getArguments fall back to false
     * when the key is absent.
     */
    private final HashMap arguments = new HashMap();

    private ActionTransactionPaymentFinishToTransactionHome() {
    }

    @NonNull
    public ActionTransactionPaymentFinishToTransactionHome setRefreshAdapterProductList(
        boolean refreshAdapterProductList) {
      // A later call replaces the stored value, so the last call wins.
      arguments.put("refreshAdapterProductList", refreshAdapterProductList);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always written. An unset builder produces refreshAdapterProductList=false, not
      // a missing entry.
      if (arguments.containsKey("refreshAdapterProductList")) {
        boolean refreshAdapterProductList = (boolean) arguments.get("refreshAdapterProductList");
        __result.putBoolean("refreshAdapterProductList", refreshAdapterProductList);
      } else {
        __result.putBoolean("refreshAdapterProductList", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_transaction_payment_finish_to_transaction_home;
    }

    /**
     * Returns the default false when the setter has not been called, as getArguments does.
     * equals, hashCode and toString all go through here.
     */
    @SuppressWarnings("unchecked")
    public boolean getRefreshAdapterProductList() {
      return arguments.containsKey("refreshAdapterProductList") && (boolean) arguments.get("refreshAdapterProductList");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTransactionPaymentFinishToTransactionHome that = (ActionTransactionPaymentFinishToTransactionHome) object;
      // Having the key set is part of equality. A builder never set and one set to false are not
      // equal.
      if (arguments.containsKey("refreshAdapterProductList") != that.arguments.containsKey("refreshAdapterProductList")) {
        return false;
      }
      if (getRefreshAdapterProductList() != that.getRefreshAdapterProductList()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the getter result, so unset and false give the same hash. Set to true, the hash is
      // 992 plus the action id; otherwise it is 961 plus the action id.
      result = 31 * result + (getRefreshAdapterProductList() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the effective value, with false printed for an unset argument.
      return "ActionTransactionPaymentFinishToTransactionHome(actionId=" + getActionId() + "){"
          + "refreshAdapterProductList=" + getRefreshAdapterProductList()
          + "}";
    }
  }
}
