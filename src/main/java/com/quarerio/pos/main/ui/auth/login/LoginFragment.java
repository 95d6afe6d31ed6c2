/*
 * Login fragment with only a log tag; its behaviour comes from BaseFragment.
 */
package com.quarerio.pos.main.ui.auth.login;

import com.quarerio.pos.main.ui.BaseFragment;

public class LoginFragment extends BaseFragment {

    //constant
    private static final String TAG = LoginFragment.class.getSimpleName();
}
