/*
 * Supplies the navigation actions that start from the home screen. Five argument-free actions each
 * wrap one fixed action id. One global action is taken from NavGraphTransactionDirections.
 * ActionHomeToSavedTransaction carries an optional int orderId. The private constructor leaves the
 * static factories as the only entry points.
 */
package com.quarerio.pos.main.ui.transaction.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.NavGraphTransactionDirections;
import com.quarerio.pos.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class HomeFragmentDirections {
    private HomeFragmentDirections() {
    }

    @NonNull
    @SuppressWarnings("unused")
    public static NavDirections actionHomeToNewTable() {
        // ActionOnlyNavDirections pairs the action id with an empty argument bundle.
        return new ActionOnlyNavDirections(R.id.action_home_to_new_table);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static NavDirections actionHomeToTable() {
        return new ActionOnlyNavDirections(R.id.action_home_to_table);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static NavDirections actionHomeToPayment() {
        return new ActionOnlyNavDirections(R.id.action_home_to_payment);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static NavDirections actionHomeToCart() {
        return new ActionOnlyNavDirections(R.id.action_home_to_cart);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static NavDirections actionHomeToCustomer() {
        return new ActionOnlyNavDirections(R.id.action_home_to_customer);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ActionHomeToSavedTransaction actionHomeToSavedTransaction() {
        return new ActionHomeToSavedTransaction();
    }

    @NonNull
    @SuppressWarnings("unused")
    public static NavGraphTransactionDirections.ActionGlobalSavedTransactionPayment actionGlobalSavedTransactionPayment() {
        // Delegates so the global action is defined once at graph level and reused here.
        return NavGraphTransactionDirections.actionGlobalSavedTransactionPayment();
    }

    /**
     * Built with no orderId; setOrderId adds one to the map and returns this, so calls can be
     * chained.
     */
    public static class ActionHomeToSavedTransaction implements NavDirections {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionHomeToSavedTransaction() {
        }

        @SuppressWarnings({"unchecked", "WeakerAccess"})
        @NonNull
        public ActionHomeToSavedTransaction setOrderId(int orderId) {
            this.arguments.put("orderId", orderId);
            return this;
        }

        @NonNull
        @SuppressWarnings({"unchecked", "cast"})
        @Override
        public Bundle getArguments() {
            // orderId defaults to 0 when never set, so the destination always receives the key; no
            // setOrderId call yields orderId=0.
            Bundle __result = new Bundle();
            if (arguments.containsKey("orderId")) {
                int orderId = (int) arguments.get("orderId");
                __result.putInt("orderId", orderId);
            } else {
                __result.putInt("orderId", 0);
            }
            return __result;
        }

        @SuppressWarnings({"unchecked", "WeakerAccess"})
        @Override
        public int getActionId() {
            return R.id.action_home_to_saved_transaction;
        }

        @SuppressWarnings({"unchecked", "WeakerAccess"})
        public int getOrderId() {
            // Uses the same default of 0 as getArguments, so the getter and the bundle agree.
            return arguments.containsKey("orderId") ? (int) arguments.get("orderId") : 0;
        }

        @Override
        public int hashCode() {
            int __result = 1;
            // For example orderId 5 gives 31 * 1 + 5 = 36, then 31 * 36 + the action id.
            __result = 31 * __result + getOrderId();
            __result = 31 * __result + getActionId();
            return __result;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionHomeToSavedTransaction that = (ActionHomeToSavedTransaction) object;
            // Key presence is compared first, so an action without orderId differs from one set to
            // 0 even though both report 0.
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
        public String toString() {
            return "ActionHomeToSavedTransaction(actionId=" + getActionId() + "){"
                    + "orderId=" + getOrderId()
                    + "}";
        }
    }
}
