/*
 * Shows a paginated reconciliation report as an expandable list whose groups are report rows and
 * whose child data is one detail entry overwritten for whichever group is opened. Dates and
 * first-page responses arrive through an activity-scoped ReportViewModel, and those responses are
 * handed on to this fragment's own view model. That view model's list emissions are appended to an
 * accumulator and pushed into a static adapter. The first emission with no adapter builds a zeroed
 * placeholder detail and then the adapter, after which the scroll listener requests later pages
 * using the stored dates. Between attach and detach, a RefreshEvent on the EventBus resets paging
 * and empties the groups.
 */
package com.quarerio.pos.newpos.report.fragment.reconciliation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.gson.Gson;
import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentReconciliationReportBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponsePaymentMethodReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationListReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliation;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationDetail;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.report.RefreshEvent;
import com.quarerio.pos.newpos.report.ReportViewModel;
import com.quarerio.pos.newpos.report.adapter.reconcilation.ReconciliationAdapter;
import com.quarerio.pos.newpos.utils.ExpandableListViewPaginationScrollListener;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReconcilitiationReportFragment extends BaseFragmentViewModel<FragmentReconciliationReportBinding, ReconcilitionReportViewModel> {

    public Context context;
    /**
     * Report range copied from ReportViewModel's date LiveData and reused by every load-more
     * request; both stay null until a non-null date is observed.
     */
    public String startDate, endDate;
    public ExpandableListView ExpandableView;
    /**
     * isRefreshed and refreshReconciliation keep the last RefreshEvent flags and are passed
     * unchanged with each page request.
     */
    public boolean isLoading = false, isRefreshed = false, refreshReconciliation = false;
    /**
     * Accumulates rows across pages: page 1 with 10 rows followed by page 2 with 10 rows leaves 20
     * groups, because each emission is appended to this same list.
     */
    public ArrayList<ModelReconciliation> reconciliationListFromViewModel = new ArrayList<>();
    /**
     * Rows per page and the 1-based page last requested; onLoadMore increments pageStart before
     * requesting, while onViewCreated and a refresh reset it to 1.
     */
    public int perPage = 10;
    public int pageStart = 1;
    /**
     * Child data handed to the adapter; once the placeholder exists it holds one entry, which
     * dataChanged overwrites.
     */
    public List<ModelReconciliationDetail> reconciliationDetailList;
    public ReportViewModel reportViewModel;
    /**
     * Group rows for the adapter; initList builds nothing while this or list is null.
     */
    public List<ModelReconciliation> header;
    public List<ModelReconciliationDetail> list;
    public ResponseReconciliationListReport responseReconciliationListReport;
    public ResponsePaymentMethodReport responsePaymentMethodReport;
    /**
     * Static, so it outlives this fragment instance and is what updateUIReconciliationDetail
     * refreshes; initList either replaces it or sets it to null.
     */
    public static ReconciliationAdapter adapter;
    public Gson gson = new Gson();
    /**
     * Requests the next page when the scroll listener asks for more rows, first showing the
     * progress bar through the view model's isLoading.
     */
    public ExpandableListViewPaginationScrollListener paginationScrollListener = new ExpandableListViewPaginationScrollListener() {
        @Override
        public void onLoadMore() {

            getViewModel().isLoading.setValue(true);
            // Increments the fragment's counter and copies it into the listener's own counter so
            // both agree; starting from pageStart 1, the first call asks for page 2 with perPage
            // 10.
            setPageStart(++ReconcilitiationReportFragment.this.pageStart);

            HelperLog.d("[ReconciliationReportFragment][pageStart:]" + ReconcilitiationReportFragment.this.pageStart);
            HelperLog.d("[ReconciliationReportFragment][startDate:]" + startDate);
            HelperLog.d("[ReconciliationReportFragment][endDate:]" + endDate);
            HelperLog.d("[ReconciliationReportFragment][perPage:]" + perPage);

            getViewModel().getReconciliationReportWithDate(
                    startDate,
                    endDate,
                    perPage,
                    ReconcilitiationReportFragment.this.pageStart,
                    isRefreshed,
                    refreshReconciliation);

        }
    };

    // Copies the loaded detail into the single shared detail entry shown by the adapter.
    public void dataChanged(int position, ModelReconciliationDetail data) {

        // Requires reconciliationDetailList to be non-null and non-empty, as the placeholder is.
        // The entry is changed in place because the adapter received this list object in initList,
        // so the new values appear after notifyDataSetChanged without the adapter getting new
        // data.
        reconciliationDetailList.get(0).setStartDatetime(data.getStartDatetime());
        reconciliationDetailList.get(0).setEndDatetime(data.getEndDatetime());
        reconciliationDetailList.get(0).setSystemIncome(data.getSystemIncome());
        reconciliationDetailList.get(0).setCashflowInAmount(data.getCashflowInAmount());
        reconciliationDetailList.get(0).setCashflowOutAmount(data.getCashflowOutAmount());
        reconciliationDetailList.get(0).setVoidedSalesAmount(data.getVoidedSalesAmount());
        reconciliationDetailList.get(0).setSalesAmount(data.getSalesAmount());
        reconciliationDetailList.get(0).setTotalInstallmentIncome(data.getTotalInstallmentIncome());
        reconciliationDetailList.get(0).setActualIncome(data.getActualIncome());
        reconciliationDetailList.get(0).setIncomeDifferences(data.getIncomeDifferences());
        reconciliationDetailList.get(0).setTotalPendingTransactions(data.getTotalPendingTransactions());
        reconciliationDetailList.get(0).setTotalOngoingInstallmentOrder(data.getTotalOngoingInstallmentOrder());
        adapter.notifyDataSetChanged();

    }

    /**
     * Static hook that refreshes the shared adapter; initList must already have built one, since a
     * null adapter is not checked here.
     */
    public static void updateUIReconciliationDetail() {
        HelperLog.d("[ReportBindingList][updateUIReconciliationDetail] ");
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the adapter only when both list and header are non-null; otherwise the adapter
     * becomes null, and the next list emission in setListener builds the placeholder and calls
     * this again. On a fragment's first onViewCreated, list is still null, so no adapter is built
     * there.
     */
    private void initList() {
        ExpandableView = getViewDataBinding().elReconcilitionReport;
        if (list == null) {
            adapter = null;
        } else {
            if (header == null) {
                adapter = null;
            } else {
                adapter = new ReconciliationAdapter(ExpandableView.getContext(), header, reconciliationDetailList, getViewModel());
                ExpandableView.setAdapter(adapter);
                getViewDataBinding().elReconcilitionReport.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    // Loads the detail of an expanded group and collapses every other group.
                    public boolean onGroupClick(ExpandableListView parent, final View v, int groupPosition, long id) {
                        HelperLog.d("[ReconcilitionReportViewModel][onGroupClick] ");

                        final int g = groupPosition;

                        // expandGroup returns true only for a group that was collapsed, so tapping
                        // an open group takes the else branch and collapses it, making each tap a
                        // toggle.
                        if (ExpandableView.expandGroup(groupPosition)) {
                            // Collapses the group again when the detail request fails or returns
                            // no data, so the group does not stay open without its detail.
                            ConnectionListener listener = new ConnectionListener() {
                                @Override
                                public void onError(@Nullable Object error, HttpRequest request) {
                                    HelperLog.d("[ReconcilitionReportViewModel][getDetail][onError] " + error);
                                    ExpandableView.collapseGroup(g);
                                }

                                @Override
                                public void onSuccessWithData(@Nullable Object data) {
                                    // The cast assumes the delivered data is a
                                    // ResponseReconciliationDetailReport; any other type throws
                                    // ClassCastException.
                                    ResponseReconciliationDetailReport responseReconciliationDetailReport = (ResponseReconciliationDetailReport) data;
                                    dataChanged(g, responseReconciliationDetailReport.getData());
                                    // expandGroup does nothing on a group that is already open, so
                                    // this only reopens a group that was collapsed while the
                                    // request was running.
                                    ExpandableView.expandGroup(g);
                                }

                                @Override
                                public void onMessageSuccess(String message) {
                                    HelperLog.d("[ReconcilitionReportViewModel][getDetail][onMessageSuccess] message : " + message);
                                }

                                @Override
                                public void onSuccessNull() {
                                    HelperLog.d("[ReconcilitionReportViewModel][getDetail][onSuccessNull] ");
                                    ExpandableView.collapseGroup(g);
                                }

                                @Override
                                public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String s) {
                                    // Only logs, so the group stays expanded showing whatever the
                                    // shared detail entry held before.
                                    HelperLog.d("[ReconcilitionReportViewModel][getDetail][unAuthorized] ");
                                }
                            };

                            ((HttpConnectionManager) new HttpConnectionManager()
                                    .setContext(v.getContext())
                                    .showDialog(true)
                                    .setConnectionListener(listener))
                                    .getReconciliationDetailReport(header.get(groupPosition).getId());

                        } else {

                            ExpandableView.collapseGroup(g);
                        }

                        // Runs after either branch, so after a tap at most the tapped group is
                        // open; with 5 groups and a tap on group 2, groups 0, 1, 3 and 4 are
                        // collapsed.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            if (i != g) {
                                ExpandableView.collapseGroup(i);
                                HelperLog.d("[ReportBindingList][setListReconciliation][onGroupExpand] view.collapseGroup(g) : " + ExpandableView.collapseGroup(i));
                            }
                        }
                        // Returning true consumes the click, so ExpandableListView does not apply
                        // its own expand or collapse on top of the handling above.
                        return true;

                    }
                });

                ExpandableView.setVisibility(View.VISIBLE);
                // The scroll listener is attached only here, so no page requests are made until an
                // adapter exists.
                initScrollListener();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so RefreshEvents arrive only while the fragment
        // is attached. They can arrive before onViewCreated, and the handler allows for this by
        // checking ExpandableView and adapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtains the shared view model before onViewCreated, whose setListener call observes it.
        initAnotherViewModel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void initAnotherViewModel() {
        // Scoped to the activity, so this is the same ReportViewModel instance other components of
        // that activity get, which is how dates and first-page responses reach this fragment.
        reportViewModel = new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(ReportViewModel.class);
    }

    /**
     * Delivered on the main thread, so the handler can touch the list view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshed(RefreshEvent value) {
        HelperLog.d("[RefreshEvent][isRefreshed] value.isRefreshed : " + value.isRefreshed);
        HelperLog.d("[RefreshEvent][isRefreshed] value.refreshReconciliation : " + value.refreshReconciliation);
        isRefreshed = value.isRefreshed;
        refreshReconciliation = value.refreshReconciliation;

        // Only a true isRefreshed resets state; a false one still stores both flags for later page
        // requests.
        if (isRefreshed) {

            // After three loaded pages pageStart is 3; here it goes back to 1, and the listener's
            // previous total and page go to 0 and 1, so the next load-more asks for page 2 again.
            pageStart = 1;
            if (ExpandableView != null)
                ExpandableView.setSelectedGroup(0);
            // A fresh accumulator means rows from before the refresh are not appended to later
            // pages, and the adapter is handed an empty header list.
            reconciliationListFromViewModel = new ArrayList<>();
            header = new ArrayList<>();
            if (adapter != null) {
                adapter.setItems(header);
                for (int g = 0; g < adapter.getGroupCount(); g++) {
                    ExpandableView.collapseGroup(g);
                    HelperLog.d("[ReportBindingList][setListReconciliation][onGroupExpand] view.collapseGroup(g) : " + ExpandableView.collapseGroup(g));
                }
            }
            paginationScrollListener.setPreviousTotal(0);
            paginationScrollListener.setPageStart(pageStart);
            paginationScrollListener.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reconciliation_report;
    }

    @Override
    public ReconcilitionReportViewModel getViewModel() {
        // Creating a provider on each call still returns one instance per owner and class, so
        // every call in this fragment reaches the same view model.
        return new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
                .get(ReconcilitionReportViewModel.class);
    }

    public static Fragment newInstance() {

        return new ReconcilitiationReportFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resets paging for each new view, since this fragment's fields and the static adapter can
        // outlive an earlier view.
        pageStart = 1;
        reconciliationListFromViewModel = new ArrayList<>();
        paginationScrollListener.clear();
        ExpandableView = getViewDataBinding().elReconcilitionReport;
        context = view.getContext();

        // initList runs before setListener, so the observers registered afterwards can build the
        // adapter when initList could not.
        initList();
        setListener();
    }

    private void initScrollListener() {

        getViewDataBinding().elReconcilitionReport.
                setOnScrollListener(paginationScrollListener);
    }

    public void setListener() {

        // Every observer is bound to the view lifecycle owner, so it is removed when the view is
        // destroyed and registered once more by the next onViewCreated without piling up.
        getViewModel().isLoading.observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading != null) {
                if (isLoading) {
                    getViewDataBinding().pbLoading.setVisibility(View.VISIBLE);
                } else {
                    getViewDataBinding().pbLoading.setVisibility(View.GONE);
                }
            }
        });

        reportViewModel.getResponseReconciliationListReport().observe(getViewLifecycleOwner(), response -> {

            // Every emission of the shared response empties the accumulator, whatever page it
            // reports.
            reconciliationListFromViewModel = new ArrayList<>();
            if (response != null) {
                // Only page-1 responses reset the listener's previous total, toggle the content
                // area and are forwarded to this fragment's view model; getMeta() must be non-null
                // here.
                if (response.getMeta().getPage() == 1) {
                    paginationScrollListener.setPreviousTotal(0);
                    if (response.getData().size() > 0) {
                        getViewDataBinding().llContentReconciliationList.setVisibility(View.VISIBLE);
                    } else {
                        getViewDataBinding().llContentReconciliationList.setVisibility(View.GONE);
                    }
                    getViewModel().setResponseReconciliationListReport(response);
                }
            }
        });

        // Null dates are ignored, so the last non-null value stays in use for paging.
        reportViewModel.getStartDate().observe(getViewLifecycleOwner(), startDate -> {
            if (startDate != null) {
                this.startDate = startDate;
            }
        });

        reportViewModel.getEndDate().observe(getViewLifecycleOwner(), endDate -> {
            if (endDate != null) {
                this.endDate = endDate;
            }
        });

        getViewModel().getResponseReconciliationListReport().observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                this.responseReconciliationListReport = response;
            }
        });

        getViewModel().getReconciliationList().observe(getViewLifecycleOwner(), reconciliationList -> {
            if (reconciliationList != null) {
                HelperLog.d("[ReconcilitiationReportFragment][getViewModel().getReconciliationList()] reconciliationList : " + reconciliationList);
                // Each emission is appended, and the accumulator itself becomes header, so header
                // and the adapter's items grow together.
                reconciliationListFromViewModel.addAll(reconciliationList);
                header = reconciliationListFromViewModel;
                // With an adapter in place, only its items are replaced; without one, a
                // placeholder with zero amounts, zero counts and the current time as both start
                // and end gives initList a non-null child list.
                if (adapter != null) {
                    HelperLog.d("[ReconcilitiationReportFragment][getViewModel().getReconciliationList()] reconciliationListFromViewModel : " + reconciliationListFromViewModel);
                    adapter.setItems(reconciliationListFromViewModel);
                } else {

                    ModelReconciliationDetail initDetail = new ModelReconciliationDetail();

                    initDetail.setActualIncome(0.0);
                    initDetail.setCashflowInAmount(0.0);
                    initDetail.setCashflowOutAmount(0.0);
                    initDetail.setEndDatetime(new Date());
                    initDetail.setStartDatetime(new Date());
                    initDetail.setIncomeDifferences(0.0);
                    initDetail.setSalesAmount(0.0);
                    initDetail.setSystemIncome(0.0);
                    initDetail.setTotalInstallmentIncome(0.0);
                    initDetail.setTotalPendingTransactions(0);
                    initDetail.setTotalOngoingInstallmentOrder(0);
                    initDetail.setVoidedSalesAmount(0.0);
                    // singletonList gives a fixed one-entry list; dataChanged changes that entry's
                    // fields and never the list itself.
                    list = Collections.singletonList(initDetail);
                    reconciliationDetailList = list;

                    header = reconciliationListFromViewModel;
                    // list and header are both non-null now, so this call builds the adapter and
                    // attaches the scroll listener.
                    initList();
                }
            }
        });

        // Replaces both list fields with the view model's value, so later dataChanged calls write
        // into entry 0 of this new list.
        getViewModel().reconciliationDetailList.observe(getViewLifecycleOwner(), reconciliationDetailList -> {
            list = reconciliationDetailList;
            this.reconciliationDetailList = reconciliationDetailList;
        });
    }

}
