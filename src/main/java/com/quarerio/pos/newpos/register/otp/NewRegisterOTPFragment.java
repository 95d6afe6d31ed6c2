/*
 * Shows the phone number verification step of registration. It overrides the base class hooks to
 * provide the OTP layout id and the activity-scoped NewRegisterViewModel, and it sets the action
 * bar title after the view is created.
 */
package com.quarerio.pos.newpos.register.otp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentNewRegisterOtpBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.register.NewRegisterViewModel;

public class NewRegisterOTPFragment extends BaseFragmentViewModel<FragmentNewRegisterOtpBinding, NewRegisterViewModel> {
    private static final String TAG = NewRegisterOTPFragment.class.getSimpleName();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBarTitle(getString(R.string.label_verify_no_hp));
    }

    @Override
    public NewRegisterViewModel getViewModel() {
        // Because the owner is getBaseActivity(), the OTP step works on the same view model
        // instance as the account and business steps when they share that activity.
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity()
                        .getApplication()))
                .get(NewRegisterViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new NewRegisterOTPFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_register_otp;
    }
}
