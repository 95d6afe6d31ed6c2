/*
 * Shows the screen that follows a successful payment and turns that payment into a saved order, a
 * receipt and an emptied cart. onCreate reads the payment from one of three sources: a
 * ModelFinishTransaction extra, an integration-payment extra, or loose intent extras. It then
 * derives the payment method and the change and fills the view. Pressing done saves the order
 * through a background job, or, for installments, sends the order or the payment to the server and
 * handles the reply in onSuccessWithData. Both routes reach onEventOrderSaved, which may upload
 * voucher or point data, prints, and lets goToMainActivity clear the shared HelperSetting and cart
 * state.
 */
package com.quarerio.pos.main.ui.split.bill.activity.finish;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.network.HttpRequest;

import com.google.gson.Gson;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.job.JobSaveOrder;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.callback.CallbackFinishOrder;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.data.repositories.TableManagementRepository;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.job.JobSaveOrderV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelFinishTransaction;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelNewConfigUser;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.installments.ItemInstallmentResponse;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.RequestPayInstallment;
import com.quarerio.pos.newpos.model.installments.ResponsePayInstallment;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.response.ResponseTransaction;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.AsyncCalculateOrderUpload;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.UtilsTransactionRequest;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.view.AddVoucherView;
import com.quarerio.pos.newpos.view.FinishOrderView;
import com.quarerio.pos.util.UtilsPaymentMethodOrder;

import connection.rxconnection.connection.ExceptionHttpRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.birbit.android.jobqueue.JobManager;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Implements CallbackFinishOrder, so the view's buttons and checkboxes and the HTTP manager's
 * results all arrive in this one class. It registers with EventBus only inside onDoneClicked, so
 * order-saved and print-finished events posted before the done button is pressed are not received
 * here.
 */
public class FinishOrderActivity extends BaseActivity implements CallbackFinishOrder {

    /**
     * billedAmount and paidAmount feed the change calculation in checkPaymentMethod. billedAmount
     * is set only on the ModelFinishTransaction and loose-extras paths, so it stays 0 when the
     * payment comes from integration data.
     */
    private long billedAmount;
    private long paidAmount;
    private String strPaymentMethod;
    private String tableName;
    private FinishOrderView finishOrderView;

    /**
     * Points shown as issued on the view, and only when above zero. Only the loose-extras path in
     * onCreate sets this field.
     */
    private long issuedQuarerioPoin;
    private boolean mIsEpsonPrinterUsed = false;
    /**
     * Background wait started after a print job is queued. It is kept so onDestroy can cancel it.
     */
    private TaskPrinting taskPrinting;
    private ProgressDialog mProgressDialog;
    private ModelFinishTransaction modelFinishTransaction;
    private ModelTransactionsIntegrationsPayment modelTransactioIntegrationsPayment;
    /**
     * Gates onEventPrintFinished. It is set to true just before each print job is queued and again
     * in TaskPrinting.onPreExecute. No code in this class sets it back to false, so once printing
     * starts, every print-finished event is handled.
     */
    private boolean isPrinting = false;
    private boolean isPayInstallmentIntegration;
    private boolean isCreate = true;
    /**
     * Order list built by syncTransactionInstallment. onSuccessWithData reads its first element
     * when the server answers, so the list must be filled before that response arrives.
     */
    private List<ModelOrderV2> orderList;
    /**
     * Passed to UtilsTransactionRequest when building the installment order request. The pattern
     * yields seconds plus a numeric zone offset.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    /**
     * Installments being paid on this screen. A non-null list means existing installments are paid
     * through payTransactionInstallment instead of a new installment order being created.
     */
    private ArrayList<ModelInstallments> modelInstallments;
    public ModelSplitPayment modelSplitPayment;
    private Bundle bundle;
    private boolean lastSplitPayment = false;
    /**
     * A value of 1 marks a split-payment step that is not the last one. onDoneClicked then returns
     * RESULT_OK to the caller instead of finishing the order. The value is 0 when the extra is
     * missing.
     */
    private byte typePayment;
    /**
     * Remaining split balance, shown formatted on the view for split steps.
     */
    private double splitPaymentBalance = 0;
    private ModelOrderV2 modelOrderV2;
    private PaymentCustomOrder paymentCustomOrder;
    /**
     * Starts as true, and only payTransactionInstallment sets it to false. While it is false,
     * finishOrder prints the receipt whatever the print checkbox says.
     */
    private boolean isPrintFromInstallment = true;
    private ModelPoint modelPoint;
    private long redeemPoint;
    private ModelTransactionPonta ponta;
    private String receiptCode;
    private long timestamp;
    private String note;
    private UtilsTax utilsTax = new UtilsTax(this);
    private Context mContext;
    private BeanOrder.PaymentMethod paymentMethod;
    private Transaction transaction;
    private ModelBillingV2 modelBillingV2;
    private String customerEmail, customerPhone;
    /**
     * Time captured when the pay-installment request is built. The same value goes into the
     * request's payment date and later into each installment's local paid date, so the two agree.
     */
    private long datePaid;
    private SalesType salesType;

    /**
     * Local order id. It is overwritten several times: by the chosen source in onCreate, by
     * modelOrderV2's id when that is positive, in payTransactionInstallment, and by every
     * EventOrderSaved.
     */
    public int orderId;
    /**
     * Computed in checkPaymentMethod and then copied into paymentCustomOrder, into installment
     * records and into the pay-installment request.
     */
    private long change;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into mFrameLayout from BaseActivity rather than through setContentView.
        // setContentTablet then finds finishOrderView inside it.
        getLayoutInflater().inflate(R.layout.activity_finish_order, mFrameLayout);

        HelperLog.d("New Version Test - onCreate FinishOrderActivity");

        // PrintingStar is reached through getInstance, so its dialog flag and finish listener are
        // reset here before this screen starts any printing.
        PrintingStar.getInstance().setShowStarDialog(false);
        PrintingStar.getInstance().setFinishListener(null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.pembayaran_sukses);
        }
        mContext = this;

        Tracker tracker = ((QuarerioApplication) getApplication())
                .getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Finish Order");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The billing row is read once here. It is used later for the free-tier checks and the
        // app-rating counter in goToMainActivity, which dereferences it without a null check.
        modelBillingV2 = new DaoBillingV2(mContext).getBilling();

        // The shared Transaction supplies the selected table and payment later. The second read,
        // responseTransaction, is used only to fill in a missing payment method id further down.
        this.transaction = DataRepository.getInstance(getBaseContext()).getTransactionRepository().getTransaction(false);
        Transaction responseTransaction = DataRepository.getInstance(mContext).getTransactionRepository().getTransaction(false);
        HelperLog.d("[FinishOrderActivity][Transaction] PaymentCustom: "+responseTransaction.paymentCustom);

        setDrawerIndicatorEnabled(false);
        if (!getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // Every key is optional. A missing "payment_type" gives 0, missing booleans give false,
        // and missing serializables give null.
        if (bundle != null) {
            modelTransactioIntegrationsPayment = (ModelTransactionsIntegrationsPayment) bundle.getSerializable("integration_data");
            isPayInstallmentIntegration = bundle.getBoolean("pay_installment_integration");
            modelFinishTransaction = (ModelFinishTransaction) bundle.getSerializable("data");
            modelInstallments = (ArrayList<ModelInstallments>) bundle.getSerializable("data_installment");
            modelSplitPayment = (ModelSplitPayment) bundle.getSerializable("split_payment");
            typePayment = bundle.getByte("payment_type");
            lastSplitPayment = bundle.getBoolean("last_split_payment");
            modelOrderV2 = (ModelOrderV2) bundle.getSerializable("data_order");
            splitPaymentBalance = bundle.getDouble("split_payment_balance");
            salesType =  bundle.getParcelable("sales_type");
        }
        // This local Bundle shadows the field of the same name but holds the same extras. The
        // loose-extras branch below reads "point" from it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ponta = (ModelTransactionPonta) bundle.getSerializable("ponta");
        }

        // When a customer UUID is selected, the local id of that customer becomes the order list's
        // current customer. setContentTablet uses that id first to prefill the email and phone
        // fields.
        if (HelperSetting.customerUUID != null) {
            int currentCustomerId = new ControllerCustomer(this).getCustomerByUUID(HelperSetting.customerUUID).getId();
            ControllerOrderList.setCurrentCustomerId(currentCustomerId);
        }
        // Sources are checked in order of precedence: the ModelFinishTransaction extra, then the
        // integration payment, then loose extras. Each branch sets paidAmount, and where available
        // billedAmount, before checkPaymentMethod runs, because the change is derived from those
        // two values.
        if (modelFinishTransaction != null) {
            orderId = modelFinishTransaction.getOrderId();
            billedAmount = modelFinishTransaction.getBilledAmount();
            paidAmount = modelFinishTransaction.getPaidAmount();
            if (modelFinishTransaction.getPaymentCustomOrder() != null) {
                paymentCustomOrder = modelFinishTransaction.getPaymentCustomOrder();
                // The custom payment records the full amount tendered, and after
                // checkPaymentMethod it also records the change. For example, paying 100,000 in
                // cash on a bill of 85,000 stores 15,000.
                paymentCustomOrder.setMAmount(paidAmount);
            }
            checkPaymentMethod(modelFinishTransaction.getPaymentMethod());
            if (paymentCustomOrder != null) paymentCustomOrder.setChange(change);
            receiptCode = modelFinishTransaction.getReceiptCode();
            note = modelFinishTransaction.getNote();
            if (modelPoint == null) {
                modelPoint = modelFinishTransaction.getModelPoint();
            }
        } else if (modelTransactioIntegrationsPayment != null) {
            orderId = modelTransactioIntegrationsPayment.getOrderId();
            // On the integration path only the gross amount is known and billedAmount stays 0. For
            // the integrated methods listed in checkPaymentMethod the change is still forced to 0.
            paidAmount = modelTransactioIntegrationsPayment.getGrossAmount();
            paymentCustomOrder = modelTransactioIntegrationsPayment.getPaymentCustomOrder();
            paymentCustomOrder.setMAmount(paidAmount);
            paymentCustomOrder.setChange(change);
            checkPaymentMethod(modelTransactioIntegrationsPayment.getPaymentMethod());
            receiptCode = modelTransactioIntegrationsPayment.getReceiptCode();
            if (modelFinishTransaction != null) {
                if (modelFinishTransaction.getModelTransactionPonta() != null) {
                    ponta = modelFinishTransaction.getModelTransactionPonta();
                }
                modelInstallments = modelFinishTransaction.getInstallments();
                modelOrderV2 = modelFinishTransaction.getModelOrderV2();
            }
            if (modelPoint == null) {
                modelPoint = modelTransactioIntegrationsPayment.getModelPoint();
            }
        } else {
            // When "order_id" is missing, the id falls back to HelperSetting.currentOrderId.
            // Missing amounts and redeem points default to 0.
            orderId = intent.getIntExtra("order_id", HelperSetting.currentOrderId);
            billedAmount = intent.getLongExtra("billed_amount", 0);
            redeemPoint = intent.getLongExtra("redeem_point", 0);
            paidAmount = intent.getLongExtra("amount", 0);
            try {
                strPaymentMethod = intent.getStringExtra("payment_method");

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bundle != null) {
                this.modelPoint = (ModelPoint) bundle.getSerializable("point");
                if (modelPoint != null) {
                    // Registration points are added only when positive. For example, 50 issued
                    // points plus 100 registration points shows 150.
                    if (modelPoint.getRegistraionPoint() > 0) {
                        this.issuedQuarerioPoin = modelPoint.getIssuedPoint() + modelPoint.getRegistraionPoint();
                    } else {
                        this.issuedQuarerioPoin = modelPoint.getIssuedPoint();
                    }
                }
            }
            // A missing method name is treated as the cash label.
            if (strPaymentMethod == null) {
                strPaymentMethod = getString(R.string.cash_uc);
            }
            receiptCode = intent.getStringExtra("receipt_code");
            timestamp = intent.getLongExtra("timestamp", 0);
            note = intent.getStringExtra("note");
            orderId = intent.getIntExtra("order_id", HelperSetting.currentOrderId);

            // For V2 users, the static Constant.KEY_BACK decides where the custom payment comes
            // from. When it equals "x", the payment is taken from the intent, stored in
            // Constant.paymentCustomOrder, and the flag is set to "a". Otherwise the stored one is
            // reused and the flag is cleared. After this, paymentCustomOrder must be non-null,
            // since the following lines dereference it.
            if (HelperSetting.isV2User(this)) {
                if(com.quarerio.pos.newpos.utils.Constant.KEY_BACK.equals("x")) {
                    paymentCustomOrder = com.quarerio.pos.newpos.utils.Constant.paymentCustomOrder = intent.getParcelableExtra("payment_custom_order");
                    com.quarerio.pos.newpos.utils.Constant.KEY_BACK = "a";
                }else {
                    paymentCustomOrder = com.quarerio.pos.newpos.utils.Constant.paymentCustomOrder;
                    com.quarerio.pos.newpos.utils.Constant.KEY_BACK = "";
                }
                // When modelOrderV2 carries its own payment object, that object wins. It first
                // takes its name from the static Constant.paymentCustomOrder.
                if (modelOrderV2 != null) if (modelOrderV2.getPaymentCustomOrder() != null) {
                    modelOrderV2.getPaymentCustomOrder().setMName(com.quarerio.pos.newpos.utils.Constant.paymentCustomOrder.getMName());
                    paymentCustomOrder = modelOrderV2.getPaymentCustomOrder();
                }
                paymentCustomOrder.setMAmount(paidAmount);
                checkPaymentMethod(paymentCustomOrder.getMName());
                paymentCustomOrder.setChange(change);
            } else {
                checkPaymentMethod(strPaymentMethod);
            }
        }
        // Once a receipt code exists, the up arrow is hidden. onBackPressed also ignores back
        // presses in that case.
        if (!TextUtils.isEmpty(receiptCode)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        setContentTablet();
        // On the ModelFinishTransaction path, the two payment methods matched here start
        // installment handling as soon as the screen opens. If installments were passed in, or the
        // installment integration flag is set, the payment is sent. Otherwise a new installment
        // order is synced.
        if (modelFinishTransaction != null && (modelFinishTransaction.getPaymentMethod().equals(getString(R.string.ecash)) ||
                modelFinishTransaction.getPaymentMethod().equals(getString(R.string.bni_mopay)))) {
            if (modelInstallments == null) {
                if (isPayInstallmentIntegration) {
                    payTransactionInstallment();
                } else {
                    syncTransactionInstallment();
                }
            } else {
                payTransactionInstallment();
            }
        }

        // A custom payment with an empty method id takes the id from the shared Transaction's
        // payment, but only when the names match ignoring case.
        if(paymentCustomOrder!= null && paymentCustomOrder.getMPaymentMethodId().isEmpty()) {
            HelperLog.d("[FinishOrderActivity][checkPaymentMethodId]");
            if (responseTransaction.paymentCustom != null)
                if (paymentCustomOrder.getMName().equalsIgnoreCase(responseTransaction.paymentCustom.getMName()))
                    paymentCustomOrder.setMPaymentMethodId(responseTransaction.paymentCustom.getMPaymentMethodId());
        }

        // The dialog cannot be cancelled by the user, so it stays up during saving and printing
        // until code dismisses it.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);

        // A positive id on modelOrderV2 overrides whatever orderId the chosen source gave.
        if (modelOrderV2 != null && modelOrderV2.getId() > 0) orderId = modelOrderV2.getId();

        HelperLog.d("[FinishOrderActivity] [onCreate] modelFinishTransaction:"+modelFinishTransaction);
        HelperLog.d("[FinishOrderActivity] [onCreate] modelTransactioIntegrationsPayment:"+modelTransactioIntegrationsPayment);
        HelperLog.d("[FinishOrderActivity] [onCreate] modelOrderV2:"+modelOrderV2);
        HelperLog.d("[FinishOrderActivity] [onCreate] paymentMethod:"+paymentMethod);
        HelperLog.d("[FinishOrderActivity] [onCreate] paymentCustomOrder:"+paymentCustomOrder);
        HelperLog.d("[FinishOrderActivity] [onCreate] com.quarerio.pos.newpos.utils.Constant.KEY_BACK:"+ com.quarerio.pos.newpos.utils.Constant.paymentCustomOrder);

        // Runs after setContentTablet because it changes visibility on finishOrderView, which that
        // method looks up.
        checkTierEmail();
        // On devices where isSunmiDevice is true, the order and payment are pushed to the
        // secondary presentation screen through RoutePresentation.
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(104, modelOrderV2, paymentCustomOrder);
        }
    }

    /**
     * Maps the method name to a BeanOrder.PaymentMethod and sets the change. A null name counts as
     * the cash label. A name that matches nothing leaves paymentMethod as it was, which is null on
     * the first call. For V2 users paymentCustomOrder must already be set. When it has no
     * dataJson, the name is not mapped at all and only the type "custom" is set.
     */
    public void checkPaymentMethod(String mName){
        String methodName = mName;
        if (mName == null) {
            methodName = getString(R.string.cash_uc);
        }
        // V2 branch. A few names are compared ignoring case, while the cash, card and gopay names
        // must match exactly. Several methods also hide the up arrow.
        if(HelperSetting.isV2User(this)) {
            paymentCustomOrder.setType("integrations");
            if (paymentCustomOrder.getDataJson() != null) {
                if (methodName.equals(getString(R.string.payup_uc))) {
                    paymentMethod = BeanOrder.PaymentMethod.PAYUP;
                } else if (methodName.equals(getString(R.string.card_uc))) {
                    paymentMethod = BeanOrder.PaymentMethod.CARD;
                } else if (methodName.equals(getString(R.string.kartuku_uc))) {
                    paymentMethod = BeanOrder.PaymentMethod.KARTUKU;
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                } else if (methodName.equals(getString(R.string.dimo_tag_value))) {
                    paymentMethod = BeanOrder.PaymentMethod.PayByQR;
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                } else if (methodName.equals(getString(R.string.ecash))) {
                    paymentMethod = BeanOrder.PaymentMethod.ECash;
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                } else if (methodName.equals(getString(R.string.cashlez))) {
                    paymentMethod = BeanOrder.PaymentMethod.Cashlez;
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                } else if (methodName.equals(getString(R.string.bni_mopay))) {
                    paymentMethod = BeanOrder.PaymentMethod.BNI_YAP;
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                } else if (methodName.equals(getString(R.string.cash_uc))) {
                    paymentMethod = BeanOrder.PaymentMethod.CASH;
                } else if (methodName.equals("gopay")) {
                    paymentMethod = BeanOrder.PaymentMethod.GOPAY;
                } else if (methodName.equals(getString(R.string.quarerio_loyalty))) {
                    paymentMethod = BeanOrder.PaymentMethod.QUARERIO_LOYALTY;
                } else if (methodName.equalsIgnoreCase("ovo")) {
                    paymentMethod = BeanOrder.PaymentMethod.OVO;
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                } else if (methodName.equalsIgnoreCase("dana")) {
                    paymentMethod = BeanOrder.PaymentMethod.DANA;
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                } else if (methodName.equalsIgnoreCase("linkaja")) {
                    paymentMethod = BeanOrder.PaymentMethod.LINKAJA;
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                } else if (methodName.equalsIgnoreCase("shopeepay")) {
                    paymentMethod = BeanOrder.PaymentMethod.SHOPEEPAY;
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                }
            }else  paymentCustomOrder.setType("custom");
        } else {
            // Legacy branch with the same mapping. The lowercase literal names here are matched
            // exactly, and an unmatched name marks an existing paymentCustomOrder as "custom".
            if (methodName.equals(getString(R.string.payup_uc))) {
                paymentMethod = BeanOrder.PaymentMethod.PAYUP;
            } else if (methodName.equals(getString(R.string.card_uc))) {
                paymentMethod = BeanOrder.PaymentMethod.CARD;
            } else if (methodName.equals(getString(R.string.kartuku_uc))) {
                paymentMethod = BeanOrder.PaymentMethod.KARTUKU;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals(getString(R.string.dimo_tag_value))) {
                paymentMethod = BeanOrder.PaymentMethod.PayByQR;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals(getString(R.string.ecash))) {
                paymentMethod = BeanOrder.PaymentMethod.ECash;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals(getString(R.string.cashlez))) {
                paymentMethod = BeanOrder.PaymentMethod.Cashlez;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals(getString(R.string.bni_mopay))) {
                paymentMethod = BeanOrder.PaymentMethod.BNI_YAP;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals(getString(R.string.cash_uc))) {
                paymentMethod = BeanOrder.PaymentMethod.CASH;
            } else if (methodName.equals("gopay")) {
                paymentMethod = BeanOrder.PaymentMethod.GOPAY;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals("dana")) {
                paymentMethod = BeanOrder.PaymentMethod.DANA;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals("linkaja")){
                paymentMethod = BeanOrder.PaymentMethod.LINKAJA;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }else if (methodName.equals("shopeepay")){
                paymentMethod = BeanOrder.PaymentMethod.SHOPEEPAY;
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else if (methodName.equals(getString(R.string.quarerio_loyalty))) {
                paymentMethod = BeanOrder.PaymentMethod.QUARERIO_LOYALTY;
            } else {
                if (paymentCustomOrder != null) paymentCustomOrder.setType("custom");
            }
        }
        // Integrated payments return no change
        if (paymentMethod == BeanOrder.PaymentMethod.ECash || paymentMethod == BeanOrder.PaymentMethod.Cashlez || paymentMethod == BeanOrder.PaymentMethod.BNI_YAP
                || paymentMethod == BeanOrder.PaymentMethod.GOPAY || paymentMethod == BeanOrder.PaymentMethod.OVO
                || paymentMethod == BeanOrder.PaymentMethod.DANA || paymentMethod == BeanOrder.PaymentMethod.LINKAJA
                || paymentMethod == BeanOrder.PaymentMethod.SHOPEEPAY) {
            change = 0;
        } else {
            // There is no clamp at zero. For example, paid 50,000 on a bill of 47,500 gives 2,500,
            // while paid 40,000 on the same bill gives -7,500.
            change = paidAmount - billedAmount;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the sleeping wait thread. AsyncTask then delivers onCancelled
        // instead of onPostExecute, so no timeout dialog appears after destruction.
        if (taskPrinting != null) {
            taskPrinting.cancel(true);
            taskPrinting = null;
        }
        finishOrderView = null;
        mContext = null;
        mProgressDialog = null;
        dismissProgressDialog();
    }

    @Override
    public void onError(Object content, HttpRequest httpRequest) {
        dismissProgressDialog();
        showErrorInternal();
    }

    public void showErrorInternal() {
        new Dialogmanager().errorDialog(getString(R.string.error_internal), this);
    }

    @Override
    public void onSuccessWithData(Object object) {
        if(object instanceof ResponseTransaction){
            // When the first order has type 1, the order is saved through the same background job
            // as a non-installment order.
            if (orderList.get(0).getOrderType() == 1) {
                JobManager jobManager = QuarerioApplication.getInstance().getJobManager();
                goToJobSaveOrder(jobManager, lastSplitPayment);
            } else {
                // The old local order is deleted and a new whole order is created from orderList's
                // first element. The row therefore gets a new local id, which is why orderId is
                // taken from the returned order further down.
                DaoOrderV2 orderDao = new DaoOrderV2(FinishOrderActivity.this);
                ModelOrderV2 orderOld = orderDao.getOrderById(orderId);

                if (orderOld != null)
                    orderDao.deleteOrder(orderOld);
                ModelOrderV2 newOrderV2 = orderList.get(0);

                ResponseTransaction responseTransaction = (ResponseTransaction) object;
                // With the default customer type, the email comes from the local customer whose id
                // is HelperSetting.currentOrderIdCustomer. A null value there is looked up as id
                // 0.
                if (HelperSetting.currentCustomerType.equals("default")) {
                    ModelCustomer customerModel = new ControllerCustomer(FinishOrderActivity.this).getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer == null ? "0" : HelperSetting.currentOrderIdCustomer));
                    if (customerModel != null){
                        newOrderV2.setCustomerEmail(customerModel.getEmail() != null ? customerModel.getEmail() : "");
                    }
                }
                // The server's transaction id becomes the order's server id. Status 'i' keeps the
                // order marked as an open installment.
                newOrderV2.setServerId(responseTransaction.getData().get(0).getId());
                newOrderV2.setInstallment(true);
                newOrderV2.setStatus('i');
                newOrderV2.setInstallmentType(orderList.get(0).getPaymentCustomOrder().getModelParentInstallments().getInstallmentType());
                // The amount paid so far is the first installment's down payment.
                newOrderV2.setPaidInstallmentAmount(orderList.get(0).getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getDpAmount());

                ArrayList<ModelInstallments> listTemp = null;
                try {
                    listTemp = newOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Server ids are copied onto the installments by position, and only when both
                // lists have the same length. Otherwise no installment gets a server UUID.
                if (listTemp.size() == responseTransaction.getData().get(0).getInstallments().get(0).getData().size()) {
                    int x = 0;
                    for (ItemInstallmentResponse itemInstallmentResponse : responseTransaction.getData().get(0).getInstallments().get(0).getData()) {
                        listTemp.get(x).setServerUuid(itemInstallmentResponse.getId());
                        x++;
                    }
                }

                // The first installment records the down payment: paid now, with this screen's
                // change and the custom payment's name, id, method and type.
                newOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaidDate(System.currentTimeMillis());
                newOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setChange(change);
                newOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodName(newOrderV2.getPaymentCustomOrder().getMName());
                newOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodId(newOrderV2.getPaymentCustomOrder().getMPaymentMethodId());
                newOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethod(newOrderV2.getPaymentCustomOrder().getMethod());
                newOrderV2.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).setPaymentMethodType(newOrderV2.getPaymentCustomOrder().getType());
                // The remaining amount is the final amount minus the down payment. For example,
                // 1,000,000 with a 300,000 down payment leaves 700,000.
                newOrderV2.setRemainingInstallmentAmount(orderList.get(0).getFinalAmount() - orderList.get(0).getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getDpAmount());
                newOrderV2.setUploaded(true);

                ModelOrderV2 order = orderDao.createWholeOrder(newOrderV2);
                // Only a successful local write releases the table, resets the cart and continues.
                // When createWholeOrder returns null, this reply does nothing more.
                if (order != null) {
                    resetData();

                    ControllerTableV2 controllerTable = new ControllerTableV2(FinishOrderActivity.this);
                    ModelTableV2 tblManagementModel = controllerTable.getTableById(newOrderV2.getTable_number());

                    String tableName = "";
                    if (tblManagementModel != null) tableName = tblManagementModel.getName();

                    EventOrderSaved listener = new EventOrderSaved(order.getId(), tableName, true, true);
                    orderId = order.getId();
                    onEventOrderSaved(listener);
                }
            }
        } else if (object instanceof ResponsePayInstallment) {
            BaseDao controllerInstallments = new ControllerInstallments(FinishOrderActivity.this);
            controllerInstallments.write();
            // The base amounts are summed before the loop because each installment's changeBase is
            // measured against the total over all installments paid.
            double installmentBaseAmount = 0;
            for (ModelInstallments model : modelInstallments) installmentBaseAmount += model.getInstallmentAmountBase();
            long totalAmount = 0;
            for (ModelInstallments model : modelInstallments) {
                model.setPaidStatus(true);
                model.setPaidDate(System.currentTimeMillis());
                // The paid date ends up as datePaid, which matches the payment date sent in the
                // request.
                model.setPaidDate(datePaid);
                model.setPaymentMethodName(paymentCustomOrder.getMName());
                model.setPaymentMethod(paymentCustomOrder.getMethod());
                model.setPaymentMethodType(paymentCustomOrder.getType());
                // As in the request, the company method id is stored only for the "others" method.
                if (paymentCustomOrder.getMethod().equals("others"))
                    model.setPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
                model.setCashier(HelperSetting.getOpName(FinishOrderActivity.this));
                model.setChange(change);
                // changeBase measures change against the summed base installment amounts, not the
                // marked-up ones. For example, paying 200,000 on a base of 180,000 gives 20,000.
                model.setChangeBase(paidAmount - (long) installmentBaseAmount);
                model.setNotes(note);
                totalAmount += model.getAmount();
                // Each installment row is updated by matching its server UUID in a where clause
                // built by string concatenation.
                String where = "server_id = '" + model.getServerUuid() + "'";
                controllerInstallments.update(model, where);
            }
            DaoOrderV2 orderDao = new DaoOrderV2(FinishOrderActivity.this);
            // Order totals move by the sum paid. For example, with 700,000 remaining, paying two
            // installments of 350,000 leaves 0, and the status becomes 's'.
            ModelOrderV2 installmentOrder = orderDao.getOrderById(orderId);
            installmentOrder.setPaidInstallmentAmount(installmentOrder.getPaidInstallmentAmount() + totalAmount);
            installmentOrder.setRemainingInstallmentAmount(installmentOrder.getRemainingInstallmentAmount() - totalAmount);
            if (installmentOrder.getRemainingInstallmentAmount() == 0) installmentOrder.setStatus('s');
            orderDao.updateOrder(installmentOrder);
            resetData();

            ControllerTableV2 controllerTable = new ControllerTableV2(FinishOrderActivity.this);
            // The table comes from modelOrderV2, so this branch needs the order extra to have been
            // supplied.
            ModelTableV2 tblManagementModel = controllerTable.getTableById(modelOrderV2.getTable_number());

            String tableName = "";
            if (tblManagementModel != null) tableName = tblManagementModel.getName();
            EventOrderSaved listener = new EventOrderSaved(orderId, tableName, true, true);
            onEventOrderSaved(listener);
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    /**
     * Clears per-order state after a save: it detaches the table from the order, empties the cart
     * and moves the order number forward. It is called from both server-reply branches before the
     * synthetic EventOrderSaved.
     */
    private void resetData() {
        ControllerTableV2 controllerTable = new ControllerTableV2(FinishOrderActivity.this);
        // With a current table, that table is unlocked, its order id is set to -1, and its version
        // becomes the latest version plus one. For example, 41 becomes 42. The previous table, if
        // any, is treated the same way, and the static table numbers are zeroed.
        if (ControllerTableV2.currentTableNumber > 0) {
            controllerTable.lockTable(ControllerTableV2.currentTableNumber, false);

            ModelTableV2 model = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
            model.setOrderId(-1);
            model.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1);
            controllerTable.updateTable(model);

            if (ControllerTableV2.lastTableNumber > 0) {
                ModelTableV2 lastModel = controllerTable.getTableById(ControllerTableV2.lastTableNumber);
                lastModel.setOrderId(-1);
                lastModel.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1);
                controllerTable.updateTable(lastModel);
                ControllerTableV2.lastTableNumber = 0;
            }
            ControllerTableV2.currentTableNumber = 0;
            ControllerTableV2.currentTableNumberTemp = 0;
        } else {
            // Without a current table, every table still pointing at HelperSetting.currentOrderId
            // is detached instead, with no version bump.
            List<ModelTableV2> tables = controllerTable.getAllTables();
            for (ModelTableV2 table : tables) {
                if (table.getOrderId() == HelperSetting.currentOrderId) {
                    table.setOrderId(-1);
                    controllerTable.updateTable(table);
                }

            }
        }

        ControllerCartV2.clear(FinishOrderActivity.this);

        DaoOrderV2 orderDao = new DaoOrderV2(this);
        // The next order number follows the last inserted one. For example, 57 gives 58. The
        // customer type returns to "default" with no customer id.
        int lastOrderId = orderDao.getLastInsertedOrderNumber();
        HelperSetting.currentOrderNumber = lastOrderId + 1;
        HelperSetting.currentCustomerType = "default";
        HelperSetting.currentOrderIdCustomer = null;
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onBackClicked(View view) {

    }

    @Override
    public void onDoneClicked(View view) {
        HelperLog.d("[finish/FinishOrderActivity]");
        HelperLog.d("[FinishOrderActivity] [onDoneClicked]");

        // An order on a server-managed table needs internet. Without it, a dialog is shown and
        // nothing else happens.
        if (!checkConnectionForNewTable()) {
            return;
        }

        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(104, modelOrderV2, paymentCustomOrder, true, null, null);
        }
        // Disabling the button blocks double submission. It is re-enabled only when validation
        // fails or finishOrder reports a failed save.
        finishOrderView.disableButtonFinish();
        AddVoucherView.voucherCode = null;
        // A split step, or the last split payment, writes the order with payment type "multi". If
        // no order exists yet, a new one is created. Otherwise a new whole order is built from the
        // cart, its id becomes HelperSetting.currentOrderId, the whole order is updated only if
        // the earlier payment type was not "multi", and the transaction payment is appended.
        if (typePayment == 1 || lastSplitPayment) {
            DaoOrderV2 orderDao = new DaoOrderV2(FinishOrderActivity.this);
            ModelOrderV2 model = orderDao.getOrderById(HelperSetting.currentOrderId);

            if (model == null) {
                model = new ModelOrderV2();
                model = buildWholeOrderSplit(model);

                orderDao.createWholeOrder(model);
            } else {
                String temp = model.getPaymentType();
                model = buildWholeOrderSplit(model);
                ModelOrderV2 modelNew = orderDao.createWholeOrder(model);
                HelperSetting.currentOrderId = modelNew.getId();
                if (!temp.equalsIgnoreCase(getString(R.string.multi)))
                    orderDao.updateWholeOrder(model, true);
                orderDao.addTransactionPayment(model);
            }
        }

        // These blanks apply before a non-final split step returns. On the other path the fields
        // are read from the view and the same blanks are applied again.
        if (!SharedPreferenceProvider.getInstance().isSendEmail(mContext)) {
            customerEmail = "";
        }
        if (!SharedPreferenceProvider.getInstance().isSendWhatsApp(mContext)) {
            customerPhone = "";
        }

        // A non-final split step hands control back to the calling screen without saving or
        // printing.
        if (typePayment == 1) {
            gotoSplitPaymentActivity();
        } else {
            // Old sticky events are dropped and the activity is registered, so save and print
            // events from the background jobs reach onEventOrderSaved and onEventPrintFinished.
            EventBus.getDefault().removeAllStickyEvents();
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

            customerEmail = finishOrderView.getEmail();
            HelperUtils.closeKeyboard(this, view);
            // An empty email passes. A value such as "abc" fails the pattern, shows a dialog and
            // re-enables the button. The WhatsApp number is checked the same way against the phone
            // pattern.
            if (!TextUtils.isEmpty(customerEmail) && !Patterns.EMAIL_ADDRESS.matcher(customerEmail).matches()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.attention);
                builder.setMessage(R.string.email_invalid);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
                finishOrderView.enableButtonFinish();
                return;
            }
            if (!SharedPreferenceProvider.getInstance().isSendEmail(mContext)) {
                customerEmail = "";
            }

            customerPhone = finishOrderView.getWhatsApp();
            HelperUtils.closeKeyboard(this, view);
            if(!TextUtils.isEmpty(customerPhone) && !Patterns.PHONE.matcher(customerPhone).matches()){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.attention);
                builder.setMessage(R.string.phone_invalid);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
                finishOrderView.enableButtonFinish();
                return;
            }
            if (!SharedPreferenceProvider.getInstance().isSendWhatsApp(mContext)){
                customerPhone = "";
            }

            // ECash goes straight to the main screen without starting a save here.
            if (paymentMethod != BeanOrder.PaymentMethod.ECash) {
                JobManager jobManager = QuarerioApplication.getInstance().getJobManager();
                if (HelperSetting.isV2User(mContext)) {
                    // With no installments on either side, a V2 order is saved through
                    // JobSaveOrderV2 in the background.
                    if (modelInstallments == null && (paymentCustomOrder.getModelParentInstallments() == null || paymentCustomOrder.getModelParentInstallments().getListInstallments().size() <= 0)) {
                        showProgressDialog(getString(R.string.saving_order));
                        goToJobSaveOrder(jobManager, lastSplitPayment);
                    } else {
                        // Installments need internet. Passed-in installments are paid. New
                        // installments from the custom payment first update the customer's contact
                        // details and then sync the whole installment order.
                        if (HelperUtils.checkInternetConnection(this, R.string.error_connection_feature, this)) {
                            showProgressDialog(getString(R.string.saving_order));
                            if (modelInstallments != null) {
                                payTransactionInstallment();
                            } else if (paymentCustomOrder.getModelParentInstallments() != null && paymentCustomOrder.getModelParentInstallments().getListInstallments().size() > 0) {
                                updateCustomer();
                                syncTransactionInstallment();
                            }
                        }
                    }
                } else {
                    // Legacy users save through JobSaveOrder, with the enum payment method and the
                    // optional transaction data.
                    showProgressDialog(getString(R.string.saving_order));
                    JobSaveOrder jobSaveOrder = new JobSaveOrder(orderId, paymentMethod, paidAmount, customerEmail, note);
                    jobSaveOrder.setReceiptCode(receiptCode);
                    jobSaveOrder.setTimestamp(timestamp);

                    if (ponta != null) jobSaveOrder.setTransactionPonta(ponta);
                    jobManager.addJobInBackground(jobSaveOrder);
                }
            }else {
                goToMainActivity();
            }

        }
    }

    @Override
    public void onEditTextClicked() {
        if(!isFinishing()){
            if (modelBillingV2 != null && modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")){
                Dialogmanager dialogmanager = new Dialogmanager();
                dialogmanager.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "limit transactions", true, true, getSupportFragmentManager());
            }
        }
    }

    @Subscribe
    public void onEventOrderSaved(EventOrderSaved listener) {
        ModelCartV2.deletePromoSpecial();
        ModelCartV2.deleteVoucher(true);
        orderId = listener.getId();

        sendTransactionToServer(listener);

        HelperSetting.setIsAfterRekap(this, false);
    }

    /**
     * Orders carrying a voucher name or a point transaction id first go through
     * AsyncCalculateOrderUpload. finishOrder runs whatever the outcome, and also runs directly
     * when there is no such data or the order is missing.
     */
    private void sendTransactionToServer(final EventOrderSaved listener) {
        DaoOrderV2 orderDaoV2 = new DaoOrderV2(FinishOrderActivity.this);
        ModelOrderV2 order = orderDaoV2.getOrderById(orderId);
        if (order != null) {
            if ((order.getVoucherName() != null && order.getVoucherName().length() > 0) || order.getPointTransactionId() != null) {
                List<ModelOrderV2> modelOrderV2s = new ArrayList<>();
                modelOrderV2s.add(order);
                AsyncCalculateOrderUpload async = new AsyncCalculateOrderUpload(FinishOrderActivity.this, modelOrderV2s, new CallBackTransaction() {
                    @Override
                    public void result(int member_id) {
                        HelperLog.d("[FinishOrderActivity] [sendTransctionServer] result");
                        finishOrder(listener);
                    }

                    @Override
                    public void fail() {
                        HelperLog.d("[FinishOrderActivity] [sendTransctionServer] fail");
                        finishOrder(listener);
                    }

                    @Override
                    public void resultNull() {
                        HelperLog.d("[FinishOrderActivity] [sendTransctionServer] resultNull");
                        finishOrder(listener);
                    }

                });
                async.execute();
            } else {
                HelperLog.d("[FinishOrderActivity] [sendTransctionServer] a order:" + order);
                finishOrder(listener);
            }
        } else {
            HelperLog.d("[FinishOrderActivity] [sendTransctionServer] b order:" + order);
            finishOrder(listener);
        }
    }

    /**
     * Finishes on the UI thread because the event may arrive on whichever thread posted it. A
     * failed save shows an error and re-enables done. A successful save prints and closes the
     * table session, then either leaves at once or waits for printing.
     */
    private void finishOrder(final EventOrderSaved listener) {
        HelperLog.d("[FinishOrderActivity] [finishOrder] event:"+listener);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!listener.isSucceed()) {
                    if (finishOrderView != null) finishOrderView.enableButtonFinish();
                    dismissProgressDialog();
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.attention)
                            .setMessage(R.string.save_order_failed)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                } else {
                    DaoOrderV2 orderDao = new DaoOrderV2(getApplicationContext());
                    ModelOrderV2 order = orderDao.getOrderById(orderId);
                    HelperLog.d("[FinishOrderActivity] [finishOrder] [run]");

                    boolean isPrint = SharedPreferenceProvider.getInstance().isPrint(mContext);
                    // After an installment payment, a receipt print and the wait task are started.
                    // isPrint is then forced to false, so goToMainActivity below runs straight
                    // away while the print job is still queued.
                    if (!isPrintFromInstallment) {
                        showProgressDialog(getString(R.string.printing));
                        isCreate = listener.isCreate();
                        JobPrint.PRINT_TYPE printType;
                        // Installment payments print only the receipt. Other orders print both the
                        // kitchen ticket and the receipt.
                        if (modelInstallments != null && modelInstallments.size() > 0) {
                            printType = JobPrint.PRINT_TYPE.RECEIPT;
                        } else{
                            printType = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT;
                        }
                        HelperSetting.isPrintingNormally = true;
                        isPrinting = true;  // before the job: its EventPrintFinished may come before the wait task starts
                        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(printType, listener.getId(), listener.getTableName()));
                        tableName = listener.getTableName();
                        taskPrinting = new TaskPrinting();
                        taskPrinting.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        isPrint = false;
                    }
                    HelperLog.d("[FinishOrderActivity]" + "[finishOrder] order: " + new Gson().toJson(order));
                    // The table session is closed only for orders that have a receipt code.
                    if (order != null && order.getReceiptCode() != null) finishTableManagement(order.getReceiptCode());

                    // With printing off, the screen leaves at once. Otherwise it waits for
                    // onEventPrintFinished or the TaskPrinting timeout.
                    if (!isPrint) {
                        goToMainActivity();
                    } else {
                        showProgressDialog(getString(R.string.printing));
                        isCreate = listener.isCreate();
                        JobPrint.PRINT_TYPE printType;
                        if (modelInstallments != null && modelInstallments.size() > 0) {
                            printType = JobPrint.PRINT_TYPE.RECEIPT;
                        } else {
                            printType = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT;
                        }
                        HelperSetting.isPrintingNormally = true;
                        isPrinting = true;
                        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(printType, listener.getId(), listener.getTableName()));
                        tableName = listener.getTableName();
                        taskPrinting = new TaskPrinting();
                        taskPrinting.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });
    }

    /**
     * Sends the duration and receipt code of a server-managed table session. Tables without a
     * server id are skipped.
     */
    private void finishTableManagement(String code) {
        ControllerTableV2 controllerTable = new ControllerTableV2(getApplicationContext());

        ModelTableV2 table = transaction.modelTable.getValue();
        ModelTableV2 tblManagementModel = new ModelTableV2();

        // Only a selected table with a non-zero row id is loaded from the database. Otherwise a
        // blank ModelTableV2 with no server id is used, which skips the rest.
        if (table != null) if (table.getRowId() != 0)
            tblManagementModel = controllerTable.getTableById(table.getRowId());

        HelperLog.d("[FinishOrderActivity][finishTableManagement] tableModel: "+ new Gson().toJson(tblManagementModel));
        HelperLog.d("[FinishOrderActivity][finishTableManagement] table: "+ new Gson().toJson(table));

        if (tblManagementModel != null && tblManagementModel.getServerId() != null) {
            // A missing start time is set to now, which gives a duration of 0 minutes.
            if (tblManagementModel.getStartTime() == null)
                tblManagementModel.setStartTime(HelperDate.currentDateTime());
            Date startDate = HelperDate.parseString(tblManagementModel.getStartTime());
            Date endDate = HelperDate.parseString(HelperDate.currentDateTime());

            // The duration counts the whole minutes elapsed between the two dates, so a session
            // that passes midnight is measured in full. For example, a start of 23:50:30 and an
            // end of 00:05:10 the next day gives 14 minutes.
            long diffMin = TimeUnit.MILLISECONDS.toMinutes(endDate.getTime() - startDate.getTime());
            int min = Long.valueOf(diffMin).intValue();

            tblManagementModel.setDuration(min);
            tblManagementModel.setReceiptCode(code);

            TableManagementRepository repository = TableManagementRepository.getInstance(getApplication());
            LiveData<Resource<Boolean>> listener = repository.finishTableManagementAsLiveData(true, tblManagementModel);

            // observeForever is not tied to a lifecycle, so the observer removes itself on SUCCESS
            // or ERROR and keeps waiting while the result is LOADING.
            listener.observeForever(new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(@Nullable Resource<Boolean> booleanResource) {
                    if (booleanResource == null) {
                        return;
                    }
                    switch (booleanResource.status) {
                        case SUCCESS:
                            listener.removeObserver(this);
                            break;
                        case LOADING:
                            break;
                        case ERROR:
                            listener.removeObserver(this);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Returns true when no table or no server-managed table is selected. Otherwise the result is
     * whether internet is available, and a dialog is shown when it is not.
     */
    public boolean checkConnectionForNewTable() {
        boolean isInternetAvailable = HelperConnection.isInternetAvailable(getApplication());

        if (transaction.modelTable.getValue() == null || transaction.modelTable.getValue().getServerId() == null) {
            return true;
        }

        if (!isInternetAvailable) {
            showErrorTableConnection();
        }

        return isInternetAvailable;
    }

    private void showErrorTableConnection() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.title_error_connection)
                .setMessage(R.string.error_connection_table_management)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Builds the whole installment order from the cart, serialises the request list with Gson, and
     * sends it. The reply arrives in onSuccessWithData as a ResponseTransaction, which reads
     * orderList.
     */
    private void syncTransactionInstallment() {
        orderList = getWholeInstallmentOrders();
        List<TransactionRequest> requests = new UtilsTransactionRequest(this, simpleDateFormat, null).getTransactionRequest(orderList);
        Gson gson = new Gson();

        String json = gson.toJson(requests);
        HttpConnectionManager connectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setConnectionListener(this)
                .setContext(this)
                .showDialog(false);

        BaseModelResponse<String> baseModelResponse = new BaseModelResponse<>();
        baseModelResponse.setData(json);
        connectionManager.sendTransaction(baseModelResponse);
    }

    private void payTransactionInstallment() {
        // Clearing this flag makes finishOrder print the receipt after the payment reply.
        isPrintFromInstallment = false;
        String uuid = modelOrderV2.getServerId();
        UtilsSalesType utilsSalesType = new UtilsSalesType();
        // This local salesType, taken from the order, shadows the field read from the extras and
        // decides the markup handling below.
        SalesType salesType = utilsSalesType.getSalesType(modelOrderV2);
        orderId = modelOrderV2.getId();
        RequestPayInstallment request = new RequestPayInstallment();
        request.setReceiptCode(modelOrderV2.getReceiptCode());
        request.setChange(change);
        request.setCashierId(HelperSetting.getEmployeeId(this));
        datePaid = System.currentTimeMillis();
        // The time is kept in datePaid so the reply handler stores the same paid date locally.
        request.setPaymentDate(HelperDate.simpleDateFormat.format(datePaid));
        request.setCustomerName(modelOrderV2.getCustomerName());
        request.setCustomerEmail(finishOrderView.getEmail());
        request.setCustomerPhone(finishOrderView.getWhatsApp());
        UtilsPaymentMethodOrder utilsPaymentMethodOrder = new UtilsPaymentMethodOrder(this);
        utilsPaymentMethodOrder.setMethod(paymentCustomOrder);
        request.setTitle(paymentCustomOrder.getMName());
        request.setMethod(paymentCustomOrder.getMethod());
        // Only the "others" method carries the company payment method id.
        if (paymentCustomOrder.getMethod().equals("others"))
            request.setCompanyPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
        request.setNotes(note);
        ArrayList<RequestPayInstallment.ItemsBean> listItem = new ArrayList<>();
        double installmentBaseAmount = 0;
        // Each installment is sent by its server UUID, and its base amount is added up for the
        // markup case.
        for (ModelInstallments model : modelInstallments) {
            RequestPayInstallment.ItemsBean item = new RequestPayInstallment.ItemsBean();
            item.setPaymentId(model.getServerUuid());
            listItem.add(item);
            installmentBaseAmount = installmentBaseAmount + model.getInstallmentAmountBase();
            HelperLog.d("[FinishOrderActivity][installmentBaseAmount] "+ model.getInstallmentAmountBase());
        }
        HelperLog.d("[FinishOrderActivity][installmentBaseAmountTotal] "+ installmentBaseAmount);
        HelperLog.d("[FinishOrderActivity][paidAmount installment] "+ paidAmount);
        // With a product markup, the change is measured against the base amounts and the regular
        // change goes into changeMarkup. For example, paying 150,000 on a base of 140,000 sends a
        // change of 10,000.
        if (salesType != null)
            if (salesType.getMarkup() != null)
                if (salesType.getMarkup().getProductMarkup() != 0) {
                    request.setChange(paidAmount - (long) installmentBaseAmount);
                    request.setChangeMarkup(change);
                }
        request.setItems(listItem);
        Gson gson = new Gson();

        String json = gson.toJson(request);
        HttpConnectionManager connectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setConnectionListener(this)
                .setContext(this)
                .showDialog(false);

        BaseModelResponse<String> baseModelResponse = new BaseModelResponse<>();
        baseModelResponse.setData(json);
        connectionManager.sendPaymentInstallment(baseModelResponse, uuid);
    }

    private void goToJobSaveOrder(JobManager jobManager, boolean lastSplitPayment) {
        // Packs the order id, payment, contact details, note and split flag into JobSaveOrderV2
        // and queues it. The optional ponta, point and sales-type data are attached first, and
        // modelPoint is tagged with the current customer UUID.
        JobSaveOrderV2 jobSaveOrder = new JobSaveOrderV2(orderId, paymentCustomOrder, paidAmount, customerEmail, note, lastSplitPayment, customerPhone);
        jobSaveOrder.setReceiptCode(receiptCode);
        jobSaveOrder.setTimestamp(timestamp);
        setDataLatLng(jobSaveOrder);

        if (ponta != null) jobSaveOrder.setTransactionPonta(ponta);

        if (modelPoint != null) {
            modelPoint.setCustomerId(HelperSetting.customerUUID);
            jobSaveOrder.setTransactionPoin(modelPoint);
        }

        if (salesType != null) jobSaveOrder.setSalesType(salesType);

        jobManager.addJobInBackground(jobSaveOrder);
    }

    /**
     * Fills a split-payment order from the current cart and this split entry. It sets the payment
     * object, the "multi" payment type, customer data, totals and items. It also replaces the
     * activity's paymentCustomOrder field.
     */
    private ModelOrderV2 buildWholeOrderSplit(ModelOrderV2 model) {
        // With integration data, the amount is the split entry's own amount, and the change below
        // is 0.
        if (modelTransactioIntegrationsPayment != null) {
            paymentCustomOrder = new PaymentCustomOrder("", modelSplitPayment.getPaymentMethodName(), (long) modelSplitPayment.getAmount(), null);
        }else {
            paymentCustomOrder = new PaymentCustomOrder("", modelSplitPayment.getPaymentMethodName(), paidAmount, null);
        }

        // This local value shadows the field. For example, paid 50,000 on a billed 45,000 gives
        // 5,000.
        long change = paidAmount - billedAmount;
        if(modelTransactioIntegrationsPayment != null ) change = 0;
        paymentCustomOrder.setChange(change);
        paymentCustomOrder.setMethod(modelSplitPayment.getPaymentMethod());
        // Only a payment with dataJson whose split method is the GOPAY enum name counts as
        // "integrations". Everything else is "custom".
        if(paymentCustomOrder.getDataJson() != null &&modelSplitPayment.getPaymentMethod().equalsIgnoreCase(BeanOrder.PaymentMethod.GOPAY.name())) paymentCustomOrder.setType("integrations");
        else paymentCustomOrder.setType("custom");
        paymentCustomOrder.setMPaymentMethodId(modelSplitPayment.getPaymentMethodId());
        model.setPaymentCustomOrder(paymentCustomOrder);

        int custId = MainActivity2.mCustomerChoosenId;
        model.setUserId(HelperSetting.getOwnerId(FinishOrderActivity.this));
        model.setStatus('p');
        model.setPayment(0);
        model.setPaymentType("multi");
        model.setCash(0);
        model.setCard(0);
        model.setUseServiceCharge(ControllerCartV2.useServiceCharge);
        // A RUPIAH discount is rounded to whole units, so 12,345.6 becomes 12,346. A percentage
        // such as 10.5 is kept as it is.
        if (ControllerCartV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            model.setCartDiscount(Math.round(ControllerCartV2.getCartDiscount()));
        } else {
            model.setCartDiscount(ControllerCartV2.getCartDiscount());
        }
        model.setCartDiscountUnit(ControllerCartV2.getCartDiscountUnitV2());
        model.setLocationTaxRate(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge));
        model.setCardNumber("");

        setDataLatLng(model);

        ModelCustomer customerModel = null;
        ControllerCustomer controllerCustomer = new ControllerCustomer(this);
        // Without a matching customer, the order gets id 0, the order list's current customer
        // name, and empty contact details.
        if (HelperSetting.customerUUID != null) {
            customerModel = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
        }
        if (customerModel != null) {
            model.setCustomerId(customerModel.getId());
            model.setCustomerIdV2(customerModel.getUuid());
            model.setCustomerName(customerModel.getName());
            model.setCustomerPhone(customerModel.getPhone());
            model.setCustomerEmail(customerModel.getEmail());
            String customerTypeJson = null;
            String customerTypeId = customerModel.getCustomerTypeId();
            if (!TextUtils.isEmpty(customerTypeId)) {
                CustomerType customerType = CustomerTypeRepository.getInstance(mContext).get(customerTypeId);
                if (customerType != null) {
                    customerTypeJson = new Gson().toJson(customerType);
                }
            }
            model.setCustomerTypeJson(customerTypeJson);
        } else {
            model.setCustomerId(0);
            model.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
            model.setCustomerPhone("");
            model.setCustomerEmail("");
        }

        // The order-level change is 0 for split orders. The change for this split is held on
        // paymentCustomOrder.
        model.setChange(0);
        model.setRoundAmount((int) ControllerCartV2.roundAmount);
        model.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
        model.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(this));
        model.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(this));
        model.setListTaxService(ControllerCartV2.getListTaxService());
        model.setFinalAmount(ControllerCartV2.getTotalPriceInLong(this, false));
        model.setTimestamp(System.currentTimeMillis());
        model.setLocationId(((int) HelperSetting.getLocation(this)));
        model.setDeviceId(((int) HelperSetting.getDevice(this)));
        model.setOperatorId(HelperSetting.getEmployeeId(this));
        model.setReconciled(false);
        model.setUploaded(false);
        model.setTable_number(ControllerTableV2.currentTableNumber);
        model.setOrder_number(HelperSetting.currentOrderNumber);

        if (salesType != null) {
            model.setSalesTypeJson(new Gson().toJson(salesType));
        }

        model.setPromoJson(null);
        // The single-promo JSON is kept only when the cart discount is positive.
        if(ModelCartV2.promoTransaction != null && model.getCartDiscount() > 0) {
            model.setPromoJson(new Gson().toJson(ModelCartV2.promoTransaction));
        }
        model.setPromosJson(null);
        if(ModelCartV2.promosTransaction != null) {
            model.setPromosJson(new Gson().toJson(ModelCartV2.promosTransaction));
        }

        List<ModelItemV2> listItems = new ArrayList<>();
        for (BeanCartItem item : ControllerCartV2.getCartItemList()) {
            ModelItemV2 modelItem = new ModelItemV2();
            modelItem.setOrderId(model.getId());
            // Cart item types become the stored type strings, and any other type counts as
            // "product".
            if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                modelItem.setType("discount");
            } else if (item.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                modelItem.setType("free_product");
            } else if (item.getType() == BeanCartItem.Type.PPOB) {
                modelItem.setType("ppob");
            } else if (item.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                modelItem.setType("custom_amount");
            } else if (item.getType() == BeanCartItem.Type.BUNDLING) {
                modelItem.setType("bundling");
            } else modelItem.setType("product");

            modelItem.setProductId(item.getProduct_id());
            modelItem.setProduct_Uuid(item.getProduct_Uuid());
            modelItem.setCategory(item.getCategory());
            modelItem.setPromoId(item.getPromoId());
            modelItem.setTitle(item.getTitle());
            modelItem.setUseOutletTax(item.isUseOutletTax());
            modelItem.setQty(item.getQty());
            modelItem.setPrevQty(item.getPrevQty());
            modelItem.setModelPromoV2s(item.getModelPromoV2s());
            // The price is stored without tax. For example, a price of 11,000 with 10 percent tax
            // gives 11,000 × 100 / 110 = 10,000.
            modelItem.setPrice(Math.round(item.getPrice() * 100 / (item.getTax() + 100)));
            modelItem.setTax(item.getTax());
            modelItem.setDiscount(item.getDiscount());
            modelItem.setDiscountUnitV2(item.getDiscountUnitV2());
            modelItem.setNote(item.getNotes());
            modelItem.setRevision(item.getRevision());
            modelItem.setItemBundling(item.isItemBundling());
            // Items with no status are stored as "add".
            if (TextUtils.isEmpty(item.getStatus())) {
                modelItem.setStatus("add");
            } else {
                modelItem.setStatus(item.getStatus());
            }


            List<ModelModifierV2> listModifiers = new ArrayList<>();
            ArrayList<ModelModifierV2> modifiers = item.getModifierV2();
            // Modifiers are copied with the tax and discount of their parent item.
            if (modifiers != null) if (modifiers.size() > 0) {
                for (ModelModifierV2 modifier : modifiers) {
                    ModelModifierV2 modelModifier = new ModelModifierV2();

                    modelModifier.setItemId(modelItem.getId());
                    modelModifier.setProduct_uuid(modifier.getProduct_uuid());
                    modelModifier.setName(modifier.getName());
                    modelModifier.setPrice(modifier.getPrice());
                    modelModifier.setTax(modelItem.getTax());
                    modelModifier.setPrevQty(modifier.getPrevQty());
                    modelModifier.setQty(modifier.getQty());
                    modelModifier.setDiscount(modelItem.getDiscount());
                    modelModifier.setProduct_modifier_uuid(modifier.getProduct_modifier_uuid());
                    listModifiers.add(modelModifier);
                }
            }

            if (item.getDeletedMods() != null) {
                modelItem.setDeletedItemMod(item.getDeletedMods());
            }

            modelItem.setModifiers(listModifiers);
            if (item.getDataJson() != null) {
                modelItem.setDataJson(item.getDataJson());
                modelItem.setDataStatus(item.getDataStatus());
            }

            listItems.add(modelItem);
        }
        model.setItems(listItems);
        return model;
    }

    /**
     * Builds a one-element list holding the installment order, taken from the cart, the payment
     * and the current customer. syncTransactionInstallment turns it into requests.
     */
    private List<ModelOrderV2> getWholeInstallmentOrders() {
        List<ModelOrderV2> models = new ArrayList<>();
        ModelOrderV2 model = new ModelOrderV2();

        setDataLatLng(model);

        Context context = getApplicationContext();
        int userId = HelperSetting.getOwnerId(context);
        // Redeemed points reduce what is due. For example, a total of 100,000 with 5,000 redeemed
        // gives a payment of 95,000, which is also the final amount.
        long payment = ControllerCartV2.getTotalPriceInLong(context, false) - redeemPoint;
        double cartDiscount = ControllerCartV2.getCartDiscountInLong();
        ModelCartV2.DiscountUnit cartDiscountUnit = ControllerCartV2.getCartDiscountUnitV2();
        UtilsTax utilsTax = new UtilsTax(context);
        Float locationTaxRate = utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
        int roundAmount = (int) ControllerCartV2.roundAmount;
        long change;
        // With a ponta member, the redeemed ponta value counts as paid. For example, paid 90,000
        // plus 10,000 redeemed on a payment of 95,000 gives 5,000 change.
        if (ponta != null) {
            if (!TextUtils.isEmpty(ponta.getMemberId())){
                model.setPonta(ponta);
                change = paidAmount + ponta.getRedeemPoint() - payment;
            } else {
                change = paidAmount - billedAmount;
            }
        } else {
            change = paidAmount - billedAmount;
        }

        if (modelPoint != null) {
            model.setRedeemedPoint(redeemPoint);
            model.setPointTransactionId(modelPoint.getPointTransactionId());
            // The issued points include any registration points, as in onCreate.
            model.setIssuedPoint(modelPoint.getIssuedPoint() + modelPoint.getRegistraionPoint());
            model.setTotalPoint(modelPoint.getTotalPoint());
        }
        model.setUserId(userId);
        model.setStatus('i');
        model.setPayment(payment);
        model.setRoundAmount(roundAmount);
        model.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
        model.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(context));
        model.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(context));
        model.setListTaxService(ControllerCartV2.getListTaxService());
        model.setFinalAmount(payment);
        model.setInstallment(true);
        UtilsPaymentMethodOrder utilsPaymentMethodOrder = new UtilsPaymentMethodOrder(context);
        paymentCustomOrder.setMAmount(paidAmount);
        utilsPaymentMethodOrder.setMethod(paymentCustomOrder);
        strPaymentMethod = paymentCustomOrder.getMethod();
        if (paymentCustomOrder != null) {
            paymentCustomOrder.setOrderID(orderId);
            model.setIntegrations(!paymentCustomOrder.getType().equals("custom"));
            model.setPaymentCustomOrder(paymentCustomOrder);
        }
        // The card and cash labels set the matching type and amount column. Any other method uses
        // the custom payment name as the type and records the amount as card.
        if (strPaymentMethod.equalsIgnoreCase(context.getString(R.string.card_label))) {
            model.setPaymentType("card");
            model.setCash(0);
            model.setCard(paidAmount);
        } else if (strPaymentMethod.equalsIgnoreCase(context.getString(R.string.cash_label))) {
            model.setPaymentType("cash");
            model.setCash(paidAmount);
            model.setCard(0);
        } else {
            model.setPaymentType(paymentCustomOrder.getMName());
            model.setCash(0);
            model.setCard(paidAmount);
        }
        model.setCartDiscount(cartDiscount);
        model.setCartDiscountUnit(cartDiscountUnit);
        model.setLocationTaxRate(locationTaxRate);
        model.setCardNumber("");
        model.setCustomerEmail(customerEmail);
        model.setCustomerPhone(customerPhone);
        model.setTable_number(ControllerTableV2.currentTableNumber);

        if (salesType != null) {
            model.setSalesTypeJson(new Gson().toJson(salesType));
        }

        if(ModelCartV2.promoTransaction != null ){
            if(model.getCartDiscount() > 0) {
                try {
                    model.setPromoJson(new Gson().toJson(ModelCartV2.promoTransaction));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        if(ModelCartV2.promosTransaction != null) {
            model.setPromosJson(new Gson().toJson(ModelCartV2.promosTransaction));
        }

        // The customer is looked up only for the default customer type, with a null id treated as
        // 0. Without a match, the current customer name is used with an empty phone.
        if (HelperSetting.currentCustomerType.equals("default")) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            ModelCustomer customerByUUID = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer == null ? "0" : HelperSetting.currentOrderIdCustomer));
            String customerTypeJson = null;
            if (customerByUUID != null) {
                model.setCustomerId(customerByUUID.getId());
                model.setCustomerIdV2(customerByUUID.getUuid());
                model.setCustomerName(customerByUUID.getName());
                model.setCustomerPhone(customerByUUID.getPhone());
                String customerTypeId = customerByUUID.getCustomerTypeId();
                if (!TextUtils.isEmpty(customerTypeId)) {
                    CustomerType customerType = CustomerTypeRepository.getInstance(mContext).get(customerTypeId);
                    if (customerType != null) {
                        customerTypeJson = new Gson().toJson(customerType);
                    }
                }
                model.setCustomerTypeJson(customerTypeJson);
            } else {
                model.setCustomerId(0);
                model.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
                model.setCustomerPhone("");
                model.setCustomerTypeJson(customerTypeJson);
            }
        }

        model.setChange(change);
        // A zero timestamp becomes now and is kept in the field, so later builds reuse the same
        // time.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        model.setTimestamp(timestamp);
        model.setLocationId(((int) HelperSetting.getLocation(context)));
        model.setDeviceId(((int) HelperSetting.getDevice(context)));
        model.setOperatorId(HelperSetting.getEmployeeId(context));
        model.setNote(note);
        model.setReconciled(false);
        model.setUploaded(false);
        model.setOrder_number(HelperSetting.currentOrderNumber);

        // With installments, the receipt code is the first installment UUID minus its last two
        // characters. For example, "ABCDEF01" becomes "ABCDEF". Without installments, an existing
        // receipt code is kept or a new one is encoded from the order.
        if (model.getPaymentCustomOrder().getModelParentInstallments() != null) {
            if(model.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().size() > 0) {
                String uuidEncoded = model.getPaymentCustomOrder().getModelParentInstallments().getListInstallments().get(0).getUuid();
                uuidEncoded = uuidEncoded.substring(0, uuidEncoded.length() - 2);
                model.setReceiptCode(uuidEncoded);
                model.setNumberOfInstallment(model.getPaymentCustomOrder().getModelParentInstallments().getInstallmentPeriod());
            }
        } else {
            DaoOrderV2 orderDao = new DaoOrderV2(context);
            if (TextUtils.isEmpty(receiptCode))
                receiptCode = orderDao.encodeReceiptCode(model);
            model.setReceiptCode(receiptCode);
        }

        List<ModelItemV2> listItems = new ArrayList<>();
        for (BeanCartItem item : ControllerCartV2.getCartItemList()) {
            ModelItemV2 modelItem = new ModelItemV2();
            modelItem.setOrderId(model.getId());
            if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                modelItem.setType("discount");
            } else if (item.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                modelItem.setType("free_product");
            } else if (item.getType() == BeanCartItem.Type.PPOB) {
                modelItem.setType("ppob");
            } else if (item.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                modelItem.setType("custom_amount");
            } else modelItem.setType("product");

            modelItem.setProductId(item.getProduct_id());
            modelItem.setProduct_Uuid(item.getProduct_Uuid());
            modelItem.setPromoId(item.getPromoId());
            modelItem.setTitle(item.getTitle());
            modelItem.setQty(item.getQty());
            // Stores the same tax-exclusive price as buildWholeOrderSplit, but with the division
            // done before the multiplication.
            modelItem.setPrice(Math.round(item.getPrice() / (item.getTax() + 100) * 100));
            modelItem.setTax(item.getTax());
            modelItem.setModelPromoV2s(item.getModelPromoV2s());
            modelItem.setDiscount(item.getDiscount());
            modelItem.setDiscountUnitV2(item.getDiscountUnitV2());
            modelItem.setRevision(item.getRevision());
            modelItem.setStatus(item.getStatus());
            modelItem.setNote(item.getNotes());
            modelItem.setUseOutletTax(item.isUseOutletTax());
            modelItem.setCategory(item.getCategory());

            List<ModelModifierV2> listModifiers = new ArrayList<>();
            ArrayList<ModelModifierV2> modifiers = item.getModifierV2();
            for (ModelModifierV2 modifier : modifiers) {
                ModelModifierV2 modelModifier = new ModelModifierV2();
                modelModifier.setItemId(modelItem.getId());
                modelModifier.setId(modifier.getId());
                modelModifier.setName(modifier.getName());
                modelModifier.setDisplayName(modifier.getDisplayName());
                modelModifier.setPrice(modifier.getPrice());
                modelModifier.setTax(modelItem.getTax());
                modelModifier.setQty(modifier.getQty());
                modelModifier.setDiscount(modelItem.getDiscount());
                modelModifier.setProduct_uuid(modifier.getProduct_uuid());
                modelModifier.setProduct_modifier_uuid(modifier.getProduct_modifier_uuid());
                listModifiers.add(modelModifier);
            }
            modelItem.setModifiers(listModifiers);
            if (item.getDataJson() != null) {
                modelItem.setDataJson(item.getDataJson());
                modelItem.setDataStatus(item.getDataStatus());
            }
            listItems.add(modelItem);
        }
        model.setItems(listItems);
        models.add(model);
        return models;
    }

    /**
     * Copies the entered email and phone onto the selected customer when sending is enabled and
     * the value is non-empty. If no customer UUID is set, the blank ModelCustomer made here is
     * what goes to updateCustomerV2. It is called from onDoneClicked after both fields were read.
     */
    public void updateCustomer() {
        ControllerCustomer controllerCustomer = new ControllerCustomer(getApplicationContext());
        ModelCustomer customerActive = new ModelCustomer();
        if (HelperSetting.customerUUID != null)
            customerActive = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
        if (customerActive != null) {
            if (SharedPreferenceProvider.getInstance().isSendEmail(getApplicationContext())) {
                if (customerEmail.length() > 0)
                    customerActive.setEmail(customerEmail);
            }
            if (SharedPreferenceProvider.getInstance().isSendWhatsApp(getApplicationContext())) {
                if (customerPhone.length() > 0)
                    customerActive.setPhone(customerPhone);
            }
            HelperLog.d("[FinishOrderActivity][updateCustomer] customer : " + new Gson().toJson(customerActive));
            controllerCustomer.updateCustomerV2(customerActive);
        }
    }

    /**
     * Fills finishOrderView: split texts, the success title for the payment method, the prefilled
     * customer contact, the change, checkbox states and installment notes. onCreate calls it after
     * the payment method is known.
     */
    public void setContentTablet() {
        finishOrderView = findViewById(R.id.finishOrderView);
        finishOrderView.setListener(this);
        // A non-final split step switches the view into split mode. Both split cases show the
        // split amount, the method name and the remaining balance.
        if (typePayment == 1) {
            finishOrderView.modeSplitPayment();
            finishOrderView.showTitlePaySuccess(true);
            finishOrderView.setTextSplitPayment(
                    HelperCurrency.format(getApplicationContext(), modelSplitPayment.getAmount()),
                    modelSplitPayment.getPaymentMethodName(),
                    HelperCurrency.format(getApplicationContext(), splitPaymentBalance));
        } else {
            if (lastSplitPayment) {
                finishOrderView.showTitlePaySuccess(true);
                finishOrderView.setTextSplitPayment(
                        HelperCurrency.format(getApplicationContext(), modelSplitPayment.getAmount()),
                        modelSplitPayment.getPaymentMethodName(),
                        HelperCurrency.format(getApplicationContext(), splitPaymentBalance));
            } else {
                finishOrderView.showTitlePaySuccess(false);
            }
        }
        // The title follows the mapped payment method. Methods without a fixed title fall through
        // to the V2 block below.
        if (paymentMethod == BeanOrder.PaymentMethod.PAYUP) {
            finishOrderView.setTitlePaySuccess(getString(R.string.label_payment) + " " + getString(R.string.payup_uc));
            // These branches set type "integration" when paymentCustomOrder is present.
            if (paymentCustomOrder != null) paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.CARD) {
            finishOrderView.setTitlePaySuccess(getString(R.string.label_payment) + " " + getString(R.string.card));
        } else if (paymentMethod == BeanOrder.PaymentMethod.KARTUKU) {
            finishOrderView.setTitlePaySuccess(getString(R.string.label_payment) + " " + getString(R.string.kartuku));
            if (paymentCustomOrder != null) paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.PayByQR) {
            finishOrderView.setTitlePaySuccess(getString(R.string.label_payment) + " " + getString(R.string.dimo));
            if (paymentCustomOrder != null) paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.ECash) {
            finishOrderView.setTitlePaySuccess(getString(R.string.ecash_payment_success));
            if (paymentCustomOrder != null) paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.Cashlez) {
            finishOrderView.setTitlePaySuccess(getString(R.string.cashlez_payment_success));
            if (paymentCustomOrder != null) paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.BNI_YAP) {
            finishOrderView.setTitlePaySuccess(getString(R.string.bni_mopay_payment_success));
            if (paymentCustomOrder != null) paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.QUARERIO_LOYALTY) {
            finishOrderView.setTitlePaySuccess(getString(R.string.quarerio_loyalty));
            if (paymentCustomOrder != null) paymentCustomOrder.setType("integration");
        } else if (paymentMethod == BeanOrder.PaymentMethod.CASH) {
            finishOrderView.setTitlePaySuccess(getString(R.string.label_payment) + " " + getString(R.string.cash));
        } else {
            if (HelperSetting.isV2User(this)) {
                if (paymentCustomOrder.getMName().equalsIgnoreCase(getString(R.string.cash_label))) {
                    finishOrderView.setTitlePaySuccess(getString(R.string.label_payment_with) + " " + getString(R.string.cash) + " " + getString(R.string.label_payment_success));
                } else if (paymentCustomOrder.getMName().equalsIgnoreCase(getString(R.string.card_label))) {
                    finishOrderView.setTitlePaySuccess(getString(R.string.label_payment_with) + " " + getString(R.string.card) + " " + getString(R.string.label_payment_success));
                } else {
                    // "$" marks where the payment logo is drawn
                    String oY = getString(R.string.label_payment_with) + " $ " + getString(R.string.label_payment_success);
                    int indexOY = oY.indexOf("$");
                    Spannable spannableString = Spannable.Factory.getInstance().newSpannable(oY);
                    HelperLog.d("FinishOrderActivity", "setContentTablet", "", new Gson().toJson(paymentCustomOrder));
                    // The logo title is used only for the five wallet names matched here when the
                    // order is marked as integrated, and this branch requires modelOrderV2. Any
                    // other name gets the plain text title.
                    if (paymentCustomOrder.getMName().equalsIgnoreCase("ovo") && modelOrderV2.isIntegrations()) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ovo);
                        setImageTitlePaySuccess(drawable, spannableString, indexOY, "ovo");
                    } else if ((paymentCustomOrder.getMName().equalsIgnoreCase("gopay") || (paymentCustomOrder.getMName().equals(getString(R.string.gopay)))) && modelOrderV2.isIntegrations()) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logo_gopay);
                        setImageTitlePaySuccess(drawable, spannableString, indexOY, "gopay");
                    } else if (paymentCustomOrder.getMName().equalsIgnoreCase("dana") && modelOrderV2.isIntegrations()) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logo_dana);
                        setImageTitlePaySuccess(drawable, spannableString, indexOY, "dana");
                    }else if (paymentCustomOrder.getMName().equalsIgnoreCase("linkaja") && modelOrderV2.isIntegrations()) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logo_linkaja);
                        setImageTitlePaySuccess(drawable, spannableString, indexOY, "linkaja");
                    }else if (paymentCustomOrder.getMName().equalsIgnoreCase("shopeepay") && modelOrderV2.isIntegrations()) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logo_shopeepay);
                        setImageTitlePaySuccess(drawable, spannableString, indexOY, "shopeepay");
                    } else {
                        setDefaultTitlePaySuccess(paymentCustomOrder.getMName());
                    }
                }
            }
        }

        ModelCustomer customer = null;
        ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
        // Contact prefill uses the order list's current customer id first. Failing that, it uses
        // the default-type order customer.
        if (ControllerOrderList.gettCurrentCustomerId() != 0) {
            customer = controllerCustomer.getCustomerById(ControllerOrderList.gettCurrentCustomerId());
        } else if (HelperSetting.currentCustomerType.equals("default")) {
            if (HelperSetting.currentOrderIdCustomer != null) {
                customer = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
            }
        }
        if (customer != null) {
            finishOrderView.setEmail(customer.getEmail());
            finishOrderView.setWhatsApp(customer.getPhone());
        }
        if (issuedQuarerioPoin > 0)
            finishOrderView.setIssuedPoint(String.valueOf(issuedQuarerioPoin));

        // change comes from checkPaymentMethod, so it is shown as computed there, including
        // negative values.
        String changeMoney = HelperCurrency.format(mContext, change);
        finishOrderView.setChangeMoney(changeMoney);
        finishOrderView.setCheckPrint(SharedPreferenceProvider.getInstance().isPrint(this));
        boolean isSendEmail = SharedPreferenceProvider.getInstance().isSendEmail(this);
        boolean isSendWhatsApp = SharedPreferenceProvider.getInstance().isSendWhatsApp(this);
        finishOrderView.setCheckSendEmail(isSendEmail);
        finishOrderView.setEnableEmail(isSendEmail);
        finishOrderView.setCheckSendWhatsApp(isSendWhatsApp);
        finishOrderView.setEnableWhatsApp(isSendWhatsApp);

        // Shows the next-installment note for the first installment that is unpaid and has no down
        // payment. The title is then hidden (GONE) on phones and made invisible on larger screens.
        if (paymentCustomOrder != null) if (paymentCustomOrder.getModelParentInstallments() != null) {
            finishOrderView.setVisibilityNextInstallment(View.VISIBLE);
            for (ModelInstallments model : paymentCustomOrder.getModelParentInstallments().getListInstallments()) {
                if (!model.isPaidStatus() && model.getDpAmount() == 0) {
                    String nextInstallmentPaidDate = getString(R.string.text_installment_next_paid_date) + HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(model.getDueDate()), "dd MMMM yyyy") + getString(R.string.text_installment_much) + HelperCurrency.format(getApplicationContext(), model.getAmount()) + getString(R.string.text_installmen_can_paid_in_history_transaction);
                    finishOrderView.setTextNextInstallment(nextInstallmentPaidDate);

                    if (getResources().getBoolean(R.bool.is_phone)) {
                        finishOrderView.setVisibilityTitlePaySuccess(View.GONE);
                    } else {
                        finishOrderView.setVisibilityTitlePaySuccess(View.INVISIBLE);
                    }
                    break;
                }
            }
        }


        // When paying existing installments, the next-installment note is computed separately from
        // the stored installments.
        if (modelInstallments != null) setContentPaymentInstallment();
    }

    /**
     * Replaces the single "$" character, from indexOY up to indexOY + 1, with the scaled logo. A
     * null drawable falls back to the plain text title.
     */
    private void setImageTitlePaySuccess(Drawable drawable, Spannable spannableString, int indexOY, String tag) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(resizeImage(drawable, tag), ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, indexOY, indexOY + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            finishOrderView.setTitlePaySuccess(spannableString);
        } else {
            setDefaultTitlePaySuccess(paymentCustomOrder.getMName());
        }
    }

    /**
     * Scales the logo by a factor chosen from the tag. For example, a 200 by 100 image at 0.3
     * becomes 60 by 30, and the other four tags keep their size.
     */
    private Bitmap resizeImage(Drawable drawable, String tag) {
        float reSize = 0f;
        if (tag.equals("ovo")) {
            reSize = .3f;
        } else if(tag.equals("gopay") || tag.equals("dana") || tag.equals("linkaja") || tag.equals("shopeepay")) {
            reSize = 1f;
        }

        int width = Math.round(drawable.getIntrinsicWidth() * reSize);
        int height = Math.round(drawable.getIntrinsicHeight() * reSize);
        return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, false);
    }

    private void setDefaultTitlePaySuccess(String str) {
        finishOrderView.setTitlePaySuccess(getString(R.string.label_payment_with) + " " + str + " " + getString(R.string.label_payment_success));
    }

    /**
     * Reuses the one dialog and only changes its message. Nothing is shown once the activity is
     * finishing or the dialog field has been cleared.
     */
    private void showProgressDialog(String message) {
        if (mProgressDialog != null && !isFinishing()) {
            mProgressDialog.setMessage(message);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext = this;
        // Marks the first drawer entry as checked and uses its title for this screen.
        mDrawerSelectedPosition = 0;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);
        setTitle(mDrawerListArray[mDrawerSelectedPosition]);

        if (HelperSetting.isSunmiDevice()) {
            // Sends the formatted change to the device's second display as a two-line text.
            SunmiSenderAgent.sendTwoLineText(this, "Uang Kembali", finishOrderView.getChangeMoney());
        }
    }

    @Override
    public void onPause() {
        // The dialog is dismissed on pause so it is not left attached to a window that is going
        // away.
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Waits in the background for printing to end, and shows a timeout dialog if it does not.
     */
    public class TaskPrinting extends AsyncTask<String, Void, Boolean> {

        private TaskPrinting() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            isPrinting = true;
        }

        // Waits up to about 30 seconds for printing; returns true on timeout
        @Override
        public Boolean doInBackground(String... strings) {
            boolean isTimeout = false;
            int second = 0;
            // The loop checks the flag once a second. For example, at second 30 it marks a
            // timeout, sleeps once more and exits at 31. An interrupt from cancel is caught and
            // the loop keeps going.
            while (isPrinting && !isTimeout) {
                if (second >= 30)
                    isTimeout = true;

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                second++;
            }

            return isTimeout;
        }

        @Override
        public void onPostExecute(Boolean isTimeout) {
            super.onPostExecute(isTimeout);
            // On timeout the dialog closes and the user is asked to confirm before going to the
            // main screen. The dialog is created inside a try block because mContext may already
            // be cleared.
            if (isTimeout) {
                dismissProgressDialog();
                try {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.attention)
                            .setMessage(R.string.printing_too_long)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToMainActivity();
                                }
                            })
                            .show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home arrow under ECash acts like pressing done. Other methods just close this
        // screen.
        if (itemId == android.R.id.home) {
            isIntentToPayOrder = true;
            if (paymentMethod == BeanOrder.PaymentMethod.ECash) {
                finishOrderView.tvDone.callOnClick();
            } else finish();
            return true;
        } else if (itemId == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        isIntentToPayOrder = true;
        String paymentMethod = getIntent().getStringExtra("payment_method");
        if ((paymentMethod != null && paymentMethod.equals(BeanOrder.PaymentMethod.KARTUKU.toString())) || (paymentMethod != null && paymentMethod.equals(getResources().getString(R.string.dimo_tag_value)))) {
        } else if (!TextUtils.isEmpty(receiptCode)) {
        } else if (paymentMethod != null && paymentMethod.equals(getResources().getString(R.string.ecash))) {
            finishOrderView.tvDone.callOnClick();
        } else super.onBackPressed();
    }

    /**
     * Leaves for TransactionActivity after clearing the split items, the current order and, for V2
     * users, the customer ids. It also updates the app-rating counter and clears the selected
     * payment.
     */
    public void goToMainActivity() {
        MainActivity2.mEditedOrder = null;
        isIntentToPayOrder = true;
        if (HelperSetting.isV2User(this)) {
            ControllerCartV2.getSplitBillItems().clear();
            HelperSetting.splitParentOrderId = -1;
            HelperSetting.currentOrderId = 0;
            HelperSetting.customerId = null;
            HelperSetting.customerUUID = null;
        } else {
            ControllerCart.getSplitBillItems().clear();
            HelperSetting.splitParentOrderId = -1;
            HelperSetting.currentOrderId = 0;
        }

        Intent i = new Intent(getApplicationContext(), TransactionActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ModelNewConfigUser isShow = new ModelNewConfigUser();
        isShow = modelBillingV2.getIsNewConfig();
        HelperLog.d("[finish'FinishOrderActivity][goToMainActivity] isNewConfig : "+ isShow);
        // The first transaction starts the counter at 1 with a limit of 3 and enables the rating
        // dialog. Later transactions add 1, so a count of 2 becomes 3.
        if (modelBillingV2.getIsNewConfig().getQtyTransactionLimit() == 0 && modelBillingV2.getIsNewConfig().getQtyTransaction() == 0) {
            isShow.setShowAppRatesDialog(true);
            isShow.setQtyTransactionLimit(3);
            isShow.setQtyTransaction(1);
        } else {
            isShow.setQtyTransaction(modelBillingV2.getIsNewConfig().getQtyTransaction() + 1);
        }
        HelperLog.d("[finish'FinishOrderActivity][goToMainActivity] isNewConfig 2 : "+ isShow);
        modelBillingV2.setIsNewConfig(isShow);
        sDaoBillingV2.setBilling(modelBillingV2);
        // With internet, the rating-dialog extra is added only when the count equals the limit and
        // the dialog is still enabled.
        if (HelperConnection.isInternetAvailable(this)) {
            if (modelBillingV2.getIsNewConfig().getQtyTransaction() == modelBillingV2.getIsNewConfig().getQtyTransactionLimit()) {
                if (modelBillingV2.getIsNewConfig().isShowAppRatesDialog() == true) {
                    i.putExtra("showDialogRating", true);
                }
            }
        }

        this.transaction.selectedPayment.setValue(null);
        i.putExtra("first", true);
        i.putExtra("split_bill", true);
        blastNewTable();
        startActivity(i);
        finish();
    }

    public void gotoSplitPaymentActivity() {
        // Returns RESULT_OK to the split-payment screen that started this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSendEmailChecked(View view, boolean isChecked) {
        // The choice is saved in preferences, so the next finish screen starts with the same
        // checkbox state.
        SharedPreferenceProvider.getInstance().setSendEmailActive(this, isChecked);
        finishOrderView.setEnableEmail(isChecked);
        HelperUtils.showKeyboard(FinishOrderActivity.this, view);
    }

    @Override
    public void onPrintStruckChecked(View view, boolean isChecked) {
        SharedPreferenceProvider.getInstance().setPrintActive(this, isChecked);
    }

    @Override
    public void onSendWhatsAppChecked(View view, boolean isChecked) {
        SharedPreferenceProvider.getInstance().setSendWhatsAppActive(this, isChecked);
        finishOrderView.setEnableWhatsApp(isChecked);
        HelperUtils.showKeyboard(FinishOrderActivity.this, view);
    }

    @Override
    @Subscribe
    public void onEventPrintFinished(final EventPrintFinished event) {
        // Only handled once printing has started. The screen leaves only when HelperPrinter
        // reports every printer idle. Otherwise it waits for the next event or the timeout.
        if (isPrinting) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(event.getMessage()))
                        Toast.makeText(mContext, event.getMessage(), Toast.LENGTH_SHORT).show();

                    HelperPrinter.getInstance().setContext(getApplicationContext());
                    if (HelperPrinter.isAllPrinterIdle()) {
                        dismissProgressDialog();

                        goToMainActivity();
                    }
                }
            });
        }
    }

    /**
     * Compares the stored installments for the order with those just paid to decide whether to
     * show a next-installment note.
     */
    private void setContentPaymentInstallment() {
        ControllerInstallments controllerInstallments = new ControllerInstallments(this);
        controllerInstallments.read();
        ArrayList<ModelInstallments> allTempModelInstallments = controllerInstallments.getAllDataByOrderId(modelOrderV2.getId());

        int maxInstallmentStatusDb = 0;
        if (allTempModelInstallments != null) {
            // Both loops keep the installment number of the last element in list order.
            for (ModelInstallments model : allTempModelInstallments) {
                maxInstallmentStatusDb = model.getInstallmentNumber();
            }
        }

        int maxInstallmentStatusServer = 0;
        if (modelInstallments != null) {
            for (ModelInstallments model : modelInstallments) {
                maxInstallmentStatusServer = model.getInstallmentNumber();
            }
        }

        if (modelOrderV2.getCustomerEmail() != null)
            finishOrderView.setEmail(modelOrderV2.getCustomerEmail());
        if (modelOrderV2.getCustomerPhone() != null)
            finishOrderView.setWhatsApp(modelOrderV2.getCustomerPhone());

        // Uses the server value plus one directly as a list position. For example, a server value
        // of 2 reads the stored installment at position 3 for the due date and amount.
        if (maxInstallmentStatusDb > maxInstallmentStatusServer) {
            int index = maxInstallmentStatusServer + 1;
            String NextMsgInstallment = "Cicilan selanjutnya jatuh tempo pada " + HelperDate.
                    ConvertMilliSecondsToFormattedDate(String.valueOf(allTempModelInstallments.get(index).getDueDate()),
                            "dd MMMM yyyy") + " sebesar " +
                    HelperCurrency.format(getApplicationContext(), allTempModelInstallments.get(index).getAmount()) + ". \nPembayaran selanjutnya dilakukan melalui Riwayat Transaksi.";
            finishOrderView.setTextNextInstallment(NextMsgInstallment);
            finishOrderView.setVisibilityNextInstallment(View.VISIBLE);

            if (getResources().getBoolean(R.bool.is_phone)) {
                finishOrderView.setVisibilityTitlePaySuccess(View.GONE);
            } else {
                finishOrderView.setVisibilityTitlePaySuccess(View.INVISIBLE);
            }
        } else finishOrderView.setVisibilityNextInstallment(View.GONE);
    }

    /**
     * On a free subscription, the email and WhatsApp sending options are hidden and the tier
     * notice is shown.
     */
    private void checkTierEmail() {
        if (!isFinishing()) {
            if (modelBillingV2 != null) if (modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")) {
                finishOrderView.setVisibleSendEmail(View.GONE);
                finishOrderView.setVisibleTier(View.VISIBLE);

                finishOrderView.setVisibleSendWhatsApp(View.GONE);

                boolean quarerioMild = SubscriptionUtils.getInstance(this).isQuarerioMild();
                boolean ram1GB = DeviceInfoUtils.getInstance(this).isRAM1GB();
                int visibility;
                // The WhatsApp tier notice is shown only when the subscription is not the mild one
                // and the device does not report 1 GB of RAM.
                if (!quarerioMild && !ram1GB) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                finishOrderView.setVisibleTierWhatsApp(visibility);
            }
        }
    }

}
