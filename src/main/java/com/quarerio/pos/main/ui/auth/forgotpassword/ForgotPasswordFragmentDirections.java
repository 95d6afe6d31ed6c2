/*
 * Navigation helper for forgot-password; it returns an argument-free action back to login and
 * cannot be instantiated.
 */
package com.quarerio.pos.main.ui.auth.forgotpassword;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quarerio.pos.R;

public class ForgotPasswordFragmentDirections {
  private ForgotPasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionForgotPasswordToLogin() {
    return new ActionOnlyNavDirections(R.id.action_forgot_password_to_login);
  }
}
