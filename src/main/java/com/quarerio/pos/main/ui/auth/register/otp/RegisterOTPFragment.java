/*
 * OTP step of the registration flow, placed in RegisterFragment's content frame. Its layout comes
 * from getLayoutId, and its view model is fetched at activity scope, so it shares one
 * RegisterViewModel with the other steps.
 */
package com.quarerio.pos.main.ui.auth.register.otp;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentRegisterOtpBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.auth.register.RegisterViewModel;

public class RegisterOTPFragment extends BaseFragmentViewModel<XFragmentRegisterOtpBinding, RegisterViewModel> {

    /**
     * Like the business tag, this tag selects the second banner in RegisterFragment.
     */
    public static final String TAG = RegisterOTPFragment.class.getSimpleName();

    @Override
    public RegisterViewModel getViewModel() {
        // Returns null while the fragment is not attached to an activity.
        if (getActivity() == null) {
            return null;
        }

        return new ViewModelProvider(getActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(RegisterViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new RegisterOTPFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_register_otp;
    }
}
