/*
 * Holds the navigation actions leading out of the payment screen. Most factories return
 * ActionOnlyNavDirections, which carry just an action id and an empty argument bundle. The home
 * action instead returns a builder whose optional boolean refreshAdapterProductList goes into the
 * bundle. The global saved-transaction action is delegated to the graph-level directions.
 */
package com.quarerio.pos.main.ui.transaction.payment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

import java.util.HashMap;

public class PaymentFragmentDirections {
  /**
   * Private, because the class is only a holder for its static factories.
   */
  private PaymentFragmentDirections() {
  }

  @NonNull
  public static ActionTransactionPaymentToHome actionTransactionPaymentToHome() {
    // Returns a builder with no argument set. Chain setRefreshAdapterProductList before navigating
    // if the destination needs true.
    return new ActionTransactionPaymentToHome();
  }

  @NonNull
  public static NavDirections actionTransactionPaymentToTransactionPaymentMethod() {
    // Carries no arguments; the destination gets an empty bundle.
    return new ActionOnlyNavDirections(R.id.action_transaction_payment_to_transaction_payment_method);
  }

  @NonNull
  public static NavDirections actionTransactionPaymentToInstallment() {
    return new ActionOnlyNavDirections(R.id.action_transaction_payment_to_installment);
  }

  @NonNull
  public static NavDirections actionTransactionPaymentToSplitPayment() {
    return new ActionOnlyNavDirections(R.id.action_transaction_payment_to_split_payment);
  }

  @NonNull
  public static NavDirections actionTransactionPaymentToCustomer() {
    return new ActionOnlyNavDirections(R.id.action_transaction_payment_to_customer);
  }

  @NonNull
  public static NavDirections actionTransactionPaymentToSplitBill() {
    return new ActionOnlyNavDirections(R.id.action_transaction_payment_to_split_bill);
  }

  @NonNull
  public static NavDirections actionTransactionPaymentToTransactionPaymentFinish() {
    return new ActionOnlyNavDirections(R.id.action_transaction_payment_to_transaction_payment_finish);
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
    // Delegates so that this screen builds the graph's global action in the same way as
    // NavGraphTransactionDirections does.
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }

  public static class ActionTransactionPaymentToHome implements NavDirections {
    /**
     * Holds only arguments that have been set, boxed as Boolean. A missing key means "never set",
     * which equals treats as different from false.
     */
    private final HashMap arguments = new HashMap();

    private ActionTransactionPaymentToHome() {
    }

    @NonNull
    public ActionTransactionPaymentToHome setRefreshAdapterProductList(
        boolean refreshAdapterProductList) {
      // Autoboxed on insert; calling the setter again overwrites the earlier value.
      arguments.put("refreshAdapterProductList", refreshAdapterProductList);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The destination always receives the key. Without a setter call the bundle holds false;
      // after setRefreshAdapterProductList(true) it holds true.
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
      return R.id.action_transaction_payment_to_home;
    }

    /**
     * Returns the default false when setRefreshAdapterProductList has not been called, as
     * getArguments does. equals, hashCode and toString read this getter.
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
      ActionTransactionPaymentToHome that = (ActionTransactionPaymentToHome) object;
      // Key presence is compared first. An unset action and one set to false therefore differ,
      // even though both getters return false.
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
      // Hashes the getter value rather than key presence, so unset and false hash alike, which
      // equals allows. With true: 31*1+1=32, then 31*32+actionId = 992+actionId. With false:
      // 961+actionId.
      result = 31 * result + (getRefreshAdapterProductList() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the getter value, so an unset argument shows as false.
      return "ActionTransactionPaymentToHome(actionId=" + getActionId() + "){"
          + "refreshAdapterProductList=" + getRefreshAdapterProductList()
          + "}";
    }
  }
}
