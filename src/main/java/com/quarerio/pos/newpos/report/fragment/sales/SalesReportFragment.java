/*
 * Phone layout of the sales report. It copies the date range and the report responses held by the
 * activity-scoped ReportViewModel into the shared SalesReportViewModel, and turns that view
 * model's expand flags into section visibility. ReportViewModel is obtained in onViewCreated
 * before setListener, because every observer hangs off it and the view lifecycle owner. The
 * payment-method and best-selling lists open only when their click flags become true. A new sales
 * response collapses both lists and shows the content scroll view only when the response contains
 * transactions.
 */
package com.quarerio.pos.newpos.report.fragment.sales;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentSalesReportBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.report.ReportViewModel;

public class SalesReportFragment extends BaseFragmentViewModel<FragmentSalesReportBinding, SalesReportViewModel> {

    /**
     * Set in initAnotherViewModel and null until onViewCreated runs.
     */
    public ReportViewModel reportViewModel;

    @Override
    public SalesReportViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SalesReportViewModel.class);

    }

    @NonNull
    public static Fragment newInstance() {
        SalesReportFragment fragment = new SalesReportFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sales_report;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setListener, which dereferences reportViewModel.
        initAnotherViewModel();
        setListener();
        HelperLog.d("[SalesReportFragment][onViewCreated]");
    }

    /**
     * Initiate other view model */
    public void initAnotherViewModel() {
        reportViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReportViewModel.class);
    }

    public void setListener() {
        // Null dates are skipped, so the shared view model keeps the last non-null start and end
        // dates.
        reportViewModel.getStartDate().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                getViewModel().setStartDate(s);
            }
        });
        reportViewModel.getEndDate().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                getViewModel().setEndDate(s);
            }
        });

        // Both lists are hidden first because setResponseSalesReport resets both click flags to
        // false. svContent then follows the count: 0 transactions hides it, and 3 shows it.
        reportViewModel.getResponseSalesReport().observe(getViewLifecycleOwner(), responseSalesReport -> {
            if (responseSalesReport != null) {

                getViewDataBinding().rvPaymentMethodeReport.setVisibility(View.GONE);
                getViewDataBinding().rvBestSelling.setVisibility(View.GONE);

                getViewModel().setResponseSalesReport(responseSalesReport);

                if (responseSalesReport.getData().getTransactionCount() > 0) {
                    getViewDataBinding().svContent.setVisibility(View.VISIBLE);
                } else {
                    getViewDataBinding().svContent.setVisibility(View.GONE);
                }

            }
        });

        // Product and payment-method responses are forwarded without touching views; the lists
        // they fill are exposed by the shared view model.
        reportViewModel.getResponseProductSalesReport().observe(getViewLifecycleOwner(), responseProductSalesReport -> {
            if (responseProductSalesReport != null) {
                getViewModel().setResponseSaleseProductReport(responseProductSalesReport);
            }
        });

        reportViewModel.getResponseSalesPaymentMethodReport().observe(getViewLifecycleOwner(), responseSalesPaymentMethodReport -> {
            if (responseSalesPaymentMethodReport != null) {
                getViewModel().setResponseSalesPaymentMethodReport(responseSalesPaymentMethodReport);
            }
        });

        // The row's selected state mirrors the flag, and the recycler view opens or closes with
        // it. A null value leaves both untouched.
        getViewModel().isPaymentMethodClick.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                getViewDataBinding().llPaymentMethod.setSelected(aBoolean);
                if (aBoolean) {
                    getViewDataBinding().rvPaymentMethodeReport.setVisibility(View.VISIBLE);

                } else {
                    getViewDataBinding().rvPaymentMethodeReport.setVisibility(View.GONE);

                }
            }
        });

        // Same handling as the payment-method flag, applied to the best-selling row and its list.
        getViewModel().isBestSellingClick.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                getViewDataBinding().llBestSelling.setSelected(aBoolean);
                if (aBoolean) {
                    getViewDataBinding().rvBestSelling.setVisibility(View.VISIBLE);

                } else {
                    getViewDataBinding().rvBestSelling.setVisibility(View.GONE);

                }
            }

        });

    }
}
