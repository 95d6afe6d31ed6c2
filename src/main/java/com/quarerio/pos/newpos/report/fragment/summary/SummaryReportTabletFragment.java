/*
 * Shows the summary sales report on the tablet layout. Report responses arriving on an
 * activity-scoped ReportViewModel are forwarded to an activity-scoped SummaryReportViewModel,
 * whose visibility LiveData then show or hide pairs of label and value views. reportViewModel is
 * resolved in onCreate, which runs before onViewCreated, so setListener finds it already set.
 * Because both view models use the activity as owner, they are the same instances that any other
 * part of that activity obtains.
 */
package com.quarerio.pos.newpos.report.fragment.summary;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentSummaryReportTabletBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.report.ReportViewModel;

public class SummaryReportTabletFragment extends BaseFragmentViewModel<FragmentSummaryReportTabletBinding, SummaryReportViewModel> {

    /**
     * Assigned in onCreate and holds the activity's shared ReportViewModel.
     */
    public ReportViewModel reportViewModel;

    public static Fragment newInstance() {
        return new SummaryReportTabletFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_summary_report_tablet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved here rather than in onViewCreated, so it is set once per fragment instance and
        // not again when the view is recreated.
        initAnotherViewModel();
    }

    public void initAnotherViewModel() {
        reportViewModel = new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReportViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
    }

    /**
     * Each call builds a provider, but the activity store hands back a single
     * SummaryReportViewModel instance.
     */
    @Override
    public SummaryReportViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SummaryReportViewModel.class);
    }

    private void setListener() {
        // Tied to the view lifecycle, so these observers end with the view and are added again on
        // each onViewCreated; a null response is skipped.
        reportViewModel.getResponseSummaryReport().observe(getViewLifecycleOwner(), response -> {
            if (response != null) getViewModel().setResponseSummaryReport(response);
        });

        getViewModel().getService_view().observe(getViewLifecycleOwner(), visibility -> {
            // Anything but VISIBLE, INVISIBLE included, becomes GONE for both views.
            if (visibility == View.VISIBLE) {
                getViewDataBinding().ctvServiceCharge.setVisibility(View.VISIBLE);
                getViewDataBinding().ctvTextServiceCharge.setVisibility(View.VISIBLE);
            } else {
                getViewDataBinding().ctvServiceCharge.setVisibility(View.GONE);
                getViewDataBinding().ctvTextServiceCharge.setVisibility(View.GONE);
            }
        });

        // The other flags pass straight through to both views of each pair.
        getViewModel().getTax_view().observe(getViewLifecycleOwner(), visibility -> {
            getViewDataBinding().ctvTax.setVisibility(visibility);
            getViewDataBinding().ctvTextTax.setVisibility(visibility);
        });

        getViewModel().getInstallment_paid_view().observe(getViewLifecycleOwner(), visibility -> {
            getViewDataBinding().ctvInstallmentReceipt.setVisibility(visibility);
            getViewDataBinding().ctvTextInstallmentReceipt.setVisibility(visibility);
        });

        getViewModel().getInstallment_remaining_view().observe(getViewLifecycleOwner(), visibility -> {
            getViewDataBinding().ctvTextRemainingInstallments.setVisibility(visibility);
            getViewDataBinding().ctvRemainingInstallments.setVisibility(visibility);
        });
    }
}
