/*
 * Hosts the sign-up steps in the flContent container and reacts to one-shot events from the shared
 * view model. Each event hides the keyboard, swaps the step fragment, opens a link or the login
 * screen, or shows the success dialog. The first step is placed with replaceFragment and the later
 * steps with replaceFragmentWithBackStack.
 */
package com.quarerio.pos.newpos.register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityNewRegisterBinding;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.dialog.DialogSuccessRegister_;
import com.quarerio.pos.newpos.register.account.NewRegisterAccountFragment;
import com.quarerio.pos.newpos.register.bussines.NewRegisterBusinessFragment;
import com.quarerio.pos.newpos.register.otp.NewRegisterOTPFragment;

/**
 * Sign-up of a new account in three steps sharing one NewRegisterViewModel: account data, business
 * data, then the OTP sent to the phone. Success shows the registered dialog, which goes on to the
 * outlets; "already have an account" opens the login screen.
 */
public class NewRegisterActivity extends BaseActivityViewModel<ActivityNewRegisterBinding, NewRegisterViewModel> {

    private NewRegisterViewModel viewModel;

    @NonNull
    public static Intent newInstance(@NonNull Context context) {
        return new Intent(context, NewRegisterActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_register;
    }

    /**
     * Created on the first call and then cached; the provider is scoped to this activity, so the
     * same view model survives configuration changes.
     */
    @Override
    public NewRegisterViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(NewRegisterViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(getViewDataBinding().toolbar);
        setupActionBarUpEnable(true);

        NewRegisterViewModel register = getViewModel();
        // Each observer is tied to this activity's lifecycle and stops receiving events once the
        // activity is destroyed.
        register.eCloseKeyboard.observe(this, unused -> hideKeyboard());
        register.eOpenBusinessForm.observe(this, unused ->
                replaceFragmentWithBackStack(R.id.flContent, NewRegisterBusinessFragment.newInstance()));
        register.eOpenOTPForm.observe(this, unused ->
                replaceFragmentWithBackStack(R.id.flContent, NewRegisterOTPFragment.newInstance()));
        register.eOpenLoginForm.observe(this, unused -> {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the sign-up screen, so going back from login does not return here.
            finish();
        });
        register.eOpenTermWebView.observe(this, unused -> openLink(getString(R.string.link_term)));
        register.eOpenPrivacyWebView.observe(this, unused -> openLink(getString(R.string.link_privacy)));
        register.eRegisterSuccess.observe(this, unused ->
                DialogSuccessRegister_.builder().build().showAllowingStateLoss(getSupportFragmentManager(), "register_success"));

        // Runs only on first creation; after recreation the fragment manager restores the current
        // step, and placing the account step again would replace it.
        if (savedInstanceState == null) {
            replaceFragment(R.id.flContent, NewRegisterAccountFragment.newInstance());
        }
    }

    private void openLink(String url) {
        // ACTION_VIEW hands the URL to any app that handles it; startActivity throws
        // ActivityNotFoundException when no app does.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
