/*
 * Auth screen host that binds the auth layout and obtains its AuthViewModel through the
 * application's AndroidViewModelFactory.
 */
package com.quarerio.pos.main.ui.auth;

import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XActivityAuthBinding;
import com.quarerio.pos.main.ui.BaseActivityViewModel;

public class AuthActivity extends BaseActivityViewModel<XActivityAuthBinding, AuthViewModel> {

    //constant
    private static final String TAG = "AuthActivity";

    @Override
    public AuthViewModel getViewModel() {
        // ViewModelProvider returns the same AuthViewModel for the whole lifetime of this
        // activity, including configuration changes.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(AuthViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_auth;
    }
}
