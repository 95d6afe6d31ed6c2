/*
 * Login screen callbacks; the email and password clicks also pass the ScrollView, and
 * onLoginClicked carries the entered email and password as two strings.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;
import android.widget.ScrollView;

public interface CallbackLogin {

    void onBackClicked(View view);

    void onEmailClicked(View view, ScrollView scrollView);

    void onPasswordClicked(View view, ScrollView scrollView);

    void onForgotPasswordClicked(View view);

    void onRegisterClicked(View view);

    void onLoginClicked(View view, String email, String password);

}
