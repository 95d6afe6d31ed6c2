/*
 * Runs the cash reconciliation ("rekap kas") screen of the point of sale. It asks the server for
 * expected totals in a fixed chain: cash flows, then cash and card, then custom payments, then
 * integrated payments. From those totals it builds one input row per payment method, and it sends
 * the cashier's counted amounts back as a reconciliation. onCreate starts the chain, and each
 * branch of onSuccessWithData requests the next step and stores its list; the integrated-payments
 * step posts reconShow2, which builds the form. Saving reads the rows by index in
 * reconStoreReconciliation, stores a local record, then submits the same data; a successful store
 * response updates that record and closes the screen with its id.
 */
package com.quarerio.pos.newpos.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.newpos.ResultAsyncGetPayments;
import com.quarerio.pos.newpos.asynctask.ReconCalculationV2;
import com.quarerio.pos.newpos.callback.CallBackReconCalculation;
import com.quarerio.pos.newpos.callback.CallbackResultAsyncGetPayments;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.Recon;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.IntegrationPayment;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.PaymentReconciliationType;
import com.quarerio.pos.newpos.model.ResultCalculationRecon;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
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
import com.quarerio.pos.newpos.model.reconciliatons.store.ResponseStoreReconciliation;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;
import com.quarerio.pos.newpos.model.request.reconciliations.CustomPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.DataItemReconciliations;
import com.quarerio.pos.newpos.model.request.reconciliations.IntegratedPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.RequestReconciliation;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.view.CreateRekapFormView;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lombok.Setter;

import org.json.JSONArray;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

/**
 * Registers itself as the HTTP manager's connection listener, so every calculation and store
 * response reaches onSuccessWithData or onError here; it is also the click listener of the save
 * button and the callback target handed to ReconCalculationV2.
 */
public class CreateRekapKasActivityV2 extends PosTwoBaseActivity implements
        View.OnClickListener, CallBackReconCalculation, CallbackResultAsyncGetPayments {

    /**
     * Holds one CreateRekapFormView per entry of tempDataItemForForm, in the same order.
     * reconStoreReconciliation pairs child i with list item i, so any other view added here would
     * shift that pairing.
     */
    private LinearLayout llFormContainer;
    /**
     * Shows the sum of the entered amounts. addRekapForm sets it from prefilled integration rows,
     * and every edit recomputes it from all rows.
     */
    private CustomTextView ctvTotal;
    /**
     * Row with the total of expected amounts; reconShow2 makes it INVISIBLE when the
     * reconcile-balance-recorded setting is off.
     */
    private LinearLayout llTotalTips;
    private CustomTextView ctvTotalTips;
    private CustomTextView ctvSave;

    private String endDate;
    private String startDate;

    private long salesAmount;
    private long actualAmount;
    /**
     * Both amounts are reset to 0 at the start of each save and then take the counted value of
     * their matching row; they become the request's cash and non-cash totals.
     */
    private long cardAmount;
    private long cashAmount;
    private long ecash;
    private long bniYap;
    private long cashIn;
    private long cashOut;
    private long voidAmount;
    private long timestamp;
    /**
     * Running sum of the amounts prefilled into integration rows by addRekapForm;
     * setupReconcileNew resets it to 0.
     */
    private long totalTempIntegration;
    private long pontaRedeemAmount;
    private JSONArray orderIds;
    /**
     * Cleared at the start of each save and set once any row holds digits; the request is only
     * built and sent while it is true.
     */
    private boolean isDataReconFilled;
    private String reconCode;

    private HashMap<String, Long> mapTipePembayaran;

    /**
     * Start at Long's extreme values and are handed unchanged to ReconCalculationV2 by
     * setupReconcileNew.
     */
    private long order_begin = Long.MAX_VALUE;
    private long order_end = Long.MIN_VALUE;

    private ModelSendRecon modelSendrecon = new ModelSendRecon();

    private DialogLoading dialogLoading;
    private ProgressDialog progressDialogCalculation;
    private AlertDialog errorDialog;
    private ArrayList<PaymentCustom> paymentOthersFormView;

    private ControllerUserV2 controllerUserV2;
    private ControllerReconcile controllerReconcile;
    private DaoOrderV2 controllerOrder;
    private ControllerCashFlow controllerCashFlow;

    private ArrayList<IntegrationPayment> integrationPayments = new ArrayList<>();
    private ArrayList<PaymentReconciliationType> paymentOthersReconciliationArrayList = new ArrayList<>();
    private ArrayList<PaymentCustomOrder> allPaymentsOrders;
    private ArrayList<PaymentCustom> paymentOthersReconciliationArrayListNew;

    private long installmentIncomeAmount = 0;
    public ArrayList<ModelInstallments> installments = new ArrayList<>();
    private int totalOngoingInstallments;

    /**
     * Local record returned by createReconcileV2New; the store response writes the server id and
     * recon code into it before it is updated in the database and its id is returned as the
     * activity result.
     */
    private Recon reconCreatedFromDb;
    private SimpleDateFormat simpleDateFormat;

    private ReconCalculationV2 reconCalculation;
    private Gson gson;
    private double totalAmount;
    private double totalActualNew;

    /**
     * These four lists are filled by the four calculation responses and read by reconShow2. Each
     * is cleared and refilled only when its response carries non-null data.
     */
    private List<DataItemCashCards> cashCardPayments;
    private List<DataItemCustomPayments> customPayments;
    private List<DataItemIntegratedPayments> integratedPayments;
    private List<DataItemCashFlows> cashFlows;
    public List<ModelCashFlow> listCashInOut;

    /**
     * Rows behind the form, rebuilt by reconShow2: cash and card first (unless skipped), then
     * custom, then integrated payments.
     */
    private List<DataItemTemp> tempDataItemForForm;
    /**
     * A single request body reused across save attempts; each save overwrites its totals, payment
     * lists and metadata.
     */
    private DataItemReconciliations dataRequestRecon;

    /**
     * cashNew and cardNew come from the cash/card response; cashInNew and cashOutNew come from the
     * cash-flow response and adjust the cash row in calculateCash.
     */
    private double cashNew;
    private double cardNew;
    private double cashInNew;
    private double cashOutNew;
    /**
     * Lombok generates a setter so another manager can be injected; onCreate assigns the default
     * instance.
     */
    @Setter
    private HttpConnectionManager httpConnectionManager;

    /**
     * Creates the collections up front so response handlers and reconShow2 can clear, fill and
     * size them before any data has arrived.
     */
    public CreateRekapKasActivityV2() {
        totalTempIntegration = 0;
        gson = new Gson();
        totalAmount = 0;
        totalActualNew = 0;

        cashCardPayments = new ArrayList<>();
        customPayments = new ArrayList<>();
        integratedPayments = new ArrayList<>();
        cashFlows = new ArrayList<>();
        tempDataItemForForm = new ArrayList<>();
        dataRequestRecon = new DataItemReconciliations();
    }

    /**
     * Builds one form row: the label, the tips text showing the expected amount, and a watcher
     * that reformats input and refreshes the total. Integration rows are filled with their
     * expected amount, disabled for editing, and added to totalTempIntegration.
     */
    private CreateRekapFormView addRekapForm(String labelTipePembayaran, int visibilityTips, String tipePembayaranTips,
                                             String typePayment) {
        CreateRekapFormView createRekapFormView;

        HelperLog.d("[CreateRekapKasActivityV2][addRekapForm] labelPembayaran:" + labelTipePembayaran
                + ", visibilityTips:" + visibilityTips + ", tipePembayarantips:" + tipePembayaranTips
                + ", typePayment:" + typePayment);

        createRekapFormView = new CreateRekapFormView(getContext());

        createRekapFormView.setLabelTipePembayaran(labelTipePembayaran);
        createRekapFormView.setVisibilityTips(visibilityTips);
        createRekapFormView.setTipePembayaranTips(tipePembayaranTips);
        createRekapFormView.setTextWatcher(addTextWatcherOnRekapKas(createRekapFormView.getEdittextTipePembayaran(),
                createRekapFormView));
        // Integration amounts come from the server rather than the cashier, so the row is locked
        // and prefilled with the tips text minus the currency prefix.
        if (typePayment.equalsIgnoreCase("integrations")) {
            createRekapFormView.setDisabledEdittextPayment(false);
            createRekapFormView.setTotalPayment(tipePembayaranTips.replace(TransactionSharedPref
                    .getCurrency(getContext()), ""));

            // Removes the characters R, p, comma and period, then the currency string, before
            // parsing; for example, "Rp12.500" becomes 12500. Any other leftover character makes
            // parseLong throw.
            totalTempIntegration += Long.parseLong(tipePembayaranTips.replaceAll("[Rp,.]", "").replace
                    (TransactionSharedPref.getCurrency(getContext()), ""));

            ctvTotal.setText(HelperCurrency.format(totalTempIntegration));
        }

        return createRekapFormView;
    }

    /**
     * Looks up the form container, total views and save button. The save button is the only view
     * wired to onClick.
     */
    private void bindViews() {
        llFormContainer = (LinearLayout) findViewById(R.id.llFormContainer);
        ctvTotal = (CustomTextView) findViewById(R.id.ctvTotal);

        llTotalTips = (LinearLayout) findViewById(R.id.llTotalTips);
        ctvTotalTips = (CustomTextView) findViewById(R.id.ctvTotalTips);

        ctvSave = (CustomTextView) findViewById(R.id.ctvSave);
        ctvSave.setOnClickListener(this);
    }

    /**
     * Moves cash flows into the expected cash: amount plus cash-in minus cash-out. For example,
     * 100000 + 20000 − 5000 stores "115000.0", which later parseDouble calls read back unchanged.
     */
    private void calculateCash(DataItemTemp data) {
        double cashSebelumnya = Double.parseDouble(data.getAmount());
        cashSebelumnya += cashInNew;
        cashSebelumnya -= cashOutNew;

        data.setAmount(String.valueOf(cashSebelumnya));
    }

    /**
     * Skips the dismiss while the activity is finishing, so the dialog is not dismissed against a
     * closing window.
     */
    private void dismissLoading() {
        if (null != dialogLoading && !isFinishing())
            dialogLoading.dismiss();
    }

    private void dismissLoadingCalculate() {
        if (null != progressDialogCalculation && progressDialogCalculation.isShowing() && !isFinishing())
            progressDialogCalculation.dismiss();
    }

    /**
     * Builds an unsaved ModelReconcile with id -1, the name of the current employee as operator
     * and the current time.
     */
    private ModelReconcile generateTempModelReconcile() {
        ModelReconcile item = new ModelReconcile();
        item.setId(-1);
        item.setOperator(controllerUserV2.getNameById(HelperSetting.getEmployeeId(getContext())));
        item.setTimestamp(new Date().getTime());
        return item;
    }

    /**
     * Sums getFinalAmount over the orders as doubles; an empty list gives 0.
     */
    private double getTotalOrder(List<ModelOrderV2> orders) {
        double total = 0;

        for (ModelOrderV2 order : orders)
            total += (double) order.getFinalAmount();

        return total;
    }

    /**
     * Returns false as soon as any known method matches the order's method, else true. Two
     * integration methods match by name. Two non-integration methods match by payment-method id,
     * or always when the order's id is null. An integration never matches a non-integration.
     */
    private boolean notExist(ArrayList<PaymentCustom> paymentCustoms, PaymentCustomOrder paymentCustomOrder) {
        for (PaymentCustom custom : paymentCustoms) {
            boolean isOrderPaymentMethodIntegration = paymentCustomOrder.getType().equals(getString(R.string.integrations));
            String customId = custom.getMPaymentMethodId();

            boolean isCustomPaymentMethodIntegration = custom.getType().equals(getString(R.string.integrations));
            
            if ((isOrderPaymentMethodIntegration && isCustomPaymentMethodIntegration && custom.getMName().equals(paymentCustomOrder.getMName())) ||
                (!isOrderPaymentMethodIntegration && !isCustomPaymentMethodIntegration &&
                        ((null != customId && customId.equals(paymentCustomOrder.getMPaymentMethodId())) ||
                        paymentCustomOrder.getMPaymentMethodId() == null))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Turns the four calculation lists into form rows once the chain has finished, and sums the
     * expected amounts into ctvTotalTips.
     */
    private void reconShow2() {
        if (null == orderIds)
            orderIds = new JSONArray();

        HelperLog.d("[CashManagementActivityV2][reconShow2]");
        // When all four lists are empty, the loading dialog is closed and a notice is shown
        // instead of a form.
        if (cashFlows.size() <= 0 && cashCardPayments.size() <= 0 &&
            customPayments.size() <= 0 && integratedPayments.size() <= 0) {
            dismissLoading();
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Perhatian");
                builder.setMessage("Tidak ada data untuk direkap");
                builder.setPositiveButton("OK", null);
                builder.create().show();
            }

            return;
        }      
        
        llTotalTips.setVisibility(HelperSetting.getReconcileBalanceRecordedEnabled(getContext())
                ? View.VISIBLE : View.INVISIBLE);

        // Replaced, not cleared, so each call starts from a fresh row list; cash and card default
        // to "0" if the response lacks them.
        tempDataItemForForm = new ArrayList<>();
        List<DataItemTemp> dataItem = new ArrayList<>();
        DataItemTemp cash = new DataItemTemp();
        DataItemTemp card = new DataItemTemp();

        cash.setTitle("cash");
        cash.setType("cash");
        cash.setAmount("0");

        card.setTitle("card");
        card.setType("card");
        card.setAmount("0");

        // Only the first two entries are read. If entry 0 is titled "Tunai" it becomes cash,
        // otherwise card; entry 1 is always card. For example, [Tunai 50000, Kartu 30000] gives
        // cash 50000 and card 30000, while a single non-Tunai entry fills card only.
        for (int i = 0; i < cashCardPayments.size(); i++) {
            if (i == 0) {
                if (cashCardPayments.get(i).getTitle().equalsIgnoreCase("Tunai")) {
                    cash.setTitle("cash");
                    cash.setType("cash");
                    cash.setAmount(cashCardPayments.get(i).getAmount());
                } else {
                    card.setTitle("card");
                    card.setType("card");
                    card.setAmount(cashCardPayments.get(i).getAmount());
                }
            }

            if (i == 1) {
                card.setTitle("card");
                card.setType("card");
                card.setAmount(cashCardPayments.get(i).getAmount());
            }
        }

        // For this referral code, no cash or card row is added, so the form holds only custom and
        // integrated rows.
        if (!TransactionSharedPref.getReferralCode(getContext()).equalsIgnoreCase("pawoonxbcaapos")) {
            dataItem.add(cash);
            dataItem.add(card);
        }

        // Custom rows keep their uuid, which reconStoreReconciliation later sends as the company
        // payment method id.
        for (int i = 0; i < customPayments.size(); i++) {
            DataItemTemp itemCustom = new DataItemTemp();
            itemCustom.setTitle(customPayments.get(i).getTitle());
            itemCustom.setType(getResources().getString(R.string.custom));
            itemCustom.setAmount(customPayments.get(i).getAmount());
            itemCustom.setUuid(customPayments.get(i).getUuid());

            dataItem.add(itemCustom);
        }

        for (int i = 0; i < integratedPayments.size(); i++) {
            DataItemTemp itemCustom = new DataItemTemp();
            itemCustom.setTitle(integratedPayments.get(i).getTitle());
            itemCustom.setType(getResources().getString(R.string.integrations));
            itemCustom.setAmount(integratedPayments.get(i).getAmount());

            dataItem.add(itemCustom);
        }

        tempDataItemForForm.addAll(dataItem);
        HelperLog.d("tempDataItemForForm : " + gson.toJson(tempDataItemForForm));

        dismissLoading();
        boolean toShow = HelperSetting.getReconcileBalanceRecordedEnabled(getContext());

        for (DataItemTemp item : tempDataItemForForm) {
            String tipePembayaran = "";

            // Only the cash row is adjusted by the cash-in and cash-out totals before display, and
            // the adjusted value also feeds totalAmount.
            if (item.getTitle().equals("cash")) {
                calculateCash(item);
                tipePembayaran = "Tunai";
            } else if (item.getTitle().equals("card")) {
                tipePembayaran = "Kartu";
            } else {
                // Integration titles get their display name from UtilsIntegrationCustomPayment;
                // reconStoreReconciliation compares the row label against the same transformed
                // name.
                if (item.getType().equalsIgnoreCase("integrations")) {
                    tipePembayaran = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(item.getTitle());
                } else {
                    tipePembayaran = item.getTitle();
                }
            }

            String tipePembayaranTips = HelperCurrency.format(getContext(), Double.parseDouble(item.getAmount()));

            if (item.getType().equals("integrations")) {
                HelperLog.d("paymentTipsIntegration : " + HelperCurrency.format(getContext(), Double.parseDouble(item.getAmount())));
                llFormContainer.addView(addRekapForm(tipePembayaran,
                        toShow ? View.VISIBLE : View.INVISIBLE, HelperCurrency.format(getContext(), Double.parseDouble(item.getAmount())), item.getType()));
            } else {
                llFormContainer.addView(addRekapForm(tipePembayaran,
                        toShow ? View.VISIBLE : View.INVISIBLE, tipePembayaranTips, item.getType()));
            }

            // Accumulates into a field that is not reset in this method, so a second call adds to
            // the previous sum.
            totalAmount += Double.parseDouble(item.getAmount());
        }

        HelperLog.d("totalAmount : " + HelperCurrency.format(getContext(), totalAmount));
        ctvTotalTips.setText(HelperCurrency.format(getContext(), totalAmount));
    }

    /**
     * Reads the counted amounts from the form, builds the reconciliation request, stores a local
     * copy, and only after a successful local insert sends the request to the server.
     */
    private void reconStoreReconciliation() {
        // showLoading only sets the message when it first creates the dialog, so the dialog keeps
        // the message from getCashFlowsCalculation.
        showLoading("Mengirim data.");

        cashAmount = 0;
        cardAmount = 0;
        timestamp = System.currentTimeMillis();
        isDataReconFilled = false;

        List<CustomPaymentsItem> customPaymentsItems = new ArrayList<>();
        List<IntegratedPaymentsItem> integratedPayments = new ArrayList<>();

        for (int i = 0; i < tempDataItemForForm.size(); i++) {
            // Relies on the container's children matching tempDataItemForForm index for index, as
            // reconShow2 added them.
            CreateRekapFormView formView = (CreateRekapFormView) llFormContainer.getChildAt(i);

            String tipePembayaran = formView.getEdittextLabelTipePembayaran().getText().toString();

            // The shown label is mapped back to the resource labels for cash and card before it is
            // compared with the row's stored title.
            if (tipePembayaran.equalsIgnoreCase(getString(R.string.cash))) {
                tipePembayaran = getString(R.string.cash_label);
            } else if (tipePembayaran.equalsIgnoreCase(getString(R.string.card))) {
                tipePembayaran = getString(R.string.card_label);
            }

            // Stays empty unless the row's label still matches its data item, so only matching
            // rows contribute an amount; separators are removed from the typed value.
            StringBuilder cashNom = new StringBuilder(1);

            if (tempDataItemForForm.get(i).getType().equalsIgnoreCase("integrations")) {
                if (tipePembayaran.equalsIgnoreCase(UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(tempDataItemForForm
                        .get(i).getTitle()))) {
                    cashNom.append(formView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                }
            } else {
                if (tipePembayaran.equalsIgnoreCase(tempDataItemForForm.get(i).getTitle())) {
                    cashNom.append(formView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                }
            }

            long cashAmount1 = 0;

            // An empty field gives 0. A non-zero value marks the form as filled. A value that
            // fails to parse leaves the amount at 0 after the stack trace.
            try {
                if (!cashNom.toString().isEmpty()) {
                    cashAmount1 = Long.valueOf(cashNom.toString());

                    if (cashAmount1 != 0) {
                        isDataReconFilled = true;
                    }
                } else {
                    cashAmount1 = 0;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            try {
                if (!cashNom.toString().isEmpty()) {
                    cashAmount1 = Long.valueOf(cashNom.toString());
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            DataItemTemp customPayment = new DataItemTemp();
            DataItemTemp cash = new DataItemTemp();
            DataItemTemp card = new DataItemTemp();

            // Any row with digits marks the form as filled, even one holding 0; the row type then
            // chooses where the amount goes.
            if (cashNom.length() > 0) {
                isDataReconFilled = true;

                // Custom payments go to the request with their title, type and uuid.
                if (tempDataItemForForm.get(i).getType().equalsIgnoreCase(getResources().getString(R.string.custom))) {
                    CustomPaymentsItem tempCustomPayments = new CustomPaymentsItem();
                    tempCustomPayments.setAmount(new Double(cashAmount1).longValue());
                    tempCustomPayments.setMethod(tempDataItemForForm.get(i).getType());
                    tempCustomPayments.setTitle(tempDataItemForForm.get(i).getTitle());
                    tempCustomPayments.setCompanyPaymentMethodId(tempDataItemForForm.get(i).getUuid());
                    customPaymentsItems.add(tempCustomPayments);

                    customPayment.setTitle(tempDataItemForForm.get(i).getTitle());
                    customPayment.setType(tempDataItemForForm.get(i).getType());
                    customPayment.setAmount(String.valueOf(cashAmount1));
                    customPayment.setUuid(tempDataItemForForm.get(i).getUuid());
                } else if (tempDataItemForForm.get(i).getType().equalsIgnoreCase(getResources().getString(R.string.cash_label))) {
                    cashAmount = cashAmount1;

                    cash.setUuid("");
                    cash.setTitle(tempDataItemForForm.get(i).getTitle());
                    cash.setAmount(String.valueOf(cashAmount1));
                    cash.setType(getResources().getString(R.string.custom));
                } else if (tempDataItemForForm.get(i).getType().equalsIgnoreCase(getResources().getString(R.string.card_label))) {
                    cardAmount = cashAmount1;

                    card.setUuid("");
                    card.setTitle(tempDataItemForForm.get(i).getTitle());
                    card.setAmount(String.valueOf(cashAmount1));
                    card.setType(getResources().getString(R.string.custom));
                } else {
                    // Integrated payments are mapped from their title to a fixed method code. The
                    // first seven titles must match exactly, the later ones by prefix, and an
                    // unmatched title is sent as its own method name.
                    IntegratedPaymentsItem tempIntegratedPayments = new IntegratedPaymentsItem();

                    if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.gopay_title))) {
                        customPayment.setTitle("gopay");
                        tempIntegratedPayments.setMethod("gopay");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.ovo_payment))) {
                        customPayment.setTitle("ovo");
                        tempIntegratedPayments.setMethod("ovo");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.payment_name_dana))) {
                        tempIntegratedPayments.setMethod("dana");
                        customPayment.setTitle("dana");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.payment_name_linkaja))) {
                        tempIntegratedPayments.setMethod("linkaja");
                        customPayment.setTitle("linkaja");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.payment_name_shopeepay))) {
                        tempIntegratedPayments.setMethod("shopeepay");
                        customPayment.setTitle("shopeepay");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.grab_food_payment))) {
                        tempIntegratedPayments.setMethod("grabfood");
                        customPayment.setTitle("grabfood");
                    } else if (tempDataItemForForm.get(i).getTitle().equals(getString(R.string.online_order_payment))) {
                        tempIntegratedPayments.setMethod("online-order");
                        customPayment.setTitle("online-order");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.quarerio_live_payment))) {
                        tempIntegratedPayments.setMethod("quarerio-live");
                        customPayment.setTitle("quarerio-live");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.mandiri_qris))) {
                        tempIntegratedPayments.setMethod("mandiri-qris");
                        customPayment.setTitle("mandiri-qris");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.bni_qris))) {
                        tempIntegratedPayments.setMethod("bni-qris");
                        customPayment.setTitle("bni-qris");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.bri_qris))) {
                        tempIntegratedPayments.setMethod("bri-qris");
                        customPayment.setTitle("bri-qris");
                    } else if (tempDataItemForForm.get(i).getTitle().startsWith(getString(R.string.bri_qris))) {
                        tempIntegratedPayments.setMethod("bca-qris");
                        customPayment.setTitle("bca-qris");
                    } else {
                        tempIntegratedPayments.setMethod(tempDataItemForForm.get(i).getTitle());
                        customPayment.setTitle(tempDataItemForForm.get(i).getTitle());
                    }

                    tempIntegratedPayments.setAmount(new Long(cashAmount1).doubleValue());
                    integratedPayments.add(tempIntegratedPayments);

                    customPayment.setAmount(String.valueOf(cashAmount1));
                    customPayment.setType(tempDataItemForForm.get(i).getType());
                }
            }
        }

        // Totals and lists are written into the reused request body before the filled check, so
        // they are set even when nothing is sent.
        dataRequestRecon.setTotalCash(cashAmount);
        dataRequestRecon.setTotalNonCash(cardAmount);
        dataRequestRecon.setIntegratedPayments(integratedPayments);
        dataRequestRecon.setCustomPayments(customPaymentsItems);

        // With no row filled, the loading dialog is closed and the cashier is asked to fill in at
        // least one method.
        if (!isDataReconFilled) {
            dismissLoading();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setTitle("Perhatian");
            builder.setMessage("Salah satu dari metode pembayaran harus diisi");
            builder.setPositiveButton("OK", null);
            builder.create().show();
        } else {
            Context context = getApplicationContext();
            dataRequestRecon.setCashierId(HelperSetting.getEmployeeId(context));
            dataRequestRecon.setDeviceId(HelperSetting.getDeviceIdV2(getApplicationContext()));
            // The device timestamp uses the order uploader's date format applied to the save time.
            dataRequestRecon.setDeviceTimestamp(new ControllerOrderUploadV2(context).simpleDateFormat.format(timestamp));
            dataRequestRecon.setOutletId(HelperSetting.getOutletId(getApplicationContext()));
            // Counts pending orders at send time; the ongoing-installment count is always sent as
            // 0.
            dataRequestRecon.setTotalPendingTransaction(controllerOrder.getTotalPendingOrder());
            dataRequestRecon.setTotalOngoingInstallmentOrder(0);
            // The recon code is derived from the owner id and the same timestamp used for the
            // device time.
            dataRequestRecon.setReconCode(controllerOrder.encodeReceiptCode(HelperSetting.getOwnerId(getApplicationContext()),
                    timestamp));

            RequestReconciliation requestReconciliation = new RequestReconciliation();
            requestReconciliation.setData(dataRequestRecon);

            HelperLog.d("[CashManagementActivityV2][reconStoreReconciliation]RequestReconciliationTablet : " +
                    requestReconciliation);

            // Mirrors every request field into a Recon entity for the local database; the pending
            // count is stored as a string.
            Recon reconcile = new Recon();
            reconcile.setTotalCash(dataRequestRecon.getTotalCash());
            reconcile.setTotalNonCash(dataRequestRecon.getTotalNonCash());
            reconcile.setIntegratedPayments(dataRequestRecon.getIntegratedPayments());
            reconcile.setCustomPayments(dataRequestRecon.getCustomPayments());
            reconcile.setCashierId(dataRequestRecon.getCashierId());
            reconcile.setDeviceId(dataRequestRecon.getDeviceId());
            reconcile.setDeviceTimestamp(dataRequestRecon.getDeviceTimestamp());
            reconcile.setOutletId(dataRequestRecon.getOutletId());
            reconcile.setTotalPendingTransaction(String.valueOf(dataRequestRecon.getTotalPendingTransaction()));
            reconcile.setTotalOngoingInstallmentOrder(dataRequestRecon.getTotalOngoingInstallmentOrder());
            reconcile.setReconCode(dataRequestRecon.getReconCode());

            Recon insertLocalData = controllerReconcile.createReconcileV2New(reconcile);

            // A null insert result stops the flow: no server request is made and the loading
            // dialog stays up.
            if (null != insertLocalData) {
                reconCreatedFromDb = insertLocalData;
                storeReconciliationToServer(requestReconciliation);
            }
        }
    }

    /**
     * Collects the server ids of cash flows as strings, skipping entries without one; a null list
     * gives an empty result.
     */
    private List<String> setCashFLow(ArrayList<ModelCashFlow> automaticList) {
        List<String> serverId = new ArrayList<>();

        if (null != automaticList) {
            for (ModelCashFlow item : automaticList) {
                if (item.getServerId() != null) {
                    serverId.add(String.valueOf(item.getServerId()));
                }
            }
        }

        return serverId;
    }

    /**
     * Collects each order's server id, nulls included; a null or empty list gives an empty result.
     */
    private List<String> setTransaction(List<ModelOrderV2> transactions) {
        List<String> serverId = new ArrayList<>();

        if (null != transactions && transactions.size() > 0) {
            for (ModelOrderV2 item : transactions)
                serverId.add(item.getServerId());
        }

        return serverId;
    }

    /**
     * Starts a fresh local ReconCalculationV2 over the order range, first cancelling one that is
     * still running, so that two calculations never report to this activity at once.
     */
    private void setupReconcileNew(byte howToGet) {
        totalTempIntegration = 0;
        showLoadingCalculate();

        if (reconCalculation != null && reconCalculation.getStatus() == AsyncTask.Status.
                RUNNING) {
            reconCalculation.cancel(true);
        }

        reconCalculation = new ReconCalculationV2(order_begin, order_end, howToGet, this, this);
        // AsyncTask.execute is meant to be called from the main thread, so the start is routed
        // through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reconCalculation.execute();
            }
        });
    }

    /**
     * Creates a non-cancelable loading dialog on first use and reuses it afterwards; it is shown
     * only if hidden and the activity is not finishing.
     */
    private void showLoading(String message) {
        if (null == dialogLoading) {
            dialogLoading = new DialogLoading(this);
            dialogLoading.setCancelable(false);
            dialogLoading.setMessage(message);
        }

        if (!dialogLoading.isShowing() && !isFinishing())
            dialogLoading.show();
    }

    /**
     * Reuses the calculation dialog, hiding it first if present, then shows it; a failure to show
     * is only logged.
     */
    private void showLoadingCalculate() {
        if (null != progressDialogCalculation)
            dismissLoadingCalculate();
        else {
            progressDialogCalculation = new ProgressDialog(this);
            progressDialogCalculation.setCancelable(false);
            progressDialogCalculation.setMessage("sedang mengkalkulasi");
        }

        try {
            if (!isFinishing())
                progressDialogCalculation.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    /**
     * Closes the error dialog created by onError unless the activity is finishing.
     */
    public void dismissDialogError() {
        if (!isFinishing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * Requests best-selling products for a reconciliation id; onSuccessWithData only logs the
     * result.
     */
    public void getBestSellingProduct(String rekapKasId) {
        httpConnectionManager.getBestSellingProductReconcile(rekapKasId);
        httpConnectionManager.setShowError(true);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Second step of the chain, called from the cash-flow response. Like the other steps, it keeps
     * the manager's own dialog hidden and its errors silent, because this activity's loading
     * dialog covers the chain.
     */
    public void getCashCardCalculation() {
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getCashCardCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * First step of the chain, called from onCreate; it shows the loading dialog that reconShow2
     * later dismisses.
     */
    public void getCashFlowsCalculation() {
        showLoading("Sedang Mengkalkulasi");
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getCashFlowsCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Third step, called from the cash/card response.
     */
    public void getCustomPaymentCalculation() {
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getCustomPaymentCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Last request of the chain, called from the custom-payment response.
     */
    public void getIntegratedPaymentCalculation() {
        httpConnectionManager.showDialog(false);
        httpConnectionManager.getIntegratedPaymentCalculateReconciliation();
        httpConnectionManager.setShowError(false);
        httpConnectionManager.setConnectionListener(this);
    }

    /**
     * Dispatches on the response type. Each calculation branch requests the next step before
     * storing its own data, giving cash flows, then cash/card, then custom, then integrated, then
     * reconShow2.
     */
    @Override
    public void onSuccessWithData(Object data) {
        if (data instanceof ResponseCashCardCalculate) {
            HelperLog.d("ResponseCashCardCalculate : " +
                    gson.toJson(((ResponseCashCardCalculate) data).getData()));

            getCustomPaymentCalculation();
            if (((ResponseCashCardCalculate) data).getData() != null) {
                if (cashCardPayments != null) {
                    cashCardPayments.clear();
                }

                cashCardPayments.addAll(((ResponseCashCardCalculate) data).getData());

                // Only the first two entries are read, as in reconShow2: entry 0 is cash if titled
                // "Tunai", otherwise card, and entry 1 is always card.
                for (int i = 0; i < ((ResponseCashCardCalculate) data).getData().size(); i++) {
                    if (i == 0) {
                        if (((ResponseCashCardCalculate) data).getData().get(i).getTitle().equals("Tunai")) {
                            cashNew = Double.parseDouble(((ResponseCashCardCalculate) data).getData().get(i).getAmount());
                        } else {
                            cardNew = Double.parseDouble(((ResponseCashCardCalculate) data).getData().get(i).getAmount());
                        }
                    }

                    if (i == 1) {
                        cardNew = Double.parseDouble(((ResponseCashCardCalculate) data).getData().get(i).getAmount());
                    }
                }

                // Expected cash plus card, e.g. 50000 + 30000 = 80000; the values carry over from
                // earlier responses if the data is null.
                totalActualNew = (cashNew + cardNew);
            }

            HelperLog.d("cashNew : " + cashNew);
            HelperLog.d("cardNew : " + cardNew);
        } else if (data instanceof ResponseCustomPaymentCalculate) {
            HelperLog.d("ResponseCustomPaymentCalculate : "+
                    gson.toJson(((ResponseCustomPaymentCalculate) data).getData()));

            getIntegratedPaymentCalculation();

            if (((ResponseCustomPaymentCalculate) data).getData() != null) {
                if (customPayments != null) {
                    customPayments.clear();
                }

                customPayments.addAll(((ResponseCustomPaymentCalculate) data).getData());
            }

            HelperLog.d("customPayments : " + gson.toJson(customPayments));
        } else if (data instanceof ResponseIntegratedPaymentCalculate) {
            HelperLog.d("ResponseIntegratedPaymentCalculate : "+
                    gson.toJson(((ResponseIntegratedPaymentCalculate) data).getData()));

            // Posting instead of calling directly queues reconShow2 behind this method on the
            // handler's looper, so integratedPayments is refilled below before the form is built.
            new Handler().postDelayed(this::reconShow2, 0);

            if (((ResponseIntegratedPaymentCalculate) data).getData() != null) {
                if (integratedPayments != null) {
                    integratedPayments.clear();
                }

                integratedPayments.addAll(((ResponseIntegratedPaymentCalculate) data).getData());
            }

            HelperLog.d("integratedPayments : " + gson.toJson(integratedPayments));
        } else if (data instanceof ResponseCashFlowsCalculate) {
            HelperLog.d("ResponseCashFlowsCalculate : "+
                    gson.toJson(((ResponseCashFlowsCalculate) data).getData()));

            getCashCardCalculation();

            if (((ResponseCashFlowsCalculate) data).getData() != null) {
                if (cashFlows != null) {
                    cashFlows.clear();
                }

                cashFlows.addAll(((ResponseCashFlowsCalculate) data).getData());

                // Entry 0 is cash-in if titled "cash-in", otherwise cash-out, and entry 1 is
                // always cash-out; these feed calculateCash.
                for (int i = 0; i < ((ResponseCashFlowsCalculate) data).getData().size(); i++) {
                    if (i == 0) {
                        if (((ResponseCashFlowsCalculate) data).getData().get(i).getTitle().equals("cash-in")) {
                            cashInNew = Double.parseDouble(((ResponseCashFlowsCalculate) data).getData().get(i).getAmount());
                        } else {
                            cashOutNew = Double.parseDouble(((ResponseCashFlowsCalculate) data).getData().get(i).getAmount());
                        }
                    }

                    if (i == 1) {
                        cashOutNew = Double.parseDouble(((ResponseCashFlowsCalculate) data).getData().get(i).getAmount());
                    }
                }
            }

            HelperLog.d("cashInNew : " + cashInNew);
            HelperLog.d("cashOutNew : " + cashOutNew);
        } else if (data instanceof ResponseStoreReconciliation) {
            HelperLog.d("ResponseStoreReconciliation : " +
                    ((ResponseStoreReconciliation) data).getData());

            String serverIdNew = ((ResponseStoreReconciliation) data).getData().getId();
            String reconCodeNew = ((ResponseStoreReconciliation) data).getData().getReconCode();


            // Only a non-empty server id confirms the store. The local record is then updated and
            // the screen returns RESULT_OK with the local record id under "rekapId"; otherwise the
            // loading dialog is closed and the form stays.
            if (serverIdNew != null && !serverIdNew.equals("")) {
                reconCreatedFromDb.setServerId(serverIdNew);
                reconCreatedFromDb.setReconCode(reconCodeNew);

                controllerReconcile.updateReconcileV2New(reconCreatedFromDb);

                Intent intent = new Intent();
                intent.putExtra("rekapId", reconCreatedFromDb.getId());

                setResult(RESULT_OK, intent);
                finish();
            } else {
                dismissLoading();
            }
        } else if (data instanceof ResponseBestSellingProduct) {
            HelperLog.d("ResponseBestSellingProduct : " +
                    gson.toJson(((ResponseBestSellingProduct) data).getData()));

            if (((ResponseBestSellingProduct) data).getData() != null) {
                for (int i = 0; i < ((ResponseBestSellingProduct) data).getData().size(); i++) {
                    HelperLog.d("getName : " + ((ResponseBestSellingProduct) data).getData().get(i).getName());
                    HelperLog.d("getAmount : " + ((ResponseBestSellingProduct) data).getData().get(i).getAmount());
                    HelperLog.d("getQty : " + ((ResponseBestSellingProduct) data).getData().get(i).getQty());
                }
            }
        }
    }

    /**
     * Keeps the payment list produced by the asynchronous payment lookup; the first assignment is
     * replaced at once by the result's list.
     */
    @Override
    public void resultAsyncPayments(ResultAsyncGetPayments result, byte howToGet) {
        allPaymentsOrders = new ArrayList<>();
        allPaymentsOrders = result.getListPayments();
    }

    @Override
    public void result(ResultCalculationRecon resultCalculationRecon, byte howToGet) {

    }

    /**
     * Save handler. It needs a network connection, and when orders are still pending (status "p")
     * it asks for confirmation before saving.
     */
    @Override
    public void onClick(View view) {
        if (!HelperConnection.isInternetAvailable(getContext())) {
            Toast.makeText(getContext(), "Koneksi internet Anda sedang tidak aktif.\n" +
                    "Mohon cek internet Anda terlebih dahulu.", Toast.LENGTH_LONG).show();
        } else {
            List<ModelOrderV2> listPendingOrder = controllerOrder.getOrdersByStatus("p");
            if (listPendingOrder != null && listPendingOrder.size() > 0) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                builder.setTitle("Perhatian");
                builder.setMessage("Ada order yang belum diselesaikan. Anda yakin untuk tetap melakukan rekap kas?");
                builder.setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, i)
                        -> reconStoreReconciliation());
                builder.setNegativeButton(getResources().getString(R.string.no), null);
                builder.create();
                builder.show();
            } else {
                reconStoreReconciliation();
            }
        }
    }

    /**
     * Returns today's date in the yyyy-MM-dd format built in onCreate.
     */
    public String getToday() {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        return simpleDateFormat.format(today);
    }

    /**
     * Points the shared printer helper at this activity and turns on its dialog; onResume calls
     * this each time the screen returns.
     */
    public void initPrinterStar() {
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
    }

    /**
     * Watcher for one row. After each change it reformats the amount with separators, and while
     * the text changes it recomputes the total across all rows.
     */
    private TextWatcher addTextWatcherOnRekapKas(final EditText editText, final CreateRekapFormView createRekapFormView) {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s)) {
                    createRekapFormView.setRpText(TransactionSharedPref.getCurrency(getContext()));
                    // Cursor and length are captured before reformatting so the cursor can be
                    // moved relative to the new text.
                    int cursorPosition = editText.getSelectionStart();
                    int position = editText.getText().length();
                    // Detached while the text is replaced, because setText would otherwise trigger
                    // this watcher again and loop.
                    editText.removeTextChangedListener(this);

                    // Separators are stripped before parsing and formatAccounting puts them back.
                    String formattedText = HelperNumber.formatAccounting(Long.
                            valueOf(Long.parseLong(s.toString().replaceAll("[,.]", ""))));
                    editText.setText(formattedText);

                    editText.setSelection(formattedText.length());
                    editText.addTextChangedListener(this);

                    // keep the cursor near where it was before the text was reformatted
                    if (cursorPosition <= 0 || cursorPosition > editText.getText().length()) {
                        editText.setSelection(editText.getText().length());
                    } else {
                        // If formatting made the text longer, the cursor moves one step right; if
                        // shorter, one step left; if the length is unchanged, it stays put.
                        if (position != editText.getText().length()) {
                            if (position < editText.getText().length()) {
                                cursorPosition += 1;
                            } else {
                                cursorPosition -= 1;
                            }
                            editText.setSelection(cursorPosition);
                        } else {
                            editText.setSelection(cursorPosition);
                        }
                    }
                } else {
                    createRekapFormView.setRpText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total is recomputed from every row on each change. Commas and periods are
                // stripped here, and a row that does not parse counts as 0.
                long totalPayment = 0;

                for (int i = 0; i < llFormContainer.getChildCount(); i++) {
                    CreateRekapFormView CreateRekapFormView = (CreateRekapFormView) llFormContainer.getChildAt(i);
                    HelperLog.d("[CreateRekapKasActivityV2] label " + CreateRekapFormView.getEdittextLabelTipePembayaran().getText().toString());
                    HelperLog.d("[CreateRekapKasActivityV2] value " + CreateRekapFormView.getEdittextTipePembayaran().getText().toString());

                    long payment;
                    try {
                        // For example, rows "1,500" and "" give 1500 + 0 = 1500, since an empty
                        // field throws and is counted as 0.
                        payment = Long.parseLong(CreateRekapFormView.getEdittextTipePembayaran().getText().toString().replaceAll("[,.]", ""));
                    } catch (NumberFormatException ex) {
                        payment = 0;
                    }

                    totalPayment += payment;
                }

                ctvTotal.setText(HelperCurrency.format(totalPayment));
            }
        };
    }

    /**
     * Wires up the database controllers, the date format and the HTTP manager with this activity
     * as listener, logs a screen view, binds the views and starts the calculation chain.
     * setContentView here runs the themed override below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_rekapkas);

        controllerUserV2 = new ControllerUserV2(this);
        controllerReconcile = new ControllerReconcile(this);
        controllerOrder = new DaoOrderV2(this);
        controllerCashFlow = new ControllerCashFlow(this);

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The manager's own dialog is off by default; each request method sets its dialog and
        // error display again.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this)
                .showDialog(false).setContext(this);

        Tracker tracker = ((QuarerioApplication) getApplication()).
                getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Reconcile");
        tracker.send(new ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        bindViews();
        getCashFlowsCalculation();
    }

    /**
     * Shows any request error in a non-cancelable dialog, falling back to "Error" when no message
     * is found; pressing OK returns result code 89 and closes the screen.
     */
    @Override
    public void onError(Object o, HttpRequest serviceHelper) {
        String msg = HttpConnectionManager.getErrorMessage(o);
        if (TextUtils.isEmpty(msg))
            msg = "Error";

        dismissLoading();

        if (!isFinishing()) {
            errorDialog = new AlertDialog.Builder(this)
                    .setTitle("Terjadi kesalahan")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        setResult(89);
                        finish();
                    }).show();
        }
    }

    /**
     * Unlike the calculation steps, the store request shows the manager's dialog and its errors.
     * The ResponseStoreReconciliation branch of onSuccessWithData handles the result.
     */
    public void storeReconciliationToServer(RequestReconciliation requestReconciliation) {
        httpConnectionManager.showDialog(true);
        httpConnectionManager.storeReconciliation(requestReconciliation);
        httpConnectionManager.setShowError(true);
        httpConnectionManager.setConnectionListener(this);
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request
            , String response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        initPrinterStar();
    }

    /**
     * Returns the activity itself, used where helpers need a Context.
     */
    private Context getContext() {
        return this;
    }

    /**
     * Requires a parseable color string; setContentView wraps the call in a catch for
     * IllegalArgumentException.
     */
    @Override
    public void setStatusBarColor(String statusBarColor) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(statusBarColor));
    }

    /**
     * Inflates the given layout inside base_layout's content wrapper, so every screen gets the
     * shared toolbar. The toolbar and status bar take the company theme color when one is set, and
     * the toolbar becomes the action bar with the reconciliation title.
     */
    @Override
    public void setContentView(int layoutResID) {
        ViewGroup fullView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.base_layout, new LinearLayout(this), false);

        ViewGroup contentWrapper = (ViewGroup) fullView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);

        getWindow().setContentView(fullView);

        ControllerCompany controllerCompany = new ControllerCompany(this);
        ModelCompany company = controllerCompany.getCompany();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (company != null) {
            if (!TextUtils.isEmpty(company.getThemeColor())) {
                try {
                    // The stored theme color has no leading "#", so one is added; an unparseable
                    // value keeps the default colors.
                    toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
                    setStatusBarColor("#" + company.getThemeColor());
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        }

        toolbar.setTitle(R.string.recon);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccessNull() {

    }
}
