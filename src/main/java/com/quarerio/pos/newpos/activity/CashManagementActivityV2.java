/*
 * Lists the device's cash reconciliations grouped into day sections, shows the selected one in a
 * detail fragment, and runs the flow that creates a new reconciliation. A new reconciliation
 * starts from the add menu item. uploadData checks connectivity and unsynced orders, uploadOrder
 * and checkConditionRecon check whether a reconciliation may be opened, and a successful check
 * starts four chained calculation requests. Each calculation response arrives in
 * onSuccessWithData, which stores it in a field list and requests the next one; the last response
 * opens the form built by reconShow. Saving the form goes through reconStoreReconciliation to the
 * server, then a local insert, then a detail fetch, and updateDataRecon2 marks the local cash
 * flows, installments and orders. Refresh and list-pull menu actions go through EventBus events
 * that this same activity receives while it is registered from onResume.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.fragment.CashManagementDetailFragmentV2;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.ResultAsyncGetPayments;
import com.quarerio.pos.newpos.adapter.CashManagementContentAdapter;
import com.quarerio.pos.newpos.adapter.CashManagementSectionAdapter;
import com.quarerio.pos.newpos.asynctask.ReconCalculationV2;
import com.quarerio.pos.newpos.callback.CallBackReconCalculation;
import com.quarerio.pos.newpos.callback.CallbackResultAsyncGetPayments;
import com.quarerio.pos.newpos.callback.CheckConditionReconListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.dialog.CallbackFinishedReconciliation;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.data.model.Recon;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.IntegrationPayment;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ResultCalculationRecon;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;
import com.quarerio.pos.newpos.model.reconciliatons.bestselling.ResponseBestSellingProduct;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards.DataItemCashCards;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards.ResponseCashCardCalculate;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.cashflows.DataItemCashFlows;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.cashflows.ResponseCashFlowsCalculate;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments.DataItemCustomPayments;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments.ResponseCustomPaymentCalculate;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments.DataItemIntegratedPayments;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments.ResponseIntegratedPaymentCalculate;
import com.quarerio.pos.newpos.model.reconciliatons.detail.DataDetailReconciliation;
import com.quarerio.pos.newpos.model.reconciliatons.detail.ResponseDetailReconciliationNew;
import com.quarerio.pos.newpos.model.reconciliatons.event.GetReconciliationListEvent;
import com.quarerio.pos.newpos.model.reconciliatons.event.RefreshEvent;
import com.quarerio.pos.newpos.model.reconciliatons.list.ResponseReconciliationList;
import com.quarerio.pos.newpos.model.reconciliatons.store.ResponseStoreReconciliation;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;
import com.quarerio.pos.newpos.model.request.reconciliations.CustomPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.DataItemReconciliations;
import com.quarerio.pos.newpos.model.request.reconciliations.IntegratedPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.RequestReconciliation;
import com.quarerio.pos.newpos.utils.CheckConditionRecon;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsCashManagement;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsReconcileReportPrinter;
import com.quarerio.pos.newpos.utils.animation.ViewAnimationUtils;
import com.quarerio.pos.newpos.view.CreateRekapFormView;
import com.quarerio.pos.newpos.view.CreateRekapKasView;
import com.quarerio.pos.util.ItemClickSupport;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

import app.util.OnSafeClickListener;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;

import com.google.gson.Gson;

/**
 * Acts as the listener for HttpConnectionManager responses (onSuccessWithData, onError,
 * onSuccessNull, onMessageSuccess), for the condition check and for dialog callbacks. The
 * calculation and store flow therefore keeps its state in fields, not in parameters.
 */
public class CashManagementActivityV2 extends BaseActivity implements
                                                           CallBackReconCalculation,
                                                           CheckConditionReconListener,
                                                           CallbackResultAsyncGetPayments,
                                                           CallBackDialogError {
    /**
     * Request code checked in onActivityResult; the list is reloaded whether or not the result is
     * RESULT_OK.
     */
    private final int REQUEST_REKAP = 100;
    private Gson gson = new Gson();
    private RecyclerView rvCashManagement;
    private RelativeLayout llDetailCashManagement;
    private CashManagementSectionAdapter adapterSection;
    private CashManagementContentAdapter adapterContent;
    private AlertDialog dialogCreateRekap, notUploadDialog, noInternetDialog, errorDialog, dialogInfo;
    private ControllerReconcile controllerReconcile;
    private DaoOrderV2 controllerOrder;
    private ControllerOrderUploadV2 controllerOrderUpload;
    private MenuItem itemTambah, itemRefresh, itemGetListReconciliation;
    private List<CashManagementSectionAdapter.Section> sections;
    /**
     * The two midnight values are computed once in onCreate and used only to label day sections.
     * timestamp is fixed when the form is saved so that the device timestamp and the recon code
     * use the same instant. currentOrder_begin and currentOrder_end are copied from a newly
     * selected row in showFragmentRecon.
     */
    private long yesterdayTimeinmillis, todayTimeinmillis, timestamp, currentOrder_begin, currentOrder_end;
    /**
     * isPhone becomes true when a row is opened on a phone layout and false when the phone back or
     * navigation handler returns to the list.
     */
    private boolean isAsyncPayments = true, isLoading = false, isPhone = false;
    private CashManagementDetailFragmentV2 cashManagementDetailFragmentV2;
    private SimpleDateFormat simpleDateFormat;
    private ArrayList<PaymentCustom> paymentOthersFormView;
    /**
     * Sum of the system-calculated amounts shown as the form's tips total, including the cash row
     * after the cash-flow adjustment.
     */
    private double totalAmount = 0f;
    private ControllerInstallments controllerInstallments;
    private ControllerCashFlow controllerCashFlow;
    private ControllerUserV2 controllerUserV2;
    private LinearLayoutManager layoutManager;
    private ModelReconcile modelReconcileSelectedFromList;
    /**
     * Running total of the prefilled integration rows that addRekapForm adds up; reconShow resets
     * it to 0 before it builds any rows.
     */
    private long tempTotal;

    private UtilsCashManagement utilsCashManagement;
    private HttpConnectionManager httpConnectionManager;
    /**
     * Each calculation list is cleared and refilled by its response in onSuccessWithData, so a
     * second reconciliation attempt replaces data from the first instead of adding to it.
     */
    private List<DataItemCashFlows> cashFlows = new ArrayList<>();
    /**
     * Set from the cash-flow calculation response and applied to the cash row by calculateCash.
     */
    private double cashInNew;
    private double cashOutNew;
    private List<DataItemCashCards> cashCardPayments = new ArrayList<>();
    private List<DataItemCustomPayments> customPayments = new ArrayList<>();
    private List<DataItemIntegratedPayments> integratedPayments = new ArrayList<>();
    /**
     * One request object reused across submissions. reconStoreReconciliation overwrites its
     * fields, and the ResponseStoreReconciliation branch reads them back to build the local
     * record.
     */
    private DataItemReconciliations dataRequestRecon = new DataItemReconciliations();
    private ArrayList<IntegrationPayment> integrationPayments = new ArrayList<>();
    private Recon reconCreatedFromDb;
    private ModelSendRecon modelSendrecon = new ModelSendRecon();
    /**
     * Payment items in form order: the item at index i belongs to the i-th child of the form
     * container, and reconStoreReconciliation relies on that pairing to read the typed amounts.
     */
    private List<DataItemTemp> tempDataItemForForm;
    /**
     * Local id of the reconciliation that updateDataRecon2 updates; it is set on list clicks, on a
     * successful store and in onError.
     */
    private int finish, error, task, idLocalSelected = 0;
    private ReconCalculationV2 reconCalculation;
    /**
     * isRefresh picks the branch at the end of updateDataRecon2: true after a RefreshEvent, false
     * after a new submission. isDetailCashmanagementVisible is used by the phone back handling to
     * decide between sliding the detail away and finishing.
     */
    private boolean isDataReconFilled, isRefresh = false, isDetailCashmanagementVisible = false;
    /**
     * Cash and card amounts typed into the form; they are reset on every save and become the
     * request's totalCash and totalNonCash.
     */
    private long cashAmount, cardAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated into mFrameLayout, which comes from BaseActivity.
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_cash_management, mFrameLayout);
        controllerCashFlow = new ControllerCashFlow(this);
        controllerUserV2 = new ControllerUserV2(this);
        controllerReconcile = new ControllerReconcile(this);
        controllerOrder = new DaoOrderV2(this);
        controllerOrderUpload = new ControllerOrderUploadV2(getApplicationContext());
        controllerInstallments = new ControllerInstallments(this);
        utilsCashManagement = new UtilsCashManagement(this);
        PrintingStar.getInstance().setShowStarDialog(false);
        // One manager serves every request of this screen; each request method sets this activity
        // as its listener again.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .showDialog(false)
                .setContext(this);

        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker mTracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);

        mTracker.setScreenName("Cash Management");
        mTracker.send(new ScreenViewBuilder().build());
        // bindViews must run before setOrderList, because setOrderList uses the adapters that
        // bindViews creates.
        bindViews();
        initOnKeyBackPressListener();

        // Calendar.add rolls across month and year boundaries, so on the first day of a month
        // yesterday is the last day of the previous month; both dates are then truncated to
        // 00:00:00 through the formatted strings.
        Date today = new Date(), yesterday;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = calendar.getTime();

        String currentDate = HelperDate.formatString(today, "yyyy-MM-dd");
        String yesterdayDate = HelperDate.formatString(yesterday, "yyyy-MM-dd");
        todayTimeinmillis = HelperDate.convertDateTimeToMillis(currentDate + " 00:00:00");
        yesterdayTimeinmillis = HelperDate.convertDateTimeToMillis(yesterdayDate + " 00:00:00");

        // After setOrderList the content adapter starts with the placeholder row (id -1) from
        // generateTempModelReconcile, followed by the stored reconciliations.
        setOrderList();

        // On tablets the detail pane is always present, so the first row is selected at once.
        // Section position 1 is used because adapter position 0 holds the first day header.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            cashManagementDetailFragmentV2 = new CashManagementDetailFragmentV2();
            Bundle bundle = new Bundle();
            if (adapterContent.getItemCount() > 0) {
                adapterContent.setSelectedId(adapterContent.getItem(0).getId());
                adapterSection.setPos(1);
                bundle.putInt("rekapId", adapterContent.getItem(0).getId());
            } else {
                bundle.putInt("rekapId", -1);
            }
            cashManagementDetailFragmentV2.setArguments(bundle);
            // The fragment receives the row both as a model and as the "rekapId" argument.
            cashManagementDetailFragmentV2.setReconcileModel(adapterContent.getItem(0));

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, cashManagementDetailFragmentV2)
                    .commit();
        }

    }

    /**
     * Builds one form row for a payment. Rows of type "integrations" cannot be edited, are
     * prefilled with the system amount and are added to the running total at once. For example,
     * tips "Rp150.000" lose the characters R, p, comma and dot and the currency symbol, leaving
     * 150000, which is added to tempTotal and shown formatted as the total.
     */
    private CreateRekapFormView addRekapForm(final CreateRekapKasView createRekapKasView, String labelTipePembayaran, final int tipsVisibility, final String tipsTipePembayaran, final String typePayment) {
        HelperLog.d("[CashManagementActivityV2][addRekapForm] typePayment:" + typePayment);
        final CreateRekapFormView view = new CreateRekapFormView(this);
        view.setLabelTipePembayaran(labelTipePembayaran);
        view.setVisibilityTips(tipsVisibility);
        view.setTipePembayaranTips(tipsTipePembayaran);
        // The watcher recalculates the total from every row in the same container, not only from
        // this row.
        view.setTextWatcher(addTextWatcherOnRekapKas(createRekapKasView, view.getEdittextTipePembayaran(), view));
        if (typePayment.equalsIgnoreCase("integrations")) {
            view.setDisabledEdittextPayment(false);
            // Only "Rp" and the configured currency symbol are removed here, so the prefilled text
            // keeps its digit separators.
            view.setTotalPayment(tipsTipePembayaran.replace("Rp", "").replace(TransactionSharedPref.getCurrency(getApplicationContext()), ""));

            long totalIntegrations;
            // The character class removes each of R, p, comma and dot separately, so the remaining
            // text must be plain digits or parseLong throws.
            totalIntegrations = Long.parseLong(tipsTipePembayaran.replaceAll("[Rp,.]", "").replace(TransactionSharedPref.getCurrency(getApplicationContext()), ""));
            tempTotal += totalIntegrations;

            createRekapKasView.setTotal(
                    HelperCurrency.format(
                            getApplicationContext(),
                            tempTotal
                    )
            );
        }

        return view;
    }

    private void bindViews() {
        rvCashManagement = (RecyclerView) findViewById(R.id.rvCashManagement);
        llDetailCashManagement = (RelativeLayout) findViewById(R.id.ll_detail_cash_management);
        // The detail container starts hidden on phones and visible otherwise; layouts without it
        // are skipped by the null check.
        if (llDetailCashManagement != null)
            llDetailCashManagement.setVisibility(getResources().getBoolean(R.bool.is_phone) ? View.GONE : View.VISIBLE);
        rvCashManagement.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The layout manager comes from the RecyclerView's XML, so it is not created here.
        layoutManager = (LinearLayoutManager) rvCashManagement.getLayoutManager();
        adapterContent = new CashManagementContentAdapter(this, new ArrayList<ModelReconcile>());
        // The section adapter wraps the content adapter, so RecyclerView positions count the day
        // headers as well as the rows.
        adapterSection = new CashManagementSectionAdapter(this, adapterContent);
        rvCashManagement.setAdapter(adapterSection);
        ItemClickSupport.addTo(rvCashManagement).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // getItem returns null for header positions, so clicks on headers are ignored.
                modelReconcileSelectedFromList = adapterSection.getItem(position);
                if (modelReconcileSelectedFromList != null) {
                    idLocalSelected = modelReconcileSelectedFromList.getId();
                    // On phones the list slides out to the left and the detail slides in. The
                    // visibility flag is cleared so that the next back press returns to the list
                    // instead of finishing.
                    if (getResources().getBoolean(R.bool.is_phone)) {
                        isPhone = true;
                        setTitle(getString(R.string.detil_rekap_kas));
                        isDetailCashmanagementVisible = false;
                        itemGetListReconciliation.setVisible(false);
                        ViewAnimationUtils.outSlideToLeft(rvCashManagement);
                        ViewAnimationUtils.inRightToLeft(llDetailCashManagement);
                    }

                    initCashManagementDetailFragment(modelReconcileSelectedFromList, position);
                }
            }
        });

        rvCashManagement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isLoading) {
                }
            }
        });
    }

    /**
     * Expected cash equals the system cash total plus cash in minus cash out. For example, 500000
     * + 100000 - 20000 = 580000, which is stored back as the string "580000.0". This must run
     * after the cash-flow response has set cashInNew and cashOutNew.
     */
    private void calculateCash(DataItemTemp item) {
        double newTotalCash = Double.parseDouble(item.getAmount()) + cashInNew - cashOutNew;
        item.setAmount(String.valueOf(newTotalCash));
    }

    /**
     * The check reports back through successCheckConditionRecon or failCheckConditionRecon on this
     * activity; when offline, no check is started.
     */
    private void checkConditionRecon() {
        if (HelperConnection.isInternetAvailable(this)) {
            new CheckConditionRecon(this, this).execute();
        } else {
            noInternetDialog();
        }
    }

    /**
     * Walks the rows in list order and opens a new day section whenever a row's timestamp falls
     * before the start of the current section's day, so newest-first input gives one header per
     * day. A header's position is the number of rows plus headers already added. For example, two
     * rows from today and then one from yesterday give headers at 0 and 3, with the rows at 1, 2
     * and 4.
     */
    private void convertOrderListToSection(List<ModelReconcile> orderList) {
        Calendar sectionDate = Calendar.getInstance();
        long timestamp = 0, startdayTime = 0, enddayTime = 0;

        for (int a = 0; a < orderList.size(); a++) {
            ModelReconcile modelReconcile = orderList.get(a);
            if (a == 0) {

                // The first row always fixes the day bounds; later rows are compared against
                // startdayTime.
                timestamp = modelReconcile.getTimestamp();
                sectionDate.setTimeInMillis(timestamp);
                String startdate = HelperDate.formatString(sectionDate.getTime(), "yyyy-MM-dd") + " 00:00:00";
                String enddate = HelperDate.formatString(sectionDate.getTime(), "yyyy-MM-dd") + " 23:59:59";
                startdayTime = HelperDate.convertDateTimeToMillis(startdate);
                enddayTime = HelperDate.convertDateTimeToMillis(enddate);

                Date convertTime = sectionDate.getTime();

                // Sections already present are only extended with an earlier day; setOrderList
                // empties sections before each call, so the first row normally takes the else
                // branch and gets a header at 0.
                if (sections.size() > 0) {
                    if (startdayTime < sections.get(sections.size() - 1).getStartDatemillis()) {
                        String stringSectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, convertTime);
                        addNewSection(adapterContent.getItemCount() + sections.size(), stringSectionName, enddayTime, startdayTime);
                    }
                } else {
                    String stringSectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, convertTime);
                    addNewSection(0, stringSectionName, enddayTime, startdayTime);
                }
            } else if (a == orderList.size() - 1) {
                if (modelReconcile.getTimestamp() < startdayTime) {
                    timestamp = modelReconcile.getTimestamp();
                    sectionDate.setTimeInMillis(timestamp);
                    String startdate = HelperDate.formatString(sectionDate.getTime(), "yyyy-MM-dd") + " 00:00:00";
                    String enddate = HelperDate.formatString(sectionDate.getTime(), "yyyy-MM-dd") + " 23:59:59";
                    startdayTime = HelperDate.convertDateTimeToMillis(startdate);
                    enddayTime = HelperDate.convertDateTimeToMillis(enddate);

                    Date convertTime = sectionDate.getTime();
                    String stringSectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, convertTime);
                    addNewSection(adapterContent.getItemCount() + sections.size(), stringSectionName, enddayTime, startdayTime);
                }
            } else {
                if (modelReconcile.getTimestamp() < startdayTime) {

                    timestamp = modelReconcile.getTimestamp();
                    sectionDate.setTimeInMillis(timestamp);
                    String startdate = HelperDate.formatString(sectionDate.getTime(), "yyyy-MM-dd") + " 00:00:00";
                    String enddate = HelperDate.formatString(sectionDate.getTime(), "yyyy-MM-dd") + " 23:59:59";
                    startdayTime = HelperDate.convertDateTimeToMillis(startdate);
                    enddayTime = HelperDate.convertDateTimeToMillis(enddate);

                    Date convertTime = sectionDate.getTime();
                    String stringSectionName = HelperDate.getStringSectionNameForHistory(this, todayTimeinmillis, yesterdayTimeinmillis, convertTime);
                    addNewSection(adapterContent.getItemCount() + sections.size(), stringSectionName, enddayTime, startdayTime);
                }
            }
            // Each row is added after any header for it, so the position computed for a header
            // equals the next row's position minus one.
            adapterContent.addItem(modelReconcile);
        }
    }

    private void dismissDialogCreateRekap() {
        // Dismissing is skipped while the activity is finishing or when the dialog was never
        // created or is already hidden.
        if (dialogCreateRekap != null && !this.isFinishing() && dialogCreateRekap.isShowing()) {
            dialogCreateRekap.dismiss();
        }
    }

    /**
     * The placeholder row with id -1 stands for the period not yet reconciled. showFragmentRecon
     * shows the add menu item only for this id. Its current timestamp places it in today's
     * section.
     */
    private ModelReconcile generateTempModelReconcile() {
        ModelReconcile newTempData = new ModelReconcile();
        newTempData.setId(-1);
        newTempData.setOperator(controllerUserV2.getNameById(HelperSetting.getEmployeeId(this)));
        newTempData.setTimestamp(new Date().getTime());
        return newTempData;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Amounts are parsed from strings,
     * so a non-numeric amount throws NumberFormatException.
     */
    private List<CustomPaymentsItem> getListCustomPaymentsItem(List<DataItemCustomPayments> customPaymentsItems) {
        ArrayList<CustomPaymentsItem> listCustomPaymentsItem = new ArrayList<>();
        if (customPaymentsItems != null && customPaymentsItems.size() > 0) {
            for (DataItemCustomPayments customPaymentsItem : customPaymentsItems) {
                CustomPaymentsItem model = new CustomPaymentsItem();
                model.setCompanyPaymentMethodId(customPaymentsItem.getUuid());
                model.setMethod(customPaymentsItem.getType());
                model.setTitle(customPaymentsItem.getTitle());
                model.setAmount(Double.parseDouble(customPaymentsItem.getAmount()));
                listCustomPaymentsItem.add(model);
            }
            return listCustomPaymentsItem;
        } else {
            return null;
        }
    }

    /**
     * Same conversion for integrated payments, without a company payment method id; it also
     * returns null on empty input.
     */
    private List<IntegratedPaymentsItem> getListIntegratedPaymentsItem(List<DataItemIntegratedPayments> integratedPaymentsItems) {
        ArrayList<IntegratedPaymentsItem> listIntegratedPaymentsItem = new ArrayList<>();
        if (integratedPaymentsItems != null && integratedPaymentsItems.size() > 0) {
            for (DataItemIntegratedPayments integratedPaymentsItem : integratedPaymentsItems) {
                IntegratedPaymentsItem model = new IntegratedPaymentsItem();
                model.setMethod(integratedPaymentsItem.getType());
                model.setTitle(integratedPaymentsItem.getTitle());
                model.setAmount(Double.parseDouble(integratedPaymentsItem.getAmount()));
                listIntegratedPaymentsItem.add(model);
            }
            return listIntegratedPaymentsItem;
        } else {
            return null;
        }
    }

    /**
     * Phone only. The first back press while the detail is open slides the detail away and shows
     * the list-pull item; a back press while the list is showing finishes the activity. The
     * toolbar navigation set in onResume repeats the same steps.
     */
    private void initOnKeyBackPressListener() {
        if (getResources().getBoolean(R.bool.is_phone)) {
            this.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (llDetailCashManagement != null) {
                        setTitle(getResources().getText(R.string.title_activity_cash_management));
                        isPhone = false;
                        if (itemTambah != null)
                            itemTambah.setVisible(false);
                        if (itemRefresh != null)
                            itemRefresh.setVisible(false);

                        HelperLog.d("[CashManagementActivityV2] llDetailCashManagement visibility: " + llDetailCashManagement.getVisibility());
                        HelperLog.d("[CashManagementActivityV2] llDetailCashManagement isDetailCashmanagementVisible: " + isDetailCashmanagementVisible);
                        if (!isDetailCashmanagementVisible) {
                            ViewAnimationUtils.slideDown(llDetailCashManagement);
                            isDetailCashmanagementVisible = true;
                            itemGetListReconciliation.setVisible(true);
                        } else {
                            finish();
                        }
                    }
                }
            });
        }

    }

    /**
     * Copies server reconciliation rows into the local database. Begin and end are parsed as GMT
     * "yyyy-MM-dd HH:mm:ss" and stored in millis; the device timestamp uses the same format that
     * reconStoreReconciliation writes with. Rows whose server id already exists locally are
     * skipped, so pulling the list again does not duplicate them.
     */
    private void insertReconciliationList(ArrayList<DataDetailReconciliation> listData) {
        for (DataDetailReconciliation data : listData) {
            SimpleDateFormat startDateSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startDateSDF.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date startDate = null;
            Date endDate = null;
            Date createdAt = null;
            try {
                startDate = startDateSDF.parse(data.getOrderBegin());
                endDate = startDateSDF.parse(data.getOrderEnd());
                createdAt = new ControllerOrderUploadV2(this).simpleDateFormat.parse(data.getDeviceTimestamp());  // sent as the till sends it
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long longStart = startDate.getTime();
            long longEnd = endDate.getTime();
            long longCreatedAt = createdAt.getTime();

            Recon recon = new Recon();
            recon.setServerId(data.getId());
            recon.setReconCode(data.getReconCode());
            recon.setTotalCash(data.getTotalCash());
            recon.setTotalNonCash(data.getTotalNonCash());
            recon.setIntegratedPayments(getListIntegratedPaymentsItem(data.getIntegratedPayments()));
            recon.setCustomPayments(getListCustomPaymentsItem(data.getCustomPayments()));
            // Rows without a cashier UUID are attributed to the user id stored in settings on this
            // device.
            recon.setCashierId(data.getCashierUUID() == null ? HelperSetting.getUserIdV2(this) : data.getCashierUUID());
            recon.setDeviceId(data.getDeviceId());
            recon.setOrderBegin(longStart);
            recon.setOrderEnd(longEnd);
            recon.setDeviceTimestamp(String.valueOf(longCreatedAt));
            recon.setOutletId(data.getOutletId());
            recon.setCashIn(String.valueOf(data.getCashIn()));
            recon.setCashOut(String.valueOf(data.getCashOut()));
            recon.setMVoidAmount(String.valueOf(data.getVoidTransactions()));
            recon.setMSalesAmount(data.getSalesAmount());
            recon.setTotalActual(data.getActualIncome());
            recon.setInstallmentIncomeAmount(data.getInstallmentSales());
            recon.setDifferenceAmount(data.getDifferenceAmount());
            recon.setTotalPendingTransaction(String.valueOf(data.getTotalPendingTransaction()));
            recon.setTotalOngoingInstallmentOrder(data.getInstallmentPeriod());
            recon.setReconCode(data.getReconCode());

            boolean isExists = checkIfReconcileAlreadyExists(data.getId(), controllerReconcile);
            if (!isExists) {
                controllerReconcile.addReconcileToDb(recon);
            }
        }
    }

    /**
     * True when getOrdersToUpload(0) returns any order; uploadData then blocks reconciliation.
     */
    private boolean isHasNotSyncedTransaction() {
        return controllerOrder.getOrdersToUpload(0).size() > 0;
    }

    /**
     * Prints through UtilsReconcileReportPrinter with 32 as its second argument, then after one
     * second prints again through the HelperPrinter singleton. The Handler is bound to the calling
     * thread's looper, which is the UI thread for the dialog click that calls this.
     */
    private void onPrintReconciliation(final int reconId) {
        UtilsReconcileReportPrinter reconcileFragmentHelper = new UtilsReconcileReportPrinter(getApplicationContext());
        reconcileFragmentHelper.printReconcileReportById(reconId, 32);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HelperPrinter helperPrinter = HelperPrinter.getInstance();
                helperPrinter.setContext(getApplicationContext());
                helperPrinter.printReconcileReport(reconId);
            }
        }, 1000);
    }

    /**
     * Runs after the last calculation response and builds the reconciliation form from the four
     * lists. tempDataItemForForm is rebuilt first because reconStoreReconciliation pairs it with
     * the rows created here.
     */
    private void reconShow() {
        tempDataItemForForm = new ArrayList<>();
        dismissDialogCreateRekap();
        // Nothing to reconcile when there are no cash flows, custom payments or integrated
        // payments, and either no cash/card data or the stored referral code matches one fixed
        // value, which ignores cash/card data for this check.
        if (cashFlows.size() <= 0
                && ((cashCardPayments.size() <= 0) || TransactionSharedPref.getReferralCode(getApplicationContext()).equalsIgnoreCase("pawoonxbcaapos"))
                && customPayments.size() <= 0 && integratedPayments.size() <= 0) {
            dismissLoadingDialog();
            if (!CashManagementActivityV2.this.isFinishing()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(CashManagementActivityV2.this);
                alertDialog.setTitle("Perhatian");
                alertDialog.setMessage("Tidak ada data untuk direkap");
                alertDialog.setPositiveButton("OK", null);
                AlertDialog dialog = alertDialog.create();
                if (!CashManagementActivityV2.this.isFinishing()) {
                    dialog.show();
                }
            }
            return;
        }

        // The merged list from buildPaymentFromResponse decides the row order of the form.
        ArrayList<DataItemTemp> buildPaymentFromResponse = utilsCashManagement.buildPaymentFromResponse(cashCardPayments, customPayments, integratedPayments);
        tempDataItemForForm.addAll(buildPaymentFromResponse);
        final CreateRekapKasView kasView = new CreateRekapKasView(this);
        dialogCreateRekap = DialogUtils.createAlertDialog(this, "", "", null);
        // The soft keyboard stays hidden when the dialog opens, until a field is tapped.
        dialogCreateRekap.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        kasView.setVisibilityTips(HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.GONE);
        kasView.setTotal("0");
        totalAmount = 0f;
        // Both totals are reset before the rows are added, so reopening the form does not carry
        // totals over from the last attempt.
        tempTotal = 0;
        for (DataItemTemp paymentCustom : tempDataItemForForm) {
            String paymentName = paymentCustom.getTitle();
            // The cash row is adjusted by the cash flows before it is labelled, so both its tips
            // text and totalAmount include cash in and cash out.
            if (paymentName.equals("cash")) {
                calculateCash(paymentCustom);
                paymentName = "Tunai";
            } else if (paymentName.equals("card")) {
                paymentName = "Kartu";
            } else if (paymentCustom.getType().equalsIgnoreCase("integrations")) {
                if ((paymentCustom.getMethod().equalsIgnoreCase("digiresto")) || (paymentCustom.getMethod().equalsIgnoreCase("quarerio-order"))) {
                    paymentName = UtilsIntegrationCustomPayment.addCashCardQuarerioPaymentIntegration(paymentCustom.getTitle(), paymentCustom.getMethod());
                } else {
                    paymentName = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(paymentCustom.getTitle());
                }
            }

            HelperLog.d("[CashManagementActivityV2][reconShow2] paymentCustom Title: " + paymentCustom.getTitle());
            // Both branches make the same addRekapForm call; the type passed last decides inside
            // addRekapForm whether the row is locked and prefilled.
            if (paymentCustom.getType().equals("integrations")) {
                String paymentTipsIntegration = HelperCurrency.format(
                        getApplicationContext(),
                        Double.parseDouble(paymentCustom.getAmount()));
                HelperLog.d("[CashManagementActivityV2][reconShow2] paymentTipsIntegration : " + paymentTipsIntegration);
                kasView.addFormView(addRekapForm(kasView,
                        paymentName,
                        HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.INVISIBLE,
                        HelperCurrency.format(
                                getApplicationContext(),
                                Double.parseDouble(paymentCustom.getAmount())),
                        paymentCustom.getType()));
            } else {
                String paymentTips= HelperCurrency.format(
                        getApplicationContext(),
                        Double.parseDouble(paymentCustom.getAmount()));
                HelperLog.d("[CashManagementActivityV2][reconShow2]  paymentTips : " + paymentTips);
                kasView.addFormView(addRekapForm(kasView,
                        paymentName,
                        HelperSetting.getReconcileBalanceRecordedEnabled(this) ? View.VISIBLE : View.INVISIBLE,
                        HelperCurrency.format(
                                getApplicationContext(),
                                Double.parseDouble(paymentCustom.getAmount())),
                        paymentCustom.getType()));
            }
            // totalAmount uses the item's amount after any cash adjustment.
            totalAmount = totalAmount + Double.parseDouble(paymentCustom.getAmount());
        }
        kasView.setTotalTips(HelperCurrency.format(getApplicationContext(), totalAmount));
        kasView.setClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                switch (v.getId()) {
                    case R.id.ctvSave:
                        HelperLog.d("Cek Button CashManagementActivityV2 ctvSave  ");
                        HelperLog.d("[CashManagementActivityV2][reconShow2]  click : ctvSave");
                        if (HelperConnection.isInternetAvailable(CashManagementActivityV2.this)||CashManagementActivityV2.this.isFinishing()) {
                            // Orders with status "p" make the save ask for confirmation before
                            // anything is sent; without such orders the save goes straight to
                            // reconStoreReconciliation.
                            List<ModelOrderV2> orders = controllerOrder.getOrdersByStatus("p");
                            if (orders != null && orders.size() > 0 && !CashManagementActivityV2.this.isFinishing()) {
                                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(CashManagementActivityV2.this);
                                alertDialog.setTitle("Perhatian");
                                alertDialog.setMessage("Ada order yang belum diselesaikan. Anda yakin untuk tetap melakukan rekap kas?");
                                alertDialog.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                                    reconStoreReconciliation(kasView);
                                });
                                alertDialog.setNegativeButton(getResources().getString(R.string.no), null);
                                android.app.AlertDialog dialog = alertDialog.create();
                                if (!CashManagementActivityV2.this.isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                reconStoreReconciliation(kasView);
                            }
                        } else {
                            if (!CashManagementActivityV2.this.isFinishing()) {
                                Toast.makeText(CashManagementActivityV2.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    // The keyboard is closed before dismissing, using kasView for the window
                    // token.
                    case R.id.ivClose:
                        HelperLog.d("Cek Button CashManagementActivityV2 ivClose  ");
                        HelperLog.d("[CashManagementActivityV2][reconShow2]  click : ivClose");
                        HelperUtils.closeKeyboard(CashManagementActivityV2.this, kasView);
                        dismissDialogCreateRekap();
                        break;
                }
            }
        });
        dialogCreateRekap.setView(kasView);
        // On phones the dialog is rebuilt as a fullscreen dialog around the same kasView; the
        // first instance is then never shown.
        if (getResources().getBoolean(R.bool.is_phone)) {
            if (dialogCreateRekap.getWindow() == null) {
                return;
            }

            dialogCreateRekap = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
                    .setView(kasView)
                    .create();

            dialogCreateRekap.setCancelable(true);
            dialogCreateRekap.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // The dialog is shown on the UI thread only after the loading dialog is closed, and not
        // when it is already showing or the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!CashManagementActivityV2.this.isFinishing() && !dialogCreateRekap.isShowing()) {
                    try {
                        dismissLoadingDialog();
                        dialogCreateRekap.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Reads the typed amount of each form row and sorts it into cash, card, custom or integrated
     * request parts. Row i is read against tempDataItemForForm[i], and an amount is taken only
     * when the row label matches that item's title or, for integrations, one of its two helper
     * labels.
     */
    private void reconStoreReconciliation(CreateRekapKasView kasView) {
        showLoading("Mengirim data.");
        isRefresh = false;
        cashAmount = 0;
        cardAmount = 0;
        isDataReconFilled = false;
        List<CustomPaymentsItem> customPaymentsItems = new ArrayList<>();
        List<IntegratedPaymentsItem> integratedPaymentsItems = new ArrayList<>();
        DataItemTemp paymentCashFormView;

        // One timestamp is used for both the device timestamp and the recon code.
        timestamp = System.currentTimeMillis();

        for (int i = 0; i < tempDataItemForForm.size(); i++) {
            CreateRekapFormView view = (CreateRekapFormView) kasView.getLlFormContainer().getChildAt(i);
            String payment = view.getEdittextLabelTipePembayaran().getText().toString();
            // The "Tunai" and "Kartu" labels reconShow gives are mapped to their label strings
            // before being compared with the item title.
            if (payment.equalsIgnoreCase(getString(R.string.cash_uc))) {
                payment = getString(R.string.cash_label);
            } else if (payment.equalsIgnoreCase(getString(R.string.card_uc))) {
                payment = getString(R.string.card_label);
            }
            StringBuilder sbOthersAmount = new StringBuilder(1);

            //cek jika merupakan integrations quarerio, maka amount menggunakan total payment
            if (tempDataItemForForm.get(i).getType().equalsIgnoreCase("integrations")) {
                if (payment.equalsIgnoreCase(UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(tempDataItemForForm.get(i).getTitle())) ||
                        payment.equalsIgnoreCase(UtilsIntegrationCustomPayment.addCashCardQuarerioPaymentIntegration(tempDataItemForForm.get(i).getTitle(),
                                tempDataItemForForm.get(i).getMethod()))) {
                    // Digit separators are removed before parsing, so "1.250.000" becomes 1250000.
                    sbOthersAmount.append(view.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                }

            } else if (payment.equalsIgnoreCase(tempDataItemForForm.get(i).getTitle())) {
                sbOthersAmount.append(view.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
            }

            // An unparsable amount stays 0, but the row still counts as filled because
            // sbOthersAmount has text.
            long amount = 0;
            try {
                if (!sbOthersAmount.toString().isEmpty()) {
                    amount = Long.valueOf(sbOthersAmount.toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            paymentCashFormView = new DataItemTemp();
            DataItemTemp paymentCardFormView = new DataItemTemp();

            HelperLog.d("[CashManagementActivityV2] sbOthersAmount : " + sbOthersAmount);

            // Rows left empty add nothing. If at least one row has text, even "0",
            // isDataReconFilled becomes true and the request is sent.
            if (sbOthersAmount.length() > 0) {
                isDataReconFilled = true;
                // The item type picks the part of the request: custom types keep their company
                // payment method uuid, the cash and card types set the totals, and every other
                // type becomes an integrated payment.
                if (tempDataItemForForm.get(i).getType().equalsIgnoreCase(
                        getResources().getString(R.string.custom))) {
                    CustomPaymentsItem rq = new CustomPaymentsItem();
                    rq.setAmount(new Double(amount).longValue());
                    rq.setMethod(tempDataItemForForm.get(i).getType());
                    rq.setTitle(tempDataItemForForm.get(i).getTitle());
                    rq.setCompanyPaymentMethodId(tempDataItemForForm.get(i).getUuid());
                    customPaymentsItems.add(rq);

                    paymentCashFormView.setTitle(tempDataItemForForm.get(i).getTitle());
                    paymentCashFormView.setType(tempDataItemForForm.get(i).getType());
                    paymentCashFormView.setAmount(String.valueOf(amount));
                    paymentCashFormView.setUuid(tempDataItemForForm.get(i).getUuid());
                } else if (tempDataItemForForm.get(i).getType().equalsIgnoreCase(
                        getResources().getString(R.string.cash_label))) {
                    // If several rows have the cash type, the last one read sets the cash total.
                    cashAmount = amount;
                    paymentCashFormView.setUuid("");
                    paymentCashFormView.setTitle(tempDataItemForForm.get(i).getTitle());
                    paymentCashFormView.setAmount(String.valueOf(amount));
                    paymentCashFormView.setType(getResources().getString(R.string.custom));
                } else if (tempDataItemForForm.get(i).getType().equalsIgnoreCase(
                        getResources().getString(R.string.card_label))) {
                    cardAmount = amount;
                    paymentCardFormView.setUuid("");
                    paymentCardFormView.setTitle(tempDataItemForForm.get(i).getTitle());
                    paymentCardFormView.setAmount(String.valueOf(amount));
                    paymentCardFormView.setType(getResources().getString(R.string.custom));
                } else {
                    IntegratedPaymentsItem intRq = new IntegratedPaymentsItem();

                    // Known integration titles map to fixed method keys. Most are matched by
                    // equals, two by equalsIgnoreCase and those whose titles can carry a suffix by
                    // startsWith; any other title keeps the item's own method.
                    if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.gopay_title))) {
                        intRq.setMethod("gopay");
                        paymentCashFormView.setTitle("gopay");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.ovo_payment))) {
                        intRq.setMethod("ovo");
                        paymentCashFormView.setTitle("ovo");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.payment_name_dana))) {
                        intRq.setMethod("dana");
                        paymentCashFormView.setTitle("dana");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.payment_name_linkaja))) {
                        intRq.setMethod("linkaja");
                        paymentCashFormView.setTitle("linkaja");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.payment_name_shopeepay))) {
                        intRq.setMethod("shopeepay");
                        paymentCashFormView.setTitle("shopeepay");
                    } else if (tempDataItemForForm.get(i).getTitle().equalsIgnoreCase(getString(R.string.payment_name_bni_credit))) {
                        intRq.setMethod("edc-bni-credit");
                        paymentCashFormView.setTitle("edc-bni-credit");
                    } else if (tempDataItemForForm.get(i).getTitle().equalsIgnoreCase(getString(R.string.payment_name_bni_debit))) {
                        intRq.setMethod("edc-bni-debit");
                        paymentCashFormView.setTitle("edc-bni-debit");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.grab_food_payment))) {
                        intRq.setMethod("grabfood");
                        paymentCashFormView.setTitle("grabfood");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.online_order_payment))) {
                        intRq.setMethod("online-order");
                        paymentCashFormView.setTitle("online-order");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.quarerio_live_payment))) {
                        intRq.setMethod("quarerio-live");
                        paymentCashFormView.setTitle("quarerio-live");
                    }else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.mandiri_qris))) {
                        intRq.setMethod("mandiri-qris");
                        paymentCashFormView.setTitle("mandiri-qris");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.bni_qris))) {
                        intRq.setMethod("bni-qris");
                        paymentCashFormView.setTitle("bni-qris");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith("BRI QRIS")) {
                        intRq.setMethod("bri-qris");
                        paymentCashFormView.setTitle("bri-qris");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith("BCA QRIS")) {
                        intRq.setMethod("bca-qris");
                        paymentCashFormView.setTitle("bca-qris");
                    } else {
                        intRq.setMethod(tempDataItemForForm.get(i).getMethod());
                        paymentCashFormView.setTitle(tempDataItemForForm.get(i).getTitle());
                    }

                    intRq.setTitle(tempDataItemForForm.get(i).getTitle());
                    // Integrated amounts are sent as doubles, while custom amounts above are set
                    // through a long.
                    intRq.setAmount(new Long(amount).doubleValue());
                    integratedPaymentsItems.add(intRq);

                    paymentCashFormView.setAmount(String.valueOf(amount));
                    paymentCashFormView.setType(tempDataItemForForm.get(i).getType());
                }
            }
        }

        // The totals and lists are written to the shared request even when validation below fails;
        // they are sent only when some row was filled.
        dataRequestRecon.setTotalCash(cashAmount);
        dataRequestRecon.setTotalNonCash(cardAmount);
        dataRequestRecon.setIntegratedPayments(integratedPaymentsItems);
        dataRequestRecon.setCustomPayments(customPaymentsItems);

        // With no row filled, the loading dialog is closed and an alert is shown; no request is
        // made.
        if (!isDataReconFilled) {
            dismissLoadingDialog();
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
            alertDialog.setTitle("Perhatian");
            alertDialog.setMessage("Salah satu dari metode pembayaran harus diisi");
            alertDialog.setPositiveButton("OK", null);
            android.app.AlertDialog dialog = alertDialog.create();
            if (!this.isFinishing()) {
                dialog.show();
            }
        } else {
            dataRequestRecon.setCashierId(HelperSetting.getEmployeeId(getApplicationContext()));
            dataRequestRecon.setDeviceId(HelperSetting.getDeviceIdV2(getApplicationContext()));
            // Formats the device timestamp with ControllerOrderUploadV2's format, the same one
            // insertReconciliationList uses to parse it back.
            dataRequestRecon.setDeviceTimestamp(new ControllerOrderUploadV2(getApplicationContext()).simpleDateFormat.format(timestamp));
            dataRequestRecon.setOutletId(HelperSetting.getOutletId(getApplicationContext()));
            dataRequestRecon.setTotalPendingTransaction(controllerOrder.getTotalPendingOrder());
            dataRequestRecon.setTotalOngoingInstallmentOrder(0);
            // The recon code is built by DaoOrderV2 from the owner id and the same timestamp.
            dataRequestRecon.setReconCode(controllerOrder.encodeReceiptCode(HelperSetting.getOwnerId(getApplicationContext()), timestamp));

            RequestReconciliation reconciliation = new RequestReconciliation();
            reconciliation.setData(dataRequestRecon);

            HelperLog.d("[CashManagementActivityV2][reconStoreReconciliation]RequestReconciliationTablet : " + reconciliation);
            storeReconciliationToServer(reconciliation);
        }
    }

    /**
     * Rebuilds both adapters from the database with the placeholder row first. The sections are
     * emptied before conversion and set again afterwards, so headers never point at stale
     * positions. An exception is only printed, leaving the list as it was when it failed.
     */
    private void setOrderList() {
        try {
            sections = new ArrayList<>();
            List<ModelReconcile> orders = new ArrayList<>();
            orders.add(generateTempModelReconcile());
            ArrayList<ModelReconcile> listOrder = controllerReconcile.getAllReconcileNew();
            orders.addAll(listOrder);
            adapterContent.clearItems();
            adapterSection.setSections(new ArrayList<CashManagementSectionAdapter.Section>());
            convertOrderListToSection(orders);
            adapterSection.setSections(sections);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the dialog through Dialogmanager; later calls dismiss the cached
     * dialog if it is showing and then show it again.
     */
    private void showDialogInfoRecon() {
        if (!this.isFinishing()) {
            String title = getResources().getString(R.string.attention);
            String message = getResources().getString(R.string.reconcile_not_open);
            String positiveButton = getResources().getString(R.string.ok);

            if (dialogInfo == null) {
                dialogInfo = new Dialogmanager().alertDialogUsingCallBack(title, message, positiveButton, this, this);
            } else {
                if (dialogInfo.isShowing()) {
                    if (!this.isFinishing()) {
                        dialogInfo.dismiss();
                    }
                }
                if (!this.isFinishing()) {
                    dialogInfo.show();
                }
            }
        }
    }

    private void showDialogPrintConfirmation(final int reconciliationId) {
        if (!this.isFinishing()) {
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_printer_confirmation, null);
            Button print = (Button) view.findViewById(R.id.btnPrint);
            Button cancel = (Button) view.findViewById(R.id.btnCancel);
            ImageView close = (ImageView) view.findViewById(R.id.close);

            // Every button dismisses the dialog after its case runs, so Print closes it too after
            // starting the print.
            View.OnClickListener onClickListener = v -> {
                switch (v.getId()) {
                    case R.id.btnPrint:
                        onPrintReconciliation(reconciliationId);
                        break;
                    case R.id.btnCancel:
                    case R.id.close:
                        if (!CashManagementActivityV2.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        break;
                }

                if (!CashManagementActivityV2.this.isFinishing()) {
                    dialog.dismiss();
                }
            };

            print.setOnClickListener(onClickListener);
            cancel.setOnClickListener(onClickListener);
            close.setOnClickListener(onClickListener);

            dialog.setView(view);
            if (!this.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * The add item is shown only for the placeholder id -1, and refresh only for stored rows (ids
     * other than -1 and 0). The rest runs only when the selection changes. When called from
     * initCashManagementDetailFragment the selected id is already set, so the fragment depends on
     * its arguments instead of setRekapData.
     */
    private void showFragmentRecon(int position) {
        if (modelReconcileSelectedFromList == null) return;

        if (itemTambah != null || isPhone)
            itemTambah.setVisible(modelReconcileSelectedFromList.getId() == -1);
        if (itemRefresh != null || isPhone)
            itemRefresh.setVisible(modelReconcileSelectedFromList.getId() != -1 && modelReconcileSelectedFromList.getId() != 0);

        if (adapterContent.getSelectedId() != modelReconcileSelectedFromList.getId()) {
            currentOrder_begin = modelReconcileSelectedFromList.getOrderBegin();
            currentOrder_end = modelReconcileSelectedFromList.getOrderEnd();
            adapterContent.setSelectedId(modelReconcileSelectedFromList.getId());
            adapterSection.setPos(position);
            // The fragment is given the row id 300 ms later through the RecyclerView's message
            // queue.
            rvCashManagement.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cashManagementDetailFragmentV2.setRekapData(modelReconcileSelectedFromList.getId());
                }
            }, 300);
        }
    }

    /**
     * Reuses BaseActivity's mLoadingDialog. The message is updated even when the dialog is already
     * showing, and showing is posted to the UI thread so this can be called from any thread.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new DialogLoading(this);
        }

        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setMessage(msg);

        if (!mLoadingDialog.isShowing() && !this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!CashManagementActivityV2.this.isFinishing()) {
                            mLoadingDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Merges the server's detail into the local row with id idLocalSelected, then stamps the
     * period's installments, cash flows and orders as reconciled and reloads the list. Begin and
     * end are parsed as GMT, matching insertReconciliationList.
     */
    private void updateDataRecon2(DataDetailReconciliation data) {
        HelperLog.d("[CashManagementActivityV2][updateDataRecon2] data:" + data);
        Recon recon = new Recon();

        ModelReconcile existingRecon = controllerReconcile.getReconcileByIdNew(idLocalSelected);
        SimpleDateFormat startDateSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        startDateSDF.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = startDateSDF.parse(data.getOrderBegin());
            endDate = startDateSDF.parse(data.getOrderEnd());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long longStart = startDate.getTime();
        long longEnd = endDate.getTime();

        recon.setId(existingRecon.getId());
        recon.setCashierId(existingRecon.getOperator());
        recon.setServerId(data.getId());
        recon.setCashIn(String.valueOf(data.getCashIn()));
        recon.setReconCode(data.getReconCode());
        recon.setCashOut(String.valueOf(data.getCashOut()));
        recon.setTotalCash(data.getTotalCash());
        recon.setTotalNonCash(data.getTotalNonCash());
        recon.setTotalOngoingInstallmentOrder(data.getInstallmentPeriod());
        recon.setTotalPendingTransaction(String.valueOf(data.getTotalPendingTransaction()));

        recon.setOrderBegin(longStart);
        recon.setOrderEnd(longEnd);
        recon.setMVoidAmount(String.valueOf(data.getVoidTransactions()));
        recon.setMSalesAmount(data.getSalesAmount());
        recon.setInstallmentIncomeAmount(data.getInstallmentSales());
        recon.setTotalMarkup(data.getTotalMarkup());

        // Cash and card are rebuilt from the server totals as separate "Tunai" and "Kartu" items
        // so that the combined payment list has the same form as one built from a response.
        List<DataItemCashCards> customPayments = new ArrayList<>();
        DataItemCashCards cashItem = new DataItemCashCards();
        cashItem.setTitle("Tunai");
        cashItem.setAmount(String.valueOf(data.getTotalCash()));
        DataItemCashCards cardItem = new DataItemCashCards();
        cardItem.setTitle("Kartu");
        cardItem.setAmount(String.valueOf(data.getTotalNonCash()));
        customPayments.add(cashItem);
        customPayments.add(cardItem);
        ArrayList<DataItemTemp> buildPaymentFromResponse = utilsCashManagement.buildPaymentFromResponse(customPayments, data.getCustomPayments(), data.getIntegratedPayments());
        recon.setPaymentReconciliationAllPayments(utilsCashManagement.filterIntegrationCashCardTitle(buildPaymentFromResponse));
        // Every installment returned by getAllDataToReconcile is attached to this recon and then
        // marked reconciled by its server uuid.
        ArrayList<ModelInstallments> tempInstallmentList = controllerInstallments.getAllDataToReconcile();
        if (tempInstallmentList != null && tempInstallmentList.size() > 0) {
            recon.setInstallmentReconList(tempInstallmentList);
        }
        //update installment to db
        if(recon.getInstallmentReconList() != null && recon.getInstallmentReconList().size() > 0){
            for (ModelInstallments modelInstallments: recon.getInstallmentReconList()){
                modelInstallments.setReconciled(true);
                controllerInstallments.updateReconStatus(modelInstallments,modelInstallments.getServerUuid());
            }
        }
        Recon updatedRecon = controllerReconcile.updateReconcileV2New(recon);

        // Cash flows returned for the recon period are given the updated recon's local id as their
        // reconciliation id.
        ArrayList<ModelCashFlow> cashFlowList = controllerCashFlow.getCashInOutByReconcileIdAndServerId(0, 1, startDate, endDate);
        if (cashFlowList != null && cashFlowList.size() > 0)
            for (int b = 0; b < cashFlowList.size(); b++) {
                cashFlowList.get(b).setReconciliationId(updatedRecon.getId());
                controllerCashFlow.updateCashInOut(cashFlowList.get(b));
            }

        // Orders returned by getOrdersToUploadReconcile(0, ...) for the period are marked
        // reconciled by server id, then order numbering is reset.
        List<ModelOrderV2> modelOrders = controllerOrder.getOrdersToUploadReconcile(0, longStart, longEnd);
        for (int a = 0; a < modelOrders.size(); a++) {
            controllerOrder.setOrderReconciled(modelOrders.get(a).getServerId());
        }

        controllerOrder.resetOrderNumber();
        // The list is reloaded before a row is picked, so that index 1 is the newest stored
        // reconciliation.
        setOrderList();
        if (!isRefresh) {
            // After a new submission, content index 1 sits right after the placeholder. Its
            // section position 2 assumes it shares today's header at 0 with the placeholder at 1.
            ModelReconcile reconcileModel = adapterContent.getItem(1);
            adapterSection.setPos(2);
            adapterContent.setSelectedId(reconcileModel.getId());
            rvCashManagement.postDelayed(() -> {
                cashManagementDetailFragmentV2.setRekapData(reconcileModel.getId());
            }, 300);
            String titleDialog = getResources().getString(R.string.reconcile_success_title);
            String messageDialog = getResources().getString(R.string.reconcile_success_message);
            String buttonTipe = getResources().getString(R.string.reconcile_success_button);
            // Pressing the success dialog's button calls finishReconciliation. That builds a
            // further dialog with itself as callback, dismisses it if showing, and then asks
            // whether to print the local recon.
            CallbackFinishedReconciliation callback = new CallbackFinishedReconciliation() {
               @Override
               public void finishReconciliation() {
                    if (!CashManagementActivityV2.this.isFinishing()) {
                        try {
                            dialogInfo = new Dialogmanager().setCallbackFinishReconciliation(this::finishReconciliation).dialogFinishedReconciliation(titleDialog, messageDialog, buttonTipe, CashManagementActivityV2.this);

                            if (dialogInfo.isShowing()) {
                                if (!CashManagementActivityV2.this.isFinishing()) {
                                    dialogInfo.dismiss();
                                }
                            }
                            showDialogPrintConfirmation(existingRecon.getId());
                        } catch (IllegalArgumentException e) {
                            HelperLog.e("CashManagementActivityV2", "finishReconciliation", "", e.toString());
                        }
                    }

                }
            };

            new Dialogmanager().setCallbackFinishReconciliation(callback).dialogFinishedReconciliation(titleDialog, messageDialog, buttonTipe, CashManagementActivityV2.this);
        } else {
            // A refresh only reloads the fragment for the selected row and shows no success
            // dialog.
            this.rvCashManagement.postDelayed(() -> {
                cashManagementDetailFragmentV2.setRekapData(modelReconcileSelectedFromList.getId());
            }, 300);

        }
    }

    /**
     * Entry point of the add action and of the dialog retry in ok(). Unsynced orders stop the flow
     * with an alert; otherwise the loading dialog opens and the condition check starts.
     */
    private void uploadData() {
        if (HelperConnection.isInternetAvailable(CashManagementActivityV2.this)) {
            if (isHasNotSyncedTransaction()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Perhatian");
                alertDialog.setMessage("Order belum tersinkronisasi, lakukan sinkronisasi terlebih dahulu sebelum melakukan rekap kas");
                alertDialog.setPositiveButton("OK", null);

                AlertDialog dialog = alertDialog.create();
                dialog.show();
            } else {
                showLoading("Upload data transaksi. Silakan Tunggu.");
                uploadOrder();
            }
        } else {
            noInternetDialog();
        }

    }


    /**
     * The first call creates the dialog through Dialogmanager, and so does any call while
     * finishing; later calls show the cached dialog again if it is hidden.
     */
    private void noInternetDialog() {
        if (noInternetDialog == null || this.isFinishing()) {
            noInternetDialog = new Dialogmanager().errorDialog(getString(R.string.no_internet), this);
        } else if (!noInternetDialog.isShowing()) {
            if (!this.isFinishing()) {
                noInternetDialog.show();
            }
        }
    }

    /**
     * errorDialog is the one built by the latest showDialogError call.
     */
    public void dismissDialogError() {
        if (!this.isFinishing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * A failed condition check closes the loading dialog and explains that a reconciliation cannot
     * be opened.
     */
    @Override
    public void failCheckConditionRecon() {
        dismissLoadingDialog();
        showDialogInfoRecon();
    }

    /**
     * The result arrives as ResponseBestSellingProduct in onSuccessWithData.
     */
    public void getBestSellingProduct(String startDate, String endDate) {
        HelperLog.d("StartDate : " + startDate + ", EndDate : " + endDate);
        httpConnectionManager.getBestSellingProductCustom(startDate, endDate);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Second step of the calculation chain. It is started from the cash-flow branch of
     * onSuccessWithData, and its response starts the custom payment step; failures reach onError
     * instead of the manager's own error display.
     */
    public void getCashCardCalculation() {
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getCashCardCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * First step of the calculation chain, started by successCheckConditionRecon.
     */
    public void getCashFlowsCalculation() {
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getCashFlowsCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Third step; its response starts the integrated payment step.
     */
    public void getCustomPaymentCalculation() {
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getCustomPaymentCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Last step; its response opens the form through reconShow.
     */
    public void getIntegratedPaymentCalculation() {
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getIntegratedPaymentCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Fetches a reconciliation by server id with the manager's dialog enabled; the result goes to
     * updateDataRecon2.
     */
    public void getReconciliationDetail(String id) {
        httpConnectionManager.showDialog(true);
        httpConnectionManager.getDetailReconciliation(id);
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Used by isRefreshed when the selected local row has no server id yet, looking it up by recon
     * code instead.
     */
    public void getReconciliationDetailReconCode(String reconCode) {
        httpConnectionManager.showDialog(true);
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
        httpConnectionManager.getDetailReconciliationReconCode(reconCode);
    }

    /**
     * The response is ResponseReconciliationList, whose rows are inserted and then the list is
     * reloaded.
     */
    public void getReconciliationList() {
        showLoading("Penarikan data.");
        httpConnectionManager.showDialog(true);
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
        httpConnectionManager.getReconciliationList();
    }

    /**
     * A new fragment is created for every selection and replaces whatever is in fragment_frame. A
     * null model opens it with "rekapId" -1.
     */
    public void initCashManagementDetailFragment(ModelReconcile reconcileModel, int pos) {
        cashManagementDetailFragmentV2 = new CashManagementDetailFragmentV2();
        Bundle bundle = new Bundle();
        if (reconcileModel != null) {
            adapterContent.setSelectedId(reconcileModel.getId());
            adapterSection.setPos(pos);
            cashManagementDetailFragmentV2.setReconcileModel(reconcileModel);
            bundle.putInt("rekapId", reconcileModel.getId());
        } else {
            bundle.putInt("rekapId", -1);
        }
        cashManagementDetailFragmentV2.setArguments(bundle);
        showFragmentRecon(pos);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame, cashManagementDetailFragmentV2).commit();
    }

    /**
     * Enables the star printer dialog on each resume; onCreate turned it off, but onResume always
     * runs after onCreate.
     */
    public void initPrinterStar() {
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
    }

    /**
     * Receives the RefreshEvent posted by refreshData. isRefresh makes updateDataRecon2 reload
     * only the detail instead of running the post-submission steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshed(RefreshEvent refreshEvent) {
        isRefresh = true;
        showLoading("Penarikan data.");
        HelperLog.d("[CashManagementActivityV2][isRefreshed] : " + modelReconcileSelectedFromList);
        if (modelReconcileSelectedFromList != null) {
            if (modelReconcileSelectedFromList.getServerId() == null) {
                getReconciliationDetailReconCode(modelReconcileSelectedFromList.getReconCode());
            } else {
                getReconciliationDetail(modelReconcileSelectedFromList.getServerId());
            }
        }
    }

    /**
     * Every result code reloads the list; REQUEST_REKAP does so explicitly when RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            setOrderList();
        } else {
            switch (requestCode) {
                case REQUEST_REKAP:
                    setOrderList();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onResume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes both the loading dialog and the form on any failure. For a non-null key the list is
     * reloaded, the placeholder row is selected, and the message from
     * HttpConnectionManager.getErrorMessage is shown when there is one.
     */
    @Override
    public void onError(Object key, HttpRequest errorFrom) {
        dismissLoadingDialog();

        dismissDialogCreateRekap();

        if (key != null) {
            String message = HttpConnectionManager.getErrorMessage(key);

            setOrderList();
            modelReconcileSelectedFromList = adapterContent.getItem(0);
            HelperLog.d("onError " + modelReconcileSelectedFromList);
            if (modelReconcileSelectedFromList != null)
                idLocalSelected = modelReconcileSelectedFromList.getId();
            showFragmentRecon(1);

            if (getResources().getBoolean(R.bool.is_phone))
                itemTambah.setVisible(false);
            if (message != null)
                showDialogError(message);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rekap, menu);

        itemTambah = menu.findItem(R.id.action_rekap);

        // Action views take the clicks away from the menu, so each view forwards the click with
        // performIdentifierAction and onOptionsItemSelected still handles it.
        itemTambah.getActionView().setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                HelperLog.d("cek button CashManagementActivityV2 itemTambah");
                menu.performIdentifierAction(itemTambah.getItemId(), 0);
            }
        });

        // The add item starts visible only on tablets; on phones showFragmentRecon reveals it when
        // the placeholder row is opened.
        itemTambah.setVisible(getResources().getBoolean(R.bool.is_tablet));
        itemRefresh = menu.findItem(R.id.action_refresh);
        itemRefresh.setVisible(false);
        itemGetListReconciliation = menu.findItem(R.id.action_get_reconciliation_list);
        itemGetListReconciliation.getActionView().setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                HelperLog.d("cek button CashManagementActivityV2 itemTambah");

                menu.performIdentifierAction(itemGetListReconciliation.getItemId(), 0);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Add starts the reconciliation flow; refresh and list-pull post EventBus events that this
        // activity handles.
        switch (id) {
            case R.id.action_rekap:
                uploadData();
                break;
            case R.id.action_refresh:
                refreshData();
                break;
            case R.id.action_get_reconciliation_list:
                getListReconciliation();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check stops a second registration when the activity resumes more than
        // once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setTitle(getResources().getText(R.string.title_activity_cash_management));
        if (getResources().getBoolean(R.bool.is_phone)) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Toolbar navigation on phones repeats the back-press handling from
            // initOnKeyBackPressListener.
            toolbar.setNavigationOnClickListener(v -> {
                if (llDetailCashManagement != null) {
                    setTitle(getResources().getText(R.string.title_activity_cash_management));
                    isPhone = false;
                    if (itemTambah != null)
                        itemTambah.setVisible(false);
                    if (itemRefresh != null)
                        itemRefresh.setVisible(false);

                    if (!isDetailCashmanagementVisible) {
                        ViewAnimationUtils.slideDown(llDetailCashManagement);
                        isDetailCashmanagementVisible = true;
                        itemGetListReconciliation.setVisible(true);
                    } else {
                        finish();
                    }
                }
            });
        }
        initPrinterStar();
    }

    @Override
    public void onSuccessNull() {
        dismissLoadingDialog();
    }

    /**
     * Dispatches on the response type. The calculation steps follow one another, a stored
     * reconciliation becomes a local row and a delayed detail fetch, a detail response updates the
     * local data, and a list response fills the database.
     */
    @Override
    public void onSuccessWithData(Object key) {
        if (key instanceof ResponseCashFlowsCalculate) {
            ResponseCashFlowsCalculate response = (ResponseCashFlowsCalculate) key;
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseCashFlowsCalculate]: " + response.getData());

            // Reset first, so a response without data leaves both values at 0 for calculateCash.
            cashInNew = 0;
            cashOutNew = 0;

            if (response.getData() != null) {
                if (cashFlows != null) {
                    cashFlows.clear();
                }

                cashFlows.addAll(response.getData());

                for (int i = 0; i < response.getData().size(); i++) {
                    // A "cash-in" title sets cashInNew and any other title sets cashOutNew; with
                    // several items of one kind, the last one counts.
                    if (response.getData().get(i).getTitle().equals("cash-in")) {
                        cashInNew = Double.parseDouble(response.getData().get(i).getAmount());
                    } else {
                        cashOutNew = Double.parseDouble(response.getData().get(i).getAmount());
                    }
                }
            }

            getCashCardCalculation();
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseCashFlowsCalculate] cashInNew : " + cashInNew);
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseCashFlowsCalculate] cashOutNew : " + cashOutNew);

        } else if (key instanceof ResponseCashCardCalculate) {

            ResponseCashCardCalculate response = (ResponseCashCardCalculate) key;
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseCashCardCalculate]: " + response.getData());

            if (response.getData() != null) {
                if (cashCardPayments != null) {
                    cashCardPayments.clear();
                }
                cashCardPayments.addAll(response.getData());
            }

            getCustomPaymentCalculation();

        } else if (key instanceof ResponseCustomPaymentCalculate) {
            ResponseCustomPaymentCalculate response = (ResponseCustomPaymentCalculate) key;
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseCustomPaymentCalculate]: " + gson.toJson(response.getData()));

            if (response.getData() != null) {
                if (customPayments != null) {
                    customPayments.clear();
                }
                customPayments.addAll(response.getData());
            }

            getIntegratedPaymentCalculation();
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseCustomPaymentCalculate] customPayments : " + gson.toJson(customPayments));

        } else if (key instanceof ResponseIntegratedPaymentCalculate) {
            ResponseIntegratedPaymentCalculate response = (ResponseIntegratedPaymentCalculate) key;
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseIntegratedPaymentCalculate]: " + response.getData());

            if (response.getData() != null) {
                if (integratedPayments != null) {
                    integratedPayments.clear();
                }
                integratedPayments.addAll(response.getData());
            }

            // Posting with zero delay runs reconShow after this callback has returned.
            new Handler().postDelayed(() -> reconShow(), 0);
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseIntegratedPaymentCalculate] integratedPayments : " + gson.toJson(integratedPayments));

        } else if (key instanceof ResponseStoreReconciliation) {
            ResponseStoreReconciliation response = (ResponseStoreReconciliation) key;
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseStoreReconciliation]: " + response.getData());

            String id = response.getData().getId();
            String reconCode = response.getData().getReconCode();

            if (id != null && !id.equals("")) {
                Recon recon = new Recon();
                recon.setServerId(id);
                recon.setReconCode(reconCode);
                recon.setTotalCash(dataRequestRecon.getTotalCash());
                recon.setTotalNonCash(dataRequestRecon.getTotalNonCash());
                recon.setIntegratedPayments(dataRequestRecon.getIntegratedPayments());
                recon.setCustomPayments(dataRequestRecon.getCustomPayments());

                // The cash/card list is rebuilt from the typed totals, so the stored breakdown
                // holds the entered amounts instead of the calculated ones.
                cashCardPayments = utilsCashManagement.buildCashCardFromFormReconciliation(cashCardPayments, recon.getTotalCash(), recon.getTotalNonCash());
                ArrayList<DataItemTemp> buildPaymentFromRequest = utilsCashManagement.buildPaymentFromRequest(cashCardPayments, recon.getCustomPayments(), recon.getIntegratedPayments());
                recon.setPaymentReconciliationAllPayments(utilsCashManagement.filterIntegrationCashCardTitle(buildPaymentFromRequest));

                recon.setCashierId(dataRequestRecon.getCashierId());
                recon.setDeviceId(dataRequestRecon.getDeviceId());
                recon.setDeviceTimestamp(dataRequestRecon.getDeviceTimestamp());
                recon.setOutletId(dataRequestRecon.getOutletId());
                recon.setTotalPendingTransaction(String.valueOf(dataRequestRecon.getTotalPendingTransaction()));
                recon.setTotalOngoingInstallmentOrder(dataRequestRecon.getTotalOngoingInstallmentOrder());
                recon.setReconCode(dataRequestRecon.getReconCode());
                // The local row is created before the detail fetch so that updateDataRecon2 can
                // find it through idLocalSelected.
                Recon createdRecon = controllerReconcile.createReconcileV2New(recon);

                if (createdRecon != null) {
                    reconCreatedFromDb = createdRecon;
                    idLocalSelected = createdRecon.getId();
                    try {
                        // The detail request is sent two seconds after the local insert.
                        new Handler().postDelayed(() -> getReconciliationDetail(id), 2000);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (key instanceof ResponseDetailReconciliationNew) {

            ResponseDetailReconciliationNew response = (ResponseDetailReconciliationNew) key;
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseDetailReconciliationNew]: " + gson.toJson(response.getData()));

            if (response.getData() != null) {
                updateDataRecon2(response.getData());

                // When no unreconciled orders remain, settings flags are set for the next order
                // numbering and for the after-reconciliation state.
                if (controllerOrder.getOrdersNotReconciled().size() == 0) {
                    HelperSetting.setStartOrderNumberAppliedFirstTime(getApplicationContext(), true);
                    HelperSetting.setIsAfterRekap(getApplicationContext(), true);
                }
            }

            // Both dialogs are closed whether or not the detail had data.
            dismissLoadingDialog();
            dismissDialogCreateRekap();

        } else if (key instanceof ResponseBestSellingProduct) {
            ResponseBestSellingProduct response = (ResponseBestSellingProduct) key;
            HelperLog.d("[CashManagementActivityV2][onSuccessWithData][ResponseBestSellingProduct]: " + gson.toJson(response.getData()));

            response.getData();
        } else if (key instanceof ResponseReconciliationList) {
            ResponseReconciliationList response = (ResponseReconciliationList) key;
            if (response.getData() != null) {
                insertReconciliationList(response.getData());
                setOrderList();
            }

            // The loading dialog opened by getReconciliationList is closed even when the list is
            // null.
            dismissLoadingDialog();
        }

    }

    /**
     * Default message used for a failed transaction upload.
     */
    public void showDialogError() {
        showDialogError("Rekap kas tidak dapat dilakukan karena upload data transaksi gagal. Silakan periksa koneksi internet Anda.");
    }

    /**
     * The response is handled in the ResponseStoreReconciliation branch of onSuccessWithData.
     */
    public void storeReconciliationToServer(RequestReconciliation requestReconciliation) {
        httpConnectionManager.showDialog(true);
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
        httpConnectionManager.storeReconciliation(requestReconciliation);
    }

    /**
     * The loading text changes and the calculation chain starts with cash flows.
     */
    @Override
    public void successCheckConditionRecon() {
        dismissLoadingDialog();
        showLoading("Sedang mengkalkulasi.");
        getCashFlowsCalculation();
    }

    /**
     * Sends cash flows through a new ControllerCashFlow with a callback that does nothing.
     */
    public void uploadCashFlow() {
        HelperCallBack callback = () -> {

        };

        new ControllerCashFlow(getApplicationContext()).sendDataCashFlow(callback);
    }

    /**
     * Starts a new thread that runs the condition check and changes the loading dialog on the UI
     * thread.
     */
    public void uploadOrder() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    showLoading("Cek kondisi rekap kas.");
                    checkConditionRecon();
                });
            }
        }).start();
    }

    /**
     * The caller passes enddayTime as start and startdayTime as end, so each Section keeps the
     * start of its day, which convertOrderListToSection compares through getStartDatemillis.
     */
    private void addNewSection(int pos, String label, long start, long end) {
        sections.add(new CashManagementSectionAdapter.Section(pos, label, end));
    }

    /**
     * Returns a watcher that keeps the form total in sync and reformats the typed amount with
     * digit grouping.
     */
    private TextWatcher addTextWatcherOnRekapKas
            (final CreateRekapKasView createRekapKasView, final EditText
                    editText, final CreateRekapFormView view) {
        return (new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total is computed from every row again on each change. Dots are removed
                // before parsing, so "1.250.000" adds 1250000, and a row that cannot be parsed
                // adds 0.
                long totalSemuaTipePembayaran = 0;
                CreateRekapFormView currentFormView;
                for (int i = 0; i < createRekapKasView.getLlFormContainer().getChildCount(); i++) {
                    currentFormView = (CreateRekapFormView) createRekapKasView.getLlFormContainer().getChildAt(i);
                    long currentEdittextValue = 0;

                    try {
                        currentEdittextValue = Long.parseLong(currentFormView.getEdittextTipePembayaran().getText().toString().replaceAll("\\.", ""));
                    } catch (NumberFormatException e) {
                    }
                    totalSemuaTipePembayaran = totalSemuaTipePembayaran + currentEdittextValue;
                }

                createRekapKasView.setTotal(HelperCurrency.format(getApplicationContext(), totalSemuaTipePembayaran));
            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    view.setRpText(TransactionSharedPref.getCurrency(getApplicationContext()));

                    int position = editText.getSelectionStart();
                    int before = editText.getText().length();

                    // The watcher is removed while the text is replaced so that setText does not
                    // call it again.
                    editText.removeTextChangedListener(this);

                    // Both commas and dots are removed before the number is formatted again with
                    // HelperNumber.formatAccounting.
                    String stringFormatted = HelperNumber.formatAccounting(Long.valueOf(Long.parseLong(s.toString().replaceAll("[,.]",
                            ""))));

                    editText.setText(stringFormatted);
                    editText.setSelection(stringFormatted.length());

                    editText.addTextChangedListener(this);

                    // Keeps the caret in place after reformatting: if the text became longer, for
                    // example when a separator was inserted, the caret moves one to the right; if
                    // it became shorter it moves one to the left; otherwise it stays. A caret at 0
                    // or past the end goes to the end.
                    if ((position > 0) && (position <= editText.getText().length())) {
                        if (before != editText.getText().length()) {
                            if (before < editText.getText().length()) {
                                editText.setSelection(position + 1);
                            } else {
                                editText.setSelection(position - 1);
                            }
                        } else {
                            editText.setSelection(position);
                        }
                    } else {
                        editText.setSelection(editText.getText().length());
                    }
                } else {
                    // The currency prefix is cleared while the field is empty.
                    view.setRpText("");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * Local existence is decided only by server id.
     */
    private boolean checkIfReconcileAlreadyExists(String serverId, ControllerReconcile controllerReconcile) {
        return controllerReconcile.getReconcileByServerId(serverId) != null;
    }

    /**
     * Posted to the default bus and handled by onGetReconciliationListEvent in this activity while
     * it is registered.
     */
    private void getListReconciliation() {
        final EventBus eventBus = EventBus.getDefault();
        final GetReconciliationListEvent event = new GetReconciliationListEvent();
        eventBus.post(event);
    }

    /**
     * Handled by isRefreshed; the event's two values are passed as null and that handler does not
     * read them.
     */
    private void refreshData() {
        final EventBus eventBus = EventBus.getDefault();
        final RefreshEvent refreshEvent = new RefreshEvent(null, null);
        eventBus.post(refreshEvent);
    }

    /**
     * Retry from the error dialog callback starts the reconciliation flow again from uploadData.
     */
    @Override
    public void ok() {
        uploadData();
    }

    @Override
    public void block() {
    }

    @Override
    public void churn() {
    }

    /**
     * Runs on the main thread and starts the server list pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetReconciliationListEvent(GetReconciliationListEvent event) {
        getReconciliationList();
    }

    @Override
    public void result(ResultCalculationRecon result, byte limitOfData) {

    }

    /**
     * A success message only closes the loading dialog.
     */
    @Override
    public void onMessageSuccess(String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void resultAsyncPayments(ResultAsyncGetPayments result, byte limitOfData) {
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest key, HttpRequest errorFrom, String message) {

    }

    /**
     * Builds a new non-cancelable dialog on each call and keeps it in errorDialog; the OK button
     * closes it through dismissDialogError. The message is shown with an "Error, " prefix.
     */
    public void showDialogError(String message) {
        if (!this.isFinishing()) {
            errorDialog = new AlertDialog.Builder(this)
                    .setTitle("Terjadi kesalahan")
                    .setMessage("Error, " + message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dismissDialogError();
                        }
                    })
                    .show();
            errorDialog.setCancelable(false);

        }
    }
}
