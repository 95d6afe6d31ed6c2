/*
 * Fragment with only a log tag; all its behaviour comes from BaseFragment.
 */
package com.quarerio.pos.main.ui.auth.forgotpassword;

import com.quarerio.pos.main.ui.BaseFragment;

public class ForgotPasswordFragment extends BaseFragment {

    // constant
    private static final String TAG = ForgotPasswordFragment.class.getSimpleName();


}
