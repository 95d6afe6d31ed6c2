/*
 * Builds the NavDirections a NavController uses to open a saved order for payment. The action id
 * comes from R.id and a Bundle holds orderId. Arguments sit in a raw HashMap until getArguments
 * copies them into a Bundle, and equals, hashCode and toString read that same map.
 */
package com.quarerio.pos;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * The transaction graph's global action, which opens a saved order for payment. The nested graphs'
 * Directions classes hand out this same action.
 */
public class NavGraphTransactionDirections {
  private NavGraphTransactionDirections() {
  }

  @NonNull
  public static ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
    return new ActionGlobalSavedTransactionPayment();
  }

  public static class ActionGlobalSavedTransactionPayment implements NavDirections {
    /**
     * Keyed by argument name; only setOrderId fills it.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalSavedTransactionPayment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionGlobalSavedTransactionPayment setOrderId(int orderId) {
      // The int is boxed into the map, and this is returned for chaining, e.g.
      // actionGlobalSavedTransactionPayment().setOrderId(42).
      this.arguments.put("orderId", orderId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("orderId")) {
        int orderId = (int) arguments.get("orderId");
        __result.putInt("orderId", orderId);
      } else {
        // When setOrderId was never called, the destination still receives orderId, with the value
        // 0.
        __result.putInt("orderId", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_saved_transaction_payment;
    }

    @SuppressWarnings("unchecked")
    public int getOrderId() {
      return (int) arguments.get("orderId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGlobalSavedTransactionPayment that = (ActionGlobalSavedTransactionPayment) object;
      // Two actions differ when only one of them has orderId set, even before the values are
      // compared.
      if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
        return false;
      }
      if (getOrderId() != that.getOrderId()) {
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
      // For orderId 42: result = 31 + 42 = 73, then 31 × 73 + actionId = 2263 + actionId.
      result = 31 * result + getOrderId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalSavedTransactionPayment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + "}";
    }
  }
}
