/*
 * Callback through which the onboarding pager reports taps on its sign-up and sign-in controls,
 * passing the tapped view.
 */
package com.quarerio.pos.main.ui.auth.onboard.adapter;

import android.view.View;

public interface CallbackOnBoard {
    void onSignUpClicked(View view);

    void onSignInClicked(View view);
}
