package com.quarerio.pos.main.ui.transaction.paymentfinish;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.job.JobSaveOrder;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.TableManagementRepository;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelFinishTransaction;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.RequestPayInstallment;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.response.ResponseTransaction;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.AsyncCalculateOrderUpload;
import com.quarerio.pos.newpos.utils.GpsTracker;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.TransactionMultipleIntegrationUtils;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.UtilsTransactionRequest;
import com.quarerio.pos.util.UtilsPaymentMethodOrder;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

/**
 * transaction, modelOrder, modelCustomer, controllerOrder, orderViewModel and
 * transactionRepository are inherited from BaseTransactionViewModel. Several fields here alias
 * LiveData inside transaction rather than hold their own values. Because this instance registers
 * itself as the ConnectionListener, the installment upload reports back to onSuccessWithData and
 * onError on this same object. Its fields, orderList above all, must therefore still hold the
 * values set before the upload started.
 */
public class PaymentFinishViewModel extends BaseTransactionViewModel implements ConnectionListener {

    /**
     * Pattern handed to UtilsTransactionRequest when the installment order is turned into upload
     * requests; it carries date, time and a zone offset.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    /**
     * Same LiveData object as transaction.change, assigned in the constructor, so every setValue
     * here is seen by anything observing the shared transaction. checkPaymentMethod is the only
     * method in this class that writes it.
     */
    public final MutableLiveData<Long> change;
    /**
     * Alias of transaction.modelTransactionPonta; its current value is attached to the
     * JobSaveOrder built in goToJobSaveOrder.
     */
    public final MutableLiveData<ModelTransactionPonta> ponta;
    /**
     * Alias of the transaction's integration payment record. A non-null value sends secondInit
     * into its integration branch and makes setSplitPaymentCustomOrder use the split row's own
     * amount with zero change.
     */
    private final MutableLiveData<ModelTransactionsIntegrationsPayment> modelTransactionsIntegrationsPayment;
    /**
     * Local database id of the order being finished. It is set from the integration record or from
     * modelOrder in secondInit, refreshed by setOrderId and set again in onSuccessSendTransaction.
     * The save job, the customer lookup and sendTransactionToServer all key on it.
     */
    public int orderId;
    /**
     * Amounts are whole currency units held as long. paidAmount minus billedAmount is the change
     * for methods that give change: 100000 paid on 85000 billed leaves 15000. datePaid is set when
     * an installment payment is sent and reused for the rows that payment marks as paid.
     */
    public long datePaid, paidAmount, billedAmount, redeemPoint, timestamp, issuedQuarerioPoin;
    public String receiptCode, note, customerEmail, customerPhone;
    public byte typePayment;
    /**
     * Set only by checkPaymentMethod, and init clears it first. A method name that matches none of
     * the known strings therefore leaves it null, and the change is then computed as for cash
     * unless the transaction is flagged as an integration payment.
     */
    public BeanOrder.PaymentMethod paymentMethod;
    /**
     * Non-null only when the screen pays later installments of an existing plan, which sends
     * saveOrderAfterDoneButtonClicked to payTransactionInstallment. This is separate from
     * transaction.modelInstallments, the list that isInstallment and getPrintType read.
     */
    public ArrayList<ModelInstallments> modelInstallments = null;
    /**
     * isActionbarDisplayHomeEnabled is reset to true by init and cleared by checkPaymentMethod for
     * every mapping except cash, card and two other resource-text methods. isLastSplitPayment
     * comes from the transaction and is passed to JobSaveOrder.
     */
    public boolean isActionbarDisplayHomeEnabled = true, isPayInstallmentIntegration, isLastSplitPayment = false;
    public boolean lastSplitPayment = false;
    /**
     * Order row loaded once by getCustomerByOrderTable. init does not clear it, so later calls on
     * the same instance reuse it and do not rebuild the customer.
     */
    public ModelOrderV2 modelOrderV2;
    public ModelFinishTransaction modelFinishTransaction;
    public boolean isCreate = true;
    public Observer<ModelTableV2> observer1;
    public String tableName;
    public ModelBillingV2 modelBillingV2;
    public SingleLiveEvent<Boolean> isJobDoneLiveData = new SingleLiveEvent<>();
    /**
     * Emits true once an installment payment or plan upload has been saved locally. It emits false
     * on a null answer from the installment request or on any connection error.
     */
    public SingleLiveEvent<Boolean> isSyncInstallmentDone = new SingleLiveEvent<>();
    /**
     * Posted from the AsyncCalculateOrderUpload callbacks with the event given to
     * sendTransactionToServer; postValue is used because those callbacks may run off the main
     * thread.
     */
    public SingleLiveEvent<EventOrderSaved> isSendQuarerioOrderTransaction = new SingleLiveEvent<>();

    /**
     * Used only to get the total tax percentage stored on an uploaded installment order.
     */
    private UtilsTax utilsTax;

    /**
     * Payment method label read from the transaction, with the cash text as default.
     * getWholeInstallmentOrders later overwrites it with the method code that
     * UtilsPaymentMethodOrder sets.
     */
    public String strPaymentMethod;
    /**
     * The payment record that many methods read and mutate. It is built in init and secondInit,
     * replaced by setSplitPaymentCustomOrder, and written back to transaction.paymentCustomOrder
     * on the non-integration path. Methods that dereference it need init to have run first.
     */
    public PaymentCustomOrder paymentCustomOrder;
    public ModelSplitPayment modelSplitPayment;
    /**
     * Set by syncTransactionInstallment and read back by onSuccessSendTransaction when the server
     * answers; it holds exactly one order.
     */
    private List<ModelOrderV2> orderList;
    public ModelTransactionsIntegrationsPayment modelTransactionIntegrationsPayment, modelTransactioIntegrationsPayment;
    private ControllerTableV2 controllerTableV2;
    /**
     * EventOrderSaved for the finished order. It is rebuilt after an installment save, carrying
     * the table name or an empty string when there is no table.
     */
    public EventOrderSaved event;
    /**
     * Fired by checkConnectionForNewTable when a table with a server id needs the network and none
     * is available.
     */
    public SingleLiveEvent<Void> eventShowErrorConnection = new SingleLiveEvent<>();
    /**
     * Split row being paid, chosen by the transaction's split position in init.
     * setSplitPaymentCustomOrder and setPaidSplitPaymentData read it without a null check, so they
     * need a split-payment init first.
     */
    public MutableLiveData<ModelSplitPayment> selectedModelSplitPayment = new MediatorLiveData<>();
    /**
     * Point details copied from the transaction only for a plain order. secondInit sets null for
     * installments and split payments, which also keeps points off the uploaded installment order.
     */
    public MutableLiveData<ModelPoint> modelPoint = new MutableLiveData<>();
    /**
     * Copied from the transaction after the repository recalculates it; see
     * setSplitPaymentBalance.
     */
    public double splitPaymentBalance = 0;
    /**
     * Filled by getContentPaymentInstallment when a later installment is still due; otherwise it
     * stays empty.
     */
    public String lastInstallmentWarning = "";
    public SalesType salesType;

    /**
     * The super call must come first, because the aliases below read this.transaction, which the
     * base class provides. Billing is read once here, so isFreeSubscription reflects the billing
     * row at construction time. controllerOrder is replaced with a DaoOrderV2 for the application
     * context.
     */
    public PaymentFinishViewModel(@NonNull Application application) {
        super(application, PaymentFinishViewModel.class.getSimpleName());
        change = this.transaction.change;
        modelBillingV2 = new DaoBillingV2(application.getApplicationContext()).getBilling();
        utilsTax = new UtilsTax(getApplication());
        modelTransactionsIntegrationsPayment = this.transaction.modelTransactionsIntegrationsPayment;
        ponta = this.transaction.modelTransactionPonta;
        controllerOrder = new DaoOrderV2(application.getApplicationContext());
        controllerTableV2 = new ControllerTableV2(application.getApplicationContext());
    }

    /**
     * Call before any other method. It resets the per-payment fields so one instance can serve
     * another payment, then reloads them from the shared transaction. The split position stays -1
     * for a normal payment, and secondInit uses it to choose among the whole bill, the installment
     * amount and the split share.
     */
    public void init() {

        int positionSplitPayment = -1;
        if (isSplitPayment()) {
            positionSplitPayment = transaction.splitPaymentPosition;
        }

        // A later installment (isRequestInstallment, from the installment detail) pays the rows the payment screen holds.
        modelInstallments = transaction.isRequestInstallment ? transaction.modelInstallments.getValue() : null;
        paymentMethod = null;

        typePayment = 0;
        splitPaymentBalance = 0;

        // Cleared so that nothing from an earlier payment on this instance carries over.
        customerEmail = customerPhone = receiptCode = note = tableName = null;

        orderId = 0;

        datePaid = paidAmount = billedAmount = redeemPoint = redeemPoint = timestamp = 0;
        issuedQuarerioPoin = redeemPoint;

        // A null paid amount leaves 0. A 0 here later lets secondInit take the amount from
        // transaction.paymentCustomOrder instead.
        Long temp = transaction.paidAmount.getValue();
        if (temp != null)
            paidAmount = temp;

        isActionbarDisplayHomeEnabled = true;
        isLastSplitPayment = false;

        strPaymentMethod = null;
        event = null;
        isCreate = true;

        // Split branch. The balance must be recalculated before the row is read. The selected
        // row's method string is copied into its name, so both the PaymentCustomOrder built below
        // and setSplitPaymentCustomOrder carry that method as their display name. The row amount
        // is a double cast to long, which drops any fraction: 25000.75 becomes 25000.
        if (positionSplitPayment >= 0) {
            setSplitPaymentBalance();
            isLastSplitPayment = transaction.lastSplitPayment;
            ArrayList<ModelSplitPayment> modelSplitPayments = transaction.modelSplitPayments.getValue();

            // The split position must be a valid index into this list. An empty or missing list
            // leaves selectedModelSplitPayment and paymentCustomOrder as they were.
            if (modelSplitPayments != null && !modelSplitPayments.isEmpty()) {
                selectedModelSplitPayment.setValue(modelSplitPayments.get(positionSplitPayment));
                modelSplitPayments.get(positionSplitPayment).setPaymentMethodName(modelSplitPayments.get(positionSplitPayment).getPaymentMethod());
                paymentCustomOrder = new PaymentCustomOrder(modelSplitPayments.get(positionSplitPayment).getPaymentMethodId(), modelSplitPayments.get(positionSplitPayment).getPaymentMethodName(), (long) modelSplitPayments.get(positionSplitPayment).getAmount(), null);
            }
        }
        typePayment = transaction.typePayment;
        secondInit(positionSplitPayment);
    }

    /**
     * Chooses between two sources depending on whether an integration payment record exists. The
     * integration branch takes orderId, amount, receipt code and the PaymentCustomOrder from that
     * record. The other branch takes them from modelOrder and the transaction, which requires
     * modelOrder to hold a value, and publishes the result back to transaction.paymentCustomOrder.
     */
    private void secondInit(int positionSplitPayment) {

        if (modelTransactionsIntegrationsPayment.getValue() != null) {
            orderId = modelTransactionsIntegrationsPayment.getValue().getOrderId();
            // If paidAmount is still 0 after init, the transaction had no paid amount, and the
            // amount of the transaction's PaymentCustomOrder is used. Otherwise the record's gross
            // amount replaces paidAmount. Example: paidAmount 0 with an order amount of 75000
            // gives 75000.
            if (paidAmount == 0 && transaction.paymentCustomOrder.getValue() != null) {
                paidAmount = transaction.paymentCustomOrder.getValue().getMAmount();
            } else {
                paidAmount = modelTransactionsIntegrationsPayment.getValue().getGrossAmount();
            }
            // The record's own PaymentCustomOrder object is used, with its amount overwritten by
            // paidAmount.
            paymentCustomOrder = modelTransactionsIntegrationsPayment.getValue().getPaymentCustomOrder();
            paymentCustomOrder.setMAmount(paidAmount);

            // For the three bank-QR display names listed here, the stored method is replaced by
            // the record's method code. That same code is passed to checkPaymentMethod below,
            // which compares it against its lower-case keys.
            if (modelTransactionsIntegrationsPayment.getValue().getPaymentCustomOrder().getMName().equalsIgnoreCase("Mandiri QRIS")) {
                paymentCustomOrder.setMethod(modelTransactionsIntegrationsPayment.getValue().getPaymentMethod());
            } else if (modelTransactionsIntegrationsPayment.getValue().getPaymentCustomOrder().getMName().equalsIgnoreCase("BNI QRIS")) {
                paymentCustomOrder.setMethod(modelTransactionsIntegrationsPayment.getValue().getPaymentMethod());
            } else if (modelTransactionsIntegrationsPayment.getValue().getPaymentCustomOrder().getMName().equalsIgnoreCase("BRI QRIS")) {
                paymentCustomOrder.setMethod(modelTransactionsIntegrationsPayment.getValue().getPaymentMethod());
            }

            paymentCustomOrder.setChange((change.getValue() != null ? change.getValue() : 0));
            checkPaymentMethod(modelTransactionsIntegrationsPayment.getValue().getPaymentMethod());
            receiptCode = modelTransactionsIntegrationsPayment.getValue().getReceiptCode();
        } else {
            if (modelOrder.getValue() != null)
                orderId = modelOrder.getValue().getId();

            // Sources for billedAmount: the installment billed amount when the transaction carries
            // installments, the whole bill otherwise, or the split's share when a split row is
            // being paid.
            if (positionSplitPayment == -1) {
                if (isInstallment()) {
                    billedAmount = transaction.installmentsBilledAmount;
                } else {
                    billedAmount = transaction.billedAmount.getValue();
                }
            } else {
                billedAmount = transaction.splitBilledAmount;
            }

            redeemPoint = modelOrder.getValue().getRedeemedPoint();
            strPaymentMethod = transaction.strPaymentMethod;

            if (!isInstallment() && positionSplitPayment == -1) {
                modelPoint.setValue(transaction.modelPoint.getValue());
            } else {
                modelPoint.setValue(null);
            }

            // Registration points are added only when they are positive. For example, 20 issued
            // and 5 registration give 25, while 20 issued and 0 registration give 20.
            if (modelPoint.getValue() != null) {
                if (modelPoint.getValue().getRegistraionPoint() > 0) {
                    issuedQuarerioPoin = modelPoint.getValue().getIssuedPoint() + modelPoint.getValue().getRegistraionPoint();
                } else {
                    issuedQuarerioPoin = modelPoint.getValue().getIssuedPoint();
                }
            }

            // A missing method label means cash, using the upper-case cash text that
            // checkPaymentMethod also maps to CASH.
            if (strPaymentMethod == null)
                strPaymentMethod = getApplication().getResources().getString(R.string.cash_uc);
            receiptCode = modelOrder.getValue().getReceiptCode();
            timestamp = modelOrder.getValue().getTimestamp();
            note = modelOrder.getValue().getNote();
            orderId = modelOrder.getValue().getId();
            // On a split payment, the PaymentCustomOrder built from the split row in init is kept;
            // otherwise the transaction's one is used. If neither exists, a cash entry with amount
            // 0 and an empty method id is created.
            if (positionSplitPayment < 0) {
                paymentCustomOrder = transaction.paymentCustomOrder.getValue();
            }

            if (paymentCustomOrder == null) {
                paymentCustomOrder = new PaymentCustomOrder("", getApplication().getResources().getString(R.string.cash_label), 0, null);
            }

            if (paymentCustomOrder != null) {
                HelperLog.d("[PaymentFinishViewModel][checkPaymentMethodId]: " + paymentCustomOrder.getMPaymentMethodId());
                // An order without a method id takes it from transaction.paymentCustom, but only
                // when both carry the same name (ignoring case). A different method is therefore
                // never given another method's id.
                if ((paymentCustomOrder.getMPaymentMethodId() == null || paymentCustomOrder.getMPaymentMethodId().isEmpty()) && transaction.paymentCustom != null && paymentCustomOrder.getMName().equalsIgnoreCase(transaction.paymentCustom.getMName())) {
                    paymentCustomOrder.setMPaymentMethodId(transaction.paymentCustom.getMPaymentMethodId());
                }
            }

            // Same rule as in the integration branch, except that otherwise the known paidAmount
            // is written into the order. Change is set on the order only after checkPaymentMethod
            // has recomputed it.
            if (paidAmount == 0 && transaction.paymentCustomOrder.getValue() != null) {
                paidAmount = transaction.paymentCustomOrder.getValue().getMAmount();
            } else {
                paymentCustomOrder.setMAmount(paidAmount);
            }

            checkPaymentMethod(paymentCustomOrder.getMName());
            paymentCustomOrder.setChange((change.getValue() != null ? change.getValue() : 0));
            transaction.paymentCustomOrder.setValue(paymentCustomOrder);
        }
    }

    public boolean isSplitPayment() {
        return transaction.isSplitPayment;
    }

    /**
     * The repository stores the new balance on the transaction, so the copy must come after that
     * call.
     */
    public void setSplitPaymentBalance() {
        transactionRepository.setSplitPaymentBalance();
        splitPaymentBalance = transaction.splitPaymentBalance;
    }

    /**
     * Null-safe read of the shared change value; it returns 0 before checkPaymentMethod has run.
     */
    public long getChange() {
        return (change.getValue() == null ? 0 : change.getValue());
    }

    /**
     * Rebuilds paymentCustomOrder from the selected split row, dropping any earlier
     * PaymentCustomOrder. With an integration record, the row's own amount is used and the change
     * is 0. Otherwise paidAmount is used and the change is paid minus billed: 60000 paid on a
     * 55000 split gives 5000. A split row must be selected.
     */
    public void setSplitPaymentCustomOrder() {
        if (modelTransactionsIntegrationsPayment.getValue() != null) {
            paymentCustomOrder = new PaymentCustomOrder("", selectedModelSplitPayment.getValue().getPaymentMethodName(), (long) selectedModelSplitPayment.getValue().getAmount(), null);
        } else {
            paymentCustomOrder = new PaymentCustomOrder("", selectedModelSplitPayment.getValue().getPaymentMethodName(), paidAmount, null);
        }
        long ch = (modelTransactionsIntegrationsPayment.getValue() != null ? 0 : (paidAmount - billedAmount));
        paymentCustomOrder.setChange(ch);
        paymentCustomOrder.setMethod(selectedModelSplitPayment.getValue().getPaymentMethod());

        // The integrations type is given only when the new order carries data JSON and the row's
        // method equals the GOPAY enum name (ignoring case). Every other row is typed custom.
        if (paymentCustomOrder.getDataJson() != null && selectedModelSplitPayment.getValue().getPaymentMethod().equalsIgnoreCase(BeanOrder.PaymentMethod.GOPAY.name())) {
            paymentCustomOrder.setType("integrations");
        } else {
            paymentCustomOrder.setType("custom");
        }

        // The row's own method id wins. transaction.paymentCustom only fills an empty id, and only
        // when the names match.
        paymentCustomOrder.setMPaymentMethodId(selectedModelSplitPayment.getValue().getPaymentMethodId());
        if (paymentCustomOrder.getMPaymentMethodId() == null || paymentCustomOrder.getMPaymentMethodId().isEmpty()) {
            if (transaction.paymentCustom != null && paymentCustomOrder.getMName().equalsIgnoreCase(transaction.paymentCustom.getMName())) {
                paymentCustomOrder.setMPaymentMethodId(transaction.paymentCustom.getMPaymentMethodId());
            }
        }
    }

    /**
     * Maps a method label or code to BeanOrder.PaymentMethod, sets the integration or custom type
     * on paymentCustomOrder, and writes the change. Localized resource labels are compared
     * exactly, case included, while the plain codes further down ignore case. paymentCustomOrder
     * must be set before this is called. A string that matches nothing leaves paymentMethod as it
     * was, which after init is null.
     */
    public void checkPaymentMethod(String method) {
        if (method == null)
            method = getApplication().getResources().getString(R.string.cash_uc);

        // The type depends only on whether the order carries data JSON, not on the method matched
        // below.
        if (paymentCustomOrder.getDataJson() != null) {
            paymentCustomOrder.setType("integrations");
        } else {
            paymentCustomOrder.setType("custom");
        }

        // Both resource texts are accepted for cash and for card; a null input has already become
        // the upper-case cash text.
        if (method.equals(getApplication().getResources().getString(R.string.cash_uc)) || method.equals(getApplication().getResources().getString(R.string.cash_label))) {
            paymentMethod = BeanOrder.PaymentMethod.CASH;
        } else if (method.equals(getApplication().getResources().getString(R.string.card_uc)) || method.equals(getApplication().getResources().getString(R.string.card_label))) {
            paymentMethod = BeanOrder.PaymentMethod.CARD;
        } else if (method.equals(getApplication().getResources().getString(R.string.payup_uc))) {
            paymentMethod = BeanOrder.PaymentMethod.PAYUP;
        } else if (method.equals(getApplication().getResources().getString(R.string.kartuku_uc))) {
            paymentMethod = BeanOrder.PaymentMethod.KARTUKU;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equals(getApplication().getResources().getString(R.string.dimo_tag_value))) {
            paymentMethod = BeanOrder.PaymentMethod.PayByQR;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equals(getApplication().getResources().getString(R.string.ecash))) {
            paymentMethod = BeanOrder.PaymentMethod.ECash;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equals(getApplication().getResources().getString(R.string.cashlez))) {
            paymentMethod = BeanOrder.PaymentMethod.Cashlez;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equals(getApplication().getResources().getString(R.string.bni_mopay))) {
            paymentMethod = BeanOrder.PaymentMethod.BNI_YAP;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equals(getApplication().getResources().getString(R.string.quarerio_loyalty))) {
            paymentMethod = BeanOrder.PaymentMethod.QUARERIO_LOYALTY;
        } else if (method.equalsIgnoreCase("gopay")) {
            paymentMethod = BeanOrder.PaymentMethod.GOPAY;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ovo")) {
            paymentMethod = BeanOrder.PaymentMethod.OVO;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("dana")) {
            paymentMethod = BeanOrder.PaymentMethod.DANA;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("linkaja")) {
            paymentMethod = BeanOrder.PaymentMethod.LINKAJA;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("shopeepay")) {
            paymentMethod = BeanOrder.PaymentMethod.SHOPEEPAY;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("mandiri-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.MANDIRI_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("bni-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.BNI_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("bri-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.BRI_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("bca-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.BCA_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ecr-bri")) {
            paymentMethod = BeanOrder.PaymentMethod.ECR_BRI;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ecr-bca")) {
            paymentMethod = BeanOrder.PaymentMethod.ECR_BCA;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ecr-bca-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.ECR_BCA_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ecr-bca-flazz")) {
            paymentMethod = BeanOrder.PaymentMethod.ECR_BCA_FLAZZ;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("dki-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.DKI_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("yukk-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.YUKK_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ecr-apos-bca")) {
            paymentMethod = BeanOrder.PaymentMethod.ECR_APOS_BCA;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ecr-apos-bca-qris")) {
            paymentMethod = BeanOrder.PaymentMethod.ECR_APOS_BCA_QRIS;
            isActionbarDisplayHomeEnabled = false;
        } else if (method.equalsIgnoreCase("ecr-apos-bca-flazz")) {
            paymentMethod = BeanOrder.PaymentMethod.ECR_APOS_BCA_FLAZZ;
            isActionbarDisplayHomeEnabled = false;
        }

        // integrated payments settle the exact amount, so they never give change
        if (!transaction.isIntegrationsPayment && paymentMethod != BeanOrder.PaymentMethod.ECash && paymentMethod != BeanOrder.PaymentMethod.Cashlez
                && paymentMethod != BeanOrder.PaymentMethod.BNI_YAP && paymentMethod != BeanOrder.PaymentMethod.GOPAY && paymentMethod != BeanOrder.PaymentMethod.OVO
                && paymentMethod != BeanOrder.PaymentMethod.DANA && paymentMethod != BeanOrder.PaymentMethod.LINKAJA
                && paymentMethod != BeanOrder.PaymentMethod.SHOPEEPAY && paymentMethod != BeanOrder.PaymentMethod.MANDIRI_QRIS
                && paymentMethod != BeanOrder.PaymentMethod.BNI_QRIS && paymentMethod != BeanOrder.PaymentMethod.BRI_QRIS
                && paymentMethod != BeanOrder.PaymentMethod.ECR_BRI && paymentMethod != BeanOrder.PaymentMethod.ECR_BCA
                && paymentMethod != BeanOrder.PaymentMethod.ECR_BCA_QRIS && paymentMethod != BeanOrder.PaymentMethod.ECR_BCA_FLAZZ
                && paymentMethod != BeanOrder.PaymentMethod.BCA_QRIS && paymentMethod != BeanOrder.PaymentMethod.DKI_QRIS
                && paymentMethod != BeanOrder.PaymentMethod.YUKK_QRIS
                && paymentMethod != BeanOrder.PaymentMethod.ECR_APOS_BCA
                && paymentMethod != BeanOrder.PaymentMethod.ECR_APOS_BCA_QRIS
                && paymentMethod != BeanOrder.PaymentMethod.ECR_APOS_BCA_FLAZZ) {
            // Example: 100000 paid on 85000 billed gives 15000. Some methods matched from resource
            // texts are missing from the list above, so they still receive paid minus billed. That
            // result is negative when less was paid than billed.
            change.setValue(paidAmount - billedAmount);
        } else {
            change.setValue((long) 0);
        }
    }

    /**
     * Builds the success title from paymentMethod and falls back to the display name only when
     * paymentMethod is none of the listed constants; if nothing matches, it returns an empty
     * string. It also has a side effect: for the integrated constants it sets the order type to
     * the singular "integration", replacing the type set by checkPaymentMethod.
     */
    public String getTitlePaySuccess() {
        String message = "";
        Resources are = getApplication().getResources();
        if (paymentMethod == BeanOrder.PaymentMethod.PAYUP) {
            message = are.getString(R.string.label_payment) + " " + are.getString(R.string.payup_uc);
            paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.CARD) {
            message = are.getString(R.string.label_payment) + " " + are.getString(R.string.card);
        } else if (paymentMethod == BeanOrder.PaymentMethod.KARTUKU) {
            message = are.getString(R.string.label_payment) + " " + are.getString(R.string.kartuku);
            paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.PayByQR) {
            message = are.getString(R.string.label_payment) + " " + are.getString(R.string.dimo);
            paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.ECash) {
            message = are.getString(R.string.ecash_payment_success);
            paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.Cashlez) {
            message = are.getString(R.string.cashlez_payment_success);
            paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.BNI_YAP) {
            message = are.getString(R.string.bni_mopay_payment_success);
            paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.QUARERIO_LOYALTY) {
            message = are.getString(R.string.quarerio_loyalty);
            paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.CASH) {
            message = are.getString(R.string.label_payment) + " " + are.getString(R.string.cash);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase(are.getString(R.string.cash_label))) {
            message = are.getString(R.string.label_payment_with) + " " + are.getString(R.string.cash) + " " + are.getString(R.string.label_payment_success);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase(are.getString(R.string.card_label))) {
            message = are.getString(R.string.label_payment_with) + " " + are.getString(R.string.card) + " " + are.getString(R.string.label_payment_success);
        }
        return message;
    }

    /**
     * Scans the plan's rows in order and builds a message for the first unpaid row with a zero
     * down payment. The message gives that row's due date as "dd MMMM yyyy" and its amount in the
     * app's currency format. If there is no plan or no such row, the result is an empty string.
     */
    public String getTextIfPaidStatusAndZeroDPAmount() {
        String message = "";
        if (paymentCustomOrder != null && paymentCustomOrder.getModelParentInstallments() != null) {
            for (ModelInstallments modelInstallments : paymentCustomOrder.getModelParentInstallments().getListInstallments()) {
                if (modelInstallments.isPaidStatus() == false && modelInstallments.getDpAmount() == 0) {
                    message = getApplication().getResources().getString(R.string.text_installment_next_paid_date) + HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(modelInstallments.getDueDate()), "dd MMMM yyyy") + getApplication().getResources().getString(R.string.text_installment_much) + HelperCurrency.format(getApplication().getApplicationContext(), modelInstallments.getAmount()) + getApplication().getResources().getString(R.string.text_installmen_can_paid_in_history_transaction);
                    break;
                }
            }
        }
        return message;
    }

    /**
     * Returns the transaction's customer LiveData. When orderId is known and the order has not
     * been loaded yet, it first overwrites that value with a customer rebuilt from the stored
     * order. Only non-empty order fields are copied, and the second customer id fills both member
     * id and uuid. With orderId 0, the current value is returned unchanged.
     */
    public LiveData<ModelCustomer> getCustomerByOrderTable() {
        MutableLiveData<ModelCustomer> customerLiveData = transaction.modelCustomer;
        if (orderId != 0 && modelOrderV2 == null) {
            modelOrderV2 = controllerOrder.getOrderById(orderId);
            HelperLog.d("[PaymentFinishViewModel][getCustomerByOrderTable] order: " + modelOrderV2);
            HelperLog.d("[PaymentFinishViewModel][getCustomerByOrderTable] modelCustomer transaction: " + new Gson().toJson(transaction.modelCustomer.getValue()));
            ModelCustomer customer = new ModelCustomer();
            if (modelOrderV2.getCustomerId() != 0) {
                customer.setId(modelOrderV2.getCustomerId());
            }
            if (!TextUtils.isEmpty(modelOrderV2.getCustomerIdV2())) {
                customer.setMemberId(modelOrderV2.getCustomerIdV2());
                customer.setUuid(modelOrderV2.getCustomerIdV2());
            }
            if (!TextUtils.isEmpty(modelOrderV2.getCustomerName())) {
                customer.setName(modelOrderV2.getCustomerName());
            }
            if (!TextUtils.isEmpty(modelOrderV2.getCustomerPhone())) {
                customer.setPhone(modelOrderV2.getCustomerPhone());
            }
            if (!TextUtils.isEmpty(modelOrderV2.getCustomerEmail())) {
                customer.setEmail(modelOrderV2.getCustomerEmail());
            }
            customerLiveData.setValue(customer);
        }
        return customerLiveData;
    }

    /**
     * Picks a customer id from ControllerOrderList first. Failing that, for the default customer
     * type, it parses the text in HelperSetting.currentOrderIdCustomer, which must be numeric. -1
     * means no customer and emits null at once; otherwise the MediatorLiveData forwards each value
     * the repository emits for that id.
     */
    public LiveData<ModelCustomer> getModelCustomerById() {
        MediatorLiveData<ModelCustomer> data = new MediatorLiveData<>();
        int customerId = -1;
        if (ControllerOrderList.gettCurrentCustomerId() != 0) {
            customerId = ControllerOrderList.gettCurrentCustomerId();
        } else if (HelperSetting.currentCustomerType.equals("default")) {
            customerId = HelperSetting.currentOrderIdCustomer != null ? Integer.parseInt(HelperSetting.currentOrderIdCustomer) : -1;
        }

        if (customerId != -1) {
            data.addSource(transactionRepository.getCustomerById(customerId), modelCustomer1 -> {
                data.setValue(modelCustomer1);
            });
        } else {
            data.setValue(null);
        }

        return data;
    }

    /**
     * Prints the receipt only when the transaction carries installments; a plain sale also prints
     * for the kitchen.
     */
    public JobPrint.PRINT_TYPE getPrintType() {
        return transaction.modelInstallments.getValue() != null && transaction.modelInstallments.getValue().size() > 0 ?
                JobPrint.PRINT_TYPE.RECEIPT : JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT;
    }

    /**
     * Uses the billing row read in the constructor; a missing billing row counts as not free.
     */
    public boolean isFreeSubscription() {
        return modelBillingV2 != null && modelBillingV2.getSubscriptionType().equalsIgnoreCase("free");
    }

    /**
     * Reads the transaction's list, not the field of the same name, which init fills only for
     * later installment payments.
     */
    public boolean isInstallment() {
        ArrayList<ModelInstallments> modelInstallments = transaction.modelInstallments.getValue();

        return modelInstallments != null && !modelInstallments.isEmpty();
    }

    /**
     * Returns the logo for the wallet or bank-QR method named on paymentCustomOrder, but only when
     * the current order is an integration order. Names are compared with case ignored, and the
     * second branch also accepts the localized name exactly. Every other case returns null, so
     * callers must handle a missing logo. modelOrder must hold a value.
     */
    public Drawable getSuccessDrawablePayment() {
        if (paymentCustomOrder.getMName().equalsIgnoreCase("ovo") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.ovo);
        } else if ((paymentCustomOrder.getMName().equalsIgnoreCase("gopay") || paymentCustomOrder.getMName().equals(getApplication().getResources().getString(R.string.gopay))) && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_gopay);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("dana") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_dana);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("linkaja") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_linkaja);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("shopeepay") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_shopeepay);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("Mandiri QRIS") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_mandiri_qris);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("BNI QRIS") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_bni_qris);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("BRI QRIS") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_bri_qris);
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("BCA QRIS") && modelOrder.getValue().isIntegrations()) {
            return ContextCompat.getDrawable(getApplication().getBaseContext(), R.drawable.logo_bca_qris);
        }
        return null;
    }

    /**
     * Returns the lower-case key for the same name checks as getSuccessDrawablePayment, or an
     * empty string. These keys are the ones resizeImage scales by.
     */
    public String getSuccessTitlePayment() {
        String title = "";
        if (paymentCustomOrder.getMName().equalsIgnoreCase("ovo") && modelOrder.getValue().isIntegrations()) {
            title = "ovo";
        } else if ((paymentCustomOrder.getMName().equalsIgnoreCase("gopay") || paymentCustomOrder.getMName().equals(getApplication().getResources().getString(R.string.gopay))) && modelOrder.getValue().isIntegrations()) {
            title = "gopay";
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("dana") && modelOrder.getValue().isIntegrations()) {
            title = "dana";
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("linkaja") && modelOrder.getValue().isIntegrations()) {
            title = "linkaja";
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("shopeepay") && modelOrder.getValue().isIntegrations()) {
            title = "shopeepay";
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("Mandiri QRIS") && modelOrder.getValue().isIntegrations()) {
            title = "mandiri-qris";
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("BNI QRIS") && modelOrder.getValue().isIntegrations()) {
            title = "bni-qris";
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("BRI QRIS") && modelOrder.getValue().isIntegrations()) {
            title = "bri-qris";
        } else if (paymentCustomOrder.getMName().equalsIgnoreCase("BCA QRIS") && modelOrder.getValue().isIntegrations()) {
            title = "bca-qris";
        }
        return title;
    }

    /**
     * Prepares the next sale. The next order number is the last stored number plus one (41 becomes
     * 42), and the customer selection returns to the default type with no order customer. These
     * are static HelperSetting values shared with other screens.
     */
    public void resetData() {
        HelperSetting.currentOrderNumber = new DaoOrderV2(getApplication().getBaseContext()).getLastInsertedOrderNumber() + 1;
        HelperSetting.currentCustomerType = "default";
        HelperSetting.currentOrderIdCustomer = null;
    }

    /**
     * Writes coordinates only when the tracker can get a location; otherwise the order keeps its
     * existing latitude and longitude. The tracker is stopped in both cases.
     */
    public void setDataLatLng(ModelOrderV2 modelOrderV2) {
        GpsTracker gpsTracker = new GpsTracker(getApplication(), null);
        gpsTracker.getLocation();
        if (gpsTracker.canGetLocation()) {
            modelOrderV2.setLatitude(gpsTracker.getLatitude());
            modelOrderV2.setLongitude(gpsTracker.getLongitude());
        }
        gpsTracker.stopUsingGPS();
    }

    /**
     * Entry point for the done button. An order without any installment plan is saved by a
     * background job, and the method returns true without checking the network. Installment work
     * needs the network: offline returns false, while online starts either a later-installment
     * payment or a new plan upload. In that case it returns true before the server answers, and
     * the answer arrives through isSyncInstallmentDone.
     */
    public boolean saveOrderAfterDoneButtonClicked(Activity activity) {
        SalesType salesType = transaction.salesType.getValue();
        transaction.customerEmail = customerEmail;
        transaction.customerPhone = customerPhone;

        // No later-installment rows and no plan, or a plan with an empty list, counts as a normal
        // payment.
        if (modelInstallments == null && (paymentCustomOrder.getModelParentInstallments() == null || paymentCustomOrder.getModelParentInstallments().getListInstallments().size() <= 0)) {
            boolean isQuarerioDineIn = false;
            // A Quarerio Order dine-in is identified by its mode and its exact name, ignoring case.
            // For such an order, the job is never told this is the last split.
            if (salesType != null && salesType.getMode() != null && salesType.getMode().equalsIgnoreCase("quarerio-order")) {
                if (salesType.getName().equalsIgnoreCase("Quarerio Order - Dine In")) {
                    isQuarerioDineIn = true;
                }
            }
            // For the dine-in case the last-split flag is forced to false, and the dine-in case is
            // passed to the job separately.
            goToJobSaveOrder(isLastSplitPayment && !isQuarerioDineIn, isQuarerioDineIn);
            return true;
        } else {
            // The helper is given the activity and an error text to use when there is no
            // connection.
            boolean isConnected = HelperUtils.checkInternetConnection(activity, R.string.error_connection_feature, activity);
            if (isConnected) {
                // Later-installment rows take priority over a new plan. updateCustomer edits the
                // same customer object that syncTransactionInstallment then copies into the order,
                // so it must run first.
                if (modelInstallments != null) {
                    payTransactionInstallment();
                } else if (paymentCustomOrder.getModelParentInstallments() != null && paymentCustomOrder.getModelParentInstallments().getListInstallments().size() > 0) {
                    updateCustomer();
                    syncTransactionInstallment();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Updates the secondary screen through RoutePresentation only when HelperSetting reports that
     * device type; on other devices it does nothing.
     */
    public void updateScreenMainSunmi() {
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(104, modelOrder.getValue(), paymentCustomOrder);
        }
    }

    /**
     * Same as the overload above, but also passes whether done was pressed; the last two arguments
     * are sent as null.
     */
    public void updateScreenMainSunmi(boolean isDoneClick, Bitmap bitmap) {
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(104, modelOrder.getValue(), paymentCustomOrder, isDoneClick, null, null);
        }
    }

    /**
     * Pays the later installment rows in modelInstallments on the server, then marks them paid
     * locally and updates the order's paid and remaining totals. It needs an init made for an
     * installment request, and modelOrder must hold a value.
     */
    public void payTransactionInstallment() {
        ModelOrderV2 modelOrderV2 = modelOrder.getValue();
        orderId = modelOrderV2.getId();

        RequestPayInstallment requestPayInstallment = new RequestPayInstallment();
        SalesType salesType = new UtilsSalesType().getSalesType(modelOrder.getValue());
        requestPayInstallment.setReceiptCode(modelOrderV2.getReceiptCode());
        requestPayInstallment.setChange((change.getValue() == null ? 0 : change.getValue()));
        requestPayInstallment.setCashierId(HelperSetting.getEmployeeId(getApplication().getBaseContext()));
        // The payment time is kept in datePaid, so the rows marked paid in the callback get the
        // same moment that was sent.
        datePaid = System.currentTimeMillis();
        requestPayInstallment.setPaymentDate(HelperDate.simpleDateFormat.format(datePaid));
        requestPayInstallment.setCustomerEmail(customerEmail);
        requestPayInstallment.setCustomerPhone(customerPhone);
        // UtilsPaymentMethodOrder fills the method code on paymentCustomOrder; this must happen
        // before getMethod is read below.
        UtilsPaymentMethodOrder paymentMethodOrder = new UtilsPaymentMethodOrder(getApplication().getBaseContext());
        paymentMethodOrder.setMethod(paymentCustomOrder);
        requestPayInstallment.setTitle(paymentCustomOrder.getMName());
        requestPayInstallment.setMethod(paymentCustomOrder.getMethod());

        // Only methods with the code "others" send their company payment method id.
        if (paymentCustomOrder.getMethod().equals("others")) {
            requestPayInstallment.setCompanyPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
        }

        requestPayInstallment.setNotes(note);

        ArrayList<RequestPayInstallment.ItemsBean> itemsBeans = new ArrayList<>();
        double installmentBaseAmount = 0;
        // Each row becomes an item carrying its server uuid, and the base amounts are summed: two
        // rows of 45000 give 90000.
        for (ModelInstallments modelInstallments2 : modelInstallments) {
            RequestPayInstallment.ItemsBean itemsBean = new RequestPayInstallment.ItemsBean();
            itemsBean.setPaymentId(modelInstallments2.getServerUuid());
            itemsBeans.add(itemsBean);
            HelperLog.d("[PaymentFinishViewModel][installmentBaseAmount] " + modelInstallments2.getInstallmentAmountBase());
            installmentBaseAmount = installmentBaseAmount + modelInstallments2.getInstallmentAmountBase();
        }

        HelperLog.d("[PaymentFinishViewModel][installmentBaseAmountTotal] " + installmentBaseAmount);
        final long totalInstallmentBase = (long) installmentBaseAmount;

        // With a non-zero product markup, the change is recomputed against the base total (100000
        // paid on a 90000 base gives 10000), and the marked-up change goes into a separate field.
        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
            requestPayInstallment.setChange(paidAmount - (long) installmentBaseAmount);
            requestPayInstallment.setChangeMarkup(change.getValue());
        }

        requestPayInstallment.setItems(itemsBeans);
        Gson jsonConverter = new Gson();
        // The request travels as a JSON string inside the data field of the wrapper.
        String data = jsonConverter.toJson(requestPayInstallment);

        BaseModelResponse<String> model = new BaseModelResponse<>();
        model.setData(data);
        // The answer is applied as the old finish screen applies it: the paid rows, then the order's paid and remaining amounts.
        LiveData installmentLiveData = transactionRepository.sendPaymentInstallment(model, HelperSetting.getOutletId(getApplication()), modelOrderV2.getServerId());
        // observeForever needs no lifecycle owner, so the observer removes itself on the first
        // value and ignores any later emission. A null value means failure, and nothing local
        // changes.
        installmentLiveData.observeForever(new Observer() {
            @Override
            public void onChanged(Object response) {
            installmentLiveData.removeObserver(this);
            if (response == null) {
                isSyncInstallmentDone.setValue(false);
                return;
            }
            // Each paid row is updated by its server uuid. changeBase is paid minus the base
            // total: 100000 paid on a 90000 base gives 10000.
            ControllerInstallments controllerInstallments = new ControllerInstallments(getApplication());
            controllerInstallments.write();
            long totalAmount = 0;
            for (ModelInstallments paid : modelInstallments) {
                paid.setPaidStatus(true);
                paid.setPaidDate(datePaid);
                paid.setPaymentMethodName(paymentCustomOrder.getMName());
                paid.setPaymentMethod(paymentCustomOrder.getMethod());
                paid.setPaymentMethodType(paymentCustomOrder.getType());
                if (paymentCustomOrder.getMethod().equals("others")) paid.setPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
                paid.setCashier(HelperSetting.getOpName(getApplication()));
                paid.setChange(change.getValue() == null ? 0 : change.getValue());
                paid.setChangeBase(paidAmount - totalInstallmentBase);
                paid.setNotes(note);
                totalAmount += paid.getAmount();
                controllerInstallments.updateData(paid, "server_id = ?", new String[]{paid.getServerUuid()});
            }
            // The order's totals move by the sum of the row amounts. Two rows of 50000 on 300000
            // remaining leave 200000 remaining and add 100000 to paid. At exactly 0 remaining, the
            // status becomes 's'.
            ModelOrderV2 installmentOrder = controllerOrder.getOrderById(orderId);
            installmentOrder.setPaidInstallmentAmount(installmentOrder.getPaidInstallmentAmount() + totalAmount);
            installmentOrder.setRemainingInstallmentAmount(installmentOrder.getRemainingInstallmentAmount() - totalAmount);
            if (installmentOrder.getRemainingInstallmentAmount() == 0) installmentOrder.setStatus('s');
            controllerOrder.updateOrder(installmentOrder);
            // The next order number and the default customer are reset before the event is built.
            // isSyncInstallmentDone is set last, so observers see the finished state.
            resetData();
            ModelTableV2 table = controllerTableV2.getTableById(installmentOrder.getTable_number());
            event = new EventOrderSaved(orderId, table != null ? table.getName() : "", true, true);
            isSyncInstallmentDone.setValue(true);
            }
        });
    }

    public String getPaymentCustomOrderMName() {
        return paymentCustomOrder.getMName();
    }

    /**
     * After building lastInstallmentWarning, emits true when the stored plan has a later
     * installment number than the last row paid now, and false otherwise. Nothing is emitted while
     * the list is null. Each loop keeps the number of its last element, so both lists are taken to
     * be in installment order. Example: stored rows ending at 3 and paid rows ending at 1 give 3 >
     * 1, so true.
     */
    public LiveData<Boolean> getContentPaymentInstallment() {
        MediatorLiveData<Boolean> data = new MediatorLiveData<>();
        data.addSource(getAllDataByOrderId(), modelInstallments -> {
            if (modelInstallments != null) {
                int ig = 0, jg = 0;
                for (ModelInstallments i : modelInstallments) {
                    ig = i.getInstallmentNumber();
                }

                // When no later-installment rows are being paid, jg stays 0, and any stored row
                // with a positive number gives true.
                if (this.modelInstallments != null) {
                    for (ModelInstallments i : this.modelInstallments) {
                        jg = i.getInstallmentNumber();
                    }
                }

                if (ig > jg) {
                    int newIg = jg + 1;
                    lastInstallmentWarning = "Cicilan selanjutnya jatuh tempo pada " + HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(modelInstallments.get(newIg).getDueDate()), "dd MMMM yyyy") + " sebesar " + HelperCurrency.format(getApplication().getApplicationContext(), modelInstallments.get(newIg).getAmount()) + ". \n" +
                            "Pembayaran selanjutnya dilakukan melalui Riwayat Transaksi.";

                    data.setValue(true);
                } else {
                    data.setValue(false);
                }
            }
        });
        return data;
    }

    /**
     * modelOrder must hold a value.
     */
    public LiveData<ArrayList<ModelInstallments>> getAllDataByOrderId() {
        return transactionRepository.getAllDataByOrderId(modelOrder.getValue().getId());
    }

    /**
     * Uploads a new installment plan. The order in modelOrder gets a freshly encoded receipt code,
     * coordinates and the customer's details, which requires modelCustomer to hold a value. The
     * uploaded order itself is rebuilt by getWholeInstallmentOrders and kept in orderList for
     * onSuccessSendTransaction. The answer arrives through this listener's callbacks, with neither
     * an error display nor a progress dialog.
     */
    public void syncTransactionInstallment() {
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(getApplication().getBaseContext());
        String receiptCode = daoOrderV2.encodeReceiptCode(modelOrder.getValue());
        setDataLatLng(modelOrder.getValue());
        modelOrder.getValue().setReceiptCode(receiptCode);
        ModelCustomer modelCustomer = this.modelCustomer.getValue();
        modelOrder.getValue().setCustomerId(modelCustomer.getId());
        modelOrder.getValue().setCustomerIdV2(modelCustomer.getUuid());
        modelOrder.getValue().setCustomerEmail(modelCustomer.getEmail());
        modelOrder.getValue().setCustomerName(modelCustomer.getName());
        modelOrder.getValue().setCustomerPhone(modelCustomer.getPhone());
        modelOrder.getValue().setPointTransactionId(modelOrder.getValue().getPointTransactionId());
        String customerTypeJson = null;
        String idCustomerType = modelCustomer.getCustomerTypeId();
        if (!TextUtils.isEmpty(idCustomerType)) {
            CustomerType customerType = mDataRepository.getCustomerTypeRepository().get(idCustomerType);
            if (customerType != null) {
                customerTypeJson = new Gson().toJson(customerType);
            }
        }
        modelOrder.getValue().setCustomerTypeJson(customerTypeJson);
        modelOrder.getValue().setStatus((char) 0);
        // Must be set before the request is sent, because the success callback reads the first
        // entry of this list.
        orderList = getWholeInstallmentOrders();

        // A table linked to the transaction is closed on the server before the upload.
        if (transaction.modelTable.getValue() != null) {
            finishTableManagement(modelOrder.getValue().getReceiptCode());
        }

        ArrayList<TransactionRequest> transactionRequests = new UtilsTransactionRequest(getApplication().getBaseContext(), simpleDateFormat, null).getTransactionRequest(orderList);
        String json = new Gson().toJson(transactionRequests);
        BaseModelResponse<String> model = new BaseModelResponse();
        // In the serialized JSON, the payment title value cash is replaced by Tunai. The match is
        // on the exact compact Gson text, so a title with different case or spacing is left
        // unchanged.
        json = json.replace("\"title\":\"cash\"", "\"title\":\"Tunai\"");
        model.setData(json);
        ((HttpConnectionManager) new HttpConnectionManager().setShowError(false).setConnectionListener(this).setContext(getApplication().getBaseContext()).showDialog(false)).sendTransaction(model);
    }

    /**
     * Applies the typed email and phone to the current customer only where the matching send
     * setting is on and the value is non-empty, then saves the customer. Each string must be
     * non-null when its setting is on. If there is no customer, nothing is updated.
     */
    public void updateCustomer() {
        ControllerCustomer controllerCustomer = new ControllerCustomer(getApplication().getBaseContext());
        ModelCustomer modelCustomer = this.modelCustomer.getValue();

        if (modelCustomer != null) {
            if (SharedPreferenceProvider.getInstance().isSendEmail(getApplication().getBaseContext()) && customerEmail.length() > 0) {
                modelCustomer.setEmail(customerEmail);
            }

            if (SharedPreferenceProvider.getInstance().isSendWhatsApp(getApplication().getBaseContext()) && customerPhone.length() > 0) {
                modelCustomer.setPhone(customerPhone);
            }

            controllerCustomer.updateCustomerV2(modelCustomer);
        }
    }

    /**
     * The other ConnectionListener callbacks do nothing. Only onSuccessWithData and onError react
     * to the sync.
     */
    @Override
    public void onMessageSuccess(String message) {

    }

    /**
     * Recalculates and uploads only orders with a voucher, a point transaction or a Quarerio Order.
     * Any other order is left alone.
     */
    public void sendTransactionToServer(EventOrderSaved eventSaved) {
        // The event is stored even when the order does not qualify; in that case nothing is posted
        // to the send event.
        this.event = eventSaved;
        DaoOrderV2 controllerOrderV2 = new DaoOrderV2(getApplication().getBaseContext());
        // The order is read fresh from the database by orderId; if the row is missing, nothing is
        // sent.
        ModelOrderV2 order = controllerOrderV2.getOrderById(orderId);

        if (order != null && ((order.getVoucherName() != null && order.getVoucherName().length() > 0) || (order.getPointTransactionId() != null) || eventSaved.isQuarerioOrder())) {
            List<ModelOrderV2> modelOrderV2List = new ArrayList<>();
            modelOrderV2List.add(order);

            // fail and resultNull always post the event, while result posts it only for Quarerio
            // Orders. postValue works from any thread.
            new AsyncCalculateOrderUpload(getApplication().getBaseContext(), modelOrderV2List, new CallBackTransaction() {
                @Override
                public void fail() {
                    isSendQuarerioOrderTransaction.postValue(eventSaved);
                    HelperLog.d("[PaymentFinishViewModel][AsyncCalculateOrderUpload] fail");
                }

                @Override
                public void result(int size) {
                    if (!eventSaved.isQuarerioOrder()) {
                        return;
                    }
                    isSendQuarerioOrderTransaction.postValue(eventSaved);
                    HelperLog.d("[PaymentFinishViewModel][AsyncCalculateOrderUpload] size : " + size);
                }

                @Override
                public void resultNull() {
                    isSendQuarerioOrderTransaction.postValue(eventSaved);
                    HelperLog.d("[PaymentFinishViewModel][AsyncCalculateOrderUpload] resultNull");
                }
            }).execute();
        }
    }

    @Override
    public void onError(Object message, HttpRequest request) {
        // Any HTTP error from the plan upload ends the wait with false; local data is not touched.
        isSyncInstallmentDone.setValue(false);
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String path) {
    }

    /**
     * Only a ResponseTransaction is handled. Any other success object is ignored and no event is
     * emitted.
     */
    @Override
    public void onSuccessWithData(Object object) {
        if (object instanceof ResponseTransaction) {
            ResponseTransaction responses = (ResponseTransaction) object;
            ArrayList<ModelResponseId> modelResponseIds = responses.getData();
            onSuccessSendTransaction(modelResponseIds);
        }
    }

    @Override
    public void onSuccessNull() {
    }

    /**
     * Handles the upload answer using the orderList from syncTransactionInstallment. An order type
     * of 1 goes to the normal save job instead. Otherwise the local order row is deleted, and a
     * new row is created from the uploaded order with the server response ids applied. The table
     * is then released and isSyncInstallmentDone is set true. If the new row cannot be created,
     * nothing is emitted.
     */
    public void onSuccessSendTransaction(ArrayList<ModelResponseId> modelResponseIds) {
        ModelOrderV2 modelOrderV2 = orderList.get(0);
        if (modelOrderV2.getOrderType() == 1) {
            goToJobSaveOrder(isLastSplitPayment, false);
        } else {
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(getApplication().getBaseContext());
            ModelOrderV2 order = daoOrderV2.getOrderById(orderId);
            if (order != null) {
                daoOrderV2.deleteOrder(order);
            }
            ModelOrderV2 modelOrderV21 = orderList.get(0);
            orderViewModel.buildWholeOrderForInstallment(modelOrderV21, modelResponseIds);
            ModelOrderV2 oldOrder = daoOrderV2.createWholeOrder(modelOrderV21);

            if (oldOrder != null) {
                ModelTableV2 oldTask = transaction.removedModelTable;
                ControllerTableV2 controllerTableV2 = new ControllerTableV2(getApplication());

                // Table release works in order. A table with a server id is finished through the
                // table service; a local table number is unlocked and unlinked; with neither, the
                // table removed earlier from the transaction is unlinked. Each local update bumps
                // the version past the latest one, so latest 7 saves as 8.
                if (transaction.modelTable.getValue() != null && transaction.modelTable.getValue().getServerId() != null) {
                    finishTableManagement(modelOrderV2.getReceiptCode());
                } else if (oldOrder.getTable_number() > 0) {
                    controllerTableV2.lockTable(oldOrder.getTable_number(), false);

                    ModelTableV2 m = controllerTableV2.getTableById(oldOrder.getTable_number());
                    m.setOrderId(-1);
                    m.setVersion(controllerTableV2.getLatestTablesByVersion().getVersion() + 1);
                    controllerTableV2.updateTable(m);
                } else {
                    if (oldTask != null) {
                        oldTask.setOrderId(-1);
                        oldTask.setVersion(controllerTableV2.getLatestTablesByVersion().getVersion() + 1);
                        controllerTableV2.updateTable(oldTask);
                    }
                }

                resetData();

                ModelTableV2 table = controllerTableV2.getTableById(oldOrder.getTable_number());
                String tableName = "";
                if (table != null) {
                    tableName = table.getName();
                }
                event = new EventOrderSaved(oldOrder.getId(), tableName, true, true);
                // orderId moves to the id of the uploaded order object, while the event carries
                // the id of the row that createWholeOrder returned.
                this.orderId = modelOrderV21.getId();

                isSyncInstallmentDone.setValue(true);
            }
        }
    }

    /**
     * Closes a table that has a server id. The row is reloaded by its row id, and local tables
     * without a server id are skipped. The duration sent is in whole minutes; a missing start time
     * is set to now, which gives 0.
     */
    private void finishTableManagement(String receiptCode) {
        ModelTableV2 table = transaction.modelTable.getValue();
        ModelTableV2 modelTableV2 = controllerTableV2.getTableById(table.getRowId());
        HelperLog.d("[PaymentFinishViewModel][finishTableManagement] tableModel: " + new Gson().toJson(modelTableV2));

        HelperLog.d("[PaymentFinishViewModel][finishTableManagement] table: " + new Gson().toJson(table));
        if (modelTableV2 != null && modelTableV2.getServerId() != null) {
            if (modelTableV2.getStartTime() == null) {
                modelTableV2.setStartTime(HelperDate.currentDateTime());
            }

            Date dateOne = HelperDate.parseString(modelTableV2.getStartTime());
            Date dateTwo = HelperDate.parseString(HelperDate.currentDateTime()); //current time

            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();

            calendar1.setTime(dateOne);
            calendar2.setTime(dateTwo);

            // Only the time-of-day fields are compared, and a negative hour difference is wrapped
            // by adding 24. Example: start 22:50:10, now 01:15:40 gives hours 3, minutes -35,
            // seconds 30; 180 - 35 + 0 = 145, since 30 seconds truncate to 0 minutes.
            long hours = calendar2.get(Calendar.HOUR_OF_DAY) - calendar1.get(Calendar.HOUR_OF_DAY);
            if (hours < 0) hours += 24;
            long minutes = calendar2.get(Calendar.MINUTE) - calendar1.get(Calendar.MINUTE);
            long seconds = calendar2.get(Calendar.SECOND) - calendar1.get(Calendar.SECOND);

            long totalMinutes = TimeUnit.HOURS.toMinutes(hours) + TimeUnit.MINUTES.toMinutes(minutes) + TimeUnit.SECONDS.toMinutes(seconds);
            modelTableV2.setDuration((int) totalMinutes);
            modelTableV2.setReceiptCode(receiptCode);

            // The observer removes itself on SUCCESS or ERROR and keeps waiting in any other
            // state. The result changes nothing else here.
            LiveData<Resource<Boolean>> liveData = TableManagementRepository.getInstance(getApplication()).finishTableManagementAsLiveData(true, modelTableV2);
            Observer<Resource<Boolean>> observer = new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(Resource<Boolean> resourceResponse) {
                    if (resourceResponse == null) return;

                    switch (resourceResponse.status) {
                        case ERROR:
                        case SUCCESS:
                            liveData.removeObserver(this);
                            break;
                    }
                }
            };
            liveData.observeForever(observer);
        }
    }

    /**
     * Builds the one-order list uploaded for a new installment plan from the live transaction
     * values rather than from modelOrder. billedAmount, cartDiscount, roundAmount, grandTotal,
     * subtotal, tax, service, admin fee and cartItems must hold values, because they are unboxed
     * or iterated directly.
     */
    private List<ModelOrderV2> getWholeInstallmentOrders() {
        List<ModelOrderV2> orderV2List = new ArrayList<>();
        ModelOrderV2 modelOrderV2 = new ModelOrderV2();
        setDataLatLng(modelOrderV2);
        Context context = getApplication().getApplicationContext();
        int userId = HelperSetting.getOwnerId(context);
        long billedAmount = this.transaction.billedAmount.getValue();
        double cartDiscount = this.transaction.cartDiscount.getValue();
        ModelCartV2.DiscountUnit discountUnit = this.transaction.cartDiscountUnit.getValue();
        int useServiceCharge = this.transaction.useServiceCharge.getValue() == null ? 0 : this.transaction.useServiceCharge.getValue();
        // The outlet tax percentage depends on whether service charge is used; a missing flag
        // counts as 0.
        Float locationTaxRate = utilsTax.getTotalPercentage("tax", useServiceCharge);
        long roundAmount = Math.round(this.transaction.roundAmount.getValue());
        // Uses the fields, not the local above: 120000 paid on 100000 billed puts 20000 change on
        // the order.
        long change = this.paidAmount - this.billedAmount;

        if (modelPoint.getValue() != null) {
            modelOrderV2.setRedeemedPoint(redeemPoint);
            modelOrderV2.setPointTransactionId(modelPoint.getValue().getPointTransactionId());
            modelOrderV2.setIssuedPoint(modelPoint.getValue().getIssuedPoint());
            modelOrderV2.setTotalPoint(modelPoint.getValue().getTotalPoint());
        }

        modelOrderV2.setUserId(userId);
        modelOrderV2.setStatus('i');

        // Payment and final amount both round the grand total to the nearest unit, so 99999.5
        // becomes 100000.
        modelOrderV2.setPayment(Math.round(this.transaction.grandTotal.getValue()));
        modelOrderV2.setRoundAmount((int) roundAmount);
        modelOrderV2.setSubtotalAmount(this.transaction.subtotalPrice.getValue().longValue());
        modelOrderV2.setTotalTaxAmount(this.transaction.outletTaxAmount.getValue().longValue());
        modelOrderV2.setTotalServiceAmount(this.transaction.outletServiceAmount.getValue().longValue());
        modelOrderV2.setTotalAdminFeeAmount(this.transaction.outletAdminFeeAmount.getValue().longValue());
        modelOrderV2.setListTaxService(orderViewModel.getListTaxService());
        modelOrderV2.setFinalAmount(Math.round(this.transaction.grandTotal.getValue()));
        modelOrderV2.setInstallment(true);
        UtilsPaymentMethodOrder transactionPaymentSettings = new UtilsPaymentMethodOrder(context);

        // The paid amount is written before UtilsPaymentMethodOrder fills the method code, which
        // becomes strPaymentMethod for the cash and card split below.
        paymentCustomOrder.setMAmount(paidAmount);
        transactionPaymentSettings.setMethod(paymentCustomOrder);
        strPaymentMethod = paymentCustomOrder.getMethod();

        if (paymentCustomOrder != null) {
            paymentCustomOrder.setOrderID(orderId);
            // Any type other than custom marks the order as an integration order.
            modelOrderV2.setIntegrations(!paymentCustomOrder.getType().equals("custom"));
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        }

        // Card and cash labels are compared with case ignored. Every other method records its
        // display name as the payment type and puts the amount in the card column: 150000 paid by
        // a custom method gives cash 0 and card 150000.
        if (strPaymentMethod.equalsIgnoreCase(context.getString(R.string.card_label))) {
            modelOrderV2.setPaymentType("card");
            modelOrderV2.setCash(0);
            modelOrderV2.setCard(this.paidAmount);
        } else if (strPaymentMethod.equalsIgnoreCase(context.getString(R.string.cash_label))) {
            modelOrderV2.setPaymentType("cash");
            modelOrderV2.setCash(this.paidAmount);
            modelOrderV2.setCard(0);
        } else {
            modelOrderV2.setPaymentType(paymentCustomOrder.getMName());
            modelOrderV2.setCash(0);
            modelOrderV2.setCard(this.paidAmount);
        }

        modelOrderV2.setCartDiscount(cartDiscount);
        modelOrderV2.setCartDiscountUnit(discountUnit);

        modelOrderV2.setLocationTaxRate(locationTaxRate);
        modelOrderV2.setCardNumber("");
        modelOrderV2.setCustomerEmail(customerEmail);
        modelOrderV2.setCustomerPhone(customerPhone);
        modelOrderV2.setTable_number(this.transaction.modelTable.getValue() != null ? this.transaction.modelTable.getValue().getRowId() : 0);

        if (this.transaction.salesType.getValue() != null) {
            modelOrderV2.setSalesTypeJson(new Gson().toJson(this.transaction.salesType.getValue()));
        }

        // The static cart promo wins only when the order has a cart discount; otherwise the
        // transaction's promo is used. Serialization errors are printed, and the order then keeps
        // no promo JSON.
        if (ModelCartV2.promoTransaction != null && modelOrderV2.getCartDiscount() > 0) {
            try {
                modelOrderV2.setPromoJson(new Gson().toJson(ModelCartV2.promoTransaction));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.transaction.promoTransaction.getValue() != null) {
            try {
                modelOrderV2.setPromoJson(new Gson().toJson(this.transaction.promoTransaction.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.transaction.promosTransaction.getValue() != null) {
            try {
                modelOrderV2.setPromosJson(new Gson().toJson(this.transaction.promosTransaction.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Customer fields are copied only for the default customer type; other types leave the
        // order's customer fields unset.
        if (HelperSetting.currentCustomerType.equals("default")) {
            ModelCustomer customer = this.modelCustomer.getValue();

            if (customer != null) {
                modelOrderV2.setCustomerId(customer.getId());
                modelOrderV2.setCustomerIdV2(customer.getUuid());
                modelOrderV2.setCustomerName(customer.getName());
                String customerTypeJson = null;
                String idCustomerType = customer.getCustomerTypeId();

                if (!TextUtils.isEmpty(idCustomerType)) {
                    CustomerType customerType = mDataRepository.getCustomerTypeRepository().get(idCustomerType);
                    if (customerType != null) {
                        customerTypeJson = new Gson().toJson(customerType);
                    }
                }

                modelOrderV2.setCustomerTypeJson(customerTypeJson);
            } else {
                modelOrderV2.setCustomerId(0);
                modelOrderV2.setCustomerName(customer.getName());
                modelOrderV2.setCustomerTypeJson(null);
            }
        }

        modelOrderV2.setChange(change);
        // An existing timestamp is kept, so later builds on the same instance reuse it. A 0 takes
        // the current time and is stored back in the field.
        this.timestamp = (this.timestamp == 0 ? System.currentTimeMillis() : this.timestamp);
        modelOrderV2.setTimestamp(this.timestamp);
        modelOrderV2.setLocationId((int) HelperSetting.getLocation(context));
        modelOrderV2.setDeviceId((int) HelperSetting.getDevice(context));
        modelOrderV2.setOperatorId(HelperSetting.getEmployeeId(context));
        // A null or empty note falls back to the transaction notes.
        modelOrderV2.setNote(this.note != null && !this.note.equals("") ? this.note : this.transaction.transactionNotes.getValue());
        modelOrderV2.setReconciled(false);
        modelOrderV2.setUploaded(false);
        modelOrderV2.setOrder_number(HelperSetting.currentOrderNumber);

        // An installment plan sets the receipt code and the number of installments from the plan.
        // Without a plan, the receiptCode field is used; when it is empty, a code is encoded and
        // saved into that field.
        if (modelOrderV2.getPaymentCustomOrder().getModelParentInstallments() != null) {
            if (modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().size() > 0) {
                // the receipt code is the first installment's uuid without its two-character suffix
                String receiptCode = modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getUuid();
                receiptCode = receiptCode.substring(0, receiptCode.length() - 2);
                modelOrderV2.setReceiptCode(receiptCode);

                modelOrderV2.setNumberOfInstallment(modelOrderV2.getPaymentCustomOrder().getModelParentInstallments().getInstallmentPeriod());
            }
        } else {
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
            if (TextUtils.isEmpty(receiptCode)) {
                receiptCode = daoOrderV2.encodeReceiptCode(modelOrderV2);
            }
            modelOrderV2.setReceiptCode(receiptCode);
        }

        List<ModelItemV2> itemV2List = new ArrayList<>();

        // Each cart item becomes an order item; any type other than the five listed is stored as
        // product.
        for (BeanCartItem item : this.transaction.cartItems.getValue()) {
            ModelItemV2 itemV2 = new ModelItemV2();
            itemV2.setOrderId(modelOrderV2.getId());
            if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                itemV2.setType("discount");
            } else if (item.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                itemV2.setType("free_product");
            } else if (item.getType() == BeanCartItem.Type.PPOB) {
                itemV2.setType("ppob");
            } else if (item.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                itemV2.setType("custom_amount");
            } else if (item.getType() == BeanCartItem.Type.BUNDLING) {
                itemV2.setType("bundling");
            } else {
                itemV2.setType("product");
            }
            itemV2.setProductId(item.getProduct_id());
            itemV2.setProduct_Uuid(item.getProduct_Uuid());
            itemV2.setPromoId(item.getPromoId());
            itemV2.setTitle(item.getTitle());
            itemV2.setQty(item.getQty());
            // prices are stored without the item tax
            long itemPriucePrice = Math.round(item.getPrice() / (item.getTax() + 100.0) * 100.0);
            // Example: a price of 11000 with a tax of 10 gives 11000 / 110 * 100 = 10000.
            itemV2.setPrice(itemPriucePrice);
            if (item.getItemBasePrice() != 0) {
                // The base price is rounded first and then divided without rounding, so the result
                // may keep a fraction: 11000 with a tax of 10 gives 10000.0. A zero base price is
                // not copied.
                itemV2.setItemBasePrice((Math.round(item.getItemBasePrice()) * 100.0) / (item.getTax() + 100.0));
            }
            itemV2.setPriceAmount(item.getPriceAmount());
            itemV2.setTax(item.getTax());
            itemV2.setModelPromoV2s(item.getModelPromoV2s());
            itemV2.setDiscount(item.getDiscount());
            itemV2.setDiscountUnitV2(item.getDiscountUnitV2());
            itemV2.setRevision(item.getRevision());
            itemV2.setStatus(item.getStatus());
            itemV2.setNote(item.getNotes());
            itemV2.setUseOutletTax(item.isUseOutletTax());
            itemV2.setCategory(item.getCategory());
            itemV2.setItemBundling(item.isItemBundling());
            List<ModelModifierV2> modifiers = new ArrayList<>();

            // Modifiers take the item's tax and discount rather than their own, but keep their own
            // price. A zero base price is not copied.
            for (ModelModifierV2 modifier : item.getModifierV2()) {
                ModelModifierV2 mod = new ModelModifierV2();
                mod.setItemId(itemV2.getId());
                mod.setId(modifier.getId());
                mod.setName(modifier.getName());
                mod.setDisplayName(modifier.getDisplayName());
                mod.setPrice(modifier.getPrice());
                if (modifier.getBasePrice() != 0) {
                    mod.setBasePrice(modifier.getBasePrice());
                }
                mod.setTax(itemV2.getTax());
                mod.setQty(modifier.getQty());
                mod.setDiscount(itemV2.getDiscount());
                mod.setProduct_uuid(modifier.getProduct_uuid());
                mod.setProduct_modifier_uuid(modifier.getProduct_modifier_uuid());
                modifiers.add(mod);
            }

            itemV2.setModifiers(modifiers);
            // Data JSON and its status are copied together, and only when the cart item has data
            // JSON.
            if (item.getDataJson() != null) {
                itemV2.setDataJson(item.getDataJson());
                itemV2.setDataStatus(item.getDataStatus());
            }
            itemV2List.add(itemV2);
        }

        modelOrderV2.setItems(itemV2List);
        orderV2List.add(modelOrderV2);
        return orderV2List;
    }

    /**
     * Scales a logo bitmap by a ratio chosen per key: a 400 x 200 logo with ratio 0.3 becomes 120
     * x 60. The key is one returned by getSuccessTitlePayment. The drawable must be a
     * BitmapDrawable, because its bitmap is taken out by a direct cast. Width and height are
     * rounded with Math.round.
     */
    public Bitmap resizeImage(Drawable drawable, String typePayment) {
        float ratio = 0;
        if (typePayment.equals("ovo")) {
            ratio = 1f;
            ratio = ratio * 0.3f;
        } else if (typePayment.equals("gopay")) {
            ratio = 1f;
        } else if (typePayment.equals("dana")) {
            ratio = 1f;
        } else if (typePayment.equals("linkaja")) {
            ratio = 1f;
        } else if (typePayment.equals("shopeepay")) {
            ratio = 1f;
        } else if (typePayment.equals("mandiri-qris")) {
            ratio = 1f;
        } else if (typePayment.equals("bni-qris")) {
            ratio = 1f;
            ratio = ratio * 0.25f;
        } else if (typePayment.equals("bri-qris")) {
            ratio = 1f;
        } else if (typePayment.equals("bca-qris")) {
            ratio = 1f;
        }
        int width = Math.round((float) drawable.getIntrinsicWidth() * ratio);
        int height = Math.round((float) drawable.getIntrinsicHeight() * ratio);
        Bitmap drawable1 = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, false);

        return drawable1;
    }

    /**
     * Completes the order on modelOrder, closes any server table and queues a JobSaveOrder. The
     * save runs in the background, so this method returns before the order is stored. The job gets
     * orderId and paymentCustomOrder as they stand at this moment.
     */
    private void goToJobSaveOrder(boolean isLastSplitPayment, boolean isQuarerioOrderDineIn) {
        orderViewModel.buildWholeOrder(modelOrder.getValue(), true);

        if (transaction.modelTable.getValue() != null) {
            finishTableManagement(modelOrder.getValue().getReceiptCode());
        }
        Log.d(TAG, "goToJobSaveOrder paymentCustomOrder : " + paymentCustomOrder);
        Log.d(TAG, "goToJobSaveOrder modelOrderV2 : " + modelOrder.getValue());
        JobSaveOrder job = new JobSaveOrder(orderId, paymentCustomOrder, isLastSplitPayment, isQuarerioOrderDineIn);
        // The job receives the current value of the shared transaction field, which may be null.
        if (ponta != null) {
            job.setTransactionPonta(ponta.getValue());
        }

        QuarerioApplication.getInstance().getJobManager().addJobInBackground(job);
    }

    /**
     * Stores the split row being paid, first recording its position for setPaidSplitPaymentData. A
     * new order (id 0) is inserted whole and linked to its table. An existing order is rewritten
     * only when its previous payment type is not the multi text, and the payment is then added as
     * a transaction payment. Does nothing for a non-split payment.
     */
    public void addSplitOrderAndTransactionToStorage() {
        if (isSplitPayment()) {
            controllerOrder = new DaoOrderV2(getApplication().getBaseContext());
            transaction.paidSplitPaymentPosition = transaction.splitPaymentPosition;

            if (modelOrder.getValue().getId() == 0) {
                setSplitPaymentCustomOrder();
                Log.d(TAG, "addSplitOrderAndTransactionToStorage paymentCustomOrder : " + paymentCustomOrder);
                // The built order is read back from transaction.modelOrder, and the stored copy
                // with its database id replaces it.
                orderViewModel.buildWholeOrder(modelOrder.getValue(), paymentCustomOrder, true);
                ModelOrderV2 newOrderV2 = transaction.modelOrder.getValue();
                Log.d(TAG, "addSplitOrderAndTransactionToStorage orderBuilt : " + newOrderV2);
                ModelOrderV2 temp = controllerOrder.createWholeOrder(newOrderV2);
                transaction.modelOrder.setValue(temp);

                // The table is linked to the new order through ControllerTable, which is opened
                // and closed around the update; its version moves to the latest plus one.
                if (temp.getTable_number() > 0) {
                    ControllerTable controllerTable = new ControllerTable(getApplication());
                    controllerTable.open();

                    ModelTable m = controllerTable.getTableById(temp.getTable_number());
                    m.setOrderId(temp.getId());
                    m.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1);
                    controllerTable.updateTable(m);
                    controllerTable.close();
                }

            } else {
                // Read before the rebuild below, so the comparison uses the type the order had
                // before this split.
                String oldpaymentType = modelOrder.getValue().getPaymentType();
                setSplitPaymentCustomOrder();
                Log.d(TAG, "addSplitOrderAndTransactionToStorage paymentCustomOrder : " + paymentCustomOrder);
                orderViewModel.buildWholeOrder(modelOrder.getValue(), paymentCustomOrder, true);
                ModelOrderV2 newOrderV2 = transaction.modelOrder.getValue();
                Log.d(TAG, "addSplitOrderAndTransactionToStorage orderBuilt : " + newOrderV2);
                if (!oldpaymentType.equalsIgnoreCase(getApplication().getResources().getString(R.string.multi))) {
                    ModelOrderV2 temp = controllerOrder.updateWholeOrder(newOrderV2, true);
                    transaction.modelOrder.setValue(temp);
                }

                controllerOrder.addTransactionPayment(newOrderV2);
            }
        }
    }

    /**
     * Moves the split row just paid into the paid list and reorders the shared split list so that
     * every paid row comes first, in the order paid. It needs paidSplitPaymentPosition from
     * addSplitOrderAndTransactionToStorage and a selected split row. Example: with [P1 paid, X,
     * Y], paying Y at position 2 makes the paid list [P1, Y]. Removing index 2 and the paid rows
     * leaves [X], and prepending gives [P1, Y, X].
     */
    public void setPaidSplitPaymentData() {
        Transaction transaction = this.transaction;
        MutableLiveData<ArrayList<ModelSplitPayment>> modelSplitPaymentsPaid = transaction.modelSplitPaymentsPaid;
        MutableLiveData<ArrayList<ModelSplitPayment>> modelSplitPayments = transaction.modelSplitPayments;

        if (modelOrder.getValue() != null) {
            MutableLiveData<ArrayList<ModelSplitPayment>> listSplitPaid = new MutableLiveData<>();
            listSplitPaid.setValue(new ArrayList<>());
            ArrayList<ModelSplitPayment> modelSplitPaidList = modelSplitPaymentsPaid.getValue();

            ModelSplitPayment modelSplitPayment = selectedModelSplitPayment.getValue();
            modelSplitPayment.setPaidStatus(true);
            modelSplitPaidList.add(modelSplitPayment);
            modelSplitPaymentsPaid.setValue(modelSplitPaidList);
        }

        if (modelSplitPayments.getValue().size() != 0) {
            ArrayList<ModelSplitPayment> modelSplitPayments1 = modelSplitPayments.getValue();

            int splitAt = transaction.paidSplitPaymentPosition;

            if (splitAt >= 0) {
                modelSplitPayments1.remove(splitAt);
                // Iterating from the end keeps the remaining indices valid while rows are removed.
                for (int i = modelSplitPayments1.size() - 1; i >= 0; i--) {
                    if (modelSplitPayments1.get(i).isPaidStatus()) {
                        modelSplitPayments1.remove(i);
                    }
                }
                modelSplitPayments1.addAll(0, modelSplitPaymentsPaid.getValue());
                modelSplitPayments.setValue(modelSplitPayments1);
            }
        }

        // Set whether or not any row moved.
        this.transaction.isSplitPaymentCreated = true;
    }

    /**
     * Only Quarerio Order sales types update the multiple-order status, here to 's'.
     */
    public void updateMultipleTransaction(ModelOrderV2 modelOrderV2) {
        // The sales type is derived from the order passed in, not from the transaction.
        SalesType salesType = new UtilsSalesType().getSalesType(modelOrderV2);
        if (salesType != null && salesType.getMode() != null && salesType.getMode().equalsIgnoreCase("quarerio-order")) {
            TransactionMultipleIntegrationUtils.getInstance(getApplication().getApplicationContext()).updateMultipleStatus(modelOrderV2.getServerId(), 's');
        }
    }

    /**
     * Resets the static order and customer selection in HelperSetting, which other screens share.
     */
    public void clearOrderData() {
        HelperSetting.splitParentOrderId = -1;
        HelperSetting.currentOrderId = 0;
        HelperSetting.customerId = null;
        HelperSetting.customerUUID = null;
    }

    /**
     * Returns a View visibility constant: VISIBLE whenever a plan is attached, even if all its
     * rows are paid, and GONE otherwise.
     */
    public int isNextInstallmentExist() {
        if (paymentCustomOrder == null || paymentCustomOrder.getModelParentInstallments() == null) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * The network is required only for a table with a server id; offline, that case fires
     * eventShowErrorConnection and returns false. With no table, or a local one, the method
     * returns true regardless of the connection.
     */
    public boolean checkConnectionForNewTable() {
        boolean isConnected = HelperConnection.isInternetAvailable(getApplication());
        if (transaction.modelTable.getValue() != null && transaction.modelTable.getValue().getServerId() != null) {
            if (!isConnected) {
                eventShowErrorConnection.call();
            }

            return isConnected;
        }

        return true;
    }

    /**
     * Sends the action through LocalBroadcastManager, so only receivers registered with it in this
     * process get it. Nothing else is attached to the intent.
     */
    public void blastNewTable() {
        Intent intent = new Intent("BLAST_REFRESH_TABLE_TO_CLIENT");
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
    }

    /**
     * Keeps the previous orderId while the order is unsaved (id 0); modelOrder must hold a value.
     */
    public void setOrderId() {

        if (modelOrder != null && modelOrder.getValue().getId() > 0) {
            orderId = modelOrder.getValue().getId();
        }

    }
}
