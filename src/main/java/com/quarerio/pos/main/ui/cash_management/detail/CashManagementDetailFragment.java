/*
 * Shows the cash management detail for one period. With rekapId -1 it lists the open period's cash
 * in/out entries and lets the user add more. With a completed reconcile it shows the stored totals
 * and turns the top action into printing. The rekap button starts a chain: uploadOrderData waits
 * for other uploads in the shared HelperSetting map, then sends cash flows and pending orders;
 * finishOrder counts completions; afterUpload checks that nothing is left unsynced;
 * checkAllowReconcile checks that there is data to reconcile; and the CheckConditionRecon
 * callbacks either navigate to the create-rekap destination or offer a retry. The fields finish,
 * task and error are the state that the upload callbacks share.
 */
package com.quarerio.pos.main.ui.cash_management.detail;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentCashManagementDetailBinding;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.ModelReconcile;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.cash_management.CashManagementViewModel;
import com.quarerio.pos.main.ui.cash_management.util.CashManagementDialogUtil;
import com.quarerio.pos.main.ui.cash_management.util.PrintingReconciliation;
import com.quarerio.pos.main.util.eventbus.ShowToolbarEvent;
import com.quarerio.pos.main.util.eventbus.UploadDataEvent;
import com.quarerio.pos.newpos.callback.CheckConditionReconListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.utils.CheckConditionRecon;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.updater.CallbackUpdater;
import com.quarerio.pos.newpos.view.AddCashInOutView;
import com.quarerio.pos.newpos.view.CashInOutChildView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Serves as the click listener for its own top and rekap buttons, as the listener passed to the
 * CheckConditionRecon task, and as the PrintingReconciliation target handed to the
 * finished-reconciliation popup.
 */
public class CashManagementDetailFragment extends
        BaseFragmentViewModel<XFragmentCashManagementDetailBinding, CashManagementViewModel> implements
        View.OnClickListener, CheckConditionReconListener, PrintingReconciliation {

    private static String TAG = CashManagementDetailFragment.class.getSimpleName();

    private ModelReconcile modelReconcile = null;
    /**
     * Moves together with modelReconcile: -1 with a null model means the open period, and any
     * other value is the id of the loaded reconcile.
     */
    private int rekapId = -1;
    /**
     * Cash flows currently on screen. setRekapData loads them, the add dialog appends to them, and
     * checkAllowReconcile replaces them with the freshly observed cash flows.
     */
    public List<ModelCashFlow> listCashInOut;
    /**
     * The same instance is reused for every save in the add dialog; its fields are overwritten in
     * place before each createCashFlow call.
     */
    private ModelCashFlow cashInOut = new ModelCashFlow();

    private AddCashInOutView addCashInOutView;
    private CustomEdittext cetCashInOut;

    private DialogLoading mLoadingDialog;

    public List<ModelOrderV2> ordersToUpload;
    /**
     * Completion bookkeeping for one upload run: task is how many callbacks are expected, finish
     * how many have arrived, and error how many were failures. finishOrder resets all three when
     * the run completes.
     */
    private int finish;
    private int error;
    private int task;

    private boolean isRekap = false;

    private AlertDialog dialogAddCashinOut, dialogInfo;
    private CheckConditionRecon checkConditionRecon;
    private ProgressDialog loadingCheckCondition;

    private final int REQUEST_CREATE_REKAP = 101;
    private UtilsTax utilsTax;
    public double itemPrice;
    public double totalPrice;
    /**
     * Sums of cash-in and cash-out amounts, rebuilt by checkAllowReconcile each time its cash-flow
     * query emits.
     */
    public long cashIn = 0, cashOut = 0;
    /**
     * Running totals filled by checkAllowReconcile's per-order price calculations; both are zeroed
     * whenever the order query emits.
     */
    public long totalSales;
    public long voidAmount;
    private AlertDialog noInternetDialog, notUploadDialog;
    private ProgressDialog progressDialogCalculation;

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_cash_management_detail;
    }

    @Override
    public CashManagementViewModel getViewModel() {
        // Scoped to the activity, so every call returns the same stored instance, and its data is
        // shared with other fragments of that activity.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(CashManagementViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With navigation arguments the fragment shows a completed reconcile; without them it
        // shows the open period.
        if(getArguments() != null) {
            CashManagementDetailFragmentArgs args = CashManagementDetailFragmentArgs.fromBundle(getArguments());
            modelReconcile = args.getReconcile();
            rekapId = modelReconcile.getId();
        } else {
            rekapId = -1;
        }
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);  // the view is made again on coming back from the recap form

        // Kept for the tax and service calculations in checkAllowReconcile; it needs a context, so
        // it is built here.
        utilsTax = new UtilsTax(getContext());

        ((QuarerioApplication) getBaseActivity().getApplication()).getTracker(
                QuarerioApplication.TrackerName.APP_TRACKER, "Reconcile Detail",
                QuarerioApplication.TrackerHitType.SCREEN_VIEW);
        // Must run after rekapId and modelReconcile are set, because it branches on both.
        setRekapData();
        getViewDataBinding().llRightTopAction.setOnClickListener(this);
        // The rekap button is wired only on phone layouts; showCompletedRekapDetail also hides it
        // there for completed reconciles.
        if (getResources().getBoolean(R.bool.is_phone))
            getViewDataBinding().llRekapButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The top action adds a cash flow in the open period and prints in a completed one (see
        // displayAddCashInOutView); the rekap button starts the upload and reconcile chain.
        switch (v.getId()) {
            case R.id.llRightTopAction:
                displayAddCashInOutView();
                break;
            case R.id.llRekapButton:
                uploadOrderData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated; it is done in onDestroy rather than with the
        // view, so the subscription outlives a view that is made again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds one row to llCashInOutList; a null entry adds nothing. Any type other than "in" (case
     * ignored) is drawn as cash out in red with the amount negated, so an out of 5000 is formatted
     * from -5000.
     */
    private void inflateCashInOut(ModelCashFlow cashInOut) {
        if (cashInOut != null) {
            CashInOutChildView cashInOutChildView = new CashInOutChildView(getContext());
            cashInOutChildView.enableIcon(cashInOut.getServerId());
            if (cashInOut.getType().equalsIgnoreCase("in")) {
                cashInOutChildView.setTipe(getString(R.string.cash_in));
            } else {
                cashInOutChildView.setTipe(getString(R.string.cash_out));
            }

            cashInOutChildView.setCatatan(cashInOut.getTitle());
            cashInOutChildView.setJumlah(cashInOut.getType().equalsIgnoreCase("in") ?
                    HelperCurrency.format(getContext(), cashInOut.getAmount()) :
                    HelperCurrency.format(getContext(), cashInOut.getAmount() * -1));
            if (cashInOut.getType().equalsIgnoreCase("in")) {
                cashInOutChildView.setTipeColor(getResources().getColor(R.color.green));
            } else {
                cashInOutChildView.setTipeColor(getResources().getColor(R.color.crimson_red));
            }
            getViewDataBinding().llCashInOutList.addView(cashInOutChildView);

        }
    }

    /**
     * Lets any UploadDataEvent poster start the same chain as the rekap button; under EventBus's
     * default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void uploadOrderData(UploadDataEvent uploadDataEvent) {
        uploadOrderData();
    }

    /**
     * Does nothing for a completed reconcile. In the open period, each non-null emission of the
     * pending-orders query starts one upload run, tracked through task, finish and error.
     */
    public void uploadOrderData() {
        if (HelperConnection.isInternetAvailable(getContext())) {
            if (rekapId == -1) {
                // The observer is bound to the view lifecycle, so it stops receiving once the view
                // is destroyed.
                getViewModel().getOrdersToUpload(0).observe(getViewLifecycleOwner(), allOrders -> {
                    if (allOrders != null) {
                        ordersToUpload = allOrders;

                        // A new loading dialog is made for each run; finishOrder dismisses
                        // whichever one mLoadingDialog holds when the run ends.
                        mLoadingDialog = new DialogLoading(getContext());
                        mLoadingDialog.setMessage("Upload data transaksi. Silakan Tunggu.");
                        mLoadingDialog.setCancelable(false);


                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    mLoadingDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Runs off the main thread because the wait loop below sleeps, possibly
                        // for about a minute.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (HelperSetting.isV2User(getContext())) {

                                    // currentOrderUpload is the shared map of order uploads still
                                    // in progress; for V2 users this run waits until it is empty.
                                    boolean queue = HelperSetting.currentOrderUpload.size() > 0;
                                    //untuk jika masih ada data yang sedang di upload dari background menu
                                    if (queue) {
                                        // Polls once a second, and an exception from sleep just
                                        // leads to another poll. count first exceeds 60 on the
                                        // 62nd pass, about 62 seconds in. The map is then cleared
                                        // and the wait ends whatever entries were pending.
                                        int count = 0;
                                        while (queue) {
                                            try {
                                                Thread.sleep(1000);
                                                queue = HelperSetting.currentOrderUpload.size() > 0;
                                                if (count > 60) {
                                                    queue = false;
                                                    HelperSetting.currentOrderUpload.clear();
                                                }
                                                count++;
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }
                                final HelperCallBack callback = new HelperCallBack() {
                                    @Override
                                    public void run() {
                                        finishOrder();
                                    }
                                };
                                // task is the number of finishOrder calls this run expects: 1 when
                                // only cash flows are sent, 2 when orders are uploaded too. The
                                // same callback is passed to both uploads, so each completion
                                // counts once.
                                // Counted before the cash flows are sent: with none to send, their callback runs at once.
                                task = ordersToUpload != null && ordersToUpload.size() > 0 ? 2 : 1;
                                // Cash flows are sent on every run, even when no orders are
                                // pending, and their completion reports through the shared
                                // callback.
                                new ControllerCashFlow(getContext()).sendDataCashFlow(callback);
                                if (ordersToUpload != null && ordersToUpload.size() > 0) {
                                    task = 2;
                                    // Failure path for the order upload. error is raised before
                                    // finishOrder, so the completion this call triggers sees it
                                    // and skips afterUpload. The warning dialog is shown on the UI
                                    // thread and reused; when the fragment is detached, only the
                                    // counting happens.
                                    final HelperCallBack errorCallback = new HelperCallBack() {
                                        @Override
                                        public void run() {
                                            error++;
                                            finishOrder();
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (notUploadDialog != null) {
                                                            if (!notUploadDialog.isShowing())
                                                                notUploadDialog.show();
                                                        } else {
                                                            notUploadDialog = new AlertDialog.Builder(getContext())
                                                                    .setTitle("Terjadi kesalahan")
                                                                    .setMessage("Rekap kas tidak dapat dilakukan karena upload data transaksi gagal. Silakan periksa koneksi internet Anda.")
                                                                    .setPositiveButton(R.string.ok, null).show();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    };


                                    // Takes a unique key from the shared counter. For V2 users the
                                    // key is registered in currentOrderUpload, so any other
                                    // waiting upload sees this one as in progress; onAllDone
                                    // removes it again.
                                    int idTask = HelperSetting.countOrderUpload;
                                    HelperSetting.countOrderUpload = HelperSetting.countOrderUpload + 1;
                                    if (HelperSetting.isV2User(getContext()))
                                        HelperSetting.currentOrderUpload.put("" + idTask, "CashManagementDetailFragmentV2" + idTask);


                                    CallbackUpdater callbackUpdater = new CallbackUpdater() {
                                        @Override
                                        public void onAllDone() {
                                            HelperSetting.currentOrderUpload.remove("" + idTask);
                                        }
                                    };
                                    // Gets the same success callback as the cash-flow send; its
                                    // completion is the second of the two counted by task.
                                    getViewModel().uploadOrder(0, callback, errorCallback, callbackUpdater);
                                }
                            }
                        }).start();
                    }
                });
            }

        } else {
            // Shows the existing no-internet dialog only when it exists and is hidden. Otherwise,
            // including when one is already showing, a new dialog is built and kept.
            if ((noInternetDialog != null && !noInternetDialog.isShowing()))
                noInternetDialog.show();
            else
                noInternetDialog = new Dialogmanager().errorDialog(getString(R.string.no_internet), getContext());
        }
    }


    /**
     * Counts one finished upload. Example with task 2 and a failing order upload: the cash-flow
     * callback makes finish 1; the error callback makes error 1 and finish 2, so the run ends,
     * afterUpload is not scheduled, and error, finish and task return to 0. Without a failure, the
     * same run schedules afterUpload 1000 ms later.
     */
    private void finishOrder() {
        finish++;
        if (finish >= task) {
            finish = 0;
            task = 0;
            if (error == 0)
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        afterUpload();
                    }
                }, 1000);

            error = 0;

            // Any exception from dismissing is printed and ignored; the counters are already reset
            // by then.
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    private void afterUpload() {
        // Reads the pending orders again: any left after the upload block the reconcile with a
        // warning. A null or empty list both lead to checkAllowReconcile.
        getViewModel().getOrdersToUpload(0).observe(getViewLifecycleOwner(), allOrders -> {
            if (allOrders != null && allOrders.size() > 0) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Perhatian")
                        .setMessage("Order belum tersinkronisasi, lakukan sinkronisasi terlebih dahulu sebelum melakukan rekap kas")
                        .setPositiveButton("OK", null).create().show();

            }else {
                checkAllowReconcile();
            }
        });
    }

    /**
     * Sets both fields without redrawing; call setRekapData afterwards to show the reconcile. A
     * null argument throws from getId.
     */
    public void setReconcileModel(ModelReconcile modelReconcile) {
        this.modelReconcile = modelReconcile;
        rekapId = modelReconcile.getId();
    }

    /**
     * Unlike setReconcileModel, takes the id separately and redraws at once; passing -1 with a
     * null model shows the open period.
     */
    public void setRekapData(int rekapId, ModelReconcile modelReconcile) {
        this.rekapId = rekapId;
        this.modelReconcile = modelReconcile;
        setRekapData();
    }

    /**
     * Used when the open period has no cash flows: the list is emptied and hidden, the empty
     * message and divider are shown, and the completed-reconcile panel is hidden.
     */
    public void showEmptyCashInOut() {
        getViewDataBinding().divider.setVisibility(View.VISIBLE);
        getViewDataBinding().cashInOutEmpty.setVisibility(View.VISIBLE);
        getViewDataBinding().llCashInOutList.setVisibility(View.GONE);
        getViewDataBinding().llCashInOutList.removeAllViews();
        getViewDataBinding().rekapCompleteView.setVisibility(View.GONE);
    }

    /**
     * Only toggles visibility; inflateCashInOut adds the rows, so rows already present stay.
     */
    public void showListCashInOut() {
        getViewDataBinding().divider.setVisibility(View.GONE);
        getViewDataBinding().llCashInOutList.setVisibility(View.VISIBLE);
        getViewDataBinding().cashInOutEmpty.setVisibility(View.GONE);
        getViewDataBinding().rekapCompleteView.setVisibility(View.GONE);
    }

    /**
     * For a completed reconcile, does nothing while modelReconcile is null. Cash flows for the
     * open period are read with reconcile id 0, and completed ones with their own id.
     */
    public void setRekapData() {
        if (modelReconcile != null || rekapId == -1) {
            try {
                // A completed reconcile shows its operator's name looked up by id; the open period
                // shows the current operator from settings.
                String cashierName = modelReconcile != null ? getViewModel().getUserNameById(modelReconcile.getOperator()) : HelperSetting.getOpName(getContext());
                getViewDataBinding().ctvCashierName.setText(cashierName);

                ControllerCashFlow controllerCashFlow = new ControllerCashFlow(getContext());
                listCashInOut = controllerCashFlow.getCashInOutByReconcileId(rekapId == -1 ? 0 : rekapId);

                if (rekapId == -1) {
                    // Posts true for the open period here and false in the completed branch below.
                    EventBus.getDefault().post(new ShowToolbarEvent(true));

                    // The open period has no end yet, so the header shows only the current time
                    // rather than a range.
                    String orderDate = org.apache.commons.lang3.time.DateFormatUtils.format(new Date(), "dd MMMM yyyy HH:mm:ss");
                    getViewDataBinding().ctvOrderDateRange.setText(orderDate);

                    getViewDataBinding().ctvRightTopAction.setText(getString(R.string.kasmasuk_n_keluar));

                    boolean isCashInOutFilled = false;
                    if (rekapId == -1) {
                        if (listCashInOut != null && listCashInOut.size() > 0) {
                            isCashInOutFilled = true;
                            showListCashInOut();

                            for (ModelCashFlow cashInOut : listCashInOut) {
                                inflateCashInOut(cashInOut);
                            }
                        }
                    }
                    if (!isCashInOutFilled) {
                        // Reached when the list is null or empty.
                        showEmptyCashInOut();
                    }
                } else {
                    EventBus.getDefault().post(new ShowToolbarEvent(false));
                    getViewDataBinding().ctvRightTopAction.setText(getString(R.string.cetak_struk));
                    showCompletedRekapDetail();
                }
            } catch (Exception e) {
                // Any failure here, including one thrown inside showCompletedRekapDetail, is only
                // printed and leaves the screen partly filled.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills rekapCompleteView from the stored modelReconcile, the cash flows already in
     * listCashInOut, and the payments recorded for this reconcile id. It expects both of these to
     * be set, as setRekapData arranges.
     */
    private void showCompletedRekapDetail() {
        try {
            if (getResources().getBoolean(R.bool.is_phone))
                getViewDataBinding().llRekapButton.setVisibility(View.GONE);

            getViewDataBinding().divider.setVisibility(View.VISIBLE);
            getViewDataBinding().rekapCompleteView.setVisibility(View.VISIBLE);
            getViewDataBinding().cashInOutEmpty.setVisibility(View.GONE);
            getViewDataBinding().llCashInOutList.setVisibility(View.GONE);
            getViewDataBinding().llCashInOutList.removeAllViews();

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
            Date dateBegin = new Date(modelReconcile.getOrderBegin());
            Date dateEnd = new Date(modelReconcile.getOrderEnd());
            String orderDate = sdf.format(dateBegin) + " - " + sdf.format(dateEnd);
            getViewDataBinding().ctvOrderDateRange.setText(orderDate);

            ArrayList<ReconCustomPayments> listPayments = new ArrayList<>();

            UtilsListPaymentsByReconId listPaymentsByrecondId = new UtilsListPaymentsByReconId(getContext(), modelReconcile.getId());
            listPayments = listPaymentsByrecondId.getListPaymentsOrder();
            // Actual receipts are the sum of every payment recorded for this reconcile; a null
            // list counts as 0.
            long totalPenerimaanAktual = 0;
            if (listPayments != null) {
                for (ReconCustomPayments payment : listPayments) {
                    totalPenerimaanAktual += payment.getMAmount();
                }

            }

            /**
             * If have InstallmentIncomeAmount > 0
             */
            long installmentIncome = 0L;
            // Zero or negative installment income is displayed as 0 and left out of the totals
            // below.
            if (modelReconcile.getInstallmentIncomeAmount() > 0) {
                installmentIncome = modelReconcile.getInstallmentIncomeAmount();
                getViewDataBinding().rekapCompleteView.setInstallmentIncome(HelperCurrency.format(getContext(), installmentIncome));
            } else {
                getViewDataBinding().rekapCompleteView.setInstallmentIncome(HelperCurrency.format(getContext(), 0));
            }

            long totalPenjualan = modelReconcile.getSalesAmount();
            // System receipts are sales minus void plus installment income plus cash in minus cash
            // out, less the Ponta redeem when Ponta data exists. Example: 100000 - 10000 + 5000 +
            // 20000 - 15000 - 2000 = 98000.
            long penerimaanPOS = totalPenjualan - modelReconcile.getVoidAmount() + installmentIncome + modelReconcile.getCashIn() - modelReconcile.getCashOut();

            if (modelReconcile.getPonta() != null) {
                penerimaanPOS -= modelReconcile.getPonta().getRedeemAmount();
            }

            getViewDataBinding().rekapCompleteView.setTotalPenjualan(HelperCurrency.format(getContext(), totalPenjualan));

            // The redeem row is shown only when the integration is enabled and the reconcile has
            // Ponta data. The redeem is subtracted above whenever Ponta data exists, whatever the
            // configuration.
            if (ControllerIntegrationPonta.getConfigurations(getContext()).isEnabled() && modelReconcile.getPonta() != null) {
                getViewDataBinding().rekapCompleteView.setLayoutPontaRedeemVisibility(View.VISIBLE);
                getViewDataBinding().rekapCompleteView.setCtvTotalPontaRedeemText(HelperCurrency.format(getContext(), modelReconcile.getPonta().getRedeemAmount() * -1L));
                getViewDataBinding().rekapCompleteView.setCtvTotalPontaRedeemColor(modelReconcile.getPonta().getRedeemAmount() > 0L ? getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));
                getViewDataBinding().rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem_include_ponta));
            } else {
                getViewDataBinding().rekapCompleteView.setLayoutPontaRedeemVisibility(View.GONE);
                getViewDataBinding().rekapCompleteView.setPenerimaanSistemHint(getString(R.string.info_detail_penerimaan_sistem));
            }
            // Void, cash out and redeem are displayed negated, and coloured red only when above 0.
            getViewDataBinding().rekapCompleteView.setVoidColor(modelReconcile.getVoidAmount() > 0 ? getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));
            getViewDataBinding().rekapCompleteView.setTotalVoid(HelperCurrency.format(getContext(), modelReconcile.getVoidAmount() * -1));
            // Each detail block is visible only when its total is above 0.
            getViewDataBinding().rekapCompleteView.setVisibilityKasMasukDetail(modelReconcile.getCashIn() > 0 ? View.VISIBLE : View.GONE);
            getViewDataBinding().rekapCompleteView.setTotalKasMasuk(HelperCurrency.format(getContext(), modelReconcile.getCashIn()));
            getViewDataBinding().rekapCompleteView.setVisibilityKasKeluarDetail(modelReconcile.getCashOut() > 0 ? View.VISIBLE : View.GONE);
            getViewDataBinding().rekapCompleteView.setTotalKasKeluar(HelperCurrency.format(getContext(), modelReconcile.getCashOut() * -1));
            getViewDataBinding().rekapCompleteView.setTotalKasKeluarColor(modelReconcile.getCashOut() > 0 ? getResources().getColor(R.color.deep_crimson_red) : getResources().getColor(R.color.web_black));

            // Cleared first so that redrawing the same reconcile does not stack duplicate rows.
            getViewDataBinding().rekapCompleteView.removeAllViewOnKasKeluarDetail();
            getViewDataBinding().rekapCompleteView.removeAllViewOnKasMasukDetail();

            // Tambahkan child kas masuk/keluar
            Log.e("Test", "List size : " + listCashInOut.size());
            for (ModelCashFlow kasMasukKeluar : listCashInOut) {
                LayoutInflater li = LayoutInflater.from(getContext());
                // Inflated against the matching detail container for its layout params but not
                // attached; the inflate*Detail calls below add it.
                View kasMasukKeluarView = li.inflate(R.layout.view_simple_cashinout_child,
                        kasMasukKeluar.getType().equalsIgnoreCase("in") ? getViewDataBinding().rekapCompleteView.getKasMasukDetail() : getViewDataBinding().rekapCompleteView.getKasKeluarDetail(), false);

                TextView catatan = (CustomTextView) kasMasukKeluarView.findViewById(R.id.ctvCatatan);
                TextView jumlah = (CustomTextView) kasMasukKeluarView.findViewById(R.id.ctvJumlahKas);

                // A null or empty title shows the no-note text instead.
                catatan.setText(kasMasukKeluar.getTitle() != null && kasMasukKeluar.getTitle().length() > 0 ? kasMasukKeluar.getTitle() : getString(R.string.info_tidak_ada_catatan));
                jumlah.setTextColor(kasMasukKeluar.getType().equalsIgnoreCase("in") ? getResources().getColor(R.color.web_black) : getResources().getColor(R.color.deep_crimson_red));
                jumlah.setText(HelperCurrency.format(getContext(), kasMasukKeluar.getType().equalsIgnoreCase("in") ? kasMasukKeluar.getAmount() : kasMasukKeluar.getAmount() * -1));

                if (kasMasukKeluar.getType().equalsIgnoreCase("in"))
                    getViewDataBinding().rekapCompleteView.inflateKasMasukDetail(kasMasukKeluarView);
                else
                    getViewDataBinding().rekapCompleteView.inflateKasKeluarDetail(kasMasukKeluarView);

            }
            getViewDataBinding().rekapCompleteView.setPenerimaanSistem(HelperCurrency.format(getContext(), penerimaanPOS));
            getViewDataBinding().rekapCompleteView.setPenerimaanAktual(HelperCurrency.format(getContext(), totalPenerimaanAktual));
            getViewDataBinding().rekapCompleteView.setTotalTunai(HelperCurrency.format(getContext(), modelReconcile.getCash()));
            getViewDataBinding().rekapCompleteView.setTotalKartu(HelperCurrency.format(getContext(), modelReconcile.getCard()));
            getViewDataBinding().rekapCompleteView.setListPaymentMethod(listPayments);
            getViewDataBinding().rekapCompleteView.setVisibilityPaymentListView(View.VISIBLE);
            getViewDataBinding().rekapCompleteView.setVisibilityV1PaymentListView(View.GONE);

            // Same formula as penerimaanPOS above. selisih is actual minus expected: with 95000
            // received and 98000 expected, it is -3000.
            long expectedAmount = totalPenjualan - modelReconcile.getVoidAmount() + installmentIncome + modelReconcile.getCashIn() - modelReconcile.getCashOut();
            if (modelReconcile.getPonta() != null) {
                expectedAmount -= modelReconcile.getPonta().getRedeemAmount();
            }

            long selisih = totalPenerimaanAktual - expectedAmount;

            getViewDataBinding().rekapCompleteView.setSelisih(HelperCurrency.format(getContext(), selisih));
            getViewDataBinding().rekapCompleteView.setTotalTransaksiTersimpan("" + modelReconcile.getTotalSavedOrder());
            getViewDataBinding().rekapCompleteView.setCtvTotalTransaksiBerlangsung(String.valueOf(modelReconcile.getTotalOnGoingInstallments()));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * In the open period, opens a fresh add-cash-flow dialog and first dismisses any one still
     * showing; for a completed reconcile, the same button prints it.
     */
    private void displayAddCashInOutView() {
        if (rekapId == -1) {
            if (dialogAddCashinOut != null && dialogAddCashinOut.isShowing()) dialogAddCashinOut.dismiss();
            dialogAddCashinOut = DialogUtils.createAlertDialog(getContext(), "", "", null);
            // Keeps the soft keyboard hidden when the dialog opens.
            dialogAddCashinOut.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            AddCashInOutView addCashInOutView = new AddCashInOutView(getContext());
            cetCashInOut = addCashInOutView.getCetCashInOut();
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
                    // Reformats the amount after every edit. The listener removes itself around
                    // setText, because setting the text would call afterTextChanged again.
                    if (!TextUtils.isEmpty(editable)) {
                        addCashInOutView.setVisibilityRp(View.VISIBLE);

                        int start = cetCashInOut.getSelectionStart();

                        int prevLength = cetCashInOut.getText().length();
                        cetCashInOut.removeTextChangedListener(this);
                        // Commas and dots are stripped before parsing, so the separators inserted
                        // by the previous pass are not read as input.
                        String amount = HelperNumber.formatAccounting(
                                Long.parseLong((editable.toString()).replaceAll("[,.]", "")));
                        cetCashInOut.setText(amount);
                        cetCashInOut.setSelection(amount.length());
                        cetCashInOut.addTextChangedListener(this);

                        // Puts the cursor back near where the user typed: one place right if
                        // reformatting lengthened the text, one place left if it shortened it.
                        // Example: typing the fourth digit of 1000 with the cursor at 4 of 4, a
                        // 5-character result puts it at 5. A cursor at 0 or past the new text goes
                        // to the end.
                        if (start > 0 && start <= cetCashInOut.getText().length()) {
                            if (prevLength != cetCashInOut.getText().length()) {
                                cetCashInOut.setSelection(prevLength <
                                        cetCashInOut.getText().length() ? start + 1 : start - 1);
                            } else {
                                cetCashInOut.setSelection(start);
                            }
                        } else {
                            cetCashInOut.setSelection(cetCashInOut.getText().length());
                        }
                    } else {
                        addCashInOutView.setVisibilityRp(View.GONE);
                    }
                }
            });
            addCashInOutView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rlKasMasuk:
                            addCashInOutView.setSelectedKasMasuk(true);
                            addCashInOutView.setSelectedKasKeluar(false);
                            break;
                        case R.id.rlKasKeluar:
                            addCashInOutView.setSelectedKasKeluar(true);
                            addCashInOutView.setSelectedKasMasuk(false);
                            break;
                        case R.id.ivClose:
                            HelperUtils.closeKeyboard(getContext(), addCashInOutView);
                            dialogAddCashinOut.dismiss();
                            break;
                        case R.id.ctvSave:
                            String title = addCashInOutView.getCatatan().trim();
                            // Only dots are removed here; text that still fails to parse becomes 0
                            // and is rejected by the positive-amount check.
                            String amount = addCashInOutView.getJumlah().replaceAll("\\.", "");

                            long value;
                            try {
                                value = Long.parseLong(amount);
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                                value = 0;
                            }
                            // The amount is checked first, then the note. The message for a bad
                            // amount depends on whether any text was given, and each failure
                            // leaves the dialog open.
                            if (value <= 0) {
                                new android.app.AlertDialog.Builder(getContext())
                                        .setTitle("Perhatian")
                                        .setMessage(amount != null && amount.length() > 0 ? "Jumlah harus berupa angka positif" : "Jumlah tidak boleh kosong")
                                        .setPositiveButton("OK", null).create().show();
                                return;
                            } else if (title == null || title.length() == 0) {
                                new android.app.AlertDialog.Builder(getContext())
                                        .setTitle("Perhatian")
                                        .setMessage("Catatan tidak boleh kosong")
                                        .setPositiveButton("OK", null).create().show();
                                return;
                            } else {
                                HelperUtils.closeKeyboard(getContext(), addCashInOutView);
                                // The type comes from the toggle, which starts on cash in each
                                // time the dialog opens.
                                cashInOut.setType((addCashInOutView.isCashIn() ? "in" : "out"));
                                cashInOut.setCashierId(HelperSetting.getEmployeeId(getActivity()));

                                SimpleDateFormat simpleDateFormat =
                                        new ControllerOrderUploadV2(getContext()).simpleDateFormat;
                                cashInOut.setTimeStamp(simpleDateFormat.format(System.currentTimeMillis()));
                                cashInOut.setTitle(title);
                                cashInOut.setOutletId(HelperSetting.getOutletId(getContext()));
                                cashInOut.setDeviceId(HelperSetting.getDeviceIdV2(getContext()));
                                cashInOut.setAmount(value);

                                // The model returned by the view model, not cashInOut itself, is
                                // what gets listed and drawn.
                                ModelCashFlow mdlCin_Out = getViewModel().createCashFlow(cashInOut);

                                listCashInOut.add(mdlCin_Out);
                                showListCashInOut();
                                inflateCashInOut(mdlCin_Out);
                                dialogAddCashinOut.dismiss();
                            }
                            break;
                    }

                }
            });
            addCashInOutView.setSelectedKasMasuk(true);
            addCashInOutView.setSelectedKasKeluar(false);

            dialogAddCashinOut.setView(addCashInOutView);
            dialogAddCashinOut.show();
        }else{
            onPrintReconciliation(rekapId);
        }
    }

    /**
     * Decides whether there is anything to reconcile. It reads unreconciled orders from a window
     * running from three days back at 00:00:00 to today at 23:59:59, which covers four calendar
     * days, and then reads installments and cash flows. checkConditionRecon runs only if any of
     * these is non-empty or has an amount.
     */
    public void checkAllowReconcile() {
        final DaoOrderV2 daoOrderV2 = new DaoOrderV2(getContext());
        final ControllerItemV2 controllerItemV2 = new ControllerItemV2(getContext());
        final ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(getContext());
        controllerModifierV2.open();

        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.DATE, -3);

        Date dateMinus = cal.getTime();

        String endDate = HelperDate.formatString(currentDate, "yyyy-MM-dd");
        String startDate = HelperDate.formatString(dateMinus, "yyyy-MM-dd");

        long startDateInMillis = HelperDate.convertDateTimeToMillis(startDate + " 00:00:00");
        long endDateInMillis = HelperDate.convertDateTimeToMillis(endDate + " 23:59:59");

        getViewModel().getOrdersNotReconciled(startDateInMillis, endDateInMillis).observe(getViewLifecycleOwner(), new Observer<List<ModelOrderV2>>() {
            @Override
            public void onChanged(@Nullable List<ModelOrderV2> modelOrderV2List) {
                if (modelOrderV2List != null) {
                    final JSONArray requiredOrderList = new JSONArray();

                    // totalSales and voidAmount are fields that are zeroed once per query
                    // emission. Each order is listed as soon as it is read and keeps its own
                    // running total.
                    totalSales = 0;
                    voidAmount = 0;
                    // Each order's server id is recorded straight away, so requiredOrderList is
                    // complete before the cash-flow check reads its length; the price totals
                    // arrive later through nested observers.
                    for (final ModelOrderV2 orderMow : modelOrderV2List) {
                        requiredOrderList.put(orderMow.getServerId());

                        getViewModel().getItemsByOrderId(orderMow.getId()).observe(getViewLifecycleOwner(), new Observer<List<ModelItemV2>>() {
                            @Override
                            public void onChanged(@Nullable List<ModelItemV2> modelItemV2ArrayList) {
                                if (modelItemV2ArrayList != null) {

                                    getViewModel().getAllDataTaxUsingOrderId(orderMow.getId(), null, null).observe(getViewLifecycleOwner(), tsrvs -> {
                                        if (tsrvs != null) {
                                            orderMow.setListTaxService(tsrvs);

                                            final double[] orderTotal = {0};
                                            // Counts the items still waiting for their modifier
                                            // list; each item's non-null modifier answer lowers it
                                            // by one, and reaching 0 applies the order total.
                                            final int[] pendingItems = {modelItemV2ArrayList.size()};
                                            // Runs once every item of this order has its modifiers
                                            // added, so the cart discount and tax see the full total.
                                            final Runnable applyOrderTotal = new Runnable() {
                                                @Override
                                                public void run() {
                                                    double totalPrice = orderTotal[0];

                                                    // For the cart discount, RUPIAH subtracts the amount
                                                    // and any other unit subtracts a rounded percentage
                                                    // of the summed items. Tax and service are then
                                                    // worked out on the discounted total and added.
                                                    if (orderMow.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                                                        totalPrice -= orderMow.getCartDiscount();
                                                    } else {
                                                        totalPrice -= Math.round(totalPrice * orderMow.getCartDiscount() / 100);
                                                    }

                                                    double taxValue = Math.round(utilsTax.getValueTaxOrService("tax", totalPrice, orderMow.getListTaxService(), 0));
                                                    double serviceValue = Math.round(utilsTax.getValueTaxOrService("service", totalPrice, orderMow.getListTaxService(), 0));

                                                    totalPrice += taxValue + serviceValue;

                                                    // An order with status 'v' and a negative total adds
                                                    // its magnitude, less its round amount, to
                                                    // voidAmount; every other order adds its total plus
                                                    // its round amount to totalSales.
                                                    if (orderMow.getStatus() == 'v' && totalPrice < 0) {
                                                        voidAmount += Math.round(totalPrice * -1);
                                                        voidAmount = voidAmount + (orderMow.getRoundAmount() * -1);
                                                    } else {
                                                        totalSales += Math.round(totalPrice);
                                                        totalSales = totalSales + (orderMow.getRoundAmount());
                                                    }
                                                }
                                            };

                                            for (ModelItemV2 modelItemV2 : modelItemV2ArrayList) {

                                                // Item price is the price plus rounded tax and
                                                // service, rounded, less the item discount: a RUPIAH
                                                // amount, or a percentage of that taxed price.
                                                // Example, if the tax helper returns 1000 on 10000
                                                // and service is 0: 11000, and a 10 percent discount
                                                // leaves 9900.
                                                double itemTaxValue = Math.round(utilsTax.getValueTaxOrService("tax", modelItemV2.getPrice(), orderMow.getListTaxService(), 0));
                                                double itemServiceValue = Math.round(utilsTax.getValueTaxOrService("service", modelItemV2.getPrice(), orderMow.getListTaxService(), 0));

                                                double itemPrice = Math.round(modelItemV2.getPrice() + itemTaxValue + itemServiceValue);

                                                double itemDisc = modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ? modelItemV2.getDiscount() : Math.round(itemPrice * modelItemV2.getDiscount() / 100);

                                                itemPrice -= itemDisc;
                                                final double netItemPrice = itemPrice;

                                                // Modifiers are taxed the same way and take the
                                                // item's discount only when it is a percentage.
                                                // Continuing the example, a 2000 modifier taxed to
                                                // 2200 loses 220 and gives 1980; the item becomes
                                                // 11880, and quantity 2 adds 23760 to the order
                                                // total.
                                                getViewModel().getModifiersByItemId(modelItemV2.getId()).observe(getViewLifecycleOwner(), new Observer<ArrayList<ModelModifierV2>>() {
                                                    @Override
                                                    public void onChanged(@Nullable ArrayList<ModelModifierV2> dbModifierV2s) {
                                                        if (dbModifierV2s != null) {
                                                            double itemPrice = netItemPrice;
                                                            for (ModelModifierV2 dbModifierV2 : dbModifierV2s) {

                                                                double modNetTaxValue = Math.round(utilsTax.getValueTaxOrService("tax", dbModifierV2.getPrice(), orderMow.getListTaxService(), 0));
                                                                double modNetServiceValue = Math.round(utilsTax.getValueTaxOrService("service", dbModifierV2.getPrice(), orderMow.getListTaxService(), 0));

                                                                double modNetPrice = Math.round(dbModifierV2.getPrice() + modNetTaxValue + modNetServiceValue);

                                                                double modDisc = 0d;
                                                                if (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                                                                    modDisc += Math.round(modelItemV2.getDiscount() * modNetPrice / 100);
                                                                }

                                                                modNetPrice -= modDisc;

                                                                itemPrice += modNetPrice;
                                                            }
                                                            orderTotal[0] += Math.round(itemPrice * modelItemV2.getQty());
                                                            if (--pendingItems[0] == 0) applyOrderTotal.run();
                                                        }
                                                    }
                                                });
                                            }

                                            // An order without items has no modifier answers to wait for.
                                            if (modelItemV2ArrayList.isEmpty()) applyOrderTotal.run();
                                        }
                                    });

                                }

                            }
                        });
                    }
                    // Zeroed before the cash-flow observer below sums into them.
                    cashIn = 0;
                    cashOut = 0;

                    getViewModel().getAllDataToReconcile().observe(getViewLifecycleOwner(), new Observer<ArrayList<ModelInstallments>>() {
                        @Override
                        public void onChanged(@Nullable ArrayList<ModelInstallments> modelInstallments) {
                            if (modelInstallments != null) {
                                Log.e("Test", "Installments size = " + modelInstallments.size());
                                // The cash flows fetched here replace listCashInOut before they
                                // are summed.
                                getViewModel().getCashInOut(0, 1).observe(getViewLifecycleOwner(), new Observer<ArrayList<ModelCashFlow>>() {
                                    @Override
                                    public void onChanged(@Nullable ArrayList<ModelCashFlow> cashFlows) {
                                        if (cashFlows != null) {
                                            listCashInOut = cashFlows;

                                            Log.e("Test", "ListCashInout - getAllDataToReconcile");

                                            for (ModelCashFlow modelCashInOut : listCashInOut) {
                                                // Only the exact string "in" counts as cash in here;
                                                // every other type adds to cashOut.
                                                if (modelCashInOut.getType().equals("in")) {
                                                    cashIn += modelCashInOut.getAmount();
                                                } else {
                                                    cashOut += modelCashInOut.getAmount();
                                                }
                                            }

                                            // Checked once, after all cash in/out totals are summed
                                            if (requiredOrderList.length() > 0 || cashIn > 0 || cashOut > 0 || modelInstallments.size() > 0) {
                                                // checkConditionRecon shows a dialog and starts an
                                                // AsyncTask, so it is posted to the UI thread; a
                                                // detached fragment skips it.
                                                if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            checkConditionRecon();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // Shown when the window holds no orders, there is no
                                                // cash in or out, and the installment list is empty.
                                                if (!getActivity().isFinishing())
                                                    new AlertDialog.Builder(getActivity())
                                                            .setTitle("Perhatian")
                                                            .setMessage("Tidak ada data untuk direkap")
                                                            .setPositiveButton("OK", null).create().show();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * Creates the progress dialog once and reuses it; an existing one is dismissed before it is
     * shown again. A failing show is only printed.
     */
    private void showLoadingCheck() {
        if (loadingCheckCondition != null) {
            dismissLoadingCheck();
        } else {
            loadingCheckCondition = new ProgressDialog(getContext());
            loadingCheckCondition.setMessage("Mempersiapkan data");
            loadingCheckCondition.setCancelable(false);
        }

        try {
            loadingCheckCondition.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoadingCheck() {
        if (loadingCheckCondition != null && loadingCheckCondition.isShowing()) loadingCheckCondition.dismiss();
    }

    /**
     * Without internet, nothing happens and no message is shown. A task still running is cancelled
     * before a new one starts.
     */
    public void checkConditionRecon() {
        if (HelperConnection.isInternetAvailable(getContext())) {
            showLoadingCheck();
            if (checkConditionRecon != null && checkConditionRecon.getStatus() == AsyncTask.Status.RUNNING) checkConditionRecon.cancel(true);
            checkConditionRecon = new CheckConditionRecon(getContext(), this);
            checkConditionRecon.execute();
        }
    }

    @Override
    public void failCheckConditionRecon() {
        dismissLoadingCheck();
        showDialogInfoRecon();
    }

    /**
     * The dialog is built once, and its OK action calls uploadOrderData, restarting the whole
     * chain. Later calls dismiss and show the same dialog again.
     */
    private void showDialogInfoRecon() {
        String strTitle = getResources().getString(R.string.attention);
        String strMessage = getResources().getString(R.string.reconcile_not_open);
        String ok = getResources().getString(R.string.ok);

        if (dialogInfo == null) {
            dialogInfo = new Dialogmanager().alertDialogUsingCallBack(strTitle, strMessage, ok, getContext(), new CallBackDialogError() {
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
            });
        } else {
            if (dialogInfo.isShowing()) dialogInfo.dismiss();
            dialogInfo.show();
        }
    }

    @Override
    public void successCheckConditionRecon() {
        dismissLoadingCheck();
        showReconForm();
    }

    /**
     * Navigation depends only on the is_phone resource: both branches of the V2 check pick the
     * same action for the same flag.
     */
    private void showReconForm() {
        if (HelperSetting.isV2User(getContext())) {
            if (getResources().getBoolean(R.bool.is_phone))
                navigateToDestination(this, R.id.action_cash_management_detail_to_create_rekap_kas);
            else
                navigateToDestination(this, R.id.action_cash_management_to_create_rekap_kas);
        } else {
            if (getResources().getBoolean(R.bool.is_phone))
                navigateToDestination(this, R.id.action_cash_management_detail_to_create_rekap_kas);
            else
                navigateToDestination(this, R.id.action_cash_management_to_create_rekap_kas);
        }
    }

    @Override
    public void onPrintReconciliation(int reconcileId) {
        // Printing is delegated to the shared view model with the given reconcile id.
        getViewModel().onPrintReconciliation(reconcileId);
    }

    /**
     * Opens the finished-reconciliation popup for modelReconcile's id, with this fragment as its
     * printing callback; modelReconcile must be set first, or getId throws.
     */
    public void createRekap() {
        CashManagementDialogUtil.displayFinishedReconciliationPopUp(getActivity(), modelReconcile.getId(), this);
    }
}
