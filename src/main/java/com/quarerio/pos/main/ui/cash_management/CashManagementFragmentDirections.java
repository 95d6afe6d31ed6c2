/*
 * Navigation actions out of the cash management list. One action takes no arguments. The detail
 * action keeps its ModelReconcile in a map and packs it into a Bundle under the key "reconcile"
 * only when the navigation library calls getArguments. Equality and hash code cover the argument
 * and the action id, so two actions for equal reconciliations compare equal.
 */
package com.quarerio.pos.main.ui.cash_management;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.model.ModelReconcile;

import java.io.Serializable;
import java.util.HashMap;

public class CashManagementFragmentDirections {
    private CashManagementFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionCashManagementToCreateRekapKas() {
        // Opens the create reconciliation page with no arguments.
        return new ActionOnlyNavDirections(R.id.action_cash_management_to_create_rekap_kas);
    }

    @NonNull
    public static ActionCashManagementToDetail actionCashManagementToDetail(
            @NonNull ModelReconcile reconcile) {
        return new ActionCashManagementToDetail(reconcile);
    }

    public static class ActionCashManagementToDetail implements NavDirections {
        /**
         * Raw map keyed by argument name; "reconcile" is the only key ever put into it.
         */
        private final HashMap arguments = new HashMap();

        private ActionCashManagementToDetail(@NonNull ModelReconcile reconcile) {
            // The annotation does not block a null at runtime, so this check throws instead.
            if (reconcile == null) {
                throw new IllegalArgumentException("Argument \"reconcile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("reconcile", reconcile);
        }

        @NonNull
        public ActionCashManagementToDetail setReconcile(@NonNull ModelReconcile reconcile) {
            if (reconcile == null) {
                throw new IllegalArgumentException("Argument \"reconcile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("reconcile", reconcile);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("reconcile")) {
                ModelReconcile reconcile = (ModelReconcile) arguments.get("reconcile");
                // The choice is made on the declared class, not the instance. If ModelReconcile
                // implements Parcelable it is stored as a parcelable, and a null also takes this
                // path; otherwise Serializable is tried, and any other type throws.
                if (Parcelable.class.isAssignableFrom(ModelReconcile.class) || reconcile == null) {
                    __result.putParcelable("reconcile", Parcelable.class.cast(reconcile));
                } else if (Serializable.class.isAssignableFrom(ModelReconcile.class)) {
                    __result.putSerializable("reconcile", Serializable.class.cast(reconcile));
                } else {
                    throw new UnsupportedOperationException(ModelReconcile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_cash_management_to_detail;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ModelReconcile getReconcile() {
            // Returns null only if the key was never set, which the constructor prevents.
            return (ModelReconcile) arguments.get("reconcile");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCashManagementToDetail that = (ActionCashManagementToDetail) object;
            // An action holding the argument never equals one without it, even though both could
            // return null from getReconcile.
            if (arguments.containsKey("reconcile") != that.arguments.containsKey("reconcile")) {
                return false;
            }
            if (getReconcile() != null ? !getReconcile().equals(that.getReconcile()) : that.getReconcile() != null) {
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
            // Combines the reconcile's hash (0 for null) and the action id with the usual 31
            // multiplier, matching the fields that equals compares.
            result = 31 * result + (getReconcile() != null ? getReconcile().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCashManagementToDetail(actionId=" + getActionId() + "){"
                    + "reconcile=" + getReconcile()
                    + "}";
        }
    }
}
