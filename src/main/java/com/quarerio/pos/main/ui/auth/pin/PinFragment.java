/*
 * Adds only a private log tag to BaseFragment; all of its behavior is inherited.
 */
package com.quarerio.pos.main.ui.auth.pin;

import com.quarerio.pos.main.ui.BaseFragment;

public class PinFragment extends BaseFragment {

    private static final String TAG = PinFragment.class.getSimpleName();
}
