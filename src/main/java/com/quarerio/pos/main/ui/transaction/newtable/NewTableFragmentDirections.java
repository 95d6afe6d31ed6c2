/*
 * Builds the navigation directions used to leave the new-table screen. Most factories return an
 * action that carries only its id, and one delegates to the graph-level global action. The home
 * action is a mutable object: a caller may set its refresh flag, and getArguments turns the stored
 * value into a Bundle when the navigation library reads it.
 */
package com.quarerio.pos.main.ui.transaction.newtable;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

import java.util.HashMap;

public class NewTableFragmentDirections {
  /**
   * Only the static factories are used, so no instance can be created.
   */
  private NewTableFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentTransactionNewTableToFragmentTransactionHome actionFragmentTransactionNewTableToFragmentTransactionHome(
      ) {
    return new ActionFragmentTransactionNewTableToFragmentTransactionHome();
  }

  @NonNull
  public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
    // Delegates to the graph-level directions, so this screen reuses the global action and its
    // argument class instead of defining its own.
    return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
  }

  @NonNull
  public static NavDirections actionTransactionTableToGraphPayment() {
    return new ActionOnlyNavDirections(R.id.action_transaction_table_to_graph_payment);
  }

  @NonNull
  public static NavDirections actionTransactionTableToPaymentFinish() {
    return new ActionOnlyNavDirections(R.id.action_transaction_table_to_payment_finish);
  }

  @NonNull
  public static NavDirections actionTransactionTableToSplitPayment() {
    return new ActionOnlyNavDirections(R.id.action_transaction_table_to_split_payment);
  }

  @NonNull
  public static NavDirections actionTransactionTableToTransactionTableSetting() {
    return new ActionOnlyNavDirections(R.id.action_transaction_table_to_transaction_table_setting);
  }

  public static class ActionFragmentTransactionNewTableToFragmentTransactionHome implements NavDirections {
    /**
     * Holds only the arguments that were set explicitly; a missing key means the default applies.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentTransactionNewTableToFragmentTransactionHome() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentTransactionNewTableToFragmentTransactionHome setRefreshAdapterProductList(
        boolean refreshAdapterProductList) {
      // The boolean is autoboxed into the map, and a later call overwrites an earlier one;
      // returning this lets calls be chained.
      this.arguments.put("refreshAdapterProductList", refreshAdapterProductList);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The Bundle always carries the key: the stored value if it was set, otherwise false.
      if (arguments.containsKey("refreshAdapterProductList")) {
        boolean refreshAdapterProductList = (boolean) arguments.get("refreshAdapterProductList");
        __result.putBoolean("refreshAdapterProductList", refreshAdapterProductList);
      } else {
        __result.putBoolean("refreshAdapterProductList", (boolean) false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_transaction_new_table_to_fragment_transaction_home;
    }

    @SuppressWarnings("unchecked")
    public boolean getRefreshAdapterProductList() {
      // An unset flag reads as false because the check short-circuits before the cast, so no null
      // is ever unboxed.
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
      ActionFragmentTransactionNewTableToFragmentTransactionHome that = (ActionFragmentTransactionNewTableToFragmentTransactionHome) object;
      // Key presence is compared, so an instance whose flag was never set is not equal to one
      // explicitly set to false, even though hashCode gives both the same value.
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
      // With the flag true the result is 31*(31*1+1)+actionId, which is 992+actionId; with it
      // false or unset it is 961+actionId.
      result = 31 * result + (getRefreshAdapterProductList() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentTransactionNewTableToFragmentTransactionHome(actionId=" + getActionId() + "){"
          + "refreshAdapterProductList=" + getRefreshAdapterProductList()
          + "}";
    }
  }
}
