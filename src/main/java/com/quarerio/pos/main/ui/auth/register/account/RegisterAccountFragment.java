/*
 * Account step of the registration flow, which RegisterFragment shows first inside its content
 * frame. It supplies its layout and fetches RegisterViewModel from the hosting activity, so it
 * shares the same instance that RegisterFragment uses.
 */
package com.quarerio.pos.main.ui.auth.register.account;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentRegisterAccountBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.auth.register.RegisterViewModel;

public class RegisterAccountFragment extends BaseFragmentViewModel<XFragmentRegisterAccountBinding, RegisterViewModel> {

    /**
     * RegisterFragment uses this tag both to name the fragment transaction and to select the first
     * banner image.
     */
    public static final String TAG = RegisterAccountFragment.class.getSimpleName();

    @Override
    public RegisterViewModel getViewModel() {
        if (getActivity() == null) {
            return null;
        }

        return new ViewModelProvider(getActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(RegisterViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new RegisterAccountFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_register_account;
    }
}
