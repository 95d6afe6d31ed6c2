/*
 * Runs the cash recap screen. On view creation it starts a recon calculation, and that result
 * starts a second task that loads the payment methods used by orders. Input rows are then built
 * for cash, card and those methods, each showing the method's recorded amount as a tip, and typing
 * in any row reformats it and recomputes the grand total across all rows. On save, the filled rows
 * become reconciliation entries; after connectivity and pending-order checks, cash flows and
 * orders are loaded, a ModelSendRecon is built and sent through the activity-scoped
 * CashManagementViewModel. The response drives local updates of orders, installments, cash flows
 * and a new reconcile record before the screen closes, and row order in llFormContainer must match
 * paymentOthersFormView because saving reads both by the same index.
 */
package com.quarerio.pos.main.ui.cash_management.rekap_kas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentCreateRekapKasBinding;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.cash_management.CashManagementActivity;
import com.quarerio.pos.main.ui.cash_management.CashManagementViewModel;
import com.quarerio.pos.newpos.ResultAsyncGetPayments;
import com.quarerio.pos.newpos.asynctask.ReconCalculationV2;
import com.quarerio.pos.newpos.callback.CallBackReconCalculation;
import com.quarerio.pos.newpos.callback.CallbackResultAsyncGetPayments;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.IntegrationPayment;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.PaymentReconciliationType;
import com.quarerio.pos.newpos.model.ResultCalculationRecon;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsReconFormView;
import com.quarerio.pos.newpos.view.CreateRekapFormView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import org.json.JSONException;

import app.util.DialogUtils2;

/**
 * Acts as click listener for the save button and as callback for both background tasks, which run
 * in a chain: calculation, then payment list, then form rows.
 */
public class CreateRekapKasFragment extends BaseFragmentViewModel<XFragmentCreateRekapKasBinding, CashManagementViewModel>
        implements View.OnClickListener, CallBackReconCalculation, CallbackResultAsyncGetPayments {

    private static final String TAG = CreateRekapKasFragment.class.getSimpleName();
    /**
     * Amount from the calculation result; reconShow subtracts pontaRedeemAmount and voidAmount and
     * adds net cash in and out to show the recorded total.
     */
    private long actualAmount;
    /**
     * The MAX and MIN sentinels are what setupReconcileNew passes before any calculation has run;
     * result() replaces both with the calculated range, which setModelSendrecon then sends.
     */
    private long order_begin = Long.MAX_VALUE;
    private long order_end = Long.MIN_VALUE;
    private long installmentIncomeAmount = 0;
    /**
     * Orders loaded in reconcile(); set only after the upload query emits, so setModelSendrecon
     * and updateData rely on reconcile() having filled it.
     */
    private List<ModelOrderV2> orderV2List;
    /**
     * Cash in and out records loaded in reconcile(); only those with a server id are sent.
     */
    public ArrayList<ModelCashFlow> listCashInOut;
    /**
     * Recorded amount per payment method from the calculation; non-integration methods are keyed
     * by plain name and integration methods by name plus "#integrations#", as reconShow reads
     * them.
     */
    private HashMap<String, Long> mapTipePembayaran;
    /**
     * Order ids from the calculation; updateData marks each as reconciled by id, so result() must
     * have set this before updateData runs.
     */
    private JSONArray orderIds;
    /**
     * Set during onClick when at least one row holds a value; staying false blocks the save.
     */
    private boolean isShowReconForm;
    private long cashIn;
    private long cashOut;
    private long salesAmount;
    private long voidAmount;
    private long cashAmount;
    private long cardAmount;
    private long pontaRedeemAmount;

    /**
     * Click time of the latest save, formatted into the device timestamp of the sent model.
     */
    private long timestamp;
    /**
     * Count from the calculation, copied into the model only after the server response.
     */
    private int totalOngoingInstallments;
    private ProgressDialog progressDialogCalculation;
    /**
     * Task handed to and returned by the view model, executed from setupReconcileNew.
     */
    private ReconCalculationV2 reconCalculation;
    /**
     * Entries built from the filled rows on each save; cleared at the start of onClick so a retry
     * does not keep amounts from an earlier attempt.
     */
    private ArrayList<PaymentReconciliationType> paymentOthersReconciliationArrayList = new ArrayList<>();
    /**
     * Payment methods in the exact order of the rows in llFormContainer; onClick matches row i to
     * element i.
     */
    private ArrayList<PaymentCustom> paymentOthersFormView;
    /**
     * Payment methods found on orders, delivered by the payment-list task.
     */
    private ArrayList<PaymentCustomOrder> allPaymentsOrders;
    /**
     * Per-save flags: setModelSendrecon uploads custom entries when isCustomPayments is set, and
     * integration entries only otherwise.
     */
    private boolean isCustomPayments = false;
    private boolean isIntegrationsRecon = false;
    /**
     * Guards reconcile() against a second submission until the send response arrives.
     */
    private boolean isSending = false;
    /**
     * One model used for the whole screen: filled by setModelSendrecon, then replaced in
     * updateData by the model returned from createReconcileV2.
     */
    private ModelSendRecon modelSendrecon = new ModelSendRecon();
    /**
     * Installments delivered by the view model observer set up in onViewCreated; their server
     * uuids go into the upload list and they are marked reconciled after the send.
     */
    public ArrayList<ModelInstallments> installments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_create_rekap_kas;
    }

    /**
     * Builds one input row from a label, the tip text (the method's recorded amount already
     * formatted as currency) and the tip visibility. The watcher is bound to this row's own edit
     * text, so formatting touches only this row while the total covers every row.
     */
    private CreateRekapFormView addRekapForm(String labelTipePembayaran, int visibility, String tipePembayaranTips) {
        CreateRekapFormView formRekapKas = new CreateRekapFormView(getContext());
        formRekapKas.setLabelTipePembayaran(labelTipePembayaran);
        formRekapKas.setVisibilityTips(visibility);
        formRekapKas.setTipePembayaranTips(tipePembayaranTips);
        formRekapKas.setTextWatcher(addTextWatcherOnRekapKas(formRekapKas.getEdittextTipePembayaran(), formRekapKas));
        // The GrabFood Quarerio row is read-only and prefilled with its recorded amount. The
        // currency prefix and the dot separators are stripped first, so the currency prefix
        // followed by "150.000" parses to 150000.
        if (labelTipePembayaran.equalsIgnoreCase("GrabFood Quarerio")) {
            formRekapKas.setDisabledEdittextPayment(false);
            formRekapKas.setTotalPayment(tipePembayaranTips.replace(TransactionSharedPref.getCurrency(getContext()),""));
            // Writes the prefilled amount straight into the grand total; the next edit in any row
            // recomputes the total from all rows.
            getViewDataBinding().ctvTotal.setText(HelperCurrency.format(getContext(),
                    Long.parseLong(tipePembayaranTips.replace(TransactionSharedPref.getCurrency(getContext()),"").replace(".",""))));
        }
        return formRekapKas;
    }

    /**
     * Starts the task that lists payment methods used by orders, with type 0 and this fragment as
     * callback; its result comes back through resultAsyncPayments, which builds the rows.
     */
    private void getAsynTaskPayments() {
        UtilsListPaymentsReconFormView utilsListPaymentsReconFormView = new UtilsListPaymentsReconFormView((byte) 0, getContext(), this);
        if (utilsListPaymentsReconFormView.getStatus() == AsyncTask.Status.RUNNING) {
            utilsListPaymentsReconFormView.cancel(true);
        }
        new UtilsListPaymentsReconFormView((byte) 0, getContext(), this).execute();
    }

    private TextWatcher addTextWatcherOnRekapKas(final EditText etTipePembayaran, final CreateRekapFormView formRekapKas) {
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Recomputes the grand total over every row in the container, not only the edited one.
            // Dots are stripped before parsing, so rows holding "150.000" and "25.000" add up to
            // 175000; an empty or unparsable row counts as 0.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long total = 0;
                for (int i = 0; i < getViewDataBinding().llFormContainer.getChildCount(); i++) {
                    CreateRekapFormView editText = (CreateRekapFormView) getViewDataBinding().llFormContainer.getChildAt(i);
                    HelperLog.d("[CreateRekapKasActivityV2] label " + editText.getEdittextLabelTipePembayaran().getText().toString());
                    HelperLog.d("[CreateRekapKasActivityV2] value " + editText.getEdittextTipePembayaran().getText().toString());
                    long a = 0;
                    try {
                        a = Long.parseLong(editText.getEdittextTipePembayaran().getText().toString().replaceAll("\\.", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    total += a;
                }

                getViewDataBinding().ctvTotal.setText(HelperCurrency.format(getContext(), total));
            }

            // Reformats the edited row and places the cursor; an empty field only clears the
            // currency prefix.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    formRekapKas.setRpText(TransactionSharedPref.getCurrency(getContext()));
                    int selectionStart = etTipePembayaran.getSelectionStart();
                    int posChange = etTipePembayaran.getText().length();
                    // The watcher is detached while setText runs, since setText would otherwise
                    // call this watcher again and reformat without end.
                    etTipePembayaran.removeTextChangedListener(this);
                    // Commas and dots are stripped before parsing, so separators left by the
                    // previous formatting do not break the number.
                    String text = HelperNumber.formatAccounting(Long.valueOf(Long.parseLong(s.toString().replaceAll("[,.]", ""))).longValue());
                    etTipePembayaran.setText(text);
                    etTipePembayaran.setSelection(text.length());
                    etTipePembayaran.addTextChangedListener(this);
                    // selectionStart and posChange were taken before the reformat. If formatting
                    // made the text longer, for example from 4 to 5 characters when a separator is
                    // inserted, the cursor moves one right; if shorter, one left; if the length is
                    // unchanged it stays put. A cursor at 0 or past the new text goes to the end.
                    if (selectionStart > 0 && selectionStart <= etTipePembayaran.getText().length()) {
                        if (posChange != etTipePembayaran.getText().length()) {
                            if (posChange < etTipePembayaran.getText().length()) {
                                etTipePembayaran.setSelection(selectionStart + 1);
                            } else {
                                etTipePembayaran.setSelection(selectionStart - 1);
                            }
                        } else if (selectionStart <= etTipePembayaran.getText().length()) {
                            etTipePembayaran.setSelection(selectionStart);
                        }
                    } else {
                        etTipePembayaran.setSelection(etTipePembayaran.getText().length());
                    }
                } else {
                    formRekapKas.setRpText("");
                }
            }
        };
    }

    /**
     * Sums final amounts as a double for the order total sent with the recap; an empty list gives
     * 0.
     */
    private double getTotalOrder(List<ModelOrderV2> orderV2List) {
        double total = 0;
        for (ModelOrderV2 modelOrderV2 : orderV2List) {
            total += modelOrderV2.getFinalAmount();
        }
        return total;
    }

    /**
     * Returns false when the candidate matches an entry already listed: two integrations match on
     * name, two non-integrations match on equal payment method id. A non-integration candidate
     * with a null id matches any non-integration entry, so it is not added once such an entry is
     * present. An integration never matches a non-integration.
     */
    private boolean notExist(ArrayList<PaymentCustom> payments, PaymentCustomOrder paymentCustomOrder) {
        for (PaymentCustom model : payments) {
            boolean isIntegration = paymentCustomOrder.getType().equals(getString(R.string.integrations)),
                    existIntegration;
            String id = model.getMPaymentMethodId();
            existIntegration = model.getType().equals(getString(R.string.integrations));
            if (isIntegration && existIntegration && model.getMName().equals(paymentCustomOrder.getMName()) ||
                    (!isIntegration && !existIntegration &&
                            (((id != null && id.equals(paymentCustomOrder.getMPaymentMethodId())) || paymentCustomOrder.getMPaymentMethodId() == null))))
                return false;
        }
        return true;
    }

    /**
     * Builds the rows: cash and card first, then other payment methods seen on orders, skipping
     * any that notExist finds already listed.
     */
    private void reconShow() {
        // Recorded balance shown as the total tip: actual − pontaRedeemAmount − voidAmount +
        // cashIn − cashOut. With 500000, 10000, 20000, 50000 and 30000 it shows 490000.
        getViewDataBinding().ctvTotalTips.setText(HelperCurrency.format(getContext(), actualAmount - pontaRedeemAmount - voidAmount + cashIn - cashOut));
        // The same setting decides whether this total and each row's tip are visible.
        getViewDataBinding().llTotalTips.setVisibility(HelperSetting.getReconcileBalanceRecordedEnabled(getContext()) ? View.VISIBLE : View.INVISIBLE);
        paymentOthersFormView = new ArrayList<>();
        paymentOthersFormView.clear();
        ArrayList<PaymentCustom> paymentCustomsReconView = new ArrayList<>();
        PaymentCustom paymentCash = new PaymentCustom(), paymentCard = new PaymentCustom();
        paymentCash.setMName("cash");
        paymentCash.setType("cash");
        paymentCard.setMName("card");
        paymentCard.setType("card");
        paymentCustomsReconView.add(paymentCash);
        paymentCustomsReconView.add(paymentCard);
        if (allPaymentsOrders != null) {
            for (PaymentCustomOrder order : allPaymentsOrders) {
                // Order payments named by the cash or card strings are skipped, since those rows
                // are already present.
                if (!order.getMName().equals(getString(R.string.cash)) && !order.getMName().equals(getString(R.string.card))) {
                    if (notExist(paymentCustomsReconView, order)) {
                        PaymentCustom tempPayment = new PaymentCustom();
                        tempPayment.setMPaymentMethodId(order.getMPaymentMethodId());
                        // Known integration names are swapped for their display string resources
                        // and any other name is kept as is; setModelSendrecon later maps such
                        // display strings back to method keys.
                        if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("gopay"))
                            tempPayment.setMName(getString(R.string.gopay_title));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("ovo"))
                            tempPayment.setMName(getString(R.string.ovo_payment));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("dana"))
                            tempPayment.setMName(getString(R.string.payment_name_dana));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("linkaja"))
                            tempPayment.setMName(getString(R.string.payment_name_linkaja));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("shopeepay"))
                            tempPayment.setMName(getString(R.string.payment_name_shopeepay));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("grabfood"))
                            tempPayment.setMName(getString(R.string.grab_food_payment));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("quarerio-live"))
                            tempPayment.setMName(getString(R.string.quarerio_live_payment));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("mandiri-qris"))
                            tempPayment.setMName(getString(R.string.mandiri_qris));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("bni-qris"))
                            tempPayment.setMName(getString(R.string.bni_qris));
                        else if (order.getType().equalsIgnoreCase("integrations") && order.getMName().equals("bri-qris"))
                            tempPayment.setMName(getString(R.string.bri_qris));
                        else
                            tempPayment.setMName(order.getMName());
                        tempPayment.setType(order.getType());
                        paymentCustomsReconView.add(tempPayment);
                    }
                }
            }
        }
        HelperLog.d("[CreateRekapKasActivityV2][reconShow] paymentsReconList:" + paymentCustomsReconView);
        // From here the index of each element equals the index of its row in llFormContainer,
        // because rows are added in this list's order.
        paymentOthersFormView.addAll(paymentCustomsReconView);

        HelperLog.d("[CreateRekapKasActivityV2][reconShow] mapTipePembayaran:" + mapTipePembayaran);
        boolean isBalanceRecordedHidden = HelperSetting.getReconcileBalanceRecordedEnabled(getContext());
        for (PaymentCustom paymentCustom : paymentOthersFormView) {
            String display = "";
            HelperLog.d("[CreateRekapKasActivityV2][reconShow] paymentCustom:" + paymentCustom);
            // Cash and card get fixed labels, integrations get their label from
            // UtilsIntegrationCustomPayment, and other methods show their own name.
            if (paymentCustom.getMName().equals("cash"))
                display = "Tunai";
            else if (paymentCustom.getMName().equals("card"))
                display = "Kartu";
            else {
                if (paymentCustom.getType().equalsIgnoreCase("integrations"))
                    display = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(paymentCustom.getMName());
                else
                    display = paymentCustom.getMName();
            }

            // Integration amounts are looked up under name plus "#integrations#", others under the
            // bare name; a missing key shows 0.
            if (paymentCustom.getType().equals("integrations"))
                getViewDataBinding().llFormContainer.addView(addRekapForm(display, isBalanceRecordedHidden ? View.VISIBLE : View.INVISIBLE, HelperCurrency.format(getContext(), mapTipePembayaran.get(paymentCustom.getMName() + "#integrations#") != null ? mapTipePembayaran.get(paymentCustom.getMName() + "#integrations#").doubleValue() : 0.0)));
            else
                getViewDataBinding().llFormContainer.addView(addRekapForm(display, isBalanceRecordedHidden ? View.VISIBLE : View.INVISIBLE, HelperCurrency.format(getContext(), mapTipePembayaran.get(paymentCustom.getMName()) != null ? mapTipePembayaran.get(paymentCustom.getMName()).doubleValue() : 0.0)));
        }
    }

    /**
     * Save handler: needs a connection, turns the filled rows into reconciliation entries, and
     * asks for confirmation when pending orders exist.
     */
    @Override
    public void onClick(View v) {

        if (!HelperConnection.isInternetAvailable(getContext())) {
            Toast.makeText(getContext(), "Koneksi internet Anda sedang tidak aktif.\nMohon cek internet Anda terlebih dahulu.", Toast.LENGTH_LONG).show();
            return;
        }


        // Per-save state is reset first, so amounts and flags reflect only the rows filled at this
        // click.
        cashAmount = 0;
        cardAmount = 0;
        timestamp = System.currentTimeMillis();
        isShowReconForm = false;
        paymentOthersReconciliationArrayList.clear();
        isCustomPayments = false;
        isIntegrationsRecon = false;

        // Row i is read against paymentOthersFormView element i, which assumes the container holds
        // exactly these rows in that order.
        for (int i = 0; i < paymentOthersFormView.size(); i++) {
            CreateRekapFormView editText = (CreateRekapFormView) getViewDataBinding().llFormContainer.getChildAt(i);
            // The view model turns the row label and the typed text into the label and value
            // string stored in the entry.
            String label = getViewModel().getLabelFormView(editText.getEdittextLabelTipePembayaran().getText().toString());
            StringBuilder values = getViewModel().getPaymentType(paymentOthersFormView, label, i, editText.getEdittextTipePembayaran().getText().toString());
            // A row left empty is skipped (at least one must be filled), so only a typed amount is parsed.
            if (values.length() > 0) {
                long value = Long.valueOf(values.toString());
                isShowReconForm = true;
                // A custom row sets isCustomPayments, cash and card rows set their totals, and any
                // other type counts as an integration row. Every filled row also becomes an entry,
                // whatever its type.
                if (paymentOthersFormView.get(i).getType().equalsIgnoreCase(getResources().getString(R.string.custom))) {
                    isCustomPayments = true;
                } else {
                    if (paymentOthersFormView.get(i).getType().equalsIgnoreCase(getResources().getString(R.string.cash_label))) {
                        cashAmount = value;
                    } else if (paymentOthersFormView.get(i).getType().equalsIgnoreCase(getResources().getString(R.string.card_label))) {
                        cardAmount = value;
                    } else {
                        isIntegrationsRecon = true;
                    }
                }
                PaymentReconciliationType entry = new PaymentReconciliationType();
                entry.setUuid(paymentOthersFormView.get(i).getMPaymentMethodId());
                entry.setMethod(label);
                entry.setAmount(value);
                entry.setType(paymentOthersFormView.get(i).getType());
                paymentOthersReconciliationArrayList.add(entry);
            }
        }
        if (!isShowReconForm) {
            AlertDialog.Builder alertSave = new AlertDialog.Builder(getContext());
            alertSave.setTitle("Perhatian").setMessage("Salah satu dari metode pembayaran harus diisi")
                    .setPositiveButton("OK", null).create()
                    .show();
            return;
        }

        // Without pending orders the recap runs at once; otherwise the user must confirm first.
        List<ModelOrderV2> temp = getViewModel().getPendingOrders();
        if (temp == null || temp.size() <= 0) {
            reconcile();
            return;
        }
        AlertDialog.Builder alertSave = new AlertDialog.Builder(getContext());
        alertSave.setTitle("Perhatian").setMessage("Ada order yang belum diselesaikan. Anda yakin untuk tetap melakukan rekap kas?").setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                reconcile();
            }
        }).setNegativeButton(getResources().getString(R.string.no), null).create()
                .show();
    }

    /**
     * Records the screen view, keeps the installment list updated from the view model, wires the
     * save button and starts the calculation.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QuarerioApplication application = (QuarerioApplication) getBaseActivity().getApplication();
        application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER, "Reconcile", QuarerioApplication.TrackerHitType.SCREEN_VIEW);
        getViewModel().getAllDataToReconcile().observe(getViewLifecycleOwner(), modelInstallments -> installments = modelInstallments);
        getViewDataBinding().ctvSave.setOnClickListener(this);
        setupReconcileNew();
    }

    /**
     * Loads the recap data in sequence: cash flows, then orders, then builds and sends the model.
     * Each step runs inside the previous observer, so the model is built only when both lists are
     * present, and a null emission stops the chain at that step.
     */
    private void reconcile() {
        if (isSending)
            return;
        isSending = true;
        getViewModel().getCashInOut(0, 1).observe(getViewLifecycleOwner(), modelCashFlows -> {
            if (modelCashFlows == null)
                return;
            listCashInOut = modelCashFlows;
            getViewModel().getOrdersToUploadReconcile(0).observe(getViewLifecycleOwner(), modelOrderV2s -> {
                if (modelOrderV2s == null)
                    return;
                orderV2List = modelOrderV2s;
                setModelSendrecon();
                ArrayList<ModelSendRecon> reconcileList = new ArrayList<>();
                reconcileList.add(modelSendrecon);
                getViewModel().sendReconcile(reconcileList).observe(getViewLifecycleOwner(), activityAPIResponse -> {
                    // Cleared as soon as any response arrives, so a later click can send again;
                    // updateData runs only for a non-null response.
                    isSending = false;
                    if (activityAPIResponse != null)
                        updateData(activityAPIResponse.getData());
                });
            });
        });
    }

    /**
     * Applies the send result locally: marks orders, installments and cash flows, stores a local
     * reconcile record and leaves the screen.
     */
    private void updateData(ArrayList<ModelResponseId> responseIds) {
        modelSendrecon.setTotalOngoingInstallmentOrder(totalOngoingInstallments);
        if (responseIds != null && responseIds.size() > 0)
            modelSendrecon.setServerId(responseIds.get(0).getId());

        // Update model order
        if (orderV2List != null)
            for (int i = 0; i < orderV2List.size(); i++) {
                // An order is marked reconciled only when the first response id is non-empty;
                // otherwise it is saved as not reconciled.
                ModelOrderV2 order = orderV2List.get(i);
                ModelResponseId responseId = responseIds != null && responseIds.size() > 0 ? responseIds.get(0) : null;
                if (responseId != null && responseId.getId() != null && responseId.getId().length() > 0) {
                    order.setReconciled(true);
                } else {
                    order.setReconciled(false);
                }
                new DaoOrderV2(getContext()).updateOrder(order);
            }

        //UPDATE INSTALLMENT
        if (modelSendrecon.getInstallmentReconList() != null && modelSendrecon.getInstallmentReconList().size() > 0) {
            // Each installment sent with the recap is flagged reconciled and saved by its server
            // uuid, through a controller opened for writing.
            for (ModelInstallments data : modelSendrecon.getInstallmentReconList()) {
                ControllerInstallments controllerInstallments = new ControllerInstallments(getContext());
                controllerInstallments.write();
                data.setReconciled(true);
                controllerInstallments.updateReconStatus(data, data.getServerUuid());
            }
        }

        // Update cash flow
        ControllerCashFlow controllerCashFlow = new ControllerCashFlow(getContext());
        // Cash flows are read before the local reconcile is created, then each is given that new
        // record's id.
        ArrayList<ModelCashFlow> cashFlows = controllerCashFlow.getCashInOutByReconcileIdAndServerId(0, 1, null, null);
        modelSendrecon.setPaymentReconciliationAllPayments(paymentOthersReconciliationArrayList);
        // Create new reconcile
        modelSendrecon = (new ControllerReconcile(getContext())).createReconcileV2(modelSendrecon);
        if (cashFlows != null && cashFlows.size() > 0) {
            for (int i = 0; i < cashFlows.size(); i++) {
                ModelCashFlow cashFlow = cashFlows.get(i);
                cashFlow.setReconciliationId(modelSendrecon.getId());
                controllerCashFlow.updateCashInOut(cashFlow);
            }
        }

        DaoOrderV2 daoOrder = new DaoOrderV2(getContext());
        // Every order id from the calculation is marked reconciled; an entry that cannot be read
        // from the JSON array is printed and skipped.
        for (int i = 0; i < orderIds.length(); i++) {
            try {
                HelperLog.d("RECONCILE set to 1 order_id : " + orderIds.getString(i));
                daoOrder.setOrderReconciled(orderIds.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // After the id-based pass, every loaded order is set reconciled and saved again, whatever
        // the response check above decided.
        if (orderV2List != null && orderV2List.size() > 0) {
            for (ModelOrderV2 order : orderV2List) {
                order.setReconciled(true);
                daoOrder.updateOrder(order);
            }
        }
        daoOrder.resetOrderNumber();
        try {
            new JSONArray(new com.google.gson.Gson().toJson(orderIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On tablets the activity is reopened with the id of the first reconcile from
        // getAllReconcileNew and the current one finished; on phones the fragment is popped.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            getViewModel().getAllReconcileNew().observe(getViewLifecycleOwner(), modelReconcileList -> {
                if (modelReconcileList != null) {
                    Intent intent = new Intent(getBaseActivity(), CashManagementActivity.class);
                    intent.putExtra("recon_id", modelReconcileList.get(0).getId());
                    getBaseActivity().startActivity(intent);
                    getBaseActivity().finish();
                }
            });
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Collects the server ids of cash flows; flows without one are left out, and a null list gives
     * an empty result.
     */
    private List<String> setCashFlow(ArrayList<ModelCashFlow> cashFlows) {
        List<String> strings = new ArrayList<>();
        if (cashFlows != null) {
            for (ModelCashFlow cashFlow : cashFlows) {
                if (cashFlow.getServerId() != null)
                    strings.add(String.valueOf(cashFlow.getServerId()));
            }
        }
        return strings;
    }

    /**
     * Collects each order's server id as it is; a null or empty list gives an empty result.
     */
    private List<String> setTransaction(List<ModelOrderV2> orderV2List) {
        List<String> strings = new ArrayList<>();
        if (orderV2List != null && orderV2List.size() > 0) {
            for (ModelOrderV2 modelOrderV2 : orderV2List) {
                strings.add(modelOrderV2.getServerId());
            }
        }
        return strings;
    }

    /**
     * Scoped to the hosting activity, so each call returns the same view model instance shared
     * with that activity's other fragments.
     */
    @Override
    public CashManagementViewModel getViewModel() {
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider
                .AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(CashManagementViewModel.class);
    }

    /**
     * Shows the progress dialog and runs the calculation task from the view model, seeded with the
     * current order range; the result comes back through result().
     */
    private void setupReconcileNew() {
        showLoadingCalculate();
        reconCalculation = getViewModel().setupReconcileNew(reconCalculation, order_begin, order_end, this);
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reconCalculation.execute();
            }
        });
    }

    @Override
    public void result(ResultCalculationRecon resultCalculationRecon, byte reconType) {
        progressDialogCalculation.dismiss();

        salesAmount = resultCalculationRecon.getSalesAmount();
        voidAmount = resultCalculationRecon.getVoidAmount();
        cashIn = resultCalculationRecon.getCashIn();
        cashOut = resultCalculationRecon.getCashOut();
        mapTipePembayaran = resultCalculationRecon.getMapPaymentType();
        pontaRedeemAmount = resultCalculationRecon.getPontaRedeemAmount();
        orderIds = resultCalculationRecon.getOrderIds();
        order_begin = resultCalculationRecon.getOrderBegin();
        order_end = resultCalculationRecon.getOrderEnd();
        installmentIncomeAmount = resultCalculationRecon.getInstallmentIncomeAmount();
        actualAmount = resultCalculationRecon.getActualAmount();
        totalOngoingInstallments = resultCalculationRecon.getTotalOngoingInstallment();
        getAsynTaskPayments();
    }

    @Override
    public void resultAsyncPayments(ResultAsyncGetPayments result, byte type) {
        allPaymentsOrders = result.getListPayments();
        reconShow();
    }

    /**
     * A dialog that is showing is dismissed and shown again; otherwise a new one is created,
     * replacing any earlier dialog.
     */
    private void showLoadingCalculate() {
        if (progressDialogCalculation != null && progressDialogCalculation.isShowing()) {
            progressDialogCalculation.dismiss();
        } else {
            progressDialogCalculation = DialogUtils2.createProgressDialog(getActivity().getWindow().getContext(), "sedang mengkalkulasi", false);
        }
        progressDialogCalculation.show();
    }

    /**
     * Copies totals, ids and lists into modelSendrecon; orderV2List must already be set, which
     * reconcile() ensures before calling here.
     */
    private void setModelSendrecon() {
        modelSendrecon.setMCashFlows(setCashFlow(listCashInOut));
        modelSendrecon.setMCashInAmount(String.valueOf(cashIn));
        modelSendrecon.setMCashOutAmount(String.valueOf(cashOut));
        modelSendrecon.setMDeviceId(HelperSetting.getDeviceIdV2(getBaseActivity()));
        modelSendrecon.setMDeviceTimestamp(new ControllerOrderUploadV2(getBaseActivity()).simpleDateFormat.format(timestamp));
        modelSendrecon.setMOutletId(HelperSetting.getOutletId(getBaseActivity()));
        modelSendrecon.setMSalesAmount(salesAmount);
        // Total cash and non-cash come only from the cash and card rows typed at the last save.
        modelSendrecon.setMTotalCash(cashAmount);
        modelSendrecon.setMTotalNonCash(cardAmount);
        modelSendrecon.setMTotalPendingTransaction(String.valueOf(new DaoOrderV2(getBaseActivity()).getTotalPendingOrder()));
        modelSendrecon.setTotalOrderAmount(getTotalOrder(orderV2List));
        modelSendrecon.setMTransactions(setTransaction(orderV2List));
        modelSendrecon.setMVoidAmount(String.valueOf(voidAmount));
        modelSendrecon.setMOutletId(HelperSetting.getOutletId(getBaseActivity()));
        modelSendrecon.setMCashierId(HelperSetting.getEmployeeId(getBaseActivity()));
        modelSendrecon.setMDeviceId(HelperSetting.getDeviceIdV2(getBaseActivity()));
        modelSendrecon.setOrderBegin(order_begin);
        modelSendrecon.setOrderEnd(order_end);
        ArrayList<PaymentReconciliationType> paymentReconciliationTypes = new ArrayList<>();
        // Custom payments take precedence: when any custom row was filled, only entries that are
        // neither named cash or card nor of integration type are uploaded, and integration
        // payments are not set. Integration entries are sent only when no custom row was filled.
        if (paymentOthersReconciliationArrayList != null && isCustomPayments) {
            for (PaymentReconciliationType model : paymentOthersReconciliationArrayList) {
                if (!model.getMethod().equalsIgnoreCase("cash") && !model.getMethod().equalsIgnoreCase("card") && !model.getType().equalsIgnoreCase(getString(R.string.integrations)))
                    paymentReconciliationTypes.add(model);
            }
            modelSendrecon.setPaymentReconciliationToUpload(paymentReconciliationTypes);
        } else if (paymentOthersReconciliationArrayList != null && isIntegrationsRecon) {
            ArrayList<IntegrationPayment> integrationPayments = new ArrayList<>();
            for (PaymentReconciliationType model : paymentOthersReconciliationArrayList) {
                if (model.getType().equalsIgnoreCase(getResources().getString(R.string.integrations))) {
                    IntegrationPayment integrationPayment = new IntegrationPayment();
                    // Display names are turned back into method keys; an unknown name is sent as
                    // shown.
                    if (model.getMethod().equals(getString(R.string.gopay_title)))
                        integrationPayment.setMethod("gopay");
                    else if (model.getMethod().equals(getString(R.string.ovo_payment)))
                        integrationPayment.setMethod("ovo");
                    else if (model.getMethod().equals(getString(R.string.mandiri_qris_method)))
                        integrationPayment.setMethod("mandiri-qris");
                    else if (model.getMethod().equals(getString(R.string.bni_qris_method)))
                        integrationPayment.setMethod("bni-qris");
                    else if (model.getMethod().equals(getString(R.string.bri_qris_method)))
                        integrationPayment.setMethod("bri-qris");
                    else if (model.getMethod().equals("bca-qris"))
                        integrationPayment.setMethod("bca-qris");
                    else
                        integrationPayment.setMethod(model.getMethod());
                    integrationPayment.setAmount(model.getAmount());
                    integrationPayments.add(integrationPayment);
                }
            }
            modelSendrecon.setIntegrationPayments(integrationPayments);
        }
        // Installment income is set only when positive.
        if (installmentIncomeAmount > 0)
            modelSendrecon.setInstallmentIncomeAmount(installmentIncomeAmount);
        List<String> transactionInstallmentRecons = new ArrayList<>();
        // The installment list goes into the model along with its server uuids; with no
        // installments an empty uuid list is sent.
        if (installments != null && installments.size() > 0) {
            modelSendrecon.setInstallmentReconList(installments);
            for (ModelInstallments modelInstallments : installments)
                transactionInstallmentRecons.add(modelInstallments.getServerUuid());
        }
        modelSendrecon.setTransactionInstallmentToUpload(transactionInstallmentRecons);
        ArrayList<ModelSendRecon> cek = new ArrayList<>();
        cek.add(modelSendrecon);
    }

    /**
     * Maps a display name back to its method key: the first six by exact match, the rest by
     * prefix, so a name with extra text after the prefix still maps. An unmatched name is returned
     * unchanged.
     */
    public String getMethodPayment(String payment) {
        if (payment.equals(getString(R.string.gopay_title)))
            return "gopay";
        else if (payment.equals(getString(R.string.ovo_payment)))
            return "ovo";
        else if (payment.equals(getString(R.string.payment_name_dana)))
            return "dana";
        else if (payment.equals(getString(R.string.payment_name_linkaja)))
            return "linkaja";
        else if (payment.equals(getString(R.string.payment_name_shopeepay)))
            return "shopeepay";
        else if (payment.equals(getString(R.string.grab_food_payment)))
            return "grabfood";
        else if (payment.startsWith(getString(R.string.quarerio_live_payment)))
            return "quarerio-live";
        else if (payment.startsWith(getString(R.string.mandiri_qris)))
            return "mandiri-qris";
        else if (payment.startsWith(getString(R.string.bni_qris)))
            return "bni-qris";
        else if (payment.startsWith(getString(R.string.bri_qris)))
            return "bri-qris";
        else if (payment.startsWith("BCA QRIS"))
            return "bca-qris";
        return payment;
    }

}
