/*
 * Navigation helper for the login screen. Each static factory wraps one action id in an
 * ActionOnlyNavDirections with no arguments, leading to forgot-password, outlet or register. The
 * private constructor keeps the class static-only.
 */
package com.quarerio.pos.main.ui.auth.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoginToForgotPassword() {
    return new ActionOnlyNavDirections(R.id.action_login_to_forgot_password);
  }

  @NonNull
  public static NavDirections actionLoginToOutlet() {
    return new ActionOnlyNavDirections(R.id.action_login_to_outlet);
  }

  @NonNull
  public static NavDirections actionLoginToRegister() {
    return new ActionOnlyNavDirections(R.id.action_login_to_register);
  }
}
