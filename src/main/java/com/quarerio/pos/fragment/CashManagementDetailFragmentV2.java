/*
 * Shows one cash reconciliation ("rekap") record, or, when rekapId is -1, the still-open period's
 * cash in/out entries, and starts the flow that creates a new reconcile. onCreate reads rekapId
 * and builds the controllers, onCreateView binds the views, and setRekapData picks a mode: list
 * the open cash entries, fetch the server detail when the local record has no period yet, or
 * render the finished summary through showCompletedRekapDetail. The top-right button adds a cash
 * entry, which is saved locally and then posted, or prints the report. The rekap button runs
 * uploadOrderData, sendDataCashFlow, finishOrder, afterUpload, allowReconcile, checkConditionRecon
 * and showReconForm in turn, and the created reconcile comes back in onActivityResult. Network
 * replies arrive through the ConnectionListener methods; a detail reply rewrites the local
 * reconcile, cash flows, installments and orders before the view is redrawn.
 */
package com.quarerio.pos.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.activity.CreateRekapKasActivity;
import com.quarerio.pos.newpos.activity.CreateRekapKasActivityV2;
import com.quarerio.pos.newpos.callback.CheckConditionReconListener;
import com.quarerio.pos.newpos.callback.UpdateCashFlowListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.dialog.CallbackFinishedReconciliation;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.Recon;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.model.reconciliatons.bestselling.DataItem;
import com.quarerio.pos.newpos.model.reconciliatons.bestselling.ResponseBestSellingProduct;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards.DataItemCashCards;
import com.quarerio.pos.newpos.model.reconciliatons.detail.DataDetailReconciliation;
import com.quarerio.pos.newpos.model.reconciliatons.detail.ResponseDetailReconciliationNew;
import com.quarerio.pos.newpos.model.reconciliatons.event.RefreshEvent;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;
import com.quarerio.pos.newpos.model.response.ResponseCashFlow;
import com.quarerio.pos.newpos.utils.CheckConditionRecon;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsCashFLowUpdate;
import com.quarerio.pos.newpos.utils.UtilsCashManagement;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.quarerio.pos.newpos.utils.UtilsReconcileReportPrinter;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.view.AddCashInOutView;
import com.quarerio.pos.newpos.view.CashInOutChildView;
import com.quarerio.pos.newpos.view.RekapCompleteView;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

public class CashManagementDetailFragmentV2 extends Fragment implements View.OnClickListener, ConnectionListener, UpdateCashFlowListener, CheckConditionReconListener, CallBackDialogError {
    /**
     * Used only to write modelReconcile as JSON into the log in setReconcileModel.
     */
    private Gson gson = new Gson();
    /**
     * Date-only pattern in the device's default zone, read by getToday; the other methods build
     * their own local formatters with different patterns.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * The record being shown. It is loaded from the database by rekapId or handed in through
     * setReconcileModel; while it is null, setRekapData renders nothing.
     */
    private ModelReconcile modelReconcile;
    /**
     * Taken from the fragment's context in onCreateView and used by showCompletedRekapDetail to
     * inflate cash rows, so that method needs the view to have been created first.
     */
    private LayoutInflater inflater;
    private CustomTextView ctvCashierName;
    private CustomTextView ctvReconCode;
    private CustomTextView ctvOrderDateRange;
    private CustomTextView ctvRightTopAction;
    private RoundedView llRightTopAction;
    private FrameLayout flContainer;
    private RoundedView llRekapButton;
    private LinearLayout cashInOutEmpty;
    private LinearLayout llCashInOutList;
    private RekapCompleteView rekapCompleteView;
    private View divider;
    /**
     * Request code that showReconForm passes to startActivityForResult and that onActivityResult
     * matches to detect a newly created reconcile.
     */
    private final int REQUEST_CREATE_REKAP = 101;
    /**
     * One instance is refilled on every save; each save creates its own local row from it.
     */
    private ModelCashFlow cashInOut = new ModelCashFlow();
    /**
     * Cash entries last loaded by setRekapData, showCompletedRekapDetail or allowReconcile, which
     * each replace it. The save callback appends to it, and updateDataDb searches it by local id.
     */
    private List<ModelCashFlow> listCashInOut;
    /**
     * At most one add-cash dialog is kept; a click on the top-right action dismisses a showing one
     * before building a fresh dialog.
     */
    private AlertDialog dialogAddCashinOut;
    private ControllerCashFlow controllerCashFlow;
    private ControllerReconcile controllerReconcile;
    private ControllerInstallments controllerInstallments;
    /**
     * -1 selects the open period with no reconcile yet; any other value is the local id of a saved
     * reconcile. Both onCreate and setRekapData set it.
     */
    private int rekapId = -1;
    /**
     * Shared by showDialogInfoRecon and the callback that finishes a reconciliation, so either can
     * reuse or replace the dialog stored here.
     */
    private AlertDialog dialogInfo;
    private String id;
    /**
     * Server id of the shown reconcile. setRekapData and setReconcileModel set it, and
     * setRekapData passes it to getReconciliationDetail.
     */
    private String uuid;
    /**
     * Becomes true once onActivityResult receives a created reconcile; callers read it through
     * isRekap().
     */
    private boolean isRekap = false;
    private HttpConnectionManager httpConnectionManager;
    private DialogLoading mLoadingDialog;
    private UtilsCashFLowUpdate utilsCashFLowUpdate;
    private ProgressDialog loadingCheckCondition;
    private AlertDialog notUploadDialog;
    /**
     * Filled from a ResponseBestSellingProduct reply when that reply carries data, and handed to
     * onPrintReconciliation.
     */
    private List<DataItem> bestSellingProduct;
    /**
     * Built the first time an action finds no internet; later offline attempts show the same
     * dialog again if it is hidden.
     */
    private AlertDialog noInternetDialog;
    /**
     * finish counts completed upload tasks against the expected count in task. finishOrder resets
     * both once finish reaches task, and runs afterUpload only when error is 0.
     */
    private int finish, error, task;
    private DaoOrderV2 controllerOrder;
    private UtilsTax utilsTax;
    private UtilsCashManagement utilsCashManagement;
    /**
     * Set to true by a RefreshEvent and to false just before the first detail fetch in
     * setRekapData.
     */
    private boolean isRefresh = false;
    /**
     * Holds the last condition-check task, so that a running one can be cancelled before a new one
     * is started.
     */
    private CheckConditionRecon checkConditionRecon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before setRekapData runs, because setRekapData writes into them, and
        // the inflater field is set first because showCompletedRekapDetail inflates rows with it.
        View view = inflater.inflate(R.layout.fragment_detail_cash_management, container, false);
        bindViews(view);
        this.inflater = LayoutInflater.from(getContext());
        setRekapData(rekapId);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, since getArguments() is
        // dereferenced here; a bundle without "rekapId" falls back to -1, the open-period mode.
        rekapId = getArguments().getInt("rekapId", -1);
        controllerReconcile = new ControllerReconcile(getContext());
        controllerCashFlow = new ControllerCashFlow(getContext());
        controllerInstallments = new ControllerInstallments(getContext());
        controllerOrder = new DaoOrderV2(getContext());
        utilsTax = new UtilsTax(getContext());
        utilsCashManagement = new UtilsCashManagement(getContext());
        // This fragment is passed in as the UpdateCashFlowListener, so updateUI runs when the
        // helper reports a cash flow change. The receiver registered on the next line is
        // unregistered in onDestroy.
        utilsCashFLowUpdate = new UtilsCashFLowUpdate(getContext(), this);
        utilsCashFLowUpdate.registerReceiver();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // This fragment becomes the listener for the manager's requests, and the fetch methods
        // below set it again before each call.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(getContext());
        mLoadingDialog = new DialogLoading(getContext());
        // The loading dialog cannot be cancelled by the user; it closes only through the dismiss
        // calls in the network callbacks and in finishOrder.
        mLoadingDialog.setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach to detach, so RefreshEvents reach isRefreshed only while
        // the fragment is attached; onDetach undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews(View v) {
        ctvCashierName = (CustomTextView) v.findViewById(R.id.ctvCashierName);
        ctvReconCode = (CustomTextView) v.findViewById(R.id.ctvReconCode);
        ctvOrderDateRange = (CustomTextView) v.findViewById(R.id.ctvOrderDateRange);
        llRightTopAction = (RoundedView) v.findViewById(R.id.llRightTopAction);
        ctvRightTopAction = (CustomTextView) v.findViewById(R.id.ctvRightTopAction);
        flContainer = (FrameLayout) v.findViewById(R.id.flContainer);
        cashInOutEmpty = (LinearLayout) v.findViewById(R.id.cashInOutEmpty);
        llCashInOutList = (LinearLayout) v.findViewById(R.id.llCashInOutList);
        rekapCompleteView = (RekapCompleteView) v.findViewById(R.id.rekapCompleteView);
        llRekapButton = (RoundedView) v.findViewById(R.id.llRekapButton);
        divider = v.findViewById(R.id.divider);
        llRightTopAction.setOnClickListener(this);
        // On phone layouts the rekap button gets this fragment as click listener but starts
        // hidden. On other layouts no listener is set here, so its clicks never reach onClick.
        if (getResources().getBoolean(R.bool.is_phone)) {
            llRekapButton.setOnClickListener(this);
            llRekapButton.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the fragment for a reconcile id. It appends cash rows without clearing the list, so
     * callers that render again must clear llCashInOutList first, as updateUI does.
     */
    public void setRekapData(int rekapId) {
        this.rekapId = rekapId;

        // With -1 the field keeps whatever record is already there, so the open-period view
        // appears only after setReconcileModel has supplied one.
        if (rekapId != -1) {
            modelReconcile = controllerReconcile.getReconcileByIdNew(rekapId);

        }

        if (modelReconcile != null) {
            try {
                // This block is entered only with a non-null modelReconcile, so the name is looked
                // up in the user table by the reconcile's operator id.
                String cashierName = modelReconcile != null ? new ControllerUserV2(getContext()).getNameById(modelReconcile.getOperator()) : HelperSetting.getOpName(getContext());
                ctvCashierName.setText(cashierName);
                // Local id -1 is mapped to reconcile id 0, the id that cash entries keep until
                // updateDataRecon2 attaches them to a reconcile.
                listCashInOut = controllerCashFlow.getCashInOutByReconcileId(rekapId == -1 ? 0 : rekapId);

                // Open-period mode: the date line shows the current time, the top-right action
                // becomes add cash in/out, and the list shows the unattached entries.
                if (rekapId == -1) {
                    ctvReconCode.setVisibility(View.GONE);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
                    ctvOrderDateRange.setText(simpleDateFormat.format(new Date()));
                    ctvRightTopAction.setText(getString(R.string.kasmasuk_n_keluar));
                    if (listCashInOut != null && listCashInOut.size() > 0) {
                        showListCashInOut();
                        for (ModelCashFlow cashFlow : listCashInOut) {
                            inflateCashinOut(cashFlow);
                        }
                    } else {
                        showEmptyCashInOut();
                    }
                } else {
                    // Saved-reconcile mode: the top-right action becomes print, and the recon code
                    // line is shown.
                    ctvReconCode.setVisibility(View.VISIBLE);
                    uuid = modelReconcile.getServerId();
                    ctvReconCode.setText(getString(R.string.x_reconcode, modelReconcile.getReconCode()));
                    ctvRightTopAction.setText(getString(R.string.cetak_struk));
                    if (modelReconcile != null) {
                        // An order-begin of 0 means the local record has no period from the server
                        // yet. Both buttons are hidden, and the detail is fetched;
                        // onSuccessWithData fills the record and shows the summary.
                        if (modelReconcile.getOrderBegin() == 0) {
                            llRightTopAction.setVisibility(View.GONE);
                            llRekapButton.setVisibility(View.GONE);

                            // This pauses the calling thread for two seconds before the request is
                            // sent. When it is reached from onCreateView, that thread is the UI
                            // thread.
                            Thread.sleep(2000);
                            isRefresh = false;
                            getReconciliationDetail(uuid);
                        } else {
                            // The record already has its period, so the summary is drawn from
                            // local data without a network call.
                            showCompletedRekapDetail();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, is printed and swallowed, which
                // leaves the views as far as they had been filled.
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty state. The rows are removed here as well, so a later showListCashInOut followed by
     * inflateCashinOut starts from an empty list.
     */
    public void showEmptyCashInOut() {
        divider.setVisibility(View.VISIBLE);
        cashInOutEmpty.setVisibility(View.VISIBLE);
        llCashInOutList.setVisibility(View.GONE);
        llCashInOutList.removeAllViews();
        rekapCompleteView.setVisibility(View.GONE);
    }

    /**
     * Only switches visibility; the rows are added by the caller.
     */
    public void showListCashInOut() {
        divider.setVisibility(View.GONE);
        llCashInOutList.setVisibility(View.VISIBLE);
        cashInOutEmpty.setVisibility(View.GONE);
        rekapCompleteView.setVisibility(View.GONE);
    }

    /**
     * Adds one row for an entry; null entries are skipped. The type is matched to "in" ignoring
     * case, and any other value is drawn as cash out.
     */
    public void inflateCashinOut(ModelCashFlow modelCashFlow) {
        if (modelCashFlow != null) {
            final CashInOutChildView cashInOutChildView = new CashInOutChildView(getContext());
            cashInOutChildView.enableIcon(modelCashFlow.getServerId());
            cashInOutChildView.setTipe(getString(modelCashFlow.getType().equalsIgnoreCase("in") ? R.string.cash_in : R.string.cash_out));
            cashInOutChildView.setCatatan(modelCashFlow.getTitle());
            // Cash-out amounts are negated before formatting, so an out entry of 50000 is shown as
            // the formatted value of -50000.
            cashInOutChildView.setJumlah(
                    modelCashFlow.getType().equalsIgnoreCase("in") ?
                            HelperCurrency.format(getContext(), modelCashFlow.getAmount())
                            :
                            HelperCurrency.format(getContext(), modelCashFlow.getAmount() * -1)
            );
            // Green for cash in and crimson for cash out, matching the sign chosen above.
            cashInOutChildView.setTipeColor(modelCashFlow.getType().equalsIgnoreCase("in") ? getResources().getColor(R.color.green) : getResources().getColor(R.color.crimson_red));
            llCashInOutList.addView(cashInOutChildView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With rekapId -1 this opens the add-cash dialog, and it needs a connection. With a
            // saved reconcile it prints the report.
            case R.id.llRightTopAction: {
                if (rekapId == -1) {
                    if (HelperConnection.isInternetAvailable(requireContext())) {
                        if (dialogAddCashinOut != null && dialogAddCashinOut.isShowing() &&
                                getActivity() != null && !getActivity().isFinishing()) {
                            dialogAddCashinOut.dismiss();
                        }
                        // A new dialog and a new AddCashInOutView are built on each click, so no
                        // input carries over from a previous entry.
                        dialogAddCashinOut = DialogUtils.createAlertDialog(getContext(), "", "", null);
                        dialogAddCashinOut.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        AddCashInOutView addCashInOutView = new AddCashInOutView(getContext());
                        final CustomEdittext cetCashInOut = addCashInOutView.getCetCashInOut();
                        addCashInOutView.setCurrency(TransactionSharedPref.getCurrency(getContext()));
                        // The dialog opens with cash in selected; the two toggles below keep
                        // exactly one type selected.
                        addCashInOutView.setSelectedKasMasuk(true);
                        addCashInOutView.setSelectedKasKeluar(false);
                        addCashInOutView.setTextWatcher(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Reformats the amount on each edit: separators are stripped, the
                                // digits are parsed as a long, and the result is rewritten through
                                // HelperNumber.formatAccounting.
                                if (!TextUtils.isEmpty(editable)) {
                                    addCashInOutView.setVisibilityRp(View.VISIBLE);
                                    int cursorPosition = cetCashInOut.getSelectionStart();
                                    int inputLength = cetCashInOut.getText().length();

                                    // The watcher is detached while the formatted text is set,
                                    // because setText would otherwise call afterTextChanged again
                                    // and loop.
                                    cetCashInOut.removeTextChangedListener(this);
                                    String formatted = HelperNumber.formatAccounting(Long.parseLong(editable.toString().replaceAll("[,.]", "")));
                                    cetCashInOut.setText(formatted);
                                    // The caret is first moved to the end so that it always lands
                                    // inside the new text; the lines below may then move it back
                                    // near where the user typed.
                                    cetCashInOut.setSelection(formatted.length());
                                    cetCashInOut.addTextChangedListener(this);

                                    // The caret moves by one when formatting changed the length.
                                    // Typing 4 after "123" gives "1234" (caret 4, length 4); if
                                    // the formatter returns "1.234" (length 5), the caret moves to
                                    // 5, just after the 4. A caret at 0 or past the end is put at
                                    // the end.
                                    if (cursorPosition > 0 && cursorPosition <= cetCashInOut.getText().length()) {
                                        if (inputLength != cetCashInOut.getText().length()) {
                                            if (inputLength < cetCashInOut.getText().length()) {
                                                cursorPosition++;
                                            } else {
                                                cursorPosition--;
                                            }
                                            cetCashInOut.setSelection(cursorPosition);
                                        } else {
                                            cetCashInOut.setSelection(cursorPosition);
                                        }

                                    } else {
                                        cetCashInOut.setSelection(cetCashInOut.getText().length());
                                    }
                                } else {
                                    // An empty field hides the currency prefix.
                                    addCashInOutView.setVisibilityRp(View.GONE);
                                }
                            }
                        });
                        addCashInOutView.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.ctvSave: {
                                        // The connection is checked again at save time, because it
                                        // may have dropped after the dialog opened.
                                        if (HelperConnection.isInternetAvailable(requireContext())) {
                                            String catatan = addCashInOutView.getCatatan().trim();
                                            // Only dots are stripped here. If the rest is not a
                                            // valid long, the exception is printed and nominal
                                            // stays 0, which the check below rejects.
                                            String jumlah = addCashInOutView.getJumlah().replaceAll("\\.", "");

                                            long nominal = 0;
                                            try {
                                                nominal = Long.parseLong(jumlah);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }

                                            // Zero, negative or unparsable amounts are rejected. A
                                            // non-empty input gets the must-be-positive message
                                            // and an empty one gets the must-not-be-empty message;
                                            // the note is checked only after the amount passes.
                                            if (nominal <= 0) {
                                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                                                builder.setTitle("Perhatian");
                                                builder.setMessage(jumlah != null && jumlah.length() > 0 ? "Jumlah harus berupa angka positif" : "Jumlah tidak boleh kosong");
                                                builder.setPositiveButton("OK", null);
                                                android.app.AlertDialog alertDialog = builder.create();
                                                alertDialog.show();
                                                return;
                                            }

                                            // The note was trimmed above, so a note made only of
                                            // spaces counts as empty.
                                            if (catatan == null || catatan.length() == 0) {
                                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                                                builder.setTitle("Perhatian");
                                                builder.setMessage("Catatan tidak boleh kosong");
                                                builder.setPositiveButton("OK", null);
                                                android.app.AlertDialog alertDialog = builder.create();
                                                alertDialog.show();
                                                return;
                                            }

                                            HelperUtils.closeKeyboard(getContext(), addCashInOutView);

                                            cashInOut.setType(addCashInOutView.isCashIn() ? "in" : "out");
                                            cashInOut.setCashierId(HelperSetting.getEmployeeId(getActivity()));
                                            // The timestamp is formatted with
                                            // ControllerOrderUploadV2's formatter, so cash entries
                                            // use the same text format as uploaded orders.
                                            cashInOut.setTimeStamp(new ControllerOrderUploadV2(getContext()).simpleDateFormat.format(System.currentTimeMillis()));
                                            cashInOut.setTitle(catatan);
                                            cashInOut.setOutletId(HelperSetting.getOutletId(getContext()));
                                            cashInOut.setDeviceId(HelperSetting.getDeviceIdV2(getContext()));
                                            cashInOut.setAmount(nominal);

                                            // The local row is created first, so the entry goes with
                                            // its own local id; it is shown once the server answers
                                            // with a ResponseCashFlow (else the sync sends it later).
                                            ModelCashFlow modelCashFlow = controllerCashFlow.createCashFlow(cashInOut);
                                            // Only a ResponseCashFlow reply changes anything: the
                                            // server ids are written onto the local row, and the
                                            // row is added to the list and the view. The other
                                            // callbacks are empty, so after a failure the entry
                                            // stays stored locally but is not listed here.
                                            controllerCashFlow.postCashFlowToServer(modelCashFlow, new ConnectionListener() {
                                                @Override
                                                public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

                                                }

                                                @Override
                                                public void onSuccessNull() {

                                                }

                                                @Override
                                                public void onSuccessWithData(Object data) {
                                                    if (data instanceof ResponseCashFlow) {
                                                        ArrayList<ModelResponseId> modelResponseIds = ((ResponseCashFlow) data).getData();
                                                        controllerCashFlow.updateCashInOutById(modelResponseIds, modelCashFlow);
                                                        listCashInOut.add(modelCashFlow);
                                                        showListCashInOut();
                                                        inflateCashinOut(modelCashFlow);
                                                    }
                                                }

                                                @Override
                                                public void onError(Object data, HttpRequest httpRequest) {

                                                }

                                                @Override
                                                public void onMessageSuccess(String message) {

                                                }
                                            });


                                            // The dialog closes as soon as the request is sent; it
                                            // does not wait for the reply.
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                dialogAddCashinOut.dismiss();
                                            }
                                        } else {
                                            // Offline save: the first time, the error dialog is
                                            // built through Dialogmanager; after that the same
                                            // dialog is shown again if it is hidden.
                                            if (noInternetDialog != null) {
                                                if (!noInternetDialog.isShowing())
                                                    noInternetDialog.show();
                                            } else {
                                                noInternetDialog = new Dialogmanager().errorDialog(getString(R.string.no_internet), getContext());
                                            }
                                        }
                                    }
                                    break;
                                    // Closing hides the keyboard first, so it does not stay open
                                    // over the fragment.
                                    case R.id.ivClose: {
                                        HelperUtils.closeKeyboard(getContext(), addCashInOutView);
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            dialogAddCashinOut.dismiss();
                                        }
                                    }
                                    break;
                                    case R.id.rlKasMasuk: {
                                        addCashInOutView.setSelectedKasMasuk(true);
                                        addCashInOutView.setSelectedKasKeluar(false);
                                    }
                                    break;
                                    case R.id.rlKasKeluar: {
                                        addCashInOutView.setSelectedKasKeluar(true);
                                        addCashInOutView.setSelectedKasMasuk(false);
                                    }
                                    break;
                                }
                            }
                        });
                        dialogAddCashinOut.setView(addCashInOutView);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialogAddCashinOut.show();
                        }
                    } else {
                        if (noInternetDialog != null) {
                            if (!noInternetDialog.isShowing())
                                noInternetDialog.show();
                        } else {
                            noInternetDialog = new Dialogmanager().errorDialog(getString(R.string.no_internet), getContext());
                        }
                    }
                } else {
                    // Saved reconcile: the top-right action prints its report by local id.
                    onPrintReconciliation(rekapId, bestSellingProduct);
                }
            }
            break;
            // Starts the reconcile flow: sync checks, cash upload, data check, condition check,
            // then the create screen.
            case R.id.llRekapButton: {
                uploadOrderData();
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A created reconcile must come back with data holding a "rekapId" extra, since
        // data.getExtras() is dereferenced.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CREATE_REKAP: {
                    isRekap = true;
                    // The view is redrawn for the new reconcile, which also reloads
                    // modelReconcile, whose id the print prompt below uses.
                    setRekapData(data.getExtras().getInt("rekapId"));
                    final String titleDialog = getResources().getString(R.string.reconcile_success_title);
                    final String messageDialog = getResources().getString(R.string.reconcile_success_message);
                    final String positiveButton = getResources().getString(R.string.reconcile_success_button);
                    CallbackFinishedReconciliation resultSuccessRecon = new CallbackFinishedReconciliation() {
                        @Override
                        public void finishReconciliation() {
                            // On confirmation a new finished-reconciliation dialog is built with
                            // this same callback, dismissed at once if it is showing, and then the
                            // print confirmation for the reconcile loaded above is shown.
                            dialogInfo = new Dialogmanager().setCallbackFinishReconciliation(this::finishReconciliation).
                                    dialogFinishedReconciliation(titleDialog, messageDialog, positiveButton, getActivity());

                            if (dialogInfo.isShowing() && getActivity() != null &&
                                    !getActivity().isFinishing()) {
                                dialogInfo.dismiss();
                            }
                            showDialogPrintConfirmation(modelReconcile.getId());
                        }
                    };
                    new Dialogmanager().setCallbackFinishReconciliation(resultSuccessRecon).
                            dialogFinishedReconciliation(titleDialog, messageDialog, positiveButton, getContext());
                }
                break;
            }
        } else if (resultCode == 89) {
            getActivity().setResult(89);
            getActivity().finish();
        }
    }

    /**
     * Two print passes run: UtilsReconcileReportPrinter prints by id right away, and HelperPrinter
     * prints again one second later through a Handler on the calling thread's looper.
     */
    private void onPrintReconciliation(int idRecon, List<DataItem> bestSellingProduct) {
        UtilsReconcileReportPrinter utilsReconcileReportPrinter = new UtilsReconcileReportPrinter(getContext());
        utilsReconcileReportPrinter.printReconcileReportById(idRecon, 32);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HelperPrinter helperPrinter = HelperPrinter.getInstance();
                helperPrinter.setContext(getActivity());
                helperPrinter.printReconcileReport(idRecon);
            }
        }, 1000L);
    }

    /**
     * Called by UtilsCashFLowUpdate when cash data changes. The rows are cleared first because
     * setRekapData appends them.
     */
    @Override
    public void updateUI() {
        llCashInOutList.removeAllViews();
        setRekapData(rekapId);
    }

    /**
     * Runs on the main thread for each RefreshEvent. A record without a server id is looked up by
     * recon code, otherwise by server id; both replies come back to onSuccessWithData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshed(RefreshEvent refreshEvent) {
        isRefresh = true;
        if (modelReconcile != null) {
            if (modelReconcile.getServerId() == null)
                getReconciliationDetailReconCode(modelReconcile.getReconCode());
            else
                getReconciliationDetail(modelReconcile.getServerId());
        }
    }

    /**
     * Closes the loading dialog. For any non-null reply that yields an error message, it shows a
     * dialog that cannot be cancelled, whose OK sets result 89 on the host and finishes it; null
     * data does nothing more.
     */
    @Override
    public void onError(Object data, HttpRequest httpRequest) {
        if (mLoadingDialog != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mLoadingDialog.dismiss();
            }
        }
        if (data instanceof ResponseDetailReconciliationNew) {
            HelperLog.d("[CashManagementDetailFragmentV2][onError][ResponseDetailReconciliationNew]");
        }

        if (data != null) {
            if (getContext() != null) {
                String errorMessage = HttpConnectionManager.getErrorMessage(data);
                if (errorMessage != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Perhatian");
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton("OK", (dialog, button) -> {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().setResult(89);
                        getActivity().finish();
                    });

                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
            return;
        }
    }

    @Override
    public void onSuccessWithData(Object data) {
        // The server ids from a cash flow reply are copied onto the matching rows in
        // listCashInOut.
        if (data instanceof ResponseCashFlow) {
            ResponseCashFlow responseCashFlow = ((ResponseCashFlow) data);
            ArrayList<ModelResponseId> modelResponseIds = responseCashFlow.getData();
            updateDataDb(modelResponseIds);
        }
        // The best-selling list is replaced only when the reply has data, so an empty reply keeps
        // the earlier list for printing.
        if (data instanceof ResponseBestSellingProduct) {
            ResponseBestSellingProduct responseBestSellingProduct = ((ResponseBestSellingProduct) data);
            if (responseBestSellingProduct.getData() != null) {
                bestSellingProduct = responseBestSellingProduct.getData();
            }
        } else if (data instanceof ResponseDetailReconciliationNew) {
            ResponseDetailReconciliationNew responseDetailReconciliationNew = ((ResponseDetailReconciliationNew) data);
            if (responseDetailReconciliationNew.getData() != null) {
                DataDetailReconciliation dataDetailReconciliation = responseDetailReconciliationNew.getData();
                updateDataRecon2(dataDetailReconciliation);
                showCompletedRekapDetail();
            }

            if (mLoadingDialog != null) {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    mLoadingDialog.dismiss();
                }
            }
            // Brings back the top-right action that setRekapData hid while the detail was loading,
            // even when the reply had no data.
            llRightTopAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Neither of these reply kinds carries anything to apply, so both only close the loading
     * dialog.
     */
    @Override
    public void onSuccessNull() {
        if (mLoadingDialog != null) {
            if (!(getActivity() == null || getActivity().isFinishing())) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onMessageSuccess(String message) {
        if (mLoadingDialog != null) {
            if (!(getActivity() == null || getActivity().isFinishing())) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate.
        utilsCashFLowUpdate.unRegisterReceiver();
    }

    /**
     * Matches each returned pair to listCashInOut by local id and saves the server id on every
     * matching row. For example, a pair with local id 7 updates the row whose id is 7; pairs with
     * no matching row change nothing.
     */
    private void updateDataDb(ArrayList<ModelResponseId> modelResponseIds) {
        for (int i = 0; i < modelResponseIds.size(); i++) {
            for (ModelCashFlow modelCashFlowList : listCashInOut) {
                if (modelCashFlowList.getId() == modelResponseIds.get(i).getLocalId()) {
                    modelCashFlowList.setServerId(modelResponseIds.get(i).getId());
                    /*
                     * update data cash in / out to device
                     * */
                    controllerCashFlow.updateCashInOut(modelCashFlowList);
                }
            }
        }
    }

    /**
     * Rebuilds the local reconcile from the server detail. It keeps the local id and operator and
     * takes every amount and the period from the server, then attaches the period's cash entries,
     * installments and orders to it.
     */
    private void updateDataRecon2(DataDetailReconciliation data) {
        HelperLog.d("[CreateRekapKasActivityV2][updateDataRecon2] data:" + data);
        Recon recon = new Recon();
        // This local copy hides the field; it is reloaded by rekapId so that the local id and
        // operator come from the database.
        ModelReconcile modelReconcile = controllerReconcile.getReconcileByIdNew(rekapId);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The server's period strings are read as GMT, so a given server time becomes the same
        // epoch millis whatever zone the device uses.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date dateOrderBegin = null;
        Date dateOrderEnd = null;
        try {
            dateOrderBegin = simpleDateFormat.parse(data.getOrderBegin());
            dateOrderEnd = simpleDateFormat.parse(data.getOrderEnd());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long timestampOrderBegin = dateOrderBegin.getTime();
        long timestampOrderEnd = dateOrderEnd.getTime();

        recon.setId(modelReconcile.getId());
        recon.setCashierId(modelReconcile.getOperator());
        recon.setServerId(data.getId());
        recon.setReconCode(data.getReconCode());
        recon.setCashIn(String.valueOf(data.getCashIn()));
        recon.setCashOut(String.valueOf(data.getCashOut()));
        recon.setTotalCash(data.getTotalCash());
        recon.setTotalNonCash(data.getTotalNonCash());
        recon.setTotalOngoingInstallmentOrder(data.getInstallmentPeriod());
        recon.setTotalPendingTransaction(String.valueOf(data.getTotalPendingTransaction()));
        recon.setOrderBegin(timestampOrderBegin);
        recon.setOrderEnd(timestampOrderEnd);
        recon.setMVoidAmount(String.valueOf(data.getVoidTransactions()));
        recon.setMSalesAmount(data.getSalesAmount());
        recon.setInstallmentIncomeAmount(data.getInstallmentSales());
        recon.setTotalMarkup(data.getTotalMarkup());

        // The cash (Tunai) and card (Kartu) totals become two payment rows.
        // buildPaymentFromResponse merges them with the custom and integrated payments, and the
        // result is filtered before it is stored.
        List<DataItemCashCards> dataListModifyPayments = new ArrayList<>();
        DataItemCashCards itemCash = new DataItemCashCards();
        itemCash.setTitle("Tunai");
        itemCash.setAmount(String.valueOf(data.getTotalCash()));

        DataItemCashCards itemCard = new DataItemCashCards();
        itemCard.setTitle("Kartu");
        itemCard.setAmount(String.valueOf(data.getTotalNonCash()));

        dataListModifyPayments.add(itemCash);
        dataListModifyPayments.add(itemCard);

        ArrayList<DataItemTemp> dataItemTemps = utilsCashManagement.buildPaymentFromResponse(dataListModifyPayments, data.getCustomPayments(), data.getIntegratedPayments());
        recon.setPaymentReconciliationAllPayments(utilsCashManagement.filterIntegrationCashCardTitle(dataItemTemps));
        recon.setTotalMarkup(data.getTotalMarkup());

        // Installments still waiting for a reconcile are attached and marked reconciled, and their
        // status is saved one by one by server uuid.
        ArrayList<ModelInstallments> listInstallmentsToReconcile = controllerInstallments.getAllDataToReconcile();

        if (listInstallmentsToReconcile != null && listInstallmentsToReconcile.size() > 0) {
            recon.setInstallmentReconList(listInstallmentsToReconcile);
        }

        if (recon.getInstallmentReconList() != null && recon.getInstallmentReconList().size() > 0) {
            for (ModelInstallments installments : recon.getInstallmentReconList()) {
                installments.setReconciled(true);
                controllerInstallments.updateReconStatus(installments, installments.getServerUuid());
            }
        }

        // The Recon is saved first, because the id of the saved row is what the cash entries below
        // are attached to.
        Recon newRecon = controllerReconcile.updateReconcileV2New(recon);

        // Cash entries still on reconcile id 0 inside the server's period are moved to the new
        // reconcile and saved.
        ArrayList<ModelCashFlow> cashFlowList = controllerCashFlow.getCashInOutByReconcileIdAndServerId(0, 1, dateOrderBegin, dateOrderEnd);
        if (cashFlowList != null && cashFlowList.size() > 0) {
            for (int j = 0; j < cashFlowList.size(); j++) {
                cashFlowList.get(j).setReconciliationId(newRecon.getId());
                controllerCashFlow.updateCashInOut(cashFlowList.get(j));
            }
        }

        // set order to reconciled
        List<ModelOrderV2> orderV2s = controllerOrder.getOrdersToUploadReconcile(0, timestampOrderBegin, timestampOrderEnd);

        // Each order the DAO returns for the period is marked reconciled by its server id.
        for (int i = 0; i < orderV2s.size(); i++) {
            // update order table
            controllerOrder.setOrderReconciled(orderV2s.get(i).getServerId());
        }
        // Runs after every order in the period has been marked.
        controllerOrder.resetOrderNumber();
    }

    /**
     * Draws the summary from local data: it reloads the cash entries and, for a saved id, the
     * record, then fills RekapCompleteView. Only Resources.NotFoundException is caught; other
     * exceptions reach the caller.
     */
    public void showCompletedRekapDetail() {
        listCashInOut = controllerCashFlow.getCashInOutByReconcileId(rekapId == -1 ? 0 : rekapId);
        if (rekapId != -1) {
            modelReconcile = controllerReconcile.getReconcileByIdNew(rekapId);
        }
        try {
            if (getResources().getBoolean(R.bool.is_phone)) {
                llRekapButton.setVisibility(View.GONE);
            }
            divider.setVisibility(View.VISIBLE);
            rekapCompleteView.setVisibility(View.VISIBLE);
            ctvReconCode.setText(getString(R.string.x_reconcode, modelReconcile.getReconCode()));
            cashInOutEmpty.setVisibility(View.GONE);
            llCashInOutList.setVisibility(View.GONE);
            llCashInOutList.removeAllViews();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
            Date orderBegin = new Date(modelReconcile.getOrderBegin());
            Date orderEnd = new Date(modelReconcile.getOrderEnd());

            ctvOrderDateRange.setText(simpleDateFormat.format(orderBegin) + " - " + simpleDateFormat.format(orderEnd));

            long totalActual = 0;

            HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] modelReconcile : " + new Gson().toJson(modelReconcile));

            List<ReconCustomPayments> reconCustomPayments = new ArrayList<>();
            UtilsListPaymentsByReconId utilsListPaymentsByReconId = new UtilsListPaymentsByReconId(getContext(), modelReconcile.getId());

            // The actual receipt (totalActual) is the sum of the amounts of the payments listed
            // for this reconcile id.
            reconCustomPayments = utilsListPaymentsByReconId.getListPaymentsOrder();

            HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] utilsListPaymentsByReconId : " + utilsListPaymentsByReconId);
            HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] reconCustomPayments : " + reconCustomPayments);

            if (reconCustomPayments != null) {
                for (ReconCustomPayments reconCustomPaymenObj : reconCustomPayments) {
                    totalActual = totalActual + reconCustomPaymenObj.getMAmount();

                    HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] reconCustomPaymenObj.getMAmount() : " + reconCustomPaymenObj.getMAmount());
                    HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] totalActual : " + totalActual);
                }
            }

            long totalPenjualan;
            long installmentIncomeAmount;

            // An installment income of zero or less is shown as 0 and adds nothing to the system
            // total.
            if (modelReconcile.getInstallmentIncomeAmount() > 0) {
                installmentIncomeAmount = modelReconcile.getInstallmentIncomeAmount();

                rekapCompleteView.setInstallmentIncome(HelperCurrency.format(getContext(), installmentIncomeAmount));
            } else {
                installmentIncomeAmount = 0;
                rekapCompleteView.setInstallmentIncome(HelperCurrency.format(getContext(), 0L));
            }

            totalPenjualan = modelReconcile.getSalesAmount();

            // System total = sales - void + installment income + cash in - cash out, then minus
            // any Ponta redeem and plus the markup further down. Example: 100000 - 5000 + 0 +
            // 20000 - 10000 = 105000; a redeem of 3000 gives 102000, and a markup of 2000 gives
            // 104000.
            long total = totalPenjualan - modelReconcile.getVoidAmount() + installmentIncomeAmount + modelReconcile.getCashIn() - modelReconcile.getCashOut();

            HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] salesAmount - modelReconcile.getVoidAmount() + installmentIncomeAmount\n" +
                    "                    + modelReconcile.getCashIn() - modelReconcile.getCashOut() : " + totalPenjualan + " - " + modelReconcile.getVoidAmount() + " + " + installmentIncomeAmount + " + " + modelReconcile.getCashIn() + " - " + modelReconcile.getCashOut());
            HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] installmentIncomeAmount : " + installmentIncomeAmount);
            HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] detailTotal : " + total);

            if (modelReconcile.getPonta() != null)
                total -= modelReconcile.getPonta().getRedeemAmount();

            rekapCompleteView.setTotalPenjualan(HelperCurrency.format(getContext(), totalPenjualan));

            // The Ponta row needs both the integration to be enabled and a Ponta object on the
            // record. The hint set here is replaced by the markup branch below, because that
            // branch also sets the hint.
            if (ControllerIntegrationPonta.getConfigurations(getContext()).isEnabled() && modelReconcile.getPonta() != null) {
                rekapCompleteView.setLayoutPontaRedeemVisibility(View.VISIBLE);
                rekapCompleteView.setCtvTotalPontaRedeemText(HelperCurrency.format(getContext(), modelReconcile.getPonta().getRedeemAmount() * -1L));
                rekapCompleteView.setCtvTotalPontaRedeemColor(modelReconcile.getPonta().getRedeemAmount() > 0 ? getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));
                rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem_include_ponta));
            } else {
                rekapCompleteView.setLayoutPontaRedeemVisibility(View.GONE);
                rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem));
            }
            // Void and cash out are shown negated and in red when positive; the detail rows for
            // cash in and cash out are hidden when their totals are 0.
            rekapCompleteView.setVoidColor(modelReconcile.getVoidAmount() > 0 ? getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));
            rekapCompleteView.setTotalVoid(HelperCurrency.format(getContext(), modelReconcile.getVoidAmount() * -1L));
            rekapCompleteView.setVisibilityKasMasukDetail(modelReconcile.getCashIn() > 0 ? View.VISIBLE : View.GONE);
            rekapCompleteView.setTotalKasMasuk(HelperCurrency.format(getContext(), modelReconcile.getCashIn()));
            rekapCompleteView.setVisibilityKasKeluarDetail(modelReconcile.getCashOut() > 0 ? View.VISIBLE : View.GONE);
            rekapCompleteView.setTotalKasKeluar(HelperCurrency.format(getContext(), modelReconcile.getCashOut() * -1L));
            rekapCompleteView.setTotalKasKeluarColor(modelReconcile.getCashOut() > 0 ? getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));

            // Both branches add the markup to the total. They differ only in whether the markup
            // row shows and which hint text is used.
            if (modelReconcile.getTotalMarkup() != 0) {
                total += modelReconcile.getTotalMarkup();
                rekapCompleteView.setVisibilityMarkupFee(View.VISIBLE);
                rekapCompleteView.setCtvTotalMarkup(HelperCurrency.format(getContext(), modelReconcile.getTotalMarkup()));
                rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem_include_markup_fee));
            } else {
                total += modelReconcile.getTotalMarkup();
                rekapCompleteView.setVisibilityMarkupFee(View.GONE);
                rekapCompleteView.setCtvTotalMarkup(HelperCurrency.format(getContext(), modelReconcile.getTotalMarkup()));
                rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem));
            }
            // The detail containers are cleared first, so each call rebuilds the rows from
            // listCashInOut.
            rekapCompleteView.removeAllViewOnKasKeluarDetail();
            rekapCompleteView.removeAllViewOnKasMasukDetail();
            for (ModelCashFlow cashFlow : listCashInOut) {
                // Entries typed "in" (any case) go under cash in, all others under cash out;
                // amounts of cash-out entries are shown negated in red.
                ViewGroup tempParent = cashFlow.getType().equalsIgnoreCase("in") ? rekapCompleteView.getKasMasukDetail() : rekapCompleteView.getKasKeluarDetail();
                View view = inflater.inflate(R.layout.view_simple_cashinout_child, tempParent, false);
                CustomTextView ctvCatatan = (CustomTextView) view.findViewById(R.id.ctvCatatan);
                CustomTextView ctvJumlahKas = (CustomTextView) view.findViewById(R.id.ctvJumlahKas);
                ctvCatatan.setText(cashFlow.getTitle() != null && cashFlow.getTitle().length() > 0 ? cashFlow.getTitle() : getString(R.string.info_tidak_ada_catatan));
                ctvJumlahKas.setTextColor(cashFlow.getType().equalsIgnoreCase("in") ? getResources().getColor(R.color.web_black) : getResources().getColor(R.color.deep_crimson_red));
                ctvJumlahKas.setText(HelperCurrency.format(getContext(), cashFlow.getType().equalsIgnoreCase("in") ? cashFlow.getAmount() : cashFlow.getAmount() * -1));
                if (cashFlow.getType().equalsIgnoreCase("in")) {
                    rekapCompleteView.inflateKasMasukDetail(view);
                } else {
                    rekapCompleteView.inflateKasKeluarDetail(view);
                }
            }
            rekapCompleteView.setPenerimaanSistem(HelperCurrency.format(getContext(), total));
            rekapCompleteView.setPenerimaanAktual(HelperCurrency.format(getContext(), totalActual));
            rekapCompleteView.setTotalTunai(HelperCurrency.format(getContext(), modelReconcile.getCash()));
            rekapCompleteView.setTotalKartu(HelperCurrency.format(getContext(), modelReconcile.getCard()));

            HelperLog.d("[CashManagementDetailFragmentV2][showCompletedRekapDetail] timestampOrderBegin : " + orderBegin);

            rekapCompleteView.setListPaymentMethod(reconCustomPayments);
            rekapCompleteView.setVisibilityPaymentListView(View.VISIBLE);
            rekapCompleteView.setVisibilityV1PaymentListView(View.GONE);

            // Recomputes the system total with the same formula as total, including the markup and
            // the Ponta redeem. In the example above this gives 104000, so an actual receipt of
            // 103000 shows a difference of -1000.
            long penerimaanSistem = totalPenjualan - modelReconcile.getVoidAmount() + installmentIncomeAmount + modelReconcile.getCashIn() - modelReconcile.getCashOut() + modelReconcile.getTotalMarkup();

            if (modelReconcile.getPonta() != null)
                penerimaanSistem -= modelReconcile.getPonta().getRedeemAmount();

            long selisih = totalActual - penerimaanSistem;

            rekapCompleteView.setSelisih(HelperCurrency.format(getContext(), selisih));

            rekapCompleteView.setTotalTransaksiTersimpan(modelReconcile.getTotalSavedOrder() + "");

            rekapCompleteView.setCtvTotalTransaksiBerlangsung(String.valueOf(modelReconcile.getTotalOnGoingInstallments()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is anything to reconcile: an unreconciled order from the last three
     * days, any cash in or cash out among the unattached synced entries, or an installment waiting
     * for a reconcile.
     */
    private boolean allowReconcile() {
        final DaoOrderV2 daoOrder = new DaoOrderV2(getContext());
        ControllerItemV2 controllerItem = new ControllerItemV2(getContext());
        ControllerModifierV2 controllerModifier = new ControllerModifierV2(getContext());
        controllerModifier.open();

        Date dateNow = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateNow);
        calendar.add(Calendar.DATE, -3);
        Date dateBefore3Days = calendar.getTime();

        // dateOrderBegin holds today's date and sets the window's end at 23:59:59; dateOrderEnd
        // holds the date three days back and sets the window's start at 00:00:00.
        String dateOrderBegin = HelperDate.formatString(dateNow, "yyyy-MM-dd");
        String dateOrderEnd = HelperDate.formatString(dateBefore3Days, "yyyy-MM-dd");

        long timestampOrderEnd = HelperDate.convertDateTimeToMillis(dateOrderBegin + " 23:59:59");
        long timestampOrderBegin = HelperDate.convertDateTimeToMillis(dateOrderEnd + " 00:00:00");

        List<ModelOrderV2> orderV2s = daoOrder.getOrdersNotReconciled(timestampOrderBegin, timestampOrderEnd);

        JSONArray uploadOrderIds = new JSONArray();

        // Each order's server id is added to uploadOrderIds, and the size of that array decides
        // the order part of the return value.
        for (ModelOrderV2 order : orderV2s) {
            List<ModelItemV2> items = controllerItem.getItemsByOrderId(order.getId());

            // The order's tax and service list is loaded from its own table, so the per-item
            // computations below use that order's rates.
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(getContext());
            controllerTaxServiceOrder.read();
            order.setListTaxService(controllerTaxServiceOrder.getAllDataTaxUsingOrderId(order.getId(), null, null));
            controllerTaxServiceOrder.closeDatabase();

            double totalPriceAfterOrderCalculationItem = 0, totalCartDiscount = 0;
            double itemDiscount, priceTax, priceService, priceItemTax, priceItemService;
            double priceAfterDiscountItem, priceAfterDicountItemModifier, priceModifierTax, priceModifierService, priceModifierTotal;

            for (ModelItemV2 item : items) {
                // The item's tax and service are computed on its unit price with the order's tax
                // list and service flag, and rounded.
                priceTax = Math.round(utilsTax.getValueTaxOrService("tax", item.getPrice(), order.getListTaxService(), order.getUseServiceCharge()));
                priceService = Math.round(utilsTax.getValueTaxOrService("service", item.getPrice(), order.getListTaxService(), order.getUseServiceCharge()));

                priceItemTax = Math.round(priceTax);
                priceItemService = Math.round(priceService);
                priceAfterDiscountItem = Math.round(item.getPrice() + priceItemTax + priceItemService);
                // A RUPIAH discount is taken as a flat amount; otherwise it is a percentage of the
                // price including tax and service. Example: 10000 + 1000 tax + 500 service =
                // 11500, and a 10% discount gives 1150, leaving 10350.
                itemDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ? item.getDiscount() : Math.round((item.getDiscount() * priceAfterDiscountItem) / 100.0);

                priceAfterDicountItemModifier = priceAfterDiscountItem - itemDiscount;

                List<ModelModifierV2> itemModifiers = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifierV2 modifier : itemModifiers) {
                    priceModifierTax = Math.round(utilsTax.getValueTaxOrService("tax", modifier.getPrice(), order.getListTaxService(), order.getUseServiceCharge()));
                    priceModifierService = Math.round(utilsTax.getValueTaxOrService("service", modifier.getPrice(), order.getListTaxService(), order.getUseServiceCharge()));

                    priceModifierTax = Math.round(priceModifierTax);
                    priceModifierService = Math.round(priceModifierService);
                    priceModifierTotal = Math.round(modifier.getPrice() + priceModifierTax + priceModifierService);
                    // Modifiers are priced like items. A percent item discount applies to each
                    // modifier as well, while a rupiah discount is not applied to modifiers.
                    itemDiscount = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? Math.round((item.getDiscount() * priceModifierTotal) / 100.0) : 0;
                    priceAfterDicountItemModifier += priceModifierTotal - itemDiscount;
                }

                // The per-unit price, modifiers included, is multiplied by the quantity and
                // rounded before it is added to the order total.
                totalPriceAfterOrderCalculationItem += Math.round(priceAfterDicountItemModifier * item.getQty());
            }

            // The cart discount is flat in RUPIAH mode; otherwise it is a percentage of the summed
            // item totals. Order-level tax and service are then added on the discounted total.
            totalCartDiscount = order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH ? order.getCartDiscount() : Math.round((order.getCartDiscount() * totalPriceAfterOrderCalculationItem) / 100.0);

            totalPriceAfterOrderCalculationItem = totalPriceAfterOrderCalculationItem - totalCartDiscount;
            // tax and service are calculated on the total after the cart discount
            totalPriceAfterOrderCalculationItem = totalPriceAfterOrderCalculationItem + ((double) Math.round(utilsTax.getValueTaxOrService("tax", totalPriceAfterOrderCalculationItem, order.getListTaxService(), order.getUseServiceCharge())) + Math.round(utilsTax.getValueTaxOrService("service", totalPriceAfterOrderCalculationItem, order.getListTaxService(), order.getUseServiceCharge())));
            double roundTotalPrice = 0;
            // A void order ('v') with a negative total is flipped to a positive rounded value;
            // other totals are only rounded. Both cases read the order's round amount.
            if (order.getStatus() == 'v' && totalPriceAfterOrderCalculationItem < 0) {
                totalPriceAfterOrderCalculationItem = (double) Math.round(totalPriceAfterOrderCalculationItem * -1);
                roundTotalPrice = order.getRoundAmount();
            } else {
                totalPriceAfterOrderCalculationItem = (double) Math.round(totalPriceAfterOrderCalculationItem);
                roundTotalPrice = order.getRoundAmount();
            }

            uploadOrderIds.put(order.getServerId());
        }
        // The modifier controller opened at the start stays open for the whole order loop and is
        // closed here.
        controllerModifier.close();

        ControllerInstallments controllerInstallments = new ControllerInstallments(getContext());
        controllerInstallments.read();
        ArrayList<ModelInstallments> listInstallmentsToUpload = controllerInstallments.getAllDataToReconcile();
        controllerInstallments.closeDatabase();

        // Replaces listCashInOut with the cash entries that have no reconcile yet, with no date
        // limits, so getListCashInOut returns these after this call.
        listCashInOut = controllerCashFlow.getCashInOutByReconcileIdAndServerId(0, 1, null, null);

        long cashIn = 0, cashOut = 0;
        for (ModelCashFlow cashFlow : listCashInOut) {
            // Here the type must equal "in" exactly; any other value counts toward cash out.
            if (cashFlow.getType().equals("in")) {
                cashIn += cashFlow.getAmount();
            } else {
                cashOut += cashFlow.getAmount();
            }
        }

        // Any one source is enough; for example, a single cash-out entry with no orders still
        // allows a reconcile.
        return uploadOrderIds.length() > 0 || cashIn > 0 || cashOut > 0 || listInstallmentsToUpload.size() > 0;
    }

    /**
     * Runs on the main looper after the cash upload. Orders still waiting for upload block the
     * reconcile with a warning; otherwise allowReconcile decides between the condition check and a
     * nothing-to-reconcile notice.
     */
    private void afterUpload() {
        DaoOrderV2 daoOrder2 = new DaoOrderV2(getContext());
        List<ModelOrderV2> orderV2s = daoOrder2.getOrdersToUpload(0);

        if (orderV2s != null && orderV2s.size() > 0) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Perhatian");
                builder.setMessage("Order belum tersinkronisasi, lakukan sinkronisasi terlebih dahulu sebelum melakukan rekap kas");
                builder.setPositiveButton("OK", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
            if (allowReconcile()) {
                if (getActivity() != null) {
                    // runOnUiThread runs the check at once when already on the UI thread, which is
                    // the case after finishOrder posts to the main looper.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkConditionRecon();
                        }
                    });
                }
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Perhatian");
                    builder.setMessage("Tidak ada data untuk direkap");
                    builder.setPositiveButton("OK", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * True only when the DAO returns an empty list; a null result counts as not synced.
     */
    private boolean isOrderHasSync() {
        DaoOrderV2 daoOrder = new DaoOrderV2(getContext());
        List<ModelOrderV2> orderV2s = daoOrder.getOrdersToUpload(0);

        if (orderV2s != null) {
            return orderV2s.size() == 0;
        }

        return false;
    }

    public boolean isRekap() {
        return isRekap;
    }

    /**
     * Returns whichever list was loaded last, which after allowReconcile is the unattached entries
     * rather than the shown ones.
     */
    public List<ModelCashFlow> getListCashInOut() {
        return listCashInOut;
    }

    /**
     * The record must be non-null, since its server id is read. The views are not touched here; a
     * later setRekapData(-1) renders it.
     */
    public void setReconcileModel(ModelReconcile modelReconcile) {
        HelperLog.d("[CashManagementDetailFragmentV2][setReconcileModel] modelReconcile : " + gson.toJson(modelReconcile));
        this.modelReconcile = modelReconcile;
        this.uuid = modelReconcile.getServerId();
        this.id = String.valueOf(modelReconcile.getId());
    }

    /**
     * The first call builds the dialog with this fragment as its callback, so its button calls
     * ok(), which restarts uploadOrderData. Later calls close the stored dialog if it is showing
     * and show it again.
     */
    private void showDialogInfoRecon() {
        String title = getResources().getString(R.string.attention);
        String message = getResources().getString(R.string.reconcile_not_open);
        String positiveButton = getResources().getString(R.string.ok);
        if (dialogInfo == null) {
            dialogInfo = new Dialogmanager().alertDialogUsingCallBack(title, message, positiveButton, getContext(), this);
        } else {
            if (dialogInfo.isShowing() && getActivity() != null &&
                    !getActivity().isFinishing()) {
                dialogInfo.dismiss();
            }
            dialogInfo.show();
        }
    }

    private void uploadOrderData() {
        // Orders waiting for upload stop the flow before any network check.
        if (!isOrderHasSync()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("Perhatian");
            builder.setMessage("Order belum tersinkronisasi, lakukan sinkronisasi terlebih dahulu sebelum melakukan rekap kas");
            builder.setPositiveButton("OK", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return;
        }
        if (HelperConnection.isInternetAvailable(getContext())) {
            // The upload runs only in open-period mode; for a saved reconcile this method does
            // nothing after the checks.
            if (rekapId == -1) {
                showLoading("Upload data transaksi. Silakan tunggu.");
                // Runs on a worker thread, because the wait below sleeps for up to about a minute.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (HelperSetting.isV2User(getContext())) {
                            // wait for running order uploads, giving up after about a minute
                            boolean isWaiting = false;
                            int count = 0;
                            // Polls the shared upload set once a second. The check count > 60
                            // first passes on the 62nd pass, so the wait ends after about 62
                            // seconds, and the set is then cleared so that later checks do not
                            // wait again.
                            if (HelperSetting.currentOrderUpload.size() > 0) {
                                isWaiting = true;
                            }
                            if (isWaiting) {
                                while (isWaiting) {
                                    try {
                                        HelperLog.d("[CashManagementDetailFragmentV2] WAIT HelperSetting.currentUploadOrder:" + HelperSetting.currentOrderUpload);
                                        Thread.sleep(1000);
                                        if (HelperSetting.currentOrderUpload.size() > 0) {
                                            isWaiting = true;
                                        } else {
                                            isWaiting = false;
                                        }
                                        if (count > 60) {
                                            isWaiting = false;
                                            HelperSetting.currentOrderUpload.clear();
                                            isWaiting = false;
                                        }
                                        count++;
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        HelperCallBack helperCallBack = new HelperCallBack() {
                            @Override
                            public void run() {
                                finishOrder();
                            }
                        };
                        // The expected task count is set before the send starts, so that
                        // finishOrder can compare its counter against it when the callback fires.
                        task = 1;
                        new ControllerCashFlow(getContext()).sendDataCashFlow(helperCallBack);
                    }
                });
                t.start();
            }
        } else {
            if (noInternetDialog != null) {
                if (!noInternetDialog.isShowing())
                    noInternetDialog.show();
            } else {
                noInternetDialog = new Dialogmanager().errorDialog(getString(R.string.no_internet), getContext());
            }
        }
    }

    /**
     * The text is updated right away; showing the dialog is posted to the UI thread, so this
     * method can be called before the worker thread starts. A dialog that is already showing only
     * gets the new text.
     */
    private void showLoading(final String text) {
        mLoadingDialog.setMessage(text);
        if (!mLoadingDialog.isShowing()) {
            if (!(getActivity() == null || getActivity().isFinishing())) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mLoadingDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Counts one finished task. With task 1, the first call resets the counters, closes the
     * loading dialog and, when error is 0, runs afterUpload one second later.
     */
    private void finishOrder() {
        this.finish++;
        if (finish >= task) {
            finish = 0;
            task = 0;

            if (error == 0) {
                // Posting to the main looper makes afterUpload run on the UI thread, whatever
                // thread calls finishOrder.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        afterUpload();
                    }
                }, 1000);
            }
            error = 0;
            if (mLoadingDialog != null) {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    mLoadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * The manager is told not to show errors itself, so failures reach onError here; the listener
     * is set back to this fragment before each request.
     */
    public void getReconciliationDetail(String id) {
        showLoading("Penarikan data.");
        httpConnectionManager.showDialog(true);
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
        httpConnectionManager.getDetailReconciliation(id);
    }

    /**
     * Same request as getReconciliationDetail, but looked up by recon code; isRefreshed uses it
     * for records without a server id.
     */
    public void getReconciliationDetailReconCode(String id) {
        showLoading("Penarikan data.");
        httpConnectionManager.showDialog(true);
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
        httpConnectionManager.getDetailReconciliationReconCode(id);
    }

    /**
     * The listener is set after the request is sent; it already points to this fragment from
     * onCreate, so the reply still reaches onSuccessWithData.
     */
    public void getBestSellingProduct(String id) {
        HelperLog.d("[ResponseDetailReconciliationNew][getBestSellingProduct] id : " + id);
        httpConnectionManager.getBestSellingProductReconcile(id);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Today's date as yyyy-MM-dd in the device's default zone.
     */
    public String getToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        Date today = c.getTime();
        return simpleDateFormat.format(today);
    }

    /**
     * Callback from CheckConditionRecon: on success the create screen opens, on failure the
     * reconcile-not-open dialog is shown.
     */
    @Override
    public void successCheckConditionRecon() {
        dismissLoadingCheck();
        showReconForm();
    }

    @Override
    public void failCheckConditionRecon() {
        dismissLoadingCheck();
        showDialogInfoRecon();
    }

    /**
     * Button callback of the dialog built in showDialogInfoRecon; it restarts the whole upload
     * flow.
     */
    @Override
    public void ok() {
        uploadOrderData();
    }

    @Override
    public void churn() {
    }

    @Override
    public void block() {
    }

    /**
     * Without internet nothing happens. A running check is cancelled first, and a new task is
     * created each time because an AsyncTask instance can run only once.
     */
    private void checkConditionRecon() {
        if (HelperConnection.isInternetAvailable(getContext())) {
            if (checkConditionRecon != null && checkConditionRecon.getStatus() == AsyncTask.Status.RUNNING) {
                checkConditionRecon.cancel(true);
            }
            checkConditionRecon = new CheckConditionRecon(getContext(), this);
            checkConditionRecon.execute();
        }
    }

    private void showReconForm() {
        try {
            // V2 users get CreateRekapKasActivityV2 with the clear-task flag, and other users get
            // CreateRekapKasActivity; both report back through REQUEST_CREATE_REKAP.
            if (HelperSetting.isV2User(getContext())) {
                Intent intentCreateReconcile = new Intent(getContext(), CreateRekapKasActivityV2.class);
                intentCreateReconcile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intentCreateReconcile, REQUEST_CREATE_REKAP);
            } else {
                Intent intentCreateReconcile = new Intent(getContext(), CreateRekapKasActivity.class);
                startActivityForResult(intentCreateReconcile, REQUEST_CREATE_REKAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the check dialog only when it is showing and the host activity is still running.
     */
    private void dismissLoadingCheck() {
        if (loadingCheckCondition != null) {
            if (loadingCheckCondition.isShowing()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadingCheckCondition.dismiss();
                }
            }
        }
    }

    /**
     * Cancel closes the dialog, and Print sends the report for the given id and then closes it;
     * both go through the shared dismissal at the end of the listener.
     */
    private void showDialogPrintConfirmation(final int reconId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.dialog_printer_confirmation, null);
            Button btnPrint = (Button) view.findViewById(R.id.btnPrint);
            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.btnCancel: {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                alertDialog.dismiss();
                            }
                        }
                        break;
                        case R.id.btnPrint: {
                            onPrintReconciliation(reconId, bestSellingProduct);
                        }
                        break;
                    }
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            };
            btnPrint.setOnClickListener(onClickListener);
            btnCancel.setOnClickListener(onClickListener);
            alertDialog.setView(view);
            alertDialog.show();
        }
    }
}
