/*
 * Navigation helper for onboarding with two argument-free actions, to login and to register. Its
 * private constructor keeps it static-only.
 */
package com.quarerio.pos.main.ui.auth.onboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class OnBoardFragmentDirections {
  private OnBoardFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOnBoardToLogin() {
    return new ActionOnlyNavDirections(R.id.action_on_board_to_login);
  }

  @NonNull
  public static NavDirections actionOnBoardToRegister() {
    return new ActionOnlyNavDirections(R.id.action_on_board_to_register);
  }
}
