/*
 * Static factory for the single navigation action out of this destination; it wraps a resource
 * action id in an ActionOnlyNavDirections that carries no arguments.
 */
package com.quarerio.pos.main.ui.auth.pin;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class PinFragmentDirections {

    private PinFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionPinToMain() {
        return new ActionOnlyNavDirections(R.id.action_pin_to_main);
    }
}
