/*
 * Static factories for the three navigation actions out of the splash destination, toward
 * on-board, operator and outlet. Each wraps an action id with no arguments, and SplashFragment
 * navigates with those same raw ids.
 */
package com.quarerio.pos.main.ui.auth.splash;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class SplashFragmentDirections {

    private SplashFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSplashToOnBoard() {
        return new ActionOnlyNavDirections(R.id.action_splash_to_on_board);
    }

    @NonNull
    public static NavDirections actionSplashToOperator() {
        return new ActionOnlyNavDirections(R.id.action_splash_to_operator);
    }

    @NonNull
    public static NavDirections actionSplashToOutlet() {
        return new ActionOnlyNavDirections(R.id.action_splash_to_outlet);
    }
}
