/*
 * Static factories for the two navigation actions out of the register destination, one toward
 * login and one toward outlet. Each wraps an action id with no arguments.
 */
package com.quarerio.pos.main.ui.auth.register;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class RegisterFragmentDirections {

    private RegisterFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionRegisterToLogin() {
        return new ActionOnlyNavDirections(R.id.action_register_to_login);
    }

    @NonNull
    public static NavDirections actionRegisterToOutlet() {
        return new ActionOnlyNavDirections(R.id.action_register_to_outlet);
    }
}
