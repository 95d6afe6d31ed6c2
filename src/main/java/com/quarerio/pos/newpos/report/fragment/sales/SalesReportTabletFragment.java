/*
 * Tablet layout of the sales report, where two header rows open a detail panel in flContent2. A
 * click on a row fires openPaymentMethod or openBestSelling on the shared SalesReportViewModel.
 * The observers here then mark that row selected and place a new child fragment into flContent2.
 * Dates and the sales summary flow one way, from the activity-scoped ReportViewModel into
 * SalesReportViewModel, while the child lists are requested by the view model itself. A
 * RefreshEvent from the default EventBus clears both row selections.
 */
package com.quarerio.pos.newpos.report.fragment.sales;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentSalesReportTabletBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.report.RefreshEvent;
import com.quarerio.pos.newpos.report.ReportViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesReportTabletFragment extends BaseFragmentViewModel<FragmentSalesReportTabletBinding, SalesReportViewModel> {

    public ReportViewModel reportViewModel;
    /**
     * selectedFragment records the id string of the last opened row.
     */
    private String selectedFragment, unselectedFragment;

    /**
     * Only clears the row highlights. The child fragments hide their own containers for the same
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshed(RefreshEvent refreshEvent) {
        if (refreshEvent.isRefreshed) {
            getViewDataBinding().clExpand.setSelected(false);
            getViewDataBinding().clExpand2.setSelected(false);
        }
    }

    @Override
    public SalesReportViewModel getViewModel() {
       return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SalesReportViewModel.class);

    }

    @NonNull
    public static Fragment newInstance() {
        SalesReportTabletFragment fragment = new SalesReportTabletFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sales_report_tablet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate, so reportViewModel already exists when listerner runs from
        // onViewCreated.
        initAnotherViewModel();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listerner();
    }

    /**
     * Initiate other view model */
    public void initAnotherViewModel() {
        reportViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReportViewModel.class);
    }


    public void listerner() {
        // Each open event highlights its row and then uses replaceFragment with a new child
        // instance in flContent2, so whichever panel was open there is swapped out.
        getViewModel().openPaymentMethod.observe(getViewLifecycleOwner(), aVoid -> {
            selectedFragment = "clPaymentMethod";
            selected("clPaymentMethod");
            replaceFragment(R.id.flContent2, PaymentMethodReportFragment.newInstance());
        });

        getViewModel().openBestSelling.observe(getViewLifecycleOwner(), aVoid -> {
            selectedFragment = "clBestSelling";
            selected("clBestSelling");
            replaceFragment(R.id.flContent2, BestSellingReportFragment.newInstance());
        });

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

        // Only the summary response is forwarded here. Payment-method and best-selling lists
        // arrive through the view model's own requests, which start on a row click.
        reportViewModel.getResponseSalesReport().observe(getViewLifecycleOwner(), responseSalesReport -> {
            if (responseSalesReport != null) {
                getViewModel().setResponseSalesReport(responseSalesReport);
            }
        });

    }

    /**
     * Sets at most one of the two highlights from the id. For example, "clBestSelling" selects
     * clExpand2 and deselects clExpand, and any other id deselects both. The == compares
     * references; the callers pass string literals, which Java interns, so the match holds for
     * them.
     */
    public void selected(String id) {
        getViewDataBinding().clExpand.setSelected(id == "clPaymentMethod");
        getViewDataBinding().clExpand2.setSelected(id == "clBestSelling");
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, which limits the subscription to the time the
        // fragment is attached.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
