/*
 * Navigation directions for the operator screen: a non-instantiable holder whose static factory
 * returns the argument-free action to the PIN destination.
 */
package com.quarerio.pos.main.ui.auth.operator;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class OperatorFragmentDirections {
    private OperatorFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionOperatorToPin() {
        return new ActionOnlyNavDirections(R.id.action_operator_to_pin);
    }
}
