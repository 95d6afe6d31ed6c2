/*
 * Lists reconciliation records on tablets in a paged RecyclerView and opens a detail pane beside
 * it when a row is tapped. The date range and the raw list response come from the activity-scoped
 * ReportViewModel, and the response is forwarded to the activity-scoped
 * ReconcilitionReportViewModel. Each list that model emits is appended to a local list, which is
 * handed to the adapter. Scrolling asks that model for the next page, and a RefreshEvent from
 * EventBus resets the page counter, the rows and the pagination state.
 */
package com.quarerio.pos.newpos.report.fragment.reconciliation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentReconciliationReportTabletBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationListReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliation;
import com.quarerio.pos.newpos.report.RefreshEvent;
import com.quarerio.pos.newpos.report.ReportViewModel;
import com.quarerio.pos.newpos.report.adapter.reconcilation.ReconciliationAdapterTablet;
import com.quarerio.pos.newpos.utils.RecyclerViewPaginationScrollListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReconciliationReportTabletFragment extends BaseFragmentViewModel<FragmentReconciliationReportTabletBinding, ReconcilitionReportViewModel> implements ReconciliationAdapterTablet.OnItemClickListener {

    public LinearLayoutManager linearLayoutManager;
    public ReconciliationAdapterTablet adapter;
    public ReportViewModel reportViewModel;
    public ResponseReconciliationListReport responseReconciliationListReport;
    /**
     * Holds every page received since the last reset; the adapter is always given this whole list,
     * not just the newest page.
     */
    public ArrayList<ModelReconciliation> reconciliationListFromViewModel = new ArrayList<>();
    public boolean isLoading = false;
    public boolean isRefreshed = false;
    public boolean refreshReconciliation = false;
    /**
     * Sent with every load-more request; pageStart is the page last asked for and goes back to 1
     * on refresh.
     */
    public int perPage = 10;
    public int pageStart = 1;
    /**
     * Passed to the adapter constructor as the focused position; -1 is restored on every refresh.
     */
    public int focusedItem = -1;

    /**
     * Filled by the ReportViewModel observers and null until those emit a non-null value; both are
     * sent unchanged with each page request.
     */
    public String startDate, endDate;

    private Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reconciliation_report_tablet;
    }

    @Override
    public ReconcilitionReportViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReconcilitionReportViewModel.class);
    }

    public void initAnotherViewModel() {
        reportViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ReportViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new ReconciliationReportTabletFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //register EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, because listerner() registers observers on
        // reportViewModel and would fail on a null field otherwise.
        initAnotherViewModel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(focusedItem);
        listerner();
    }

    private void initList(int focusedItem) {
        HelperLog.d("focusedItem : " + focusedItem);

        // A new adapter with an empty list replaces any previous one, so the rows shown disappear
        // until the list LiveData emits again.
        adapter = new ReconciliationAdapterTablet(getActivity(), new ArrayList<>(), this, this.focusedItem);
        getViewDataBinding().rvReconciliation.setLayoutManager(new LinearLayoutManager(getContext()));
        getViewDataBinding().rvReconciliation.setAdapter(adapter);

        initScrollListener();
    }

    private void initScrollListener() {
        getViewDataBinding().rvReconciliation.addOnScrollListener(paginationScrollListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshed(RefreshEvent value) {
        HelperLog.d("[RefreshEvent][isRefreshed] value.isRefreshed : " + value.isRefreshed);
        HelperLog.d("[RefreshEvent][isRefreshed] value.refreshReconciliation : " + value.refreshReconciliation);
        this.isRefreshed = value.isRefreshed;
        // refreshReconciliation copies the local isRefreshed flag rather than the event's own
        // field; both are later passed with every load-more request.
        this.refreshReconciliation = this.isRefreshed;
        if (this.isRefreshed) {
            // On refresh the list restarts at page 1 with no focused row, an empty accumulator and
            // cleared scroll-listener state, and setOpenView(false) is sent to the shared view
            // model.
            this.focusedItem = -1;
            initList(this.focusedItem);
            pageStart = 1;
            clearPaginationData();
            getViewModel().setOpenView(false);
        }
    }

    public RecyclerViewPaginationScrollListener paginationScrollListener = new RecyclerViewPaginationScrollListener() {
        @Override
        public void onLoadMore() {
            // The isLoading observer shows the progress bar before the request. The page number is
            // incremented before the call, so the first scroll fetch after a reset asks for page
            // 2, with a page size of 10.
            getViewModel().isLoading.setValue(true);
            pageStart++;

            HelperLog.d("[ReconciliationReportTabletFragment][pageStart:]" + pageStart);
            HelperLog.d("[ReconciliationReportTabletFragment][startDate:]" + startDate);
            HelperLog.d("[ReconciliationReportTabletFragment][endDate:]" + endDate);
            HelperLog.d("[ReconciliationReportTabletFragment][perPage:]" + perPage);

            getViewModel().getReconciliationReportWithDate(startDate, endDate, perPage, pageStart, isRefreshed, refreshReconciliation);
        }
    };

    private void clearPaginationData() {
        // Both the accumulated rows and the listener's paging state are reset, so the next pages
        // start from an empty list.
        reconciliationListFromViewModel = new ArrayList<>();
        paginationScrollListener.clear();
    }

    public void listerner() {

        getViewModel().isLoading.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                if (aBoolean) {
                    getViewDataBinding().pbLoading.setVisibility(View.VISIBLE);
                } else {
                    getViewDataBinding().pbLoading.setVisibility(View.GONE);
                }
            }
        });

        reportViewModel.getResponseReconciliationListReport().observe(getViewLifecycleOwner(), responseReconciliationListReport -> {
            // Each new response from ReportViewModel starts a fresh accumulated list before it is
            // forwarded, so the rows for a new date range are not appended to the old ones.
            reconciliationListFromViewModel = new ArrayList<>();
            if (responseReconciliationListReport != null) {
                getViewModel().setResponseReconciliationListReport(responseReconciliationListReport);
            }
        });

        reportViewModel.getStartDate().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                this.startDate = s;
            }
        });

        reportViewModel.getEndDate().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                this.endDate = s;
            }
        });

        getViewModel().getResponseReconciliationListReport().observe(getViewLifecycleOwner(), responseReconciliationListReport -> {
            if (responseReconciliationListReport != null) {
                this.responseReconciliationListReport = responseReconciliationListReport;
            }
        });

        getViewModel().getReconciliationList().observe(getViewLifecycleOwner(), modelReconciliationList -> {
            if (modelReconciliationList != null) {
                // Each emission is treated as one more page; for example, two emissions of 10 rows
                // give the adapter 20.
                reconciliationListFromViewModel.addAll(modelReconciliationList);
                adapter.setItems(reconciliationListFromViewModel);
            }
        });

        getViewModel().openDetailTablet.observe(getViewLifecycleOwner(), aVoid -> {
            // openDetailTablet carries no value; each emission replaces the detail container with
            // a new detail fragment.
            replaceFragment(R.id.flReconciliationDetail, ReconciliationDetailTabletFragment.newInstance());
        });
    }

    @Override
    public void onItemClick(ModelReconciliation model) {
        // The detail pane is shown first, and its data is then requested by id. The cached in, out
        // and actual-income details are cleared, and the three section flags are reset to false
        // with their views set to GONE. postValue delivers these changes on the main thread after
        // this method returns, and the detail fragment's observers then deselect its rows.
        getViewModel().openDetailTablet.call();
        getViewModel().getReportReconciliationDetailWithId(model.getId());
        getViewModel().reconciliationTypeInDetails = null;
        getViewModel().reconciliationTypeOutDetails = null;
        getViewModel().reconciliationDetailActualIncomeReports = null;
        getViewModel().openActualReconciliation.postValue(false);
        getViewModel().viewAktual.postValue(View.GONE);
        getViewModel().openEarlyReconciliation.postValue(false);
        getViewModel().viewKasAwal.postValue(View.GONE);
        getViewModel().openOutReconciliation.postValue(false);
        getViewModel().viewKasKeluar.postValue(View.GONE);
    }
}
