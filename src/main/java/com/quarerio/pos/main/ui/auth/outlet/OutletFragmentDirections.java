/*
 * Navigation directions for the outlet screen: a non-instantiable holder whose static factory
 * returns the argument-free action to the device destination.
 */
package com.quarerio.pos.main.ui.auth.outlet;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class OutletFragmentDirections {
    private OutletFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionOutletToDevice() {
        return new ActionOnlyNavDirections(R.id.action_outlet_to_device);
    }
}
