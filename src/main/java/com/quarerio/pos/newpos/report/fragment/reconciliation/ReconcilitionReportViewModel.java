/*
 * Drives a reconciliation report screen: it requests a paged list of reconciliation records, the
 * detail of one record and three breakdown lists for that record through one
 * HttpConnectionManager, and exposes the results as LiveData for views to observe. Every reply
 * arrives through the ConnectionListener callback onSuccessWithData, which picks a branch by the
 * reply's class and fills the matching fields. The breakdown lists are fetched lazily when a
 * tablet section is toggled and are cached in public fields. Requesting a new detail clears those
 * caches, so the next toggle fetches again. Page 1 of the list decides whether the report view is
 * shown.
 */
package com.quarerio.pos.newpos.report.fragment.reconciliation;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailActualIncomeReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailTypeInReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailTypeOutReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationListReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliation;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.report.adapter.reconcilation.ReconciliationAdapter;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

/**
 * Registers itself as the connection listener in the constructor and again after each request, so
 * one object both issues the requests and handles their replies; callers do not wire a listener
 * themselves.
 */
public class ReconcilitionReportViewModel extends BaseViewModel
        implements ConnectionListener {

    /**
     * Static, so the last detail loaded is shared by every instance of this model, not only the
     * one that received it; it is assigned only in initReconciliationDetail and only with a
     * non-null value.
     */
    private static ModelReconciliationDetail reconciliationDetails;
    public boolean isfirstLoad=false;
    private Gson gson = new Gson();
    private HttpConnectionManager httpConnectionManager;
    /**
     * Rows accumulated across pages by initReconciliationListReportValue: a fresh list replaces it
     * when page 1 arrives, and later pages are appended; onSuccessWithData never touches it.
     */
    public List<ModelReconciliation> reconciliationTempList=new ArrayList<>();

    public final SingleLiveEvent<Void> openReconciliation = new SingleLiveEvent<>();
    public String detailId;
    /**
     * The three open*Reconciliation events carry whether a tablet section is being expanded (true)
     * or collapsed (false); only openEarlyReconciliation gets a starting value, false, in the
     * constructor.
     */
    public final SingleLiveEvent<Boolean> openEarlyReconciliation = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> openOutReconciliation = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> openActualReconciliation = new SingleLiveEvent<>();
    /**
     * Holds View.VISIBLE or View.GONE for the report content: VISIBLE when page 1 has rows or a
     * detail loads, GONE when page 1 is empty or setOpenView(false) is called.
     */
    public final SingleLiveEvent<Integer> openView = new SingleLiveEvent<>();
    /**
     * Visibility of the three tablet sections; each onClick...Tablet method flips its own value
     * between VISIBLE and GONE. They start without a value, so a value must be set before the
     * first toggle compares them with View.GONE.
     */
    public final SingleLiveEvent<Integer> viewKasAwal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> viewKasKeluar = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> viewAktual = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> openDetailTablet = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> openDetail = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> isLoading = new SingleLiveEvent<>();
    /**
     * One-entry header label lists, sent each time the matching breakdown list arrives.
     */
    public final SingleLiveEvent<List<String>> headerTypeIn = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<String>> headerTypeOut = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<String>> headerActualIncome = new SingleLiveEvent<>();
    /**
     * Latest raw list reply, posted unchanged from onSuccessWithData.
     */
    public final MutableLiveData<ResponseReconciliationListReport> responseReconciliation
            = new MutableLiveData<>();
    /**
     * Rows for the list view. onSuccessWithData posts only the current page's rows, while
     * setResponseReconciliationListReport posts the accumulated reconciliationTempList.
     */
    public final MutableLiveData<List<ModelReconciliation>> reconciliationList
            = new MutableLiveData<>();
    public final MutableLiveData<List<ModelReconciliationDetail>> reconciliationDetailList
            = new MutableLiveData<>();
    /**
     * Breakdown lists for the current detail; getReportReconciliationDetailWithId resets them to
     * null so observers stop showing the previous record's rows.
     */
    private final MutableLiveData<List<ModelReconciliationTypeInDetail>> reconciliationTypeInList
            = new MutableLiveData<>();
    private final MutableLiveData<List<ModelReconciliationTypeOutDetail>> reconciliationTypeOutList
            = new MutableLiveData<>();
    private final MutableLiveData<List<ModelReconciliationActualIncomeDetail>> reconciliationActualIncomeList
            = new MutableLiveData<>();
    /**
     * Both flags are read together when page 1 of the list arrives. The toast is shown only if
     * both are true, and refreshReconciliation is then cleared so a later page-1 reply does not
     * repeat it.
     */
    private final MutableLiveData<Boolean> refreshReconciliation
            = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isRefreshed
            = new MutableLiveData<>();
    /**
     * Display strings built by initReconciliationDetail. Dates use the pattern dd MMMM yyyy,
     * HH:mm:ss, money goes through HelperCurrency with the application context, and the two counts
     * become plain decimal strings.
     */
    private final MutableLiveData<String> startDatetime = new MutableLiveData<>();
    private final MutableLiveData<String> endDatetime = new MutableLiveData<>();
    private final MutableLiveData<String> salesAmount = new MutableLiveData<>();
    private final MutableLiveData<String> voidedSalesAmount = new MutableLiveData<>();
    private final MutableLiveData<String> totalInstallmentIncome = new MutableLiveData<>();
    private final MutableLiveData<String> cashflowInAmount = new MutableLiveData<>();
    private final MutableLiveData<String> cashflowOutAmount = new MutableLiveData<>();
    private final MutableLiveData<String> systemIncome = new MutableLiveData<>();
    private final MutableLiveData<String> actualIncome = new MutableLiveData<>();
    private final MutableLiveData<String> incomeDifferences = new MutableLiveData<>();
    private final MutableLiveData<String> totalPendingTransactions = new MutableLiveData<>();
    private final MutableLiveData<String> totalOngoingInstallmentOrder = new MutableLiveData<>();
    /**
     * Text color for the income difference, chosen by its sign; it holds the black_text resource
     * color until a detail loads.
     */
    private final MutableLiveData<Integer> incomeDifferencesColor = new MutableLiveData<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy, HH:mm:ss");
    /**
     * Cached breakdown lists that the tablet toggles use as markers of a completed fetch: null
     * means fetch on the next toggle. They are set only from non-null reply data and are nulled
     * when a new detail is requested.
     */
    public List<ModelReconciliationTypeInDetail> reconciliationTypeInDetails;
    public List<ModelReconciliationTypeOutDetail> reconciliationTypeOutDetails;
    public List<ModelReconciliationActualIncomeDetail> reconciliationDetailActualIncomeReports;

    /**
     * Builds the connection manager with this model as listener, the application context rather
     * than an activity, and showDialog(false). It also seeds the early-section event and the
     * difference color before any reply arrives.
     */
    public ReconcilitionReportViewModel(@NonNull Application application) {
        super(application);

            // The builder chain's result is cast back to HttpConnectionManager so the request
            // methods can be called on it later.
            httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                    .setConnectionListener(this)
                    .setContext(application.getApplicationContext())
                    .showDialog(false);
            openEarlyReconciliation.setValue(false);
            // Resources.getColor resolves the resource to a packed ARGB int, the same form
            // Color.parseColor returns for the sign-based colors set later.
            incomeDifferencesColor.setValue(application.getResources().getColor(R.color.black_text));
    }

    /**
     * Turns one detail record into the formatted strings and color that the detail view binds to,
     * and makes the view visible; a null detail leaves every field unchanged.
     */
    private void initReconciliationDetail(ModelReconciliationDetail reconciliationDetails) {
        if (reconciliationDetails != null) {
            openView.setValue(View.VISIBLE);
            // Writes the static field through this, so the value becomes visible to all instances.
            this.reconciliationDetails = reconciliationDetails;
            HelperLog.d("[ReconcilitionReportViewModel][initReconciliationDetail] reconciliationDetails : " + gson.toJson(this.reconciliationDetails));
            // The sign of the difference picks the color: for example -5000 takes the first color,
            // 2500 the second and exactly 0 the third.
            if (this.reconciliationDetails.getIncomeDifferences() < 0 )
            {
                incomeDifferencesColor.setValue(Color.parseColor("#F44336"));
            }
            else if (this.reconciliationDetails.getIncomeDifferences() >  0) {
                incomeDifferencesColor.setValue(Color.parseColor("#00bcd4"));
            }
            else
            {
                incomeDifferencesColor.setValue(Color.parseColor("#4a4a4a"));
            }

            // HelperDate.formatString receives the raw datetime from the reply together with the
            // display pattern.
            startDatetime.setValue(HelperDate.formatString(this.reconciliationDetails.getStartDatetime(), "dd MMMM yyyy, HH:mm:ss"));
            endDatetime.setValue(HelperDate.formatString(this.reconciliationDetails.getEndDatetime(), "dd MMMM yyyy, HH:mm:ss"));
            salesAmount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), this.reconciliationDetails.getSalesAmount()));
            voidedSalesAmount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), this.reconciliationDetails.getVoidedSalesAmount()));
            totalInstallmentIncome.setValue(HelperCurrency.format(getApplication().getApplicationContext(), this.reconciliationDetails.getTotalInstallmentIncome()));
            cashflowInAmount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), this.reconciliationDetails.getCashflowInAmount()));
            cashflowOutAmount.setValue(HelperCurrency.format(getApplication().getApplicationContext(), this.reconciliationDetails.getCashflowOutAmount()));
            systemIncome.setValue(HelperCurrency.format(getApplication().getApplicationContext(), this.reconciliationDetails.getSystemIncome()));
            actualIncome.setValue(HelperCurrency.format(getApplication().getApplicationContext(),this.reconciliationDetails.getActualIncome()));
            incomeDifferences.setValue(HelperCurrency.format(getApplication().getApplicationContext(), this.reconciliationDetails.getIncomeDifferences()));
            // Counts are shown with String.valueOf, without currency formatting, so 3 becomes "3".
            totalPendingTransactions.setValue(String.valueOf(this.reconciliationDetails.getTotalPendingTransactions()));
            totalOngoingInstallmentOrder.setValue(String.valueOf(this.reconciliationDetails.getTotalOngoingInstallmentOrder()));
        }
    }
    /**
     * Accumulates list pages for setResponseReconciliationListReport. Page 1 starts a new list and
     * shows the view; later pages append to it. For example, page 1 with 10 rows gives 10, and
     * page 2 with 10 more gives 20. An empty page 1 hides the view, while an empty later page
     * changes nothing.
     */
    private void initReconciliationListReportValue(ResponseReconciliationListReport listReport) {
            if (listReport != null) {
                // getData() and getMeta() are dereferenced without checks, so a non-null reply
                // must carry both.
                if (listReport.getData().size() > 0) {
                    if (listReport.getMeta().getPage() == 1){
                        reconciliationTempList=new ArrayList<>();
                        openView.setValue(View.VISIBLE);
                    }
                    reconciliationTempList.addAll(listReport.getData());
                    // postValue applies the list later on the main thread, so the log line just
                    // below may still print the previous value.
                    reconciliationList.postValue(reconciliationTempList);
                    HelperLog.d("reconciliationList.postValue(value.getData()) : " + gson.toJson(reconciliationList.getValue()));
                } else {
                    // Only page 1 can hide the view; an empty later page leaves visibility as it
                    // was.
                    if (listReport.getMeta().getPage() == 1)
                        openView.setValue(View.GONE);
                }
            }
    }
    /**
     * Starts a list request for the given range and page, then records the two refresh flags that
     * onSuccessWithData reads when page 1 returns. The manager takes page before limit, the
     * reverse of this method's parameter order.
     */
    public void getReconciliationReportWithDate(String startDateTime, String endDateTime, int limit, int page,boolean isRefreshed,boolean isRefreshReconciliation) {
            httpConnectionManager.getReconciliationReport(startDateTime, endDateTime, page, limit);
            // Re-registers this model as listener after the request, as every request method here
            // does, so replies keep routing to onSuccessWithData.
            httpConnectionManager.setConnectionListener(this);
            setRefreshed(isRefreshed);
            setRefreshReconciliation(isRefreshReconciliation);
    }

    /**
     * Requests the actual-income breakdown for one detail id; onSuccessWithData caches the reply
     * and publishes it.
     */
    public void getReportReconciliationDetailActualIncome(String detailId) {
        httpConnectionManager.getReconciliationDetailActualIncomeReport(detailId);
        httpConnectionManager.setConnectionListener(this);
    }
    public void getReportReconciliationDetailTypeIn(String detailId) {
        httpConnectionManager.getReconciliationDetailTypeInReport(detailId);
        httpConnectionManager.setConnectionListener(this);
    }

    public void getReportReconciliationDetailTypeOut(String detailId) {
        httpConnectionManager.getReconciliationDetailTypeOutReport(detailId);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Loads one record's detail and starts a fresh cycle for its breakdowns. It stores the id for
     * the tablet toggles, clears the three published lists and the three caches, then requests the
     * detail. Clearing the caches is what makes each toggle fetch again for the new id.
     */
    public void getReportReconciliationDetailWithId(String detailId) {
        this.detailId=detailId;
        // These use setValue, so this method must run on the main thread.
        reconciliationTypeInList.setValue(null);
        reconciliationTypeOutList.setValue(null);
        reconciliationActualIncomeList.setValue(null);
        reconciliationTypeInDetails = null;
        reconciliationTypeOutDetails = null;
        reconciliationDetailActualIncomeReports = null;
        httpConnectionManager.getReconciliationDetailReport(detailId);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Toggles the actual-income section. When it is GONE, it fetches the breakdown if nothing is
     * cached, sends true and shows the section; otherwise it hides the section and sends false.
     * Both branches fetch when the cache is empty, so collapsing also sends a request if nothing
     * has loaded yet. detailId must already be set by getReportReconciliationDetailWithId.
     */
    public void onClickReconciliationActualTablet() {
        if (viewAktual.getValue() == View.GONE) {
            if (reconciliationDetailActualIncomeReports==null)
                getReportReconciliationDetailActualIncome(detailId);
            openActualReconciliation.setValue(true);
            viewAktual.setValue(View.VISIBLE);
        } else {
            if (reconciliationDetailActualIncomeReports==null)
                getReportReconciliationDetailActualIncome(detailId);
            viewAktual.setValue(View.GONE);
            openActualReconciliation.setValue(false);
        }
        openActualReconciliation.call();
    }

    /**
     * Same toggle pattern, driving viewKasAwal, openEarlyReconciliation and the type-in cache: for
     * example, GONE with no cache fetches by detailId, sends true and sets VISIBLE.
     */
    public void onClickReconciliationTypeInTablet() {
        if (viewKasAwal.getValue() == View.GONE) {
            if (reconciliationTypeInDetails==null)
                getReportReconciliationDetailTypeIn(detailId);
            openEarlyReconciliation.setValue(true);
            viewKasAwal.setValue(View.VISIBLE);
        } else {
            if (reconciliationTypeInDetails==null)
                getReportReconciliationDetailTypeIn(detailId);
            viewKasAwal.setValue(View.GONE);
            openEarlyReconciliation.setValue(false);
        }
        openEarlyReconciliation.call();
    }

    /**
     * Same toggle pattern for viewKasKeluar, openOutReconciliation and the type-out cache.
     */
    public void onClickReconciliationTypeOutTablet() {
        if (viewKasKeluar.getValue() == View.GONE) {
            if (reconciliationTypeOutDetails==null)
                 getReportReconciliationDetailTypeOut(detailId);
            openOutReconciliation.setValue(true);
            viewKasKeluar.setValue(View.VISIBLE);
        } else {
            if (reconciliationTypeOutDetails==null)
            getReportReconciliationDetailTypeOut(detailId);
            viewKasKeluar.setValue(View.GONE);
            openOutReconciliation.setValue(false);
        }
        openOutReconciliation.call();
    }

    /**
     * Single entry point for every successful reply. The branch is chosen with instanceof on the
     * reply's class, and a reply of any other class is ignored. List replies post only that page's
     * rows, unlike setResponseReconciliationListReport, which accumulates pages.
     */
    @Override
    public void onSuccessWithData(Object object) {
        if (object instanceof ResponseReconciliationListReport) {
            // This local shadows the reconciliationList field, which is why the field is written
            // as this.reconciliationList below.
            ResponseReconciliationListReport reconciliationList = (ResponseReconciliationListReport) object;
            HelperLog.d("[ReconcilitionReportViewModel][onSuccessWithData]reconciliationList : " + reconciliationList);
            HelperLog.d("[ReconcilitionReportViewModel][onSuccessWithData]reconciliationList.getMeta() : " + reconciliationList.getMeta());
            // The loading flag is cleared first, whatever the page or row count turns out to be.
            isLoading.setValue(false);
            responseReconciliation.postValue(reconciliationList);
            List<ModelReconciliation> listData = reconciliationList.getData();
            // Page 1 decides visibility: rows present show the report view and no rows hide it;
            // later pages leave it as it is.
            if (reconciliationList.getMeta().getPage() == 1)
            {
                if (listData.size() > 0)
                {
                    openView.setValue(View.VISIBLE);
                }
                else
                {
                    openView.setValue(View.GONE);
                }
            }
            this.reconciliationList.postValue(listData);
            HelperLog.d("[ReconcilitionReportViewModel][onSuccessWithData]reconciliationList : " + String.valueOf(this.reconciliationList.getValue()));
            if (reconciliationList.getMeta().getPage() == 1){
                // Both Boolean values are unboxed here, so both must already be set;
                // getReconciliationReportWithDate sets them for each request it sends. The toast
                // uses the application context, so it needs no activity.
                if (isRefreshed.getValue() && refreshReconciliation.getValue()) {
                    Toast.makeText(getApplication().getApplicationContext(), "Refresh data berhasil", Toast.LENGTH_SHORT).show();
                    // Clearing refreshReconciliation makes the toast fire once for this refresh.
                    setRefreshReconciliation(false);
                }
            }
        } else if (object instanceof ResponseReconciliationDetailReport) {
            ResponseReconciliationDetailReport reconciliationDetailReport = (ResponseReconciliationDetailReport) object;
            // A reply with null data is dropped, so the detail shown before stays in place.
            if (reconciliationDetailReport.getData() != null) {
               initReconciliationDetail(reconciliationDetailReport.getData());
            }
        }
        else if (object instanceof ResponseReconciliationDetailTypeInReport) {
            ResponseReconciliationDetailTypeInReport responseReconciliationDetailTypeInReport = (ResponseReconciliationDetailTypeInReport) object;
            if (responseReconciliationDetailTypeInReport.getData() != null) {
                // Caching the list here keeps later tablet toggles from fetching the same
                // breakdown again.
                reconciliationTypeInDetails=responseReconciliationDetailTypeInReport.getData();
                setDataDetailTypeIn(responseReconciliationDetailTypeInReport.getData());
            }
        }
        else if (object instanceof ResponseReconciliationDetailTypeOutReport) {
            ResponseReconciliationDetailTypeOutReport responseReconciliationDetailTypeOutReport = (ResponseReconciliationDetailTypeOutReport) object;
            if (responseReconciliationDetailTypeOutReport.getData() != null) {
                reconciliationTypeOutDetails=responseReconciliationDetailTypeOutReport.getData();
                setDataDetailTypeOut(responseReconciliationDetailTypeOutReport.getData());
            }
        }
        else if (object instanceof ResponseReconciliationDetailActualIncomeReport) {
            ResponseReconciliationDetailActualIncomeReport responseReconciliationDetailActualIncomeReport = (ResponseReconciliationDetailActualIncomeReport) object;
            if (responseReconciliationDetailActualIncomeReport.getData() != null) {
                reconciliationDetailActualIncomeReports=responseReconciliationDetailActualIncomeReport.getData();
                setDataDetailActualIncome(responseReconciliationDetailActualIncomeReport.getData());
            }
        }
    }

    /**
     * No state changes on an empty success, an unauthorized reply or a plain success message.
     * isLoading is cleared only by list replies and onError.
     */
    @Override
    public void onSuccessNull() {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

    }

    /**
     * Publishes the actual-income rows after sending a one-entry header list; called from
     * onSuccessWithData with non-null data.
     */
    public void setDataDetailActualIncome(List<ModelReconciliationActualIncomeDetail> reconciliationTypeInDetails)
    {
        headerActualIncome.setValue(Collections.singletonList("Penerimaan Aktual"));
        reconciliationActualIncomeList.setValue(reconciliationTypeInDetails);
        HelperLog.d("[ReconcilitionReportViewModel][setDataDetailTypeIn] reconciliationTypeOutList : " + String.valueOf(reconciliationActualIncomeList.getValue()));
    }
    public void setDataDetailTypeIn(List<ModelReconciliationTypeInDetail> reconciliationTypeInDetails)
    {
        // The header is sent before the rows, so the header observer fires first.
        headerTypeIn.setValue(Collections.singletonList("Kas Awal"));
        reconciliationTypeInList.setValue(reconciliationTypeInDetails);
        HelperLog.d("[ReconcilitionReportViewModel][setDataDetailTypeIn] reconciliationTypeInList : " + String.valueOf(reconciliationTypeInList.getValue()));
    }
    public void setDataDetailTypeOut(List<ModelReconciliationTypeOutDetail> reconciliationTypeInDetails)
    {
        headerTypeOut.setValue(Collections.singletonList("Kas Keluar"));
        reconciliationTypeOutList.setValue(reconciliationTypeInDetails);
        HelperLog.d("[ReconcilitionReportViewModel][setDataDetailTypeIn] reconciliationTypeOutList : " + String.valueOf(reconciliationTypeOutList.getValue()));
    }
    /**
     * On failure only the loading flag is cleared. The caches stay null, so the next tablet toggle
     * tries the request again.
     */
    @Override
    public void onError(Object object, HttpRequest httpRequest) {
        isLoading.setValue(false);
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    /**
     * Accepts a list reply handed in by a caller rather than from the network callback, and feeds
     * it through the page-accumulating logic.
     */
    public void setResponseReconciliationListReport(ResponseReconciliationListReport listReport)
    {
        HelperLog.d("setResponseReconciliationListReport : "+gson.toJson(listReport));
        initReconciliationListReportValue(listReport);
    }

    /**
     * The group-click handler has an empty body, so group clicks change nothing here.
     */
    public ReconciliationAdapter.OnGroupClickListener onGroupClickListener() {
        return new ReconciliationAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(ModelReconciliation reconciliationList) {

            }
        };
    }

    /**
     * Header clicks load the clicked record's detail by its id, which also resets the breakdown
     * caches through getReportReconciliationDetailWithId.
     */
    public ReconciliationAdapter.OnHeaderClickListener onHeaderClickListener() {
        return new ReconciliationAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(ModelReconciliation reconciliationList) {
                HelperLog.d("[ReconcilitionReportViewModel][onHeaderClick] reconciliation : " + reconciliationList);
                getReportReconciliationDetailWithId(reconciliationList.getId());
            }
        };
    }

    /**
     * Phone item clicks are only logged; no request or state change follows.
     */
    public ReconciliationAdapter.OnItemClickListener onItemClickListenerPhone() {
        return new ReconciliationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ModelReconciliation holderClicked, ModelReconciliationDetail reconciliationDetail) {
                HelperLog.d("[ReconcilitionReportViewModel][onItemClick] reconciliation : " + holderClicked);
                HelperLog.d("[ReconcilitionReportViewModel][onItemClick] reconciliationDetail : " + reconciliationDetail);

            }
        };
    }

    /* function set */
    public void setRefreshed(boolean isRefreshed) {
        // Read by onSuccessWithData together with refreshReconciliation to decide on the page-1
        // toast.
        this.isRefreshed.setValue(isRefreshed);
    }
    /**
     * Only hides: passing true leaves openView unchanged, since the view is shown when data
     * arrives.
     */
    public void setOpenView(boolean isOpen) {
        if (!isOpen) {
            openView.setValue(View.GONE);
        }
    }

    public void setRefreshReconciliation(boolean refreshReconciliation) {
        this.refreshReconciliation.setValue(refreshReconciliation);
    }

    /* Get LiveData */
    public LiveData<ResponseReconciliationListReport> getResponseReconciliationListReport() {
        // The getters return the mutable fields typed as LiveData, so observers cannot set values
        // through these references.
        return responseReconciliation;
    }
    public LiveData<List<ModelReconciliationDetail>> getReconciliationDetailList() {
        return reconciliationDetailList;
    }
    public LiveData<List<ModelReconciliationTypeInDetail>> getReconciliationTypeInList() {
        return reconciliationTypeInList;
    }
    public LiveData<List<ModelReconciliationTypeOutDetail>> getReconciliationTypeOutList() {
        return reconciliationTypeOutList;
    }
    public LiveData<List<ModelReconciliationActualIncomeDetail>> getReconciliationActualIncomeList() {
        return reconciliationActualIncomeList;
    }
    public LiveData<Boolean> getRefreshed() {
        return isRefreshed;
    }
    public LiveData<List<ModelReconciliation>> getReconciliationList() {
        return reconciliationList;
    }
    public LiveData<Boolean> getRefreshReconciliation() {
        return refreshReconciliation;
    }

    public LiveData<String> getStartDatetime() {
        return startDatetime;
    }

    public LiveData<String> getEndDatetime() {
        return endDatetime;
    }

    public LiveData<String> getSalesAmount() {
        return salesAmount;
    }

    public LiveData<String> getVoidedSalesAmount() {
        return voidedSalesAmount;
    }

    public LiveData<String> getTotalInstallmentIncome() {
        return totalInstallmentIncome;
    }

    public LiveData<String> getCashflowInAmount() {
        return cashflowInAmount;
    }

    public LiveData<String> getCashflowOutAmount() {
        return cashflowOutAmount;
    }

    public LiveData<String> getSystemIncome() {
        return systemIncome;
    }

    public LiveData<String> getActualIncome() {
        return actualIncome;
    }
    public LiveData<String> getIncomeDifferences() {
        return incomeDifferences;
    }

    public LiveData<String> getTotalPendingTransactions() {
        return totalPendingTransactions;
    }

    public LiveData<String> getTotalOngoingInstallmentOrder() {
        return totalOngoingInstallmentOrder;
    }

    public LiveData<Integer> getIncomeDifferencesColor() {
        return incomeDifferencesColor;
    }

    /**
     * Unlike the getters above, this returns the SingleLiveEvent type itself rather than a
     * LiveData view.
     */
    public SingleLiveEvent<Integer> getOpenView() {
        return openView;
    }
}
