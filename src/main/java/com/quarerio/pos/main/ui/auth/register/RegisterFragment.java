/*
 * Hosts a three-step registration flow in one screen by swapping child fragments into
 * frame_content and changing the banner image to match the step being shown. When the view is
 * created it sets up the toolbar with an up button and shows the account step first. The view
 * model is scoped to the hosting activity, and the child steps fetch RegisterViewModel the same
 * way, so they all share one instance.
 */
package com.quarerio.pos.main.ui.auth.register;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentRegisterBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.auth.register.account.RegisterAccountFragment;
import com.quarerio.pos.main.ui.auth.register.business.RegisterBusinessFragment;
import com.quarerio.pos.main.ui.auth.register.otp.RegisterOTPFragment;

import com.quarerio.pos.newpos.utils.CommonUtils;

public class RegisterFragment extends BaseFragmentViewModel<XFragmentRegisterBinding, RegisterViewModel> {

    private static final String TAG = RegisterFragment.class.getSimpleName();

    private void setBannerByTAG(@NonNull String tag) {
        // Loading the image needs a context, so when the fragment is detached the banner is left
        // unchanged.
        if (getContext() == null) {
            return;
        }

        int resID;
        // The business and OTP steps share the second banner, and any other tag, including the
        // account step, gets the first; the match ignores case.
        if (tag.compareToIgnoreCase(RegisterBusinessFragment.TAG) == 0
                || tag.compareToIgnoreCase(RegisterOTPFragment.TAG) == 0) {
            resID = R.drawable.x_banner_register_2;
        } else {
            resID = R.drawable.x_banner_register_1;
        }

        CommonUtils.loadImage(getContext(), getViewDataBinding().imageBanner, resID);
    }

    private void showRegisterAccount() {
        String tag = RegisterAccountFragment.TAG;
        setBannerByTAG(tag);

        // The tag given here is the same one used to choose the banner, so the banner always
        // matches the step placed in the frame.
        replaceFragment(R.id.frame_content,
                RegisterAccountFragment.newInstance(),
                tag);
    }

    private void showRegisterBusiness() {
        String tag = RegisterBusinessFragment.TAG;
        setBannerByTAG(tag);

        replaceFragment(R.id.frame_content,
                RegisterBusinessFragment.newInstance(),
                tag);
    }

    private void showRegisterOTP() {
        String tag = RegisterOTPFragment.TAG;
        setBannerByTAG(tag);

        replaceFragment(R.id.frame_content,
                RegisterOTPFragment.newInstance(),
                tag);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActionBar(getViewDataBinding().toolbar);
        setupActionBarUpEnable(true);

        showRegisterAccount();
    }

    @Override
    public RegisterViewModel getViewModel() {
        // Returns null while detached, so callers must expect a missing view model before the
        // fragment is attached.
        if (getActivity() == null) {
            return null;
        }

        return new ViewModelProvider(getActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(RegisterViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_register;
    }
}
