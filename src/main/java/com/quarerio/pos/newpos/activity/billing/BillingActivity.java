package com.quarerio.pos.newpos.activity.billing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityBillingBinding;
import com.quarerio.pos.newpos.BaseActivityViewModel;

/**
 * Subscription purchase: choose the plan and its length, then how to pay, then the payment
 * instructions of the invoice. A screen opened while an invoice waits for payment starts on its
 * instructions. The pages share one BillingViewModel and move on through its events.
 * (isStartSubscription is the plan page's own "start subscribing" enable flag, posted by its length
 * cards; BillingChooseSubscribeFragment binds and hands on nothing, so no page leads to it.)
 */
public class BillingActivity extends BaseActivityViewModel<ActivityBillingBinding, BillingViewModel> {

    private BillingViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing;
    }

    @Override
    public BillingViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(BillingViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(getViewDataBinding().toolbar);
        setupActionBarUpEnable(true);
        observeSteps();

        if (savedInstanceState == null) {
            boolean invoiceWaiting = getSharedPreferences("Quarerio", Context.MODE_PRIVATE)
                    .getBoolean("check_order_billing", false);
            replaceFragment(R.id.flContent, invoiceWaiting
                    ? BillingPaymentIntructionFragment.newInstance()
                    : BillingChoosePlanFragment.newInstance());
        }
    }

    private void observeSteps() {
        BillingViewModel billing = getViewModel();
        billing.choosePaymentMethod.observe(this, unused ->
                replaceFragmentWithBackStack(R.id.flContent, BillingChoosePaymentFragment.newInstance()));
        billing.paymentInstructions.observe(this, unused ->
                replaceFragment(R.id.flContent, BillingPaymentIntructionFragment.newInstance()));
        billing.getFlagToChoosePlan().observe(this, toChoosePlan -> {
            if (Boolean.TRUE.equals(toChoosePlan)) {
                replaceFragment(R.id.flContent, BillingChoosePlanFragment.newInstance());
            }
        });
        billing.getFlagTransactionCanceled().observe(this, canceled -> {
            if (Boolean.TRUE.equals(canceled)) {
                replaceFragment(R.id.flContent, BillingChoosePlanFragment.newInstance());
            }
        });
        billing.termsAndConditions.observe(this, unused -> openLink(getString(R.string.link_term)));
        billing.privacyPolicy.observe(this, unused -> openLink(getString(R.string.link_privacy)));
    }

    private void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
