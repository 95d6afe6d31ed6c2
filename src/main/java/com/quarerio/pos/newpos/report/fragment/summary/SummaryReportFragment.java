/*
 * Shows the summary sales report by passing report responses from an activity-wide ReportViewModel
 * into a SummaryReportViewModel, then showing or hiding pairs of label and value views from that
 * model's visibility LiveData. Both view models are fetched with the base activity as owner, so
 * they are the same instances that anything else in that activity obtains. onViewCreated must
 * resolve reportViewModel before setListener, because setListener reads it.
 */
package com.quarerio.pos.newpos.report.fragment.summary;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentSummaryReportBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.report.ReportViewModel;

public class SummaryReportFragment extends BaseFragmentViewModel<FragmentSummaryReportBinding, SummaryReportViewModel> {

    /**
     * Set only in initAnotherViewModel and null until onViewCreated calls it.
     */
    public ReportViewModel reportViewModel;

    public static Fragment newInstance() {
        return new SummaryReportFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_summary_report;
    }

    public void initAnotherViewModel() {
        reportViewModel = new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReportViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setListener, which observes reportViewModel and would throw
        // NullPointerException while it is still null.
        initAnotherViewModel();
        setListener();
    }

    /**
     * Builds a new provider on every call, but the activity-scoped store returns one
     * SummaryReportViewModel, so every call in setListener reaches the same instance.
     */
    @Override
    public SummaryReportViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SummaryReportViewModel.class);
    }

    private void setListener() {
        // Observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and added again on the next onViewCreated; null responses are skipped.
        reportViewModel.getResponseSummaryReport().observe(getViewLifecycleOwner(), response -> {
            if (response != null) getViewModel().setResponseSummaryReport(response);
        });

        getViewModel().getService_view().observe(getViewLifecycleOwner(), visibility -> {
            // Any value other than VISIBLE, INVISIBLE included, hides both views with GONE.
            if (visibility == View.VISIBLE) {
                getViewDataBinding().ctvServiceCharge.setVisibility(View.VISIBLE);
                getViewDataBinding().ctvTextServiceCharge.setVisibility(View.VISIBLE);
            } else {
                getViewDataBinding().ctvServiceCharge.setVisibility(View.GONE);
                getViewDataBinding().ctvTextServiceCharge.setVisibility(View.GONE);
            }
        });
        // The remaining flags are applied as given, so each label and its value get the same
        // posted VISIBLE or GONE.
        getViewModel().getTax_view().observe(getViewLifecycleOwner(), visibility -> {
            getViewDataBinding().ctvTax.setVisibility(visibility);
            getViewDataBinding().ctvTextTax.setVisibility(visibility);
        });

        getViewModel().getInstallment_paid_view().observe(getViewLifecycleOwner(), visibility -> {
            getViewDataBinding().ctvInstallmentReceipt.setVisibility(visibility);
            getViewDataBinding().ctvTextInstalmentReceipt.setVisibility(visibility);
        });

        getViewModel().getInstallment_remaining_view().observe(getViewLifecycleOwner(), visibility -> {
            getViewDataBinding().ctvTextRemainingInstallments.setVisibility(visibility);
            getViewDataBinding().ctvRemainingInstallments.setVisibility(visibility);
        });
    }
}
