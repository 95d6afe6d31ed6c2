/*
 * Runs the checkout screen for the current cart. It fixes the amount due from the cart, from a
 * split-payment share or from chosen installments. It then lets the cashier pick cash, card, a
 * custom method or an integrated wallet or QR entry, takes the tendered amount and opens the
 * finish-order screen with everything collected. billedAmount is shared state that voucher
 * redemption, point redemption, installment down payments and the loyalty integration each
 * rewrite, and most rewrites are followed by refreshing the phone or tablet payment view and its
 * suggestion buttons. Voucher and point cancellations run as chained listener callbacks steered by
 * the cancel*From* flags, so installment setup or split payment starts only from the callback of
 * the last cancel call. The pontaCall* methods build RxJava chains that log in, then redeem and/or
 * issue points before the finish screen opens.
 */
package com.quarerio.pos.main.ui.split.bill.activity.payorder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.bnimopay.BniMopayActivity;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.di.ApplicationComponent;
import com.quarerio.pos.di.PontaNetworkingRetrofitService;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.tablet.FinishOrderActivityTablet;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.NumberTextWatcher;
import com.quarerio.pos.inputfilter.LongRangeInputFilter;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.split.bill.activity.SplitBillActivityTabletV2;
import com.quarerio.pos.main.ui.split.bill.activity.SplitBillActivityV2;
import com.quarerio.pos.main.ui.split.bill.activity.finish.FinishOrderActivity;
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.DimoActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.activity.CustomerListActivity;
import com.quarerio.pos.newpos.activity.InstallmentSetupActivity;
import com.quarerio.pos.newpos.activity.SplitPaymentActivity;
import com.quarerio.pos.newpos.activity.tablet.InstallmentSetupTabletActivity;
import com.quarerio.pos.newpos.activity.tablet.SplitPaymentActivityTablet;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.main.ui.transaction.view.CallbackInputPayment;
import com.quarerio.pos.newpos.callback.CallbackPaymentIntegrations;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogPaymentMethod;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogSplitPayment;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogPaymentMethod;
import com.quarerio.pos.newpos.dialog.DialogPaymentMethod_;
import com.quarerio.pos.newpos.dialog.DialogSplitPayment_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.request.RequestCancelPoint;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.model.request.RequestRedeemPoint;
import com.quarerio.pos.newpos.model.request.RequestRedeemVoucher;
import com.quarerio.pos.newpos.model.request.RequestUpdateRedeemVoucher;
import com.quarerio.pos.newpos.model.response.ResponseCancelPoint;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseRedeemPoint;
import com.quarerio.pos.newpos.model.response.ResponseRedeemVoucher;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.rest.api.PontaApiInterface;
import com.quarerio.pos.newpos.rest.request.ponta.BalanceInquiryRequest;
import com.quarerio.pos.newpos.rest.request.ponta.TransactionRequest;
import com.quarerio.pos.newpos.rest.response.ponta.BalanceInquiryResponse;
import com.quarerio.pos.newpos.rest.response.ponta.LoginResponse;
import com.quarerio.pos.newpos.rest.response.ponta.TransactionResponse;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.newpos.utils.UtilsTransactionPaymentIntegration;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.view.AddVoucherView;
import com.quarerio.pos.newpos.view.InputNumberPaymentView;
import com.quarerio.pos.newpos.view.InputPaymentView;
import com.quarerio.pos.newpos.view.PaymentPhoneView;
import com.quarerio.pos.util.ShowCaseUtil;
import com.quarerio.pos.util.UtilsPaymentMethodOrder;

import connection.rxconnection.connection.ExceptionHttpRequest;

import app.util.OnSafeClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

public class PayOrderActivityV2 extends BaseActivity implements CallbackInputPayment,
    CallbackPaymentIntegrations {
  /**
   * Request code for the split-bill screen. When that screen comes back cancelled,
   * onActivityResult restores the pre-voucher total and the saved cart discount, then redeems the
   * entered voucher again.
   */
  public static final int REQUEST_SPLIT_BILL = 212;
  /**
   * Extra key read from the CustomerListActivity result; its boolean value becomes fromQr.
   */
  private static final String KEY_METHOD = "method";
  /**
   * Extra key whose value replaces customerUUID when a customer is chosen from the customer list.
   */
  private static final String KEY_CUSTOMER_UUID = "customerUUID";
  /**
   * Exclusive upper bound for keypad input. onNumberClicked rejects any digit that would make the
   * input reach it, so the largest accepted amount is one below it.
   */
  private final Long MAX_PAYMENT = Long.valueOf("999999999999");
  /**
   * Request code used by showDialogErrorNoCustomer. The chosen customer is handled by the
   * CustomerListActivity.CUSTOMER_CHOOSE result-code branch, whatever the request code was.
   */
  public static final int REQUEST_CUSTOMER = 5;
  /**
   * Bundle key set to true for installment setup when the sales type carries a non-zero product
   * markup.
   */
  public static final String KEY_IS_MARKUP = "is_markup";
  public static final String GOPAY = "gopay";
  public static final String OVO = "ovo";
  /**
   * Flag added as true to the installment bundle whenever CustomerListActivity is opened on the
   * way to installment setup.
   */
  public static final String TAG_INSTALLMENT_CHOOSE_CUSTOMER = "choose_customer_installment";
  /**
   * Error code that the redeem and issue checks accept as if it were success, so a record the
   * point service already processed does not stop the chain.
   */
  private static final String PONTA_ERROR_RECORD_ALREADY_PROCESSED = "E088";
  /**
   * trxRequest value for issuing. pontaBuildTransactionRequest sends pontaIssuePoint as a positive
   * point count for it.
   */
  private static final String PONTA_TRANSACTION_ISSUE = "poi";
  /**
   * trxRequest value for redeeming. pontaBuildTransactionRequest sends pontaRedeemPoint negated
   * for it; any value other than these two makes the builder return null.
   */
  private static final String PONTA_TRANSACTION_REDEEM = "red";

  /**
   * Tendered amount from the keypad dialog, a suggestion button or the phone other-amount field.
   * onPayClicked refuses payment while it is below billedAmount, and it is passed on as the
   * "amount" extra.
   */
  public long mPayInput = 0;
  /**
   * Amount due for this payment step. onCreate starts it from the cart total or the split share.
   * It is later replaced by installment sums or down payments, reduced by vouchers and redeemed
   * points, and restored from getBilledAmountExcludeVoucher when those are cancelled.
   */
  public long billedAmount;
  /**
   * Cart subtotal minus cart discount, rounded once in onCreate. It is the base for the
   * issue-point and issue-fee figures and, less PPOB amounts, the amount sent with point
   * redemption requests.
   */
  private long billedAmountExcludeTax;
  /**
   * billedAmount minus the PPOB item prices, fixed in onCreate. It caps point redemption in
   * setDataQuarerioPoin and is the redeem basis after a point cancellation from installments.
   */
  private long billedAmountExcludePPOB;
  /**
   * Payment record passed in by the caller. If it holds an integration order, onCreate either
   * resumes that wallet flow or goes straight to the finish screen.
   */
  private CountTransactionPayment countTransactionPayment;
  /**
   * This step's share when typePayment is TYPE.SPLIT; its amount becomes billedAmount, and phone
   * method changes write into it through parseSplitModel.
   */
  public ModelSplitPayment modelSplitPayment;

  /**
   * Stays 0 until pontaBuildTransactionRequest stamps a loyalty transaction; it is passed to the
   * finish screen as "timestamp".
   */
  private long orderTimestamp = 0L;
  /**
   * Filled by pontaBuildTransactionRequest or, for an already-settled integration order, from
   * modelOrderV2. Null otherwise, and passed on as "receipt_code".
   */
  private String orderReceiptCode;
  private AlertDialog quarerioPoinRedeemDialog;
  private AlertDialog noteDialog;
  private AlertDialog pontaRedeemDialog;
  private View viewExact;
  private UtilsTax utilsTax;
  private BeanOrder.PaymentMethod mPaymentMethod;
  private String note;
  /**
   * Views of the point redeem dialog, rebuilt by setUpDialogPoin each time setupPoint runs.
   */
  private EditText etPoinQuarerio, etPontaRedeemPoint;
  private TextView tvMaksMemberPoint, tvPontaMemberPoint, ctvUserNamePoint, tvPoinQuarerio, tvAllertMaksRedeemPoint;
  private LinearLayout llAlertMaxPoint;
  /**
   * Read from the "ponta_member_id" extra. When empty, the loyalty menu item, its balance inquiry
   * and the tablet loyalty panel are all skipped.
   */
  private String pontaMemberId;
  private String pontaMemberName = null;
  private String pontaToken;
  /**
   * Point transaction id from the latest redeem response. getCustomerPoint opens the redeem dialog
   * only once this is set, that is after the zero-point preview has answered.
   */
  private String transactionId = null;
  /**
   * Redeemable balance from the balance inquiry; updatePontaLayout caps the loyalty redeem field
   * at the smaller of this and billedAmount.
   */
  private long pontaMemberRedeemablePoint = 0;

  /**
   * Customer point balance, loaded by getCustomerPoint from HelperSetting or from the intent
   * extras.
   */
  private long poinMemberPoint = 0;
  private String pointMemberName;
  private String cancelPointTransactionId = null;
  private String traceNumber;

  /**
   * Points to issue, computed from billedAmountExcludeTax and the configured issue rate in
   * onCreate and calculatePontaPoint.
   */
  private long pontaIssuePoint = 0;
  /**
   * Points the cashier chose to redeem through the loyalty integration; set only by
   * calculatePontaPoint. Together with pontaIssuePoint it decides which chain pontaTransaction
   * starts.
   */
  private long pontaRedeemPoint = 0;
  /**
   * Total pool balance returned by the final loyalty transaction, shown in the success dialog and
   * forwarded in getPonta.
   */
  private long pontaBalancePoint = 0;
  private boolean fromQr;
  /**
   * Custom payment methods offered in the "other" dialog; rebuilt each time the dialog opens and
   * again after installments are chosen.
   */
  private ArrayList<PaymentCustom> listPayments = new ArrayList<>();
  private ArrayList<PaymentCustom> listPaymentsIntegration = new ArrayList<>();
  /**
   * Fixed wallet and QR entries built once in onCreate. onPaymentMethodClicked clears it in
   * split-bill mode, with installments or with a split payment, and nothing refills it afterwards.
   */
  private ArrayList<PaymentCustom> listPaymentsIntegrationFix = new ArrayList<>();
  /**
   * Last method picked in the payment method dialog, or null while cash or card is in use.
   * onPayClicked checks it to block a choose-amount payment for the gopay entry.
   */
  private PaymentCustom selectedPaymentCustom = null;
  /**
   * Starts from the customer saved in HelperSetting and is replaced by the customer list result.
   * It is the customer id for voucher redemption and the gate for the point menu.
   */
  private String customerUUID = HelperSetting.customerUUID;

  private DaoOrderV2 controllerOrder;
  private InputNumberPaymentView inputNumberPaymentView;
  private Dialog inputNumberDialog;
  private InputPaymentView inputPaymentView;
  private PaymentPhoneView paymentPhoneView;
  private PaymentCustomOrder paymentCustomOrder;
  /**
   * True until either the cashier taps redeem or the first redeem response arrives.
   * actionResponseRedeem uses it to tell the zero-point preview, which keeps the total, from a
   * real redemption, which subtracts the redeemed points.
   */
  private boolean isTransactionNoRedeemPoin = true;
  private UtilsTransactionPaymentIntegration utilsTransactionPaymentIntegration;
  private CallbackAddVoucher callbackAddVoucher;
  private RequestRedeemVoucher requestRedeemVoucher;
  private HttpConnectionManager httpConnectionManager;
  private MenuItem menuSplitBill;
  private MenuItem menuInstallments;
  private MenuItem menuNotes;
  private MenuItem menuPoint;
  /**
   * Set while a point cancellation runs on the way to installments. Redeem requests then use
   * billedAmountExcludePPOB as their amount, and the cancel callback continues into
   * cancelPointInstallMent.
   */
  private boolean cancelPoinFromInstallment;
  /**
   * Set while a point cancellation runs on the way to split payment or split bill;
   * amountCancelPoinVoucher reads it to choose the restored total and clears it.
   */
  private boolean cancelPoinFromSplit = false;

  /**
   * cancel by save transaction from installment. after cancel then go back to installment.
   */
  private boolean cancelVoucherFromInstallment = false;
  /**
   * Voucher counterpart of cancelPoinFromSplit. cancelRedeemVoucher's success callback uses it to
   * continue into point cancellation or amountCancelPoinVoucher.
   */
  private boolean cancelVoucherFromSplit = false;
  /**
   * True only while splitPayment's cancel chain runs, so amountCancelPoinVoucher opens split
   * payment at the end; splitBill leaves it false.
   */
  private boolean cancelFromSplitPayment = false;
  private ArrayList<ModelInstallments> modelInstallments;
  private ModelParentInstallments modelParentInstallments;
  private Bundle bundlePayOrder;
  private Bundle bundleInstallment;
  private Bundle bundleSplitPayment;
  /**
   * TYPE value from the "payment_type" extra. SPLIT switches the amount source, disables point
   * redemption and changes the finish-screen bundle.
   */
  private byte typePayment = 0;
  /**
   * Value from the "order_type" extra. 1 hides installments and blocks split bill, 3 hides most
   * menu items, and any value other than 0 skips the free-tier limit dialog in onPayClicked.
   */
  private byte orderType = 0;

  private boolean noInitOnResult = false;
  private boolean enableKartuku;
  private boolean enableBniMopay;
  private ModelPoint modelPoint;
  private boolean istFirstRedeem = true;
  /**
   * Becomes true the first time the split dialog opens with orderType 1, and is passed to
   * DialogSplitPayment_ from then on.
   */
  private boolean disableSplit = false;
  private ScrollView parent;
  private SalesType salesType;
  private String strPointRedeemPoint = null;
  /**
   * Issued points from the latest redeem response, sent as "issued_quarerio_poin". Cleared with
   * modelPoint when the point transaction is cancelled for installments.
   */
  private Long poinIssuedPoint;
  /**
   * Cart discount unit saved by splitBill and written back into the cart when the split-bill
   * screen returns cancelled.
   */
  private ModelCartV2.DiscountUnit cartDiscountUnit;
  /**
   * Cart discount value saved together with cartDiscountUnit; onCreate sets it to 0.
   */
  private double discountValue;

  /**
   * viewPointExist untuk mengecek apakah view redeem point sudah dikeluarkan atau belum.
   */
  public boolean viewPointExist = false;
  /**
   * Points subtracted by the latest real redemption, sent to the finish screen as "redeem_point";
   * it stays 0 when only the preview ran.
   */
  private long redeemPoint;
  /**
   * billedAmount plus the cart discount at onCreate, i.e. the total before any voucher. For
   * example 110000 due with a 10000 voucher discount gives 120000. Every voucher cancellation and
   * cancelled child screen restores billedAmount to it.
   */
  public long getBilledAmountExcludeVoucher;
  /**
   * Cap on points the cashier may type in the redeem dialog, set by setDataQuarerioPoin to the
   * smaller of the balance and billedAmountExcludePPOB.
   */
  public long maxPoinRedeem;
  private ModelBillingV2 modelBillingV2;
  private ProgressDialog progressDialog;
  public static final int REQUEST_GOPAY = 6970;
  public static final int REQUEST_INSTALLMENT = 6969;
  public static final int REQUEST_LINK_AJA = 6971;
  public static final int REQUEST_MANDIRI_QRIS = 6971;
  public static final int REQUEST_BNI_QRIS = 6972;
  /**
   * The first redeem call, the silent preview, runs with error display off. Any response or error
   * clears this flag, so later redeem calls show errors.
   */
  public boolean isFirstDoRedeemPoint = true;
  /**
   * Elapsed-realtime stamp of the last accepted menu tap, used for the 800 ms debounce in
   * onOptionsItemSelected.
   */
  public long lastTimeClicked = 0;
  /**
   * Amount due after a real redemption; actionResponseRedeem copies it into billedAmount.
   */
  private long ammountAfterRedeem;
  public PontaNetworkingRetrofitService pontaNetworkingRetrofitService;
  public PontaApiInterface pontaApiInterface;
  /**
   * Static, so it is shared by every instance of this screen. It comes from the "data_order" extra
   * or is built by onPaymentMethodClicked when still null, and carries the chosen payment order to
   * the presentation screen and the finish screen.
   */
  public static ModelOrderV2 modelOrderV2;
  /**
   * Count of cart items whose type, lower-cased, is "ppob". A cart holding exactly one such item
   * and nothing else hides the point menu.
   */
  private int existPPOB = 0;
  /**
   * Sum of the prices of those items, truncated to long. It is taken out of the amount that point
   * redemption is based on.
   */
  private long amountPPOB = 0;
  public ApplicationComponent applicationComponent;
  private UtilsPaymentMethodOrder utilsPaymentMethodOrder;
  private UtilsIntegrationCustomPayment utilsIntegrationCustomPayment;

  /**
   * REQ_FINISH_ORDER is the request code for the finish screen in non-split payments;
   * REQ_MAIN_TO_PAY is the result code set when leaving with back.
   */
  public static final int REQ_FINISH_ORDER = 11, REQ_MAIN_TO_PAY = 101;

  /**
   * Login step of the redeem chain. A login counts as failed when the message is not "success" or
   * an error code is present; the alert is shown and an empty source is returned, so no redeem
   * call is built. On success the token is kept because the issue step reuses it.
   */
  private Function<LoginResponse, ObservableSource<TransactionResponse>> redeemPointFunction = new Function<LoginResponse, ObservableSource<TransactionResponse>>() {
    @Override
    public ObservableSource<TransactionResponse> apply(LoginResponse loginResponse) {
      if (!loginResponse.message.equalsIgnoreCase("success") || !TextUtils.isEmpty(loginResponse.data.errorCode)) {
        if (!isFinishing()) {
          new AlertDialog.Builder(PayOrderActivityV2.this)
              .setTitle(R.string.attention)
              .setMessage(getString(R.string.ponta_error_login))
              .setPositiveButton(R.string.ok, null)
              .show();
        }
        progressDialog.dismiss();
        return Observable.empty();
      }

      pontaToken = loginResponse.getData().getToken();
      return pontaCallRedeemPoint(pontaMemberId, pontaToken);
    }
  };

  /**
   * Login step of the issue-only chain. It uses the same failure test as redeemPointFunction; on
   * success it keeps the token and issues pontaIssuePoint.
   */
  private Function<LoginResponse, ObservableSource<TransactionResponse>> issuePointAfterLoginFunction = new Function<LoginResponse, ObservableSource<TransactionResponse>>() {
    @Override
    public ObservableSource<TransactionResponse> apply(LoginResponse loginResponse) {
      if (!loginResponse.message.equalsIgnoreCase("success") || !TextUtils.isEmpty(loginResponse.data.errorCode)) {
        if (!isFinishing()) {
          new AlertDialog.Builder(PayOrderActivityV2.this)
              .setTitle(R.string.attention)
              .setMessage(getString(R.string.ponta_error_login))
              .setPositiveButton(R.string.ok, null)
              .show();
        }
        progressDialog.dismiss();
        return Observable.empty();
      }

      pontaToken = loginResponse.getData().getToken();
      return pontaCallIssuePoint(pontaMemberId, pontaToken);
    }
  };

  /**
   * Middle step of the redeem-then-issue chain. The redeem counts as failed when the message is
   * not "success" or an error code other than PONTA_ERROR_RECORD_ALREADY_PROCESSED is present;
   * then the chain ends empty. Otherwise the issue call reuses the token kept by
   * redeemPointFunction.
   */
  private Function<TransactionResponse, ObservableSource<TransactionResponse>> issuePointAfterRedeemPointFunction = new Function<TransactionResponse, ObservableSource<TransactionResponse>>() {
    @Override
    public ObservableSource<TransactionResponse> apply(TransactionResponse transactionResponse) {
      if (!transactionResponse.message.equalsIgnoreCase("success") ||
          (!TextUtils.isEmpty(transactionResponse.data.errorCode) &&
              !transactionResponse.data.errorCode.equals(PONTA_ERROR_RECORD_ALREADY_PROCESSED))) {
        if (!isFinishing()) {
          new AlertDialog.Builder(PayOrderActivityV2.this)
              .setTitle(R.string.attention)
              .setMessage(String.format(getString(R.string.ponta_error_redeem), transactionResponse.data.errorCode, transactionResponse.data.errorMessage))
              .setPositiveButton(R.string.ok, null)
              .show();
        }
        progressDialog.dismiss();
        return Observable.empty();
      }

      return pontaCallIssuePoint(pontaMemberId, pontaToken);
    }
  };

  /**
   * Last step of every chain. A failed transaction only shows its code and message, and the
   * cashier stays on this screen. On success the new pool balance is stored and shown in a dialog
   * that cannot be cancelled, and its OK button opens the finish screen, so payment completes only
   * after that acknowledgement.
   */
  private Consumer<TransactionResponse> transactionConsumer = new Consumer<TransactionResponse>() {
    @Override
    public void accept(TransactionResponse transactionResponse) {
      progressDialog.dismiss();

      if (!transactionResponse.message.equalsIgnoreCase("success") ||
          (!TextUtils.isEmpty(transactionResponse.data.errorCode) &&
              !transactionResponse.data.errorCode.equals(PONTA_ERROR_RECORD_ALREADY_PROCESSED))) {
        if (!isFinishing()) {
          new AlertDialog.Builder(PayOrderActivityV2.this)
              .setTitle(R.string.attention)
              .setMessage(String.format(getString(R.string.ponta_error_redeem_issue), transactionResponse.data.errorCode, transactionResponse.data.errorMessage))
              .setPositiveButton(R.string.ok, null)
              .show();
        }
        return;
      }

      pontaBalancePoint = transactionResponse.data.totalPoolUnits;

      if (!isFinishing()) {
        new AlertDialog.Builder(PayOrderActivityV2.this)
            .setTitle(R.string.info)
            .setMessage(String.format(getString(R.string.ponta_success_redeem_issue), HelperNumber.format(pontaBalancePoint)))
            .setCancelable(false)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                goToFinishOrderActivity();
              }
            })
            .show();
      }
    }
  };

  /**
   * Receives any throwable from the chains, including a null source returned by a flatMap step,
   * which RxJava turns into an error. The payment does not complete, so the cashier can tap pay
   * again.
   */
  private Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
    @Override
    public void accept(Throwable throwable) {
      progressDialog.dismiss();

      if (!isFinishing()) {
        new AlertDialog.Builder(PayOrderActivityV2.this)
            .setTitle(R.string.attention)
            .setMessage(getString(R.string.ponta_error_network))
            .setPositiveButton(R.string.ok, null)
            .show();
      }
    }
  };

  /**
   * Handles the child screens in two passes. A cancelled result goes through the first switch.
   * Then the result code is checked against RESULT_OK and, only if it is not OK, against the
   * BniMopay code and the customer-chosen code.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    HelperLog.d("[PayOrderActivityV2] [onActivityResult] requestCode:" + requestCode + " resultCode:" + resultCode);

    if (resultCode == RESULT_CANCELED) {
      switch (requestCode) {
        case REQUEST_SPLIT_BILL: {
          // The voucher was cancelled before leaving for split bill, so the total goes back to its
          // pre-voucher value before deciding whether to redeem again.
          billedAmount = getBilledAmountExcludeVoucher;
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_SPLIT_BILL");
          // Puts back the cart discount that splitBill saved before opening the split-bill screen.
          ControllerCartV2.setCartDiscount(discountValue, cartDiscountUnit);
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] AddVoucherView.voucherCode : "+AddVoucherView.voucherCode);
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] ModelCartV2.redeemVoucherTransaction : "+ModelCartV2.redeemVoucherTransaction);

          // A voucher code is still entered but no voucher transaction is active, so it is
          // redeemed again; its callback subtracts the discount. When offline,
          // checkInternetConnection shows its dialog and returns false, and the else branch shows
          // the full total without a voucher.
          if (checkInternetConnection(R.string.error_connection_feature) && AddVoucherView.voucherCode != null && ModelCartV2.redeemVoucherTransaction==null) {
            doRedeemVoucher();
          }
          else{
            billedAmount = getBilledAmountExcludeVoucher;
            HelperLog.d("[PayOrderActivityV2] [onActivityResult] [REQUEST_SPLIT_BILL] billedAmount : "+billedAmount);
            if (getResources().getBoolean(R.bool.is_phone)) {
              paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            } else {
              inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            }
            // Rebuilds the point dialog and asks for a zero-point preview against the restored
            // total.
            setupPoint();
          }

          break;
        }
        case SplitPaymentActivity.REQ_SPLIT_PAYMENT_1: {

          // Split payment was abandoned: restore the pre-voucher total and fall back to plain cash
          // before the voucher is re-applied.
          billedAmount = getBilledAmountExcludeVoucher;
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] SplitPaymentActivity.REQ_SPLIT_PAYMENT_1");
          selectedPaymentCustom = null;
          mPaymentMethod = BeanOrder.PaymentMethod.CASH;
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQ_SPLIT_PAYMENT_1");
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] AddVoucherView.voucherCode : "+AddVoucherView.voucherCode);
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] ModelCartV2.redeemVoucherTransaction : "+ModelCartV2.redeemVoucherTransaction);
          if (checkInternetConnection(R.string.error_connection_feature) && AddVoucherView.voucherCode != null && ModelCartV2.redeemVoucherTransaction==null) {
            doRedeemVoucher();
          }
          else{
            billedAmount = getBilledAmountExcludeVoucher;
            HelperLog.d("[PayOrderActivityV2] [onActivityResult] [REQ_SPLIT_PAYMENT_1] billedAmount : "+billedAmount);
            if (getResources().getBoolean(R.bool.is_phone)) {
              paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            } else {
              inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            }
            setupPoint();
          }
          break;
        }
        case KartukuRequest.REQUEST_KARTUKU: {
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] KartukuRequest.REQUEST_KARTUKU");
          // A cancelled card-terminal payment returns the screen to cash; on phone this goes
          // through the cash view's click handler.
          if (getResources().getBoolean(R.bool.is_phone)) {
            findViewById(R.id.tvCash).callOnClick();
          } else {
            onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
          }
          break;
        }
        case REQUEST_INSTALLMENT:
          // Installment setup was abandoned. The voucher cancelled on the way there is redeemed
          // again when possible; otherwise the pre-voucher total is shown.
          billedAmount = getBilledAmountExcludeVoucher;
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_INSTALLMENT");
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] AddVoucherView.voucherCode : "+AddVoucherView.voucherCode);
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] ModelCartV2.redeemVoucherTransaction : "+ModelCartV2.redeemVoucherTransaction);
          if (checkInternetConnection(R.string.error_connection_feature) && AddVoucherView.voucherCode != null && ModelCartV2.redeemVoucherTransaction==null) {
            doRedeemVoucher();
          }
          else{
            billedAmount = getBilledAmountExcludeVoucher;
            HelperLog.d("[PayOrderActivityV2] [onActivityResult] [REQUEST_INSTALLMENT] billedAmount : "+billedAmount);
            if (getResources().getBoolean(R.bool.is_phone)) {
              paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            } else {
              inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            }
            setupPoint();
          }
          break;
        case REQUEST_GOPAY:
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_GOPAY");

          // The abandoned wallet order loses its payload and id and is handed back to the
          // integration helper, then initData reselects cash. The same steps repeat for the next
          // two request codes.
          if(paymentCustomOrder != null){
            paymentCustomOrder.setDataJson(null);
            paymentCustomOrder.setId(0);
            utilsTransactionPaymentIntegration.setPaymentCustomOrder(paymentCustomOrder);
          }

          selectedPaymentCustom = null;
          mPaymentMethod = BeanOrder.PaymentMethod.CASH;
          initData();
          break;
        case REQUEST_LINK_AJA:
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_MANDIRI_QRIS");

          if(paymentCustomOrder != null){
            paymentCustomOrder.setDataJson(null);
            paymentCustomOrder.setId(0);
            utilsTransactionPaymentIntegration.setPaymentCustomOrder(paymentCustomOrder);
          }

          selectedPaymentCustom = null;
          mPaymentMethod = BeanOrder.PaymentMethod.CASH;
          initData();
          break;
        case REQUEST_BNI_QRIS:
          HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_BNI_QRIS");

          if(paymentCustomOrder != null){
            paymentCustomOrder.setDataJson(null);
            paymentCustomOrder.setId(0);
            utilsTransactionPaymentIntegration.setPaymentCustomOrder(paymentCustomOrder);
          }

          selectedPaymentCustom = null;
          mPaymentMethod = BeanOrder.PaymentMethod.CASH;
          initData();
          break;
        case DimoActivity.REQUEST_PAYMENT_DIMO:
          //Timeout//errorpayment//cancel
          if (data != null && data.getExtras().containsKey("error_payment")) {
            showDimoPaymentFailedAlert();
          } else if (data != null && data.getExtras().containsKey("timeout")) {
            showDimoTimeoutAlert();
          } else if (data != null && data.getExtras().containsKey("cancel")) {

          }
          if (getResources().getBoolean(R.bool.is_phone)) {
            findViewById(R.id.tvCash).callOnClick();
          } else {
            onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
          }
          break;
        default:
          break;
      }
    }

    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case SplitPaymentActivity.REQ_SPLIT_PAYMENT_1: {
          // The split payment finished in the child screen, so this screen reports success to its
          // caller and closes.
          setResult(RESULT_OK);
          finish();
        }
        break;
        case KartukuRequest.REQUEST_KARTUKU: {
          HashMap hashMap = (HashMap) data.getSerializableExtra("KARTUKU");
          // Only RETURN_CODE "00" goes on to the finish screen. The trace number is kept in the
          // field and in HelperSetting before the note is composed.
          if (hashMap.get("RETURN_CODE").equals("00")) {
            traceNumber = (String) hashMap.get("TRACE_NUMBER");
            HelperSetting.traceNumber = traceNumber;
            Toast.makeText(this, "traceNumber : " + traceNumber, Toast.LENGTH_SHORT).show();

            // A local string that shadows the field; it joins the trimmed trace number and
            // reference code into the receipt note.
            String traceNumber = "TRACE: " + ((String) hashMap.get("TRACE_NUMBER")).trim() + " / REF NO: " + ((String) hashMap.get("REFERENCE_CODE")).trim();
            Intent i = new Intent(this, getFinishOrderActivityClass());
            i.putExtra("billed_amount", billedAmount);
            i.putExtra("amount", mPayInput);
            i.putExtra("payment_method", getString(R.string.kartuku_uc));
            if (!TextUtils.isEmpty(traceNumber)) {
              i.putExtra("note", traceNumber);
            }

            startActivity(i);
          } else {
            // Any other return code shows one of two messages, depending on whether a
            // card-terminal IP title is configured, and then switches the method back.
            if (HelperSetting.getKartukuIpTitle(PayOrderActivityV2.this).trim().length() != 0) {
              Toast.makeText(PayOrderActivityV2.this, R.string.label_failed_payment_from_kartuku, Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(PayOrderActivityV2.this, R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
            }
            if (getResources().getBoolean(R.bool.is_phone)) {
              findViewById(R.id.tvCash).callOnClick();
            } else {
              onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CARD.toString());
            }
          }
        }
        break;
        case REQUEST_INSTALLMENT: {
          // The installment setup result carries the parent plan; it is attached to the current
          // payment order so the finish screen receives it.
          modelParentInstallments = (ModelParentInstallments) data.getSerializableExtra("data");
          this.paymentCustomOrder.setModelParentInstallments(modelParentInstallments);

          // Only the down payment of the first installment is collected now; for example a plan
          // whose first entry has a down payment of 50000 makes 50000 the amount due.
          billedAmount = (long) modelParentInstallments.getListInstallments().get(0).getDpAmount();

          if (getResources().getBoolean(R.bool.is_tablet)) {
            inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            inputPaymentView.clearSuggestion();
            setSuggestionValue();
            inputPaymentView.setTitlePayment(getString(R.string.text_installment_total_dp));
            hideOptionMenuForSplit();
            // Other payment methods are reloaded for the plan's installments, and the layout is
            // shown or hidden to match.
            setPaymentIntegration(modelParentInstallments);
          } else {
            paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            paymentPhoneView.clearSuggestion();
            setSuggestionValuePhone();
            paymentPhoneView.setTitlePayment(getString(R.string.text_installment_total_dp));
            hideOptionMenuForSplit();
            setPaymentIntegration(modelParentInstallments);
          }
        }
        break;
        case DimoActivity.REQUEST_PAYMENT_DIMO: {
          // The QR payment succeeded: the invoice id from the result is appended to the invoice
          // label and stored in the note field before the finish screen opens.
          Intent i = new Intent(this, getFinishOrderActivityClass());
          i.putExtra("billed_amount", billedAmount);
          i.putExtra("amount", mPayInput);
          i.putExtra("payment_method", getString(R.string.dimo_tag_value));

          if (!TextUtils.isEmpty(note = getString(R.string.label_invoice_id) + data.getStringExtra("invoice_id"))) {
            i.putExtra("note", note);
          }
          startActivity(i);

        }
        break;
        default:
          break;
      }
    } else if (resultCode == BniMopayActivity.REQUEST_PAYMENT_BNI_MOPAY) {
      // The BniMopay child reports through its own result code; the screen resets every method
      // toggle so only cash stays selected.
      mPaymentMethod = BeanOrder.PaymentMethod.CASH;
      if (getResources().getBoolean(R.bool.is_phone)) {
        paymentPhoneView.setSelectedCard(false);
        paymentPhoneView.setSelectedCash(true);
        paymentPhoneView.setSelectedKartuku(false);
        paymentPhoneView.setSelectedPayByQR(false);
        paymentPhoneView.setSelectedPayByEcash(false);
        paymentPhoneView.setSelectedPayByBniMopay(false);
      } else {
        inputPaymentView.setCardSelected(false);
        inputPaymentView.setCashSelected(true);
        inputPaymentView.setKartukuSelected(false);
        inputPaymentView.setDimoSelected(false);
        inputPaymentView.setEcashSelected(false);
        inputPaymentView.setCashlezSelected(false);
        inputPaymentView.setBniMopaySelected(false);
      }
    } else if (resultCode == CustomerListActivity.CUSTOMER_CHOOSE) {
      // A customer was picked: load that customer's points and move the active voucher transaction
      // over to the new customer id.
      customerUUID = data.getStringExtra(KEY_CUSTOMER_UUID);
      fromQr = data.getBooleanExtra(KEY_METHOD, false);
      getCustomerPoint(customerUUID, fromQr, this);
      updateRedeemVoucher(customerUUID);
    }
  }

  @Override public void onBackPressed() {
    // Marks the inherited intent flag and returns REQ_MAIN_TO_PAY, so the caller can tell a back
    // exit from a finished order.
    isIntentToPayOrder = true;
    setResult(REQ_MAIN_TO_PAY);
    super.onBackPressed();
  }

  /**
   * Close button of the point redeem dialog; it must not run before setUpDialogPoin has built the
   * dialog.
   */
  public void onClickClosePoin(View view) {
    HelperLog.d("[PayOrderActivityV2] [onClickClosePoin]");
    quarerioPoinRedeemDialog.dismiss();
  }

  /**
   * Redeem button of the point dialog. Input such as "12.500" loses its dots and becomes 12500,
   * and an empty field counts as 0. A value above maxPoinRedeem shows the red alert and keeps the
   * dialog open. Otherwise the request reuses the active voucher and point transaction ids so the
   * server updates the same transaction.
   */
  public void onClickRedeemPoin(View v) {
    HelperLog.d("[PayOrderActivityV2] [onClickRedeemPoin]");
    isTransactionNoRedeemPoin = false;
    strPointRedeemPoint = etPoinQuarerio.getText().toString().replace(".", "");
    if (strPointRedeemPoint.equals("")) {
      strPointRedeemPoint = "0";
    }
    Long pointMember = Long.parseLong(strPointRedeemPoint);

    if (pointMember > maxPoinRedeem) {
      if (!isFinishing()) {
        llAlertMaxPoint.setVisibility(View.VISIBLE);
        etPoinQuarerio.setBackground(getDrawable(R.drawable.shape_bordered_textbox_red_alert));
      }
    } else {
      RequestRedeemPoint requestRedeemPoint = new RequestRedeemPoint();
      requestRedeemPoint.setPoint(pointMember);
      requestRedeemPoint.setCustomerId(HelperSetting.customerUUID);

      // After a point cancel for installments the PPOB-free total is the basis. Otherwise it is
      // the tax-free amount less PPOB; for example 100000 less 20000 PPOB gives 80000.
      if(cancelPoinFromInstallment){
        requestRedeemPoint.setAmount(billedAmountExcludePPOB);
      }else{
        requestRedeemPoint.setAmount(billedAmountExcludeTax - amountPPOB);
      }

      if (ModelCartV2.redeemVoucherTransaction != null) {
        requestRedeemPoint.setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid());
      }
      if (modelPoint != null) {
        requestRedeemPoint.setPointTransactionId(modelPoint.getPointTransactionId());
      }

      // Clears any earlier over-limit alert before sending, since the dialog stays open until
      // actionResponseRedeem dismisses it.
      etPoinQuarerio.setBackground(getDrawable(R.drawable.shape_bordered_textbox));
      llAlertMaxPoint.setVisibility(View.GONE);

      doRedeemPoint(requestRedeemPoint);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HelperLog.d("New Version Test - onCreate PayOrderActivityV2");
    controllerOrder = new DaoOrderV2(PayOrderActivityV2.this);
    utilsPaymentMethodOrder = new UtilsPaymentMethodOrder(this);

    requestRedeemVoucher = new RequestRedeemVoucher();

    // Kept whole so goToFinishOrderActivity can later read "data_total_split_payment" from it.
    bundlePayOrder = getIntent().getExtras();
    Bundle extra = getIntent().getExtras();
    if (extra != null) {
      typePayment = extra.getByte("payment_type");
      orderType = extra.getByte("order_type");
    }

    httpConnectionManager = ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(this));

    // Counts PPOB cart items and sums their prices; for example items of 20000 and 5000 give
    // existPPOB 2 and amountPPOB 25000.
    if (ControllerCartV2.getCartItemList() != null) {
      for (int i = 0; i < ControllerCartV2.getCartItemList().size(); i++) {
        if (ControllerCartV2.getCartItemList().get(i).getType().toString().toLowerCase().equals("ppob")) {
          existPPOB = existPPOB + 1;
          amountPPOB = (long) (amountPPOB + ControllerCartV2.getCartItemList().get(i).getPrice());
        }
      }
    }

    // This manager shows a progress dialog and is the one kept. doRedeemPoint and
    // cancelRedeemPoint replace its listener for each call, after which this activity no longer
    // receives its callbacks.
    httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(this).showDialog(true).setConnectionListener(this);
    modelBillingV2 = new DaoBillingV2(this).getBilling();
    cartDiscountUnit = null;
    discountValue = 0;

    // A split step pays only its share from the split model; a normal payment pays the whole cart
    // total.
    if (typePayment == TYPE.SPLIT) {
      modelSplitPayment = (ModelSplitPayment) extra.getSerializable("split_payment");
      billedAmount = (long) modelSplitPayment.getAmount();
    } else {
      billedAmount = ControllerCartV2.getTotalPrice(this, false);
    }

    // Derived totals are fixed here before any voucher or point changes billedAmount. For example
    // a total of 110000, PPOB 20000, discount 10000 and subtotal 100000 give 90000 without PPOB,
    // 120000 before the voucher and 90000 without tax.
    billedAmountExcludePPOB = billedAmount - amountPPOB;
    getBilledAmountExcludeVoucher = (long) (billedAmount + ControllerCartV2.getCartDiscountAmount(false));
    billedAmountExcludeTax = Math.round(ControllerCartV2.getSubtotalPrice(false, false) - ControllerCartV2.getCartDiscountAmount(false));

    // The layout goes into the frame provided by BaseActivity, so the payment views exist only
    // after this line.
    getLayoutInflater().inflate(R.layout.activity_pay_order, mFrameLayout);

    utilsTax = new UtilsTax(this);

    parent = (ScrollView) findViewById(R.id.parent);
    utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
    utilsTax.getTotalPercentage("service", ControllerCartV2.useServiceCharge);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    Tracker tracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
    tracker.setScreenName("Pay Order");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());

    pontaMemberId = getIntent().getStringExtra("ponta_member_id");

    if (!getResources().getBoolean(R.bool.is_phone)) {
      // Anything that is not a phone is locked to landscape.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    setDrawerIndicatorEnabled(false);

    mPaymentMethod = BeanOrder.PaymentMethod.CASH;
    enableKartuku = HelperSetting.getKartukuEnable(this);

    // The loyalty redeem dialog is built up front because updatePontaLayout writes into its views
    // even when the loyalty integration is off.
    View pontaRedeemDialogView = View.inflate(this, R.layout.dialog_ponta_redeem, null);
    tvPontaMemberPoint = pontaRedeemDialogView.findViewById(R.id.tvPontaMemberPoint);
    etPontaRedeemPoint = pontaRedeemDialogView.findViewById(R.id.etPontaRedeemPoint);
    pontaRedeemDialog = new AlertDialog.Builder(this)
        .setView(pontaRedeemDialogView)
        .create();

    enableBniMopay = HelperSetting.getBniYapActive(this);

    // The payment view must exist before the loyalty, installment and point steps below write
    // totals into it.
    if (getResources().getBoolean(R.bool.is_phone)) {
      setContentPhone();
    } else {
      setContentTablet();
    }

    if (isPontaUsed()) {
      // Issue points are the tax-free amount times the configured rate in percent, rounded; for
      // example 90000 at rate 1 gives 900. A non-positive amount issues nothing.
      if (billedAmountExcludeTax > 0) {
        ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);
        pontaIssuePoint = Math.round(billedAmountExcludeTax * (modelIntegrationPonta.getIssuePointRate() / 100.0));
      } else {
        pontaIssuePoint = 0;
      }

      // The progress dialog is created only when the loyalty integration is in use; every
      // pontaCall* method and pontaTransaction rely on it existing. The balance inquiry dismisses
      // it.
      progressDialog = new ProgressDialog(this);
      progressDialog.setCancelable(false);
      progressDialog.setMessage(getString(R.string.ponta_inquiring_balance));
      progressDialog.show();

      pontaBalanceInquiry(pontaMemberId);
    }
    // Runs even without the integration, writing a zero balance into the dialog and hiding the
    // tablet loyalty panel when no member id was given.
    updatePontaLayout();

    getSupportActionBar().setTitle(getString(R.string.label_payment));

    HelperLog.d("[PayOrderActivityV2] [onCreate] bundle "+extra);
    if (extra != null) {
      // With installments passed in, setInstallmentPayment replaces the total with their sum
      // before the point and payment lists are built.
      modelInstallments = (ArrayList<ModelInstallments>) extra.getSerializable("data");
      modelOrderV2 = (ModelOrderV2) extra.getSerializable("data_order");
      countTransactionPayment = (CountTransactionPayment) extra.getSerializable("count_transaction_payment");
      salesType = extra.getParcelable("sales_type");

      HelperLog.d("[PayOrderActivityV2] [onCreate] modelInstallments "+modelInstallments);
      HelperLog.d("[PayOrderActivityV2] [onCreate] modelOrderV2 "+modelOrderV2);
      HelperLog.d("[PayOrderActivityV2] [onCreate] salesType "+salesType);
      HelperLog.d("[PayOrderActivityV2] [onCreate] countTransactionPayment "+countTransactionPayment);

      if (modelInstallments != null) {
        setInstallmentPayment();
      }
    }
    if (modelOrderV2 != null) {
      note = modelOrderV2.getNote();
    }

    // A local helper that shadows the field. The custom list is filtered by the passed
    // installments, and the fixed wallet and QR entries below are added in display order.
    UtilsIntegrationCustomPayment utilsIntegrationCustomPayment = new UtilsIntegrationCustomPayment(this);
    listPayments = utilsIntegrationCustomPayment.getListPaymentsOrder(true, modelInstallments);
    listPaymentsIntegration = utilsIntegrationCustomPayment.getListPaymentsOrderIntegration(true, null);
    listPaymentsIntegrationFix = new ArrayList<>();
    PaymentCustom paymentCustom = new PaymentCustom();
    paymentCustom.setMName(getResources().getString(R.string.gopay));
    paymentCustom.setMPaymentMethodId("go-pay");
    paymentCustom.setType("integrations");
    paymentCustom.setImageDrawable(R.drawable.logo_gopay);
    PaymentCustom paymentCustomOvo = new PaymentCustom();
    paymentCustomOvo.setMName("OVO");
    paymentCustomOvo.setMPaymentMethodId("ovo");
    paymentCustomOvo.setType("integrations");
    paymentCustomOvo.setImageDrawable(R.drawable.logo_ovo);
    PaymentCustom paymentCustomDana = new PaymentCustom();
    paymentCustomDana.setMName("DANA");
    paymentCustomDana.setMPaymentMethodId("dana");
    paymentCustomDana.setType("integrations");
    paymentCustomDana.setImageDrawable(R.drawable.logo_dana);
    PaymentCustom paymentCustomLinkAja = new PaymentCustom();
    paymentCustomLinkAja.setMName("LINKAJA");
    paymentCustomLinkAja.setMPaymentMethodId("linkaja");
    paymentCustomLinkAja.setType("integrations");
    paymentCustomLinkAja.setImageDrawable(R.drawable.logo_linkaja);
    PaymentCustom paymentCustomShopeePay = new PaymentCustom();
    paymentCustomShopeePay.setMName("SHOPEEPAY");
    paymentCustomShopeePay.setMPaymentMethodId("shopeepay");
    paymentCustomShopeePay.setType("integrations");
    paymentCustomShopeePay.setImageDrawable(R.drawable.logo_shopeepay);
    PaymentCustom paymentCustomMandiriQris = new PaymentCustom();
    paymentCustomMandiriQris.setMName("Mandiri QRIS");
    paymentCustomMandiriQris.setMPaymentMethodId("mandiri-qris");
    paymentCustomMandiriQris.setType("integrations");
    paymentCustomMandiriQris.setImageDrawable(R.drawable.logo_mandiri_qris);
    PaymentCustom paymentCustomBniQris = new PaymentCustom();
    paymentCustomBniQris.setMName("BNI QRIS");
    paymentCustomBniQris.setMPaymentMethodId("bni-qris");
    paymentCustomBniQris.setType("integrations");
    paymentCustomBniQris.setImageDrawable(R.drawable.logo_bni_qris);
    PaymentCustom paymentCustomBriQris = new PaymentCustom();
    paymentCustomBriQris.setMName("BRI QRIS");
    paymentCustomBriQris.setMPaymentMethodId("bri-qris");
    paymentCustomBriQris.setType("integrations");
    paymentCustomBriQris.setImageDrawable(R.drawable.logo_bri_qris);
    PaymentCustom paymentCustomBCAQris = new PaymentCustom();
    paymentCustomBCAQris.setMName("BCA QRIS");
    paymentCustomBCAQris.setMPaymentMethodId("bca-qris");
    paymentCustomBCAQris.setType("integrations");
    paymentCustomBCAQris.setImageDrawable(R.drawable.logo_bca_qris);
    listPaymentsIntegrationFix.add(paymentCustom);
    listPaymentsIntegrationFix.add(paymentCustomOvo);
    listPaymentsIntegrationFix.add(paymentCustomDana);
    listPaymentsIntegrationFix.add(paymentCustomShopeePay);
    listPaymentsIntegrationFix.add(paymentCustomLinkAja);
    listPaymentsIntegrationFix.add(paymentCustomMandiriQris);
    listPaymentsIntegrationFix.add(paymentCustomBniQris);
    listPaymentsIntegrationFix.add(paymentCustomBriQris);
    // The fixed list is never empty at this point, so the other-payments layout is always shown.
    if((listPayments != null && listPayments.size() > 0) || (listPaymentsIntegration != null && listPaymentsIntegration.size() > 0) || listPaymentsIntegrationFix.size() > 0){
      if (getResources().getBoolean(R.bool.is_phone)) {
        paymentPhoneView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
      } else {
        inputPaymentView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
      }
    }


    if (HelperSetting.isSunmiDevice()) {
      updateTotalViceScreen();
    }

    if (typePayment == TYPE.SPLIT) {
      if (getResources().getBoolean(R.bool.is_tablet)) {
        // On tablet a split step hides parts of the payment view.
        inputPaymentView.hideForSplitPayment();
      }
    }

    //cek redeem point hanya bisa digunakan di tier pro dan mengikuti berdasarkan permission yang telah diset
    Set<String> permission = HelperSetting.getPermissionTier(this);
    // Point redemption starts only for the Pro tier or when the tier permission includes "redeem
    // point".
    if (modelBillingV2 != null && permission != null && modelBillingV2.getTier() != null
        && (modelBillingV2.getTier().equalsIgnoreCase("Pro") || permission.contains("redeem point"))) {
      setupPoint();
    }

    if(countTransactionPayment != null){
      // An integration order already exists for this order. Its first entry is turned back into
      // paymentCustomOrder, keeping any installment plan, and a fresh integration helper is built
      // around it.
      if(countTransactionPayment.getIntegrationsOrders().size() > 0){
        IntegrationsOrder integrationsOrder = countTransactionPayment.getIntegrationsOrders().get(0);
        paymentCustomOrder = new PaymentCustomOrder("", integrationsOrder.getMName(), integrationsOrder.getMAmount(), paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
        paymentCustomOrder.setType("integrations");
        paymentCustomOrder.setOrderID(integrationsOrder.getOrderID());
        paymentCustomOrder.setId(integrationsOrder.getId());
        paymentCustomOrder.setDataStatus(integrationsOrder.getDataStatus());
        paymentCustomOrder.setDataKey(integrationsOrder.getDataKey());
        paymentCustomOrder.setDataJson(integrationsOrder.getDataJson());
        utilsTransactionPaymentIntegration = new UtilsTransactionPaymentIntegration(this, httpConnectionManager, modelOrderV2, typePayment, orderType, billedAmount, paymentCustomOrder, selectedPaymentCustom, modelSplitPayment, modelParentInstallments, modelInstallments, this);

        // Status 0 reopens that method's payment flow, matched by method name without case. Any
        // other status is treated as paid: the cart total becomes both tendered and due, and the
        // finish screen opens at once.
        if(countTransactionPayment.getIntegrationsOrders().get(0).getDataStatus() == 0){
          if(countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("ovo") || countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("OVO")){
            utilsTransactionPaymentIntegration.presentOvo(true);
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("dana")) {
            utilsTransactionPaymentIntegration.presentDana();
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("linkaja")) {
            utilsTransactionPaymentIntegration.presentLinkAja();
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("shopeepay")) {
            utilsTransactionPaymentIntegration.presentShopeePay();
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("gopay")) {
            utilsTransactionPaymentIntegration.presentGopay();
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("mandiri-qris")) {
            utilsTransactionPaymentIntegration.presentMandiriQRIS();
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("bni-qris")) {
            utilsTransactionPaymentIntegration.presentBNIQRIS();
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("bri-qris")) {
            utilsTransactionPaymentIntegration.presentBRIQRIS();
          } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("bca-qris")) {
            utilsTransactionPaymentIntegration.presentBCAQRIS();
          }
        }else{
          mPayInput = ControllerCartV2.getTotalPrice(this, false);
          billedAmount = mPayInput;
          orderReceiptCode = modelOrderV2.getReceiptCode();
          goToFinishOrderActivity();
        }
      }
    }

    // Billing is read again and the current payment order is attached to the shared order and
    // pushed to the presentation screen.
    modelBillingV2 = new DaoBillingV2(this).getBilling();
    if (modelOrderV2 != null){
      modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
    }
    if (HelperSetting.isSunmiDevice()) {
      RoutePresentation.getInstance().updateScreenMain(102, modelOrderV2, paymentCustomOrder);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Later checks override earlier ones. The loyalty setting decides the point item again after
    // hidePointMenu, and the PPOB-only cart and orderType 3 checks hide it afterwards. The split
    // item has separate ids for phone and tablet.
    getMenuInflater().inflate(R.menu.pay_order_v2, menu);
    MenuItem menuPonta = menu.findItem(R.id.action_ponta_redeem);

    menuInstallments = menu.findItem(R.id.action_installment);
    menuNotes = menu.findItem(R.id.action_notes);
    menuPoint = menu.findItem(R.id.action_point_reedem);

    if (getResources().getBoolean(R.bool.is_phone)) {
      menuSplitBill = menu.findItem(R.id.action_split_bill_phone);
    } else {
      menuSplitBill = menu.findItem(R.id.action_split_bill);
    }

    // The loyalty redeem item appears only when the integration is enabled and a member id was
    // passed in.
    if (!ControllerIntegrationPonta.getConfigurations(this).isEnabled() || TextUtils.isEmpty(pontaMemberId)) {
      menuPonta.setVisible(false);
    } else {
      menuPonta.setVisible(true);
    }

    if (modelInstallments != null) {
      hideOptionMenuForSplit();
      menuPoint.setVisible(false);
    }

    if(modelPoint != null){
      hidePointMenu();
    }

    if (HelperSetting.getLoyaltyEnabled(this)) {
      if (modelInstallments != null) {
        hideOptionMenuForSplit();
        menuPoint.setVisible(false);
      } else {
        menuPoint.setVisible(true);
      }
    } else {
      menuPoint.setVisible(false);
    }

    HelperLog.d("[PayOrderActivityV2] [onCreate] [onCreateOptionsMenu] typePayment : " + typePayment);
    if (typePayment == TYPE.SPLIT) {
      hideOptionMenuForSplit();
      menuNotes.setVisible(false);
    }

    HelperLog.d("[PayOrderActivityV2] [onCreate] [onCreateOptionsMenu] orderType : " + orderType);
    if (orderType == 1) {
      menuInstallments.setVisible(false);
    }

    // A cart made of exactly one PPOB item has nothing to redeem points against.
    if (existPPOB > 0 && ControllerCartV2.getCartItemList().size() == 1 && existPPOB == 1) {
      menuPoint.setVisible(false);
    }

    if (orderType == 3) {
      menuSplitBill.setVisible(false);
      menuInstallments.setVisible(false);
      menuPoint.setVisible(false);
      menuNotes.setVisible(false);
    }

    // A sales type with a non-zero product markup cannot be paid in installments.
    if(salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0){
      menuInstallments.setVisible(false);
    }
    return true;
  }

  @Override public void onDeleteClicked(View v) {
    // Integer division drops the last digit, for example 12345 becomes 1234.
    mPayInput /= 10;
    inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
    setPayBackground();
  }

  @Override public void onDeleteLongPressed(View v) {
    mPayInput = 0;
    inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
    setPayBackground();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * Called when the keypad dialog is dismissed: the input resets and the dialog is dismissed but
   * kept, so the next "lainnya" tap reopens the same dialog.
   */
  @Override public void onDismissInputNumber() {
    mPayInput = 0;
    inputNumberPaymentView.setTotalPay("0");
    setPayBackground();
    inputNumberDialog.dismiss();
  }

  /**
   * Callbacks of the shared connection manager while this activity is its listener. Each is empty
   * or only logs, and they stop firing once doRedeemPoint or cancelRedeemPoint installs its own
   * listener.
   */
  @Override public void onError(Object o, HttpRequest httpRequest) {
    if (o instanceof ResponseRedeemVoucher) {
    } else if (o instanceof ResponseCancelVoucher) {
    }
  }

  /**
   * A failed integration payment falls back to cash. The method is OTHER with the cash label, and
   * goToFinishOrderActivity turns OTHER into the cash string. On phone the split share is
   * rewritten as cash too.
   */
  @Override public void onFailIntegrationsPayment() {
    mPaymentMethod = BeanOrder.PaymentMethod.OTHER;
    paymentCustomOrder = new PaymentCustomOrder("", getResources().getString(R.string.cash_label), 0, paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
    HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 2 paymentCustomOrder:" + paymentCustomOrder);
    if (typePayment == TYPE.SPLIT) {
      if (getResources().getBoolean(R.bool.is_phone)) {
        PaymentCustom paymentCustom = new PaymentCustom();
        paymentCustom.setType("CASH");
        paymentCustom.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
        paymentCustom.setMName(paymentCustomOrder.getMName());
        utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, paymentCustom);
      }
    }
    if (getResources().getBoolean(R.bool.is_phone)) {
      paymentPhoneView.setSelectedCard(false);
      paymentPhoneView.setSelectedCash(true);
      paymentPhoneView.setSelectedOther(false);
    } else {
      inputPaymentView.setCardSelected(false);
      inputPaymentView.setCashSelected(true);
      inputPaymentView.setOtherSelected(false);
    }
    if (modelOrderV2 != null){
      modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
    }
    if (HelperSetting.isSunmiDevice()) {
      RoutePresentation.getInstance().updateScreenMain(102, modelOrderV2, paymentCustomOrder);
    }
  }

  @Override public void onMessageSuccess(String s) {

  }

  /**
   * "00" shifts the input by two digits and any other key by one. The limit is checked with the
   * digit added, so the input stays below MAX_PAYMENT.
   */
  @Override public void onNumberClicked(View v, String number) {
    // For example 1234 with "00" becomes 123400. 9999999999 with "00" gives 999999999900, still
    // below MAX_PAYMENT, so it is accepted.
    if (number.equalsIgnoreCase("00")) {
      if (((mPayInput * 100L) + 0L) < MAX_PAYMENT) {
        mPayInput = (mPayInput * 100L) + 0;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
      }
    } else {
      int num = Integer.parseInt(number);
      if (((mPayInput * 10L) + num) < MAX_PAYMENT) {
        mPayInput = (mPayInput * 10L) + num;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
      }
    }
    setPayBackground();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Taps closer than 800 ms to the last accepted one are swallowed; for example taps at 1000 and
    // 1500 ms accept only the first.
    long currentClickTime = SystemClock.elapsedRealtime();

    if(currentClickTime - lastTimeClicked < 800) return true;

    lastTimeClicked = currentClickTime;
    switch (item.getItemId()) {
      // Respond to the action bar's Up/Home button
      case android.R.id.home:
        onBackPressed();
        return true;
      case R.id.action_split_bill:
      case R.id.action_split_bill_phone:
        // The dialog reports 0 for split payment and 1 for split bill.
        CallBackDialogSplitPayment callBackDialogSplitPayment = new CallBackDialogSplitPayment() {
          @Override public void onClicked(byte type) {
            switch (type) {
              case 0:
                splitPayment();
                break;
              case 1:
                splitBill();
                break;
            }
          }
        };
        //memberikan status apabila order type installment maka tidak bisa split.
        if (orderType == 1) {
          disableSplit = true;
        }
        DialogSplitPayment_
            .builder()
            .disableSplit(disableSplit)
            .build()
            .setCallback(callBackDialogSplitPayment)
            .show(getSupportFragmentManager(), null);

        break;
      case R.id.action_installment:
        //cek installment juga merupakan tier pro atau tidak dan mengikuti permission yang telah diset.
        Set<String> permission = HelperSetting.getPermissionTier(this);
        // Installments need a paid subscription, not "free" or "trial", and the "installment"
        // permission; otherwise the tier pop-up explains the limit. Nothing happens when billing
        // or permissions are missing.
        if (modelBillingV2 != null && permission != null) {
          if (!modelBillingV2.getSubscriptionType().equals("free") && !modelBillingV2.getSubscriptionType().equals("trial") &&
              permission.contains("installment")) {

            if (permission.contains("installment")) {

              installmentAction();
            }
          } else {
            Dialogmanager manager = new Dialogmanager();
            manager.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "installment", false, false, getSupportFragmentManager());
          }
        }

        break;
      case R.id.action_notes:
        // Any open note dialog is closed first, so only one exists; the text field starts from the
        // current note.
        if (noteDialog != null && noteDialog.isShowing()) {
          noteDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View noteDialogView = LayoutInflater.from(PayOrderActivityV2.this).inflate(R.layout.view_note_dialog, null);
        final EditText edtNotes = (EditText) noteDialogView.findViewById(R.id.edtNotes);
        edtNotes.setText(note);
        if (note == null || note.length() == 0) {
          edtNotes.setHint(R.string.label_input_note_for_order);
        } else {
          edtNotes.setText(note);
        }
        builder.setView(noteDialogView);
        noteDialog = builder.create();

        noteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        noteDialog.setTitle(getString(R.string.note));
        noteDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Text made only of spaces is stored as "", while other text is kept as typed, so "
            // abc " stays " abc ".
            note = edtNotes.getText().toString();
            note = (note.trim().length() > 0) ? note : "";
            dialog.dismiss();
          }
        });
        noteDialog.show();
        break;

      case R.id.action_point_reedem:
        pointRedeemAction();

        break;
      case R.id.action_ponta_redeem:
        pontaRedeemDialog.show();
        break;
      default:
        break;
    }

    // Every handled item except home also falls through to the superclass handler.
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPayClicked(View v) {
    // The keypad dialog is closed and dropped so the next "lainnya" tap builds a fresh one showing
    // the current total.
    if (inputNumberDialog != null && inputNumberDialog.isShowing()) {
      inputNumberDialog.dismiss();
      inputNumberDialog = null;
    }
    if (mPayInput < billedAmount) {
      Toast.makeText(v.getContext(), getResources().getText(R.string.not_enough_payment), Toast.LENGTH_SHORT).show();
    } else {
      // When a loyalty transaction starts, transactionConsumer opens the finish screen later, so
      // nothing more happens here.
      if (!pontaTransaction()) {
        if (selectedPaymentCustom != null) {
          if (selectedPaymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.gopay))
                  && selectedPaymentCustom.getType().equals(getString(R.string.integrations))) {
            if (mPaymentMethod == BeanOrder.PaymentMethod.OTHER) {
              new Dialogmanager().errorDialog("Tidak dapat memilih nominal untuk pembayaran GoPay", this);
              return;
            }
          }
        }

        // On the free plan the month's transaction count is projected as the stored count plus
        // orders paid on this device since the last recorded timestamp. For example 48 plus 2
        // against a limit of 50 stops a normal order with the tier pop-up, while other order types
        // still finish.
        if(modelBillingV2 != null && modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")){
          int projectedTransaction = modelBillingV2.getFreeMonthlyDoneTransactions();
          int newTransaction = 0;

          if(modelBillingV2.getLastTransactionDeviceTimestamp() != null){
            newTransaction = controllerOrder.getMonthlyPaidOrder(HelperDate.convertDateTimeToMillisISO(modelBillingV2.getLastTransactionDeviceTimestamp()));
          }

          projectedTransaction = newTransaction !=0 ? projectedTransaction + newTransaction : projectedTransaction;
          if(projectedTransaction >= modelBillingV2.getMaxMonthlyTransactions()){
            if(orderType == 0){
              if(!isFinishing()){
                Dialogmanager dialogmanager = new Dialogmanager();
                dialogmanager.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "limit transactions", true, false, getSupportFragmentManager());
              }
            }else{
              goToFinishOrderActivity();
            }
          }else{
            goToFinishOrderActivity();
          }
        }else{
          goToFinishOrderActivity();
        }
      }
    }
  }

  /**
   * The method is chosen by the label passed in. card_uc selects card, other_text, ignoring case,
   * opens the method dialog, and every other string selects cash. Card and cash both set
   * mPaymentMethod to OTHER and differ only in the label of the new payment order, which keeps any
   * installment plan.
   */
  @Override public void onPaymentMethodClicked(View v, String paymentMethod) {
    if (paymentMethod.equals(getResources().getString(R.string.card_uc))) {
      mPaymentMethod = BeanOrder.PaymentMethod.OTHER;
      paymentCustomOrder = new PaymentCustomOrder("", getResources().getString(R.string.card_label), 0, paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
      HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 3 paymentCustomOrder:" + paymentCustomOrder);
      if (typePayment == TYPE.SPLIT) {
        if (getResources().getBoolean(R.bool.is_phone)) {
          PaymentCustom paymentCustom = new PaymentCustom();
          paymentCustom.setType(paymentMethod);
          paymentCustom.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
          paymentCustom.setMName(paymentCustomOrder.getMName());
          utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, paymentCustom);
        }
      }
      if (getResources().getBoolean(R.bool.is_phone)) {
        paymentPhoneView.setSelectedCard(true);
        paymentPhoneView.setSelectedCash(false);
        paymentPhoneView.setSelectedOther(false);
      } else {
        inputPaymentView.setCardSelected(true);
        inputPaymentView.setCashSelected(false);
        inputPaymentView.setOtherSelected(false);
      }
    } else if (paymentMethod.equalsIgnoreCase(getResources().getString(R.string.other_text))) {
      CallBackDialogPaymentMethod paymentMethodCallback = new CallBackDialogPaymentMethod() {
        @Override
        public void result(PaymentCustom paymentCustom) {
          // The dialog's choice becomes the payment order with amount 0 and the method's id and
          // name; the other option shows its name, and on phone its icon when one is set.
          selectedPaymentCustom = paymentCustom;
          paymentCustomOrder = new PaymentCustomOrder(paymentCustom.getMPaymentMethodId(), paymentCustom.getMName(), 0, paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
          HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 1 paymentCustomOrder:" + paymentCustomOrder);
          if (typePayment == TYPE.SPLIT) {
            if (getResources().getBoolean(R.bool.is_phone)) {
              utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, paymentCustom);
            }
          }
          if (getResources().getBoolean(R.bool.is_phone)) {
            paymentPhoneView.setSelectedCash(false);
            paymentPhoneView.setSelectedCard(false);
            paymentPhoneView.setSelectedOther(true); // opsi lain-lain dipilih agar bisa ganti text dan menutup opsi credit card serta cash
            paymentPhoneView.setOtherText(paymentCustom.getMName());
            if (paymentCustom.getImageDrawable() != 0) {
              paymentPhoneView.setOtherTextImage(paymentCustom.getImageDrawable());
            }
          } else {
            inputPaymentView.setCashSelected(false);
            inputPaymentView.setCardSelected(false);
            inputPaymentView.setOtherSelected(true); // opsi lain-lain dipilih agar bisa ganti text dan menutup opsi credit card serta cash
            inputPaymentView.setOtherText(paymentCustom.getMName());
          }

          if(modelOrderV2 != null){
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
          }
          if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(102, modelOrderV2, paymentCustomOrder);
          }
        }
      };

      // The method lists are rebuilt from the current installments every time the dialog opens.
      // The fixed wallet list is cleared in split-bill mode, with installments or with a split
      // payment.
      listPayments.clear();
      UtilsIntegrationCustomPayment utilsIntegrationCustomPayment = new UtilsIntegrationCustomPayment(this);
      listPayments = utilsIntegrationCustomPayment.getListPaymentsOrder(true, modelInstallments);
      listPaymentsIntegration = utilsIntegrationCustomPayment.getListPaymentsOrderIntegration(true, modelInstallments);
      if(HelperSetting.inSplitBillMode){
        listPaymentsIntegrationFix.clear();
      }
      if(modelInstallments != null || modelParentInstallments != null){
        listPaymentsIntegrationFix.clear();
      }
      if(modelSplitPayment != null){
        listPaymentsIntegrationFix.clear();
      }

      // The dialog needs an order, so one is built from the cart when none was passed in.
      if(modelOrderV2 == null){
        modelOrderV2 = new ModelOrderV2();
        modelOrderV2 = UtilsTransaction.buildWholeOrder(this, modelOrderV2, new UtilsTax(getApplicationContext()));
      }

      if(modelOrderV2 != null){
        setDataLatLng(modelOrderV2);
        // The sales type travels as JSON on the order; a Gson failure leaves it null.
        String salesTypeJson = null;
        if(salesType != null){
          try{
            salesTypeJson = new Gson().toJson(salesType);
          }catch (Exception e){
            e.printStackTrace();
          }
        }
        modelOrderV2.setSalesTypeJson(salesTypeJson);
      }

      // A new integration helper is built on every opening, so it takes the current billedAmount,
      // payment order and split or installment state at this moment.
      utilsTransactionPaymentIntegration = new UtilsTransactionPaymentIntegration(PayOrderActivityV2.this, httpConnectionManager, modelOrderV2, typePayment, orderType, billedAmount, paymentCustomOrder, selectedPaymentCustom, modelSplitPayment, modelParentInstallments, modelInstallments, this);
      utilsTransactionPaymentIntegration.setModelPoint(modelPoint);
      DialogPaymentMethod dialogPaymentMethod = DialogPaymentMethod_.builder()
              .paymentCustoms(listPayments)
              .paymentCustomsIntegration(listPaymentsIntegrationFix)
              .lastPaymentSelect(selectedPaymentCustom)
              .build();
      dialogPaymentMethod.setCallback(paymentMethodCallback);
      dialogPaymentMethod.setUtilsTransactionPaymentIntegration(utilsTransactionPaymentIntegration);
      dialogPaymentMethod.show(getSupportFragmentManager(), null);
    } else {
      mPaymentMethod = BeanOrder.PaymentMethod.OTHER;
      paymentCustomOrder = new PaymentCustomOrder("", getResources().getString(R.string.cash_label), 0, paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
      HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 2 paymentCustomOrder:" + paymentCustomOrder);
      if (typePayment == TYPE.SPLIT) {
        if (getResources().getBoolean(R.bool.is_phone)) {
          PaymentCustom paymentCustom = new PaymentCustom();
          paymentCustom.setType(paymentMethod);
          paymentCustom.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
          paymentCustom.setMName(paymentCustomOrder.getMName());
          utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, paymentCustom);
        }
      }

      if (getResources().getBoolean(R.bool.is_phone)) {
        paymentPhoneView.setSelectedCard(false);
        paymentPhoneView.setSelectedCash(true);
        paymentPhoneView.setSelectedOther(false);
      } else {
        inputPaymentView.setCardSelected(false);
        inputPaymentView.setCashSelected(true);
        inputPaymentView.setOtherSelected(false);
      }
    }
    if (HelperSetting.isSunmiDevice()) {
      RoutePresentation.getInstance().updateScreenMain(102, modelOrderV2, paymentCustomOrder);
    }
  }

  @Override public void onResume() {
    HelperLog.d("[PayOrderActivityV2] [onResume]");
    super.onResume();

    // Android delivers onActivityResult before onResume, so the cash reselection in initData
    // follows any result handling.
    initData();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Screen start and stop are reported to Google Analytics to time the visit.
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
  }

  @Override public void onSuccessNull() {
  }

  @Override public void onSuccessWithData(Object o) {
    HelperLog.d("[PayOrderActivityV2] [onSuccessWithData] o : "+o);
  }

  @Override public void onSuggestPaymentClicked(View v, String value) {
    // The exact button pays billedAmount at once. "lainnya" opens the keypad dialog, created on
    // first use. The phone other-amount field reads its digits and shows its pay action. Any other
    // button carries an amount string, for example "60000", which is paid directly.
    if (v.getTag() == getResources().getString(R.string.label_exact_payment) || value.equalsIgnoreCase(getString(R.string.label_exact_payment))) {
      //Payment Pas
      mPayInput = billedAmount;
      onPayClicked(v);
    } else if (v.getTag() == getResources().getString(R.string.label_lainnya) || value.equalsIgnoreCase(getString(R.string.label_lainnya))) {
      //Payment Lainnya
      mPayInput = 0;

      if (inputNumberDialog == null) {
        inputNumberDialog = createDialogInputNumber();
      }

      if (!inputNumberDialog.isShowing()) inputNumberDialog.show();
    } else if (v.getTag() == getResources().getString(R.string.hint_jumlah_lain) || value.equalsIgnoreCase(getString(R.string.hint_jumlah_lain))) {
      long payInput;
      EditText edtInput = (EditText) v.findViewById(R.id.edittext);

      if (edtInput.getText().length() == 0) {
        payInput = 0;
      } else {
        payInput = Long.parseLong(edtInput.getText().toString());
      }
      mPayInput = payInput;
      edtInput.setFocusable(true);
      edtInput.setFocusableInTouchMode(true);
      edtInput.requestFocus();
      paymentPhoneView.setShowActionPayOther(true);
    } else {
      //Payment Biasa
      mPayInput = Long.parseLong(value);
      onPayClicked(v);
    }
  }

  @Override public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {

  }

  public void requestPayByDimo() {
    // A QR payment always charges the exact amount due; the amount goes to DimoActivity as a
    // string.
    mPayInput = billedAmount;
    mPaymentMethod = BeanOrder.PaymentMethod.PayByQR;
    Intent i = new Intent(PayOrderActivityV2.this, DimoActivity.class);
    i.putExtra("amount", "" + mPayInput);
    startActivityForResult(i, DimoActivity.REQUEST_PAYMENT_DIMO);
  }

  /**
   * Resets the screen to its default state on every resume: tablet other label, first drawer
   * entry, cash selected, keyboard closed and total sent to the device screen.
   */
  private void initData() {
    if (getResources().getBoolean(R.bool.is_tablet)) {
      inputPaymentView.setOtherText(getString(R.string.label_lainnya));
    }

    mDrawerSelectedPosition = 0;
    mDrawerList.setItemChecked(mDrawerSelectedPosition, true);
    setTitle(mDrawerListArray[mDrawerSelectedPosition]);
    if (getResources().getBoolean(R.bool.is_phone)) {
      //default pay with cash
      findViewById(R.id.tvCash).callOnClick();
    } else {
      onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
    }

    if (getCurrentFocus() != null) {
      HelperUtils.closeKeyboard(this, getCurrentFocus());
    }

    if (HelperSetting.isSunmiDevice()) {
      updateTotalViceScreen();
    }
  }

  /**
   * Each call uses its own connection manager with a progress dialog. On success the voucher is
   * applied to the cart and its discount subtracted from billedAmount; for example 120000 with a
   * 10000 discount gives 110000, then a new point preview is requested. On error the pre-voucher
   * total is restored.
   */
  public void doRedeemVoucher() {
    requestRedeemVoucher.setCode(AddVoucherView.voucherCode);
    requestRedeemVoucher.setCustomerID(customerUUID);

    HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
        .setContext(PayOrderActivityV2.this)
        .showDialog(true);
    httpConnectionManager.setConnectionListener(new ConnectionListener() {
          @Override public void onSuccessWithData(Object o) {
            if (o instanceof ResponseRedeemVoucher) {
              HelperLog.d("[PayOrderActivityV2] [doRedeemVoucher] [onSuccessWithData] [ResponseRedeemVoucher]");
              HelperLog.d("[PayOrderActivityV2] [doRedeemVoucher] [onSuccessWithData] ModelCartV2.redeemVoucherTransaction : "+ModelCartV2.redeemVoucherTransaction);

              ModelCartV2.applyVoucher(((ResponseRedeemVoucher) o).getData());

              billedAmount = (long)(billedAmount - ControllerCartV2.getCartDiscountAmount(false));
              HelperLog.d("[PayOrderActivityV2] [doRedeemVoucher] [onSuccessWithData] ModelCartV2.redeemVoucherTransaction2 : "+ModelCartV2.redeemVoucherTransaction);

              setupPoint();
            }
          }

          @Override public void onSuccessNull() {

          }

          @Override public void onError(Object o, HttpRequest httpRequest) {
            billedAmount = getBilledAmountExcludeVoucher;
          }

          @Override public void onMessageSuccess(String message) {

          }

          @Override public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {

          }
        });
    httpConnectionManager.redeemVoucher(requestRedeemVoucher);
  }

  /**
   * Suggests amounts rounded up to the next multiple of each step. Steps are 5000/10000/50000 for
   * bills up to 50000, 20000/50000/100000 from 200000, and 10000/50000/100000 between. For example
   * 37500 gives 40000, 40000 and 50000, duplicates kept. A bill that is already a multiple, such
   * as 50000 with step 5000, still gets 55000.
   */
  public List<Long> getSuggestionValue() {
    List<Integer> suggestion;
    List<Long> suggestionNormalise = new ArrayList<>();
    if (billedAmount <= 50000) {
      suggestion = Arrays.asList(5000, 10000, 50000);
    } else if (billedAmount >= 200000) {
      suggestion = Arrays.asList(20000, 50000, 100000);
    } else {
      suggestion = Arrays.asList(10000, 50000, 100000);
    }
    for (int sugg : suggestion) {
      BigDecimal bigBill = new BigDecimal(billedAmount);
      BigDecimal big = new BigDecimal(sugg);
      BigDecimal remainder = bigBill.remainder(big);
      BigDecimal bigDiff = bigBill.subtract(remainder);
      BigDecimal amountInc = bigDiff.add(big);
      suggestionNormalise.add(amountInc.longValue());
    }
    Collections.sort(suggestionNormalise);
    return suggestionNormalise;
  }

  public View getExactPayView() {
    View viewPay = LayoutInflater.from(this).inflate(R.layout.view_list_suggestion_ch, null);
    TextView tvCash = (TextView) viewPay.findViewById(R.id.tvTitle);
    Typeface custom_font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_assets_roboto_condensed_light));
    tvCash.setTypeface(custom_font);
    tvCash.setText(R.string.label_exact_payment);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1, 1);
    viewPay.setLayoutParams(param);
    viewPay.setTag(null);

    return viewPay;
  }

  /**
   * Phone setup: cash preselected, total shown, card-terminal and QR options shown only when
   * enabled in settings, the remaining options hidden, then the suggestion row filled.
   */
  public void setContentPhone() {
    paymentPhoneView = (PaymentPhoneView) findViewById(R.id.paymentPhoneView);
    paymentPhoneView.setListener(this);
    //default value
    paymentPhoneView.setSelectedCash(true);
    paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
    if (enableKartuku) {
      paymentPhoneView.setVisibilityKartuku(View.VISIBLE);
    } else {
      paymentPhoneView.setVisibilityKartuku(View.GONE);
    }
    if (!SharedPreferenceProvider.getInstance().isActiveDimo(this)) {
      paymentPhoneView.setVisibilityDimo(View.GONE);
    } else {
      paymentPhoneView.setVisibilityDimo(View.VISIBLE);
    }

    paymentPhoneView.setVisiblityBniMopay(View.GONE);
    paymentPhoneView.setVisibilityEcash(View.GONE);
    paymentPhoneView.setVisibilityCashlez(View.GONE);

    setSuggestionValuePhone();
  }

  /**
   * Tablet counterpart of setContentPhone with the same defaults and visibility rules.
   */
  public void setContentTablet() {
    inputPaymentView = (InputPaymentView) findViewById(R.id.inputPaymentView);
    inputPaymentView.setListener(this);
    inputPaymentView.setCashSelected(true);
    inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
    inputPaymentView.setVisibilityKartuku(enableKartuku ? View.VISIBLE : View.GONE);
    inputPaymentView.setVisibilityDimo(!SharedPreferenceProvider.getInstance().isActiveDimo(this) ? View.GONE : View.VISIBLE);
    inputPaymentView.setVisiblityBniMopay(View.GONE);
    inputPaymentView.setVisibilityEcash(View.GONE);
    inputPaymentView.setVisibilityCashlez(View.GONE);

    setSuggestionValue();
  }

  /**
   * Full-screen keypad that cannot be cancelled, so only the keypad's own dismiss closes it. The
   * total label is formatted with the current bill and the currency symbol removed.
   */
  public Dialog createDialogInputNumber() {
    Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    dialog.setContentView(R.layout.dialog_input_number_payment);
    dialog.setCancelable(false);
    inputNumberPaymentView = (InputNumberPaymentView) dialog.findViewById(R.id.inputNumberPaymentView);
    inputNumberPaymentView.setListener(this);
    inputNumberPaymentView.setTotalPay("0");
    String total = getResources().getString(R.string.label_total_value)
        .replace("{value}", HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
    String currency = TransactionSharedPref.getCurrency(getApplicationContext());
    total = total.replace(currency, "");

    inputNumberPaymentView.setTotalNV(total);

    return dialog;
  }

  /**
   * Adds the exact button, one button per suggested amount tagged with its value, then "lainnya".
   * Callers that refresh the total clear the old suggestions first. The onboarding hint waits for
   * the first layout of the exact button and then removes its listener.
   */
  private void setSuggestionValue() {
    List<Long> suggestionNormalise = getSuggestionValue();
    viewExact = createNonNumberSuggest(R.layout.view_list_suggestion_ch, getResources().getString(R.string.label_exact_payment));
    inputPaymentView.addSuggestion(viewExact);

    for (long sugg : suggestionNormalise) {
      View viewPay = LayoutInflater.from(this).inflate(R.layout.view_list_suggestion_ch, null);
      TextView tvCash = (TextView) viewPay.findViewById(R.id.tvTitle);
      String value = HelperCurrency.format(getApplication().getApplicationContext(), sugg);
      value = value.replace(TransactionSharedPref.getCurrency(getApplicationContext()), "");

      tvCash.setText(value);
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1, 1);
      viewPay.setLayoutParams(param);
      viewPay.setTag(String.valueOf(sugg));
      inputPaymentView.addSuggestion(viewPay);
    }
    View viewLainnya = createNonNumberSuggest(R.layout.view_list_suggestion_ch, getString(R.string.label_lainnya));
    inputPaymentView.addSuggestion(viewLainnya);

    viewExact.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        showCase();
        viewExact.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  /**
   * Phone variant: the last entry is an editable amount field instead of "lainnya". Its text
   * changes and its done action keep mPayInput equal to the typed digits, with an empty field
   * counting as 0.
   */
  private void setSuggestionValuePhone() {
    List<Long> suggestionNormalise = getSuggestionValue();
    viewExact = createNonNumberSuggest(R.layout.view_list_suggestion_ch, getResources().getString(R.string.label_exact_payment));
    paymentPhoneView.addSuggestion(viewExact);
    for (long sugg : suggestionNormalise) {
      View viewPay = LayoutInflater.from(this).inflate(R.layout.view_list_suggestion_ch, null);
      TextView tvCash = (TextView) viewPay.findViewById(R.id.tvTitle);
      String value = HelperCurrency.format(getApplication().getApplicationContext(), sugg);
      value = value.replace(TransactionSharedPref.getCurrency(getApplicationContext()), "");
      tvCash.setText(value);
      viewPay.setTag(String.valueOf(sugg));
      paymentPhoneView.addSuggestion(viewPay);
    }

    final View viewPay = LayoutInflater.from(this).inflate(R.layout.view_suggest_other_phone, null);
    viewPay.setTag(getString(R.string.hint_jumlah_lain));
    viewPay.findViewById(R.id.edittext).setTag(getString(R.string.hint_jumlah_lain));
    // Tapping the field forwards to the container's click, so the suggestion listener sees the
    // hint tag and switches to the typed amount.
    viewPay.findViewById(R.id.edittext).setOnClickListener(
        new OnSafeClickListener() {
          @Override
          public void performClick(View v) {
            viewPay.callOnClick();
            ((EditText) viewPay.findViewById(R.id.edittext)).setCursorVisible(true);
          }
        }
    );
    final EditText editText = (EditText) viewPay.findViewById(R.id.edittext);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (actionId & EditorInfo.IME_MASK_ACTION) {
          case EditorInfo.IME_ACTION_DONE:
            if (editText.getText().toString().trim().length() > 0) {
              mPayInput = Long.parseLong(editText.getText().toString());
            } else {
              mPayInput = 0;
            }
            HelperUtils.closeKeyboard(getApplicationContext(), editText);
            return true;
          default:
            break;
        }
        return false;
      }
    });
    editText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
          mPayInput = Long.parseLong(s.toString());
        } else {
          mPayInput = 0;
        }
      }
    });
    paymentPhoneView.addSuggestion(viewPay);

    viewExact.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        showCase();
        viewExact.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  /**
   * The label doubles as the view tag, which onSuggestPaymentClicked compares against the exact
   * and "lainnya" labels; only tablets get the full-weight layout.
   */
  public View createNonNumberSuggest(int layoutSuggestion, String label) {
    View viewPay = LayoutInflater.from(this).inflate(layoutSuggestion, null);
    TextView tvCash = (TextView) viewPay.findViewById(R.id.tvTitle);
    tvCash.setText(label);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1, 1);
    if (!getResources().getBoolean(R.bool.is_phone)) viewPay.setLayoutParams(param);
    viewPay.setTag(label);

    return viewPay;
  }

  /**
   * The amount due becomes the sum of the selected installments, and the title shows their number
   * range. For example installments 2, 3 and 4 of 100000 each give 300000 and "2 - 4". A single
   * installment shows only its number, and an empty list gives 0.
   */
  private void setInstallmentPayment() {
    //set total billed
    int indexMin = 0, indexMax = 0;
    if (modelInstallments.size() == 1) {
      indexMin = modelInstallments.get(0).getInstallmentNumber();
    } else if (modelInstallments.size() > 1) {
      indexMin = modelInstallments.get(0).getInstallmentNumber();
      indexMax = modelInstallments.get(modelInstallments.size() - 1).getInstallmentNumber();
    }
    long totalBilled = 0;
    for (ModelInstallments modelInstallments : modelInstallments) {
      totalBilled += modelInstallments.getAmount();
    }
    billedAmount = totalBilled;

    if (getResources().getBoolean(R.bool.is_tablet)) {
      inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
      inputPaymentView.clearSuggestion();
      setSuggestionValue();

      setTitlePayInstallment(indexMin, indexMax);
    } else {
      paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
      paymentPhoneView.clearSuggestion();
      setSuggestionValuePhone();

      setTitlePayInstallmentPhone(indexMin, indexMax);
    }
  }

  private void setTitlePayInstallment(int indexMin, int indexMax) {
    // indexMax stays 0 when only one installment was passed in, so the title shows that number
    // alone.
    if (indexMax == 0) {
      inputPaymentView.setTitlePayment(getString(R.string.text_installment_total_billed) + indexMin);
    } else {
      inputPaymentView.setTitlePayment(getString(R.string.text_installment_total_billed) + indexMin + " - " + indexMax);
    }
  }

  private void setTitlePayInstallmentPhone(int indexMin, int indexMax) {
    if (indexMax == 0) {
      paymentPhoneView.setTitlePayment(getString(R.string.text_installment_total_billed) + indexMin);
    } else {
      paymentPhoneView.setTitlePayment(getString(R.string.text_installment_total_billed) + indexMin + " - " + indexMax);
    }
  }

  /**
   * Rebuilds the custom methods for the plan's installments and shows the other-payments layout
   * only when at least one remains.
   */
  private void setPaymentIntegration(ModelParentInstallments modelParentInstallments) {
    ArrayList<PaymentCustom> listPaymentsOrder = new UtilsIntegrationCustomPayment(this)
        .getListPaymentsOrder(true, modelParentInstallments.getListInstallments());
    listPayments = listPaymentsOrder;
    if (listPaymentsOrder != null && listPaymentsOrder.size() > 0) {
      if (getResources().getBoolean(R.bool.is_phone)) {
        paymentPhoneView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
      } else {
        inputPaymentView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
      }
    } else {
      if (getResources().getBoolean(R.bool.is_phone)) {
        paymentPhoneView.setVisibilityOtherPaymentsLayout(View.GONE);
      } else {
        inputPaymentView.setVisibilityOtherPaymentsLayout(View.GONE);
      }
    }
  }

  private void showCase() {
    // The onboarding hint on the exact button is shown once; the session flag is set right after.
    if (!new SessionOnboard(this).getKey(SessionOnboard.buttonExact)) {
      ShowCaseUtil.showCase(viewExact, this, R.layout.onboard_exact_money, viewExact.getWidth(),
          viewExact.getHeight(), false, true, null);
      new SessionOnboard(this).setKey(SessionOnboard.buttonExact, true);
    }
  }

  /**
   * Offered when points are requested without a customer; choosing one opens the customer list
   * with REQUEST_CUSTOMER.
   */
  public void showDialogErrorNoCustomer() {
    if (isFinishing()) {
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.text_warning_no_customer);
    builder.setMessage(R.string.text_warning_point);
    builder.setPositiveButton(R.string.pilih_pelanggan, (dialog, which) -> {
      dialog.dismiss();
      Intent intent = new Intent(this, CustomerListActivity.class);
      startActivityForResult(intent, REQUEST_CUSTOMER);
    });
    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
      dialog.dismiss();
    });

    builder.show();
  }

  /**
   * Installments need a customer. With an active voucher, the voucher is cancelled first and
   * cancelPointInstallMent then opens the customer list. Without one the list opens at once, using
   * the bundle installmentAction prepared.
   */
  public void showDialogErrorInstallment() {
    HelperLog.d("[PayOrderActivityV2] [showDialogErrorInstallment] munculin popup");
    if (isFinishing()) {
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.text_warning_installment);
    builder.setMessage(R.string.text_content_warning_installment);
    builder.setPositiveButton(R.string.pilih_pelanggan, (dialog, which) -> {
      dialog.dismiss();

      if (ModelCartV2.redeemVoucherTransaction != null) {
        cancelVoucherFromInstallment = true;
        cancelRedeemVoucher();
        HelperLog.d("[PayOrderActivityV2] [showDialogErrorInstallment] cancelPoinFromInstallment : "+cancelPoinFromInstallment);
      } else {
        Intent intent = new Intent(this, CustomerListActivity.class);
        bundleInstallment.putBoolean(TAG_INSTALLMENT_CHOOSE_CUSTOMER, true);
        intent.putExtras(bundleInstallment);
        startActivityForResult(intent, REQUEST_INSTALLMENT);
      }
    });
    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
      dialog.dismiss();
    });

    builder.show();
  }

  /**
   * Retry starts the QR payment again at the exact amount; the other button returns to cash.
   */
  public void showDimoPaymentFailedAlert() {
    if (!isFinishing()) {
      new android.app.AlertDialog.Builder(this)
          .setTitle(R.string.title_error_payment_fail_dimo)
          .setMessage(R.string.error_payment_fail_dimo)
          .setNegativeButton(R.string.dimo_button_change_pay_method, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
            }
          })
          .setPositiveButton(R.string.dimo_button_coba_lagi, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              requestPayByDimo();
            }
          })
          .show();
    }
  }

  public void showDimoTimeoutAlert() {
    if (!isFinishing()) {
      new android.app.AlertDialog.Builder(this)
          .setTitle(R.string.title_error_timeout)
          .setMessage(R.string.error_timeout_dimo)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .show();
    }
  }

  /**
   * Needs onCreateOptionsMenu to have assigned the menu items before it runs.
   */
  private void hideOptionMenuForSplit() {
    menuSplitBill.setVisible(false);
    menuInstallments.setVisible(false);
    menuPoint.setVisible(false);
  }

  /**
   * The point item is hidden only after a redemption has run.
   */
  private void hidePointMenu(){
    if(!isTransactionNoRedeemPoin){
      menuPoint.setVisible(false);
    }
  }

  /**
   * Split payment needs a paid plan and the "split bill transactions" permission. With a voucher,
   * its cancellation runs first and its callback goes on to cancel points. With points only, the
   * point cancellation runs. Both paths end in amountCancelPoinVoucher, which opens split payment;
   * without either it opens at once.
   */
  public void splitPayment() {
    HelperLog.d("[PayOrderActivityV2] [splitPayment]");
    isIntentToPayOrder = true;
    Set<String> permission = HelperSetting.getPermissionTier(this);
    if (modelBillingV2 != null && permission != null) {
      if (modelBillingV2.getSubscriptionType().equals("free") || !permission.contains("split bill transactions")) {
        Dialogmanager manager = new Dialogmanager();
        manager.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "split bill transactions", false, false, getSupportFragmentManager());
      } else {
        cancelFromSplitPayment = true;
        if(ModelCartV2.redeemVoucherTransaction != null && modelPoint != null && modelPoint.getPointTransactionId() != null){
          cancelPoinFromSplit = true;
          cancelVoucherFromSplit = true;
          cancelRedeemVoucher();
          HelperLog.d("[P/ayOrderActivityV2] [splitPayment] modelPoint | cancelPoinFromInstallment : "+modelPoint+" | "+cancelPoinFromInstallment);
        }else {
          if(ModelCartV2.redeemVoucherTransaction != null){
            cancelVoucherFromSplit = true;
            cancelRedeemVoucher();
            HelperLog.d("[PayOrderActivityV2] [splitPayment] cancelPoinFromInstallment : "+cancelPoinFromInstallment);
          }else {
            if(modelPoint != null && modelPoint.getPointTransactionId() != null){
              cancelPoinFromSplit = true;
              cancelRedeemPoint();
              HelperLog.d("[PayOrderActivityV2] [splitPayment] modelPoint : "+modelPoint);
            }else {
              goToSplitPayment();
            }
          }
        }
      }
    }
  }

  /**
   * Clears the flag so later cancel chains do not reopen split payment; the share and the order go
   * to the split screen.
   */
  private void goToSplitPayment() {
    cancelFromSplitPayment = false;
    Intent splitPaymentIntent;
    if (getResources().getBoolean(R.bool.is_tablet)) {
      splitPaymentIntent = new Intent(this, SplitPaymentActivityTablet.class);
    } else {
      splitPaymentIntent = new Intent(this, SplitPaymentActivity.class);
    }
    bundleSplitPayment = new Bundle();
    bundleSplitPayment.putDouble("billed_amount", billedAmount);
    bundleSplitPayment.putString("receipt_code", null);
    bundleSplitPayment.putSerializable("data_order", modelOrderV2);
    splitPaymentIntent.putExtras(bundleSplitPayment);
    startActivityForResult(splitPaymentIntent, SplitPaymentActivity.REQ_SPLIT_PAYMENT_1);
  }

  /**
   * Split bill needs a paid plan and the "split bills" permission. Voucher and point cancels are
   * started the same way, but the split-bill screen opens at once without waiting for them. The
   * parent order id and cart discount are saved first so a cancelled split can restore them.
   */
  public void splitBill() {
    HelperLog.d("[PayOrderActivityV2] [splitBill] ");
    Set<String> permission = HelperSetting.getPermissionTier(this);
    if (modelBillingV2 != null && permission != null) {
      if (modelBillingV2.getSubscriptionType().equals("free") || !permission.contains("split bills")) {
        Dialogmanager manager = new Dialogmanager();
        manager.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "split bills", false, false, getSupportFragmentManager());
      } else {
        cancelFromSplitPayment = false;
        if(ModelCartV2.redeemVoucherTransaction != null && modelPoint != null && modelPoint.getPointTransactionId() != null){
          cancelPoinFromSplit = true;
          cancelVoucherFromSplit = true;
          cancelRedeemVoucher();

        }else {
          if(ModelCartV2.redeemVoucherTransaction != null || (modelPoint != null && modelPoint.getPointTransactionId() != null)){
            if(ModelCartV2.redeemVoucherTransaction != null){
              cancelVoucherFromSplit = true;
              cancelRedeemVoucher();
            }else{
              if(modelPoint != null && modelPoint.getPointTransactionId() != null){
                cancelPoinFromSplit = true;
                cancelRedeemPoint();
              }
            }
          }
        }
        HelperSetting.splitParentOrderId = HelperSetting.currentOrderId;

        discountValue = ControllerCartV2.getCartDiscount();
        cartDiscountUnit = ControllerCartV2.getCartDiscountUnitV2();
        Intent splitBillIntent;
        if (getResources().getBoolean(R.bool.is_phone)) {
          splitBillIntent = new Intent(this, SplitBillActivityV2.class);
        } else {
          splitBillIntent = new Intent(this, SplitBillActivityTabletV2.class);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("sales_type", salesType);
        splitBillIntent.putExtras(bundle);
        startActivityForResult(splitBillIntent, REQUEST_SPLIT_BILL);
      }
    }
  }

  /**
   * Precondition: a voucher transaction is active. On success the voucher is removed and the cart
   * discount cleared, then the flags choose the next step: installment setup when points are not
   * also being cancelled, or the split point cancel, or the amount reset. Errors end the chain
   * silently.
   */
  public void cancelRedeemVoucher() {
    HelperLog.d("[PayOrderActivityV2] [cancelRedeemVoucher]");
    HttpConnectionManager httpConnectionManager = ((HttpConnectionManager) new HttpConnectionManager()
        .setContext(PayOrderActivityV2.this).showDialog(true));
    httpConnectionManager.setConnectionListener(new ConnectionListener() {
      @Override
      public void onSuccessWithData(Object o) {
        if (o instanceof ResponseCancelVoucher) {
          HelperLog.d("[PayOrderActivityV2] [cancelRedeemVoucher] [onSuccessWithData] [ResponseCancelVoucher]");
          ModelCartV2.deleteVoucher(true);
          ControllerCartV2.setCartDiscount(0, ModelCartV2.DiscountUnit.RUPIAH);

          if (cancelVoucherFromInstallment) {
            if (!cancelPoinFromInstallment) {
              billedAmount = getBilledAmountExcludeVoucher;
              cancelPointInstallMent();
            }
          } else if (cancelVoucherFromSplit) {
            if (!cancelPoinFromSplit) {
              amountCancelPoinVoucher();
            }else{
              cancelRedeemPoint();
            }
          }
        }
      }

      @Override
      public void onSuccessNull() {
      }

      @Override
      public void onError(Object o, HttpRequest httpRequest) {
      }

      @Override
      public void onMessageSuccess(String s) {
      }

      @Override
      public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String s) {

      }

    });
    httpConnectionManager.cancelVoucher(new RequestCancelVoucher().setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid()));
  }

  /**
   * Starts installments. With voucher and points both active, both cancels run, and the point
   * cancel's callback continues. With only a voucher, it is cancelled when a customer is known,
   * otherwise the customer dialog is shown. With only points they are cancelled. With neither,
   * setup opens directly.
   */
  private void installmentAction() {
    bundleInstallment = new Bundle();
    if(ModelCartV2.redeemVoucherTransaction != null && modelPoint != null && modelPoint.getPointTransactionId() != null){
      cancelVoucherFromInstallment = true;
      cancelPoinFromInstallment = true;
      cancelRedeemVoucher();
      cancelRedeemPoint();
      HelperLog.d("[PayOrderActivityV2] [installmentAction] modelPoint | cancelPoinFromInstallment : "+modelPoint+" | "+cancelPoinFromInstallment);
    }else {
      if(ModelCartV2.redeemVoucherTransaction != null || (modelPoint != null && modelPoint.getPointTransactionId() != null)){
        if(ModelCartV2.redeemVoucherTransaction != null){

          if (HelperSetting.currentOrderIdCustomer == null) {
            bundleInstallment.putLong("billed_amount", billedAmount);
            bundleInstallment.putString("receipt_code", orderReceiptCode);

            showDialogErrorInstallment();
          } else {
            cancelVoucherFromInstallment = true;
            cancelRedeemVoucher();
          }

          HelperLog.d("[PayOrderActivityV2] [installmentAction] cancelPoinFromInstallment : "+cancelPoinFromInstallment);
        }else {
          if(modelPoint != null && modelPoint.getPointTransactionId() != null){
            cancelPoinFromInstallment = true;
            cancelRedeemPoint();
            HelperLog.d("[PayOrderActivityV2] [installmentAction] modelPoint : "+modelPoint);
          }
        }
      }else {
        HelperLog.d("[PayOrderActivityV2] [installmentAction] else");
        // A negative amount due is replaced by the pre-voucher total before it goes into the
        // bundle.
        if(billedAmount >= 0){
          bundleInstallment.putLong("billed_amount", billedAmount);
        }else{
          bundleInstallment.putLong("billed_amount", getBilledAmountExcludeVoucher);
        }
        bundleInstallment.putString("receipt_code", orderReceiptCode);

        toInstallmentSetup();
      }
    }
  }

  /**
   * Installment setup needs a connection and a customer on the current order; a markup sales type
   * adds KEY_IS_MARKUP to the bundle.
   */
  private void toInstallmentSetup() {
    if(checkInternetConnection(R.string.error_connection_feature)) {
      Intent installmentIntent;
      HelperLog.d("[PayOrderActivityV2] [toInstallmentSetup]");
      if (HelperSetting.currentOrderIdCustomer == null) {
        showDialogErrorInstallment();
      } else {
        isIntentToPayOrder = true;

        if (getResources().getBoolean(R.bool.is_tablet)) {
          installmentIntent = new Intent(this, InstallmentSetupTabletActivity.class);
        } else {
          installmentIntent = new Intent(this, InstallmentSetupActivity.class);
        }
        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
          HelperLog.d("[PayOrderActivityV2] [KeyIsMarkup] true");
          bundleInstallment.putBoolean(KEY_IS_MARKUP, true);
        }

        installmentIntent.putExtras(bundleInstallment);
        startActivityForResult(installmentIntent, REQUEST_INSTALLMENT);
      }
    }
  }

  /**
   * Resets the total after the split cancellations. It uses the pre-voucher total when a voucher
   * was cancelled and the cart total when only points were, then clears both split flags. Only the
   * splitPayment chain goes on to open split payment.
   */
  private void amountCancelPoinVoucher(){
    HelperLog.d("[PayOrderActivityV2] [cancelPoinVoucher] modelPoint & Poin FromInstallment: "+modelPoint +" || "+ModelCartV2.redeemVoucherTransaction);
    if (cancelPoinFromSplit && cancelVoucherFromSplit) {
      billedAmount = getBilledAmountExcludeVoucher;
      HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancel Voucher & Poin FromInstallment: "+billedAmount);

      HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] ControllerCartV2.getCartDiscountAmount: "+ControllerCartV2.getCartDiscountAmount(false));
    }else if(cancelVoucherFromSplit){
      billedAmount = getBilledAmountExcludeVoucher;
      HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelVoucherFromInstallment : "+billedAmount);
    } else if (cancelPoinFromSplit) {
      billedAmount = ControllerCartV2.getTotalPrice(this, false);
      HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelPoinFromInstallment : "+billedAmount);
    }

    cancelVoucherFromSplit = false;
    cancelPoinFromSplit = false;
    if(cancelFromSplitPayment){
      goToSplitPayment();
    }
  }

  /**
   * End of the installment cancel chain: the point transaction is forgotten and the total reset. A
   * voucher-only cancel without a customer detours to the customer list and returns early.
   * Otherwise the view is refreshed with the loyalty panel hidden, the flags are cleared and a
   * fresh bundle goes to installment setup.
   */
  private void cancelPointInstallMent() {
    modelPoint = null;
    poinIssuedPoint = null;
    //cek lagi apakah dari cancel voucher point
    if (cancelVoucherFromInstallment && cancelPoinFromInstallment) {
      billedAmount = getBilledAmountExcludeVoucher;
      HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancel Voucher & Poin FromInstallment: "+billedAmount);

      HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] ControllerCartV2.getCartDiscountAmount: "+ControllerCartV2.getCartDiscountAmount(false));
    }else{
      if(cancelVoucherFromInstallment){
        billedAmount = getBilledAmountExcludeVoucher;

        if (HelperSetting.currentOrderIdCustomer == null) {

          HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] munculin popup");

          Intent intent = new Intent(this, CustomerListActivity.class);
          bundleInstallment.putLong("billed_amount", billedAmount);
          bundleInstallment.putString("receipt_code", orderReceiptCode);
          bundleInstallment.putBoolean(TAG_INSTALLMENT_CHOOSE_CUSTOMER, true);
          intent.putExtras(bundleInstallment);

          isIntentToPayOrder = true;

          cancelVoucherFromInstallment = false;
          startActivityForResult(intent, REQUEST_INSTALLMENT);

          billedAmount = getBilledAmountExcludeVoucher;
          return;
        }

        HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelVoucherFromInstallment : "+billedAmount);
      } else if (cancelPoinFromInstallment) {
        billedAmount = ControllerCartV2.getTotalPrice(this, false);
        HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelPoinFromInstallment : "+billedAmount);
      }
    }

    HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] : "+billedAmount);
    if (getResources().getBoolean(R.bool.is_tablet)) {
      inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
      inputPaymentView.setVisiblityPonta(View.GONE);
      inputPaymentView.clearSuggestion();
      setSuggestionValue();
    } else {
      paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
      paymentPhoneView.setVisiblityPonta(View.GONE);
      paymentPhoneView.clearSuggestion();
      setSuggestionValuePhone();
    }
    cancelPoinFromInstallment = false;
    cancelVoucherFromInstallment = false;
    bundleInstallment = new Bundle();
    bundleInstallment.putLong("billed_amount", billedAmount);
    bundleInstallment.putString("receipt_code", orderReceiptCode);

    toInstallmentSetup();
  }

  /**
   * Precondition: modelPoint holds a point transaction id. The shared manager's listener is
   * replaced for this call. On success control goes to cancelPointInstallMent or
   * amountCancelPoinVoucher according to the flags, and errors only log.
   */
  private void cancelRedeemPoint() {
    httpConnectionManager.setConnectionListener(new ConnectionListener() {
      @Override public void onSuccessWithData(Object o) {
        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [unAuthorized]");
        if (o instanceof ResponseCancelPoint) {
          if(cancelPoinFromInstallment){
            cancelPointInstallMent();
          }else{
            if (cancelPoinFromSplit || cancelVoucherFromSplit) {
              HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onSuccessWithData] Voucher & Poin FromInstallment: "+billedAmount);
              HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onSuccessWithData] ControllerCartV2.getCartDiscountAmount: "+ControllerCartV2.getCartDiscountAmount(false));

              amountCancelPoinVoucher();
            }
          }
        }
      }

      @Override public void onSuccessNull() {
        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onSuccessNull]");
      }

      @Override public void onError(Object o, HttpRequest httpRequest) {
        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onError]");
      }

      @Override public void onMessageSuccess(String s) {
        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onMessageSuccess]");
      }

      @Override public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {
        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [unAuthorized]");
      }
    });

    httpConnectionManager.cancelPoint(new RequestCancelPoint().setPointTransactionId(modelPoint.getPointTransactionId()));
    HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] cancel by modelPoint : "+modelPoint);
  }

  /**
   * When offline, the dialog's OK also passes the PayByQR name through onPaymentMethodClicked, and
   * false is returned so the caller skips its online work.
   */
  public boolean checkInternetConnection(int errorMessage) {
    if (!HelperConnection.isInternetAvailable(this)) {
      if (!isFinishing()) {
        new android.app.AlertDialog.Builder(PayOrderActivityV2.this)
            .setTitle(R.string.title_error_connection)
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onPaymentMethodClicked(null, BeanOrder.PaymentMethod.PayByQR.toString());
              }
            })
            .show();
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * Fills the redeem dialog and caps redemption at the smaller of the balance and
   * billedAmountExcludePPOB; for example 50000 points against 30000 allows 30000. Nothing happens
   * before setUpDialogPoin has built the dialog.
   */
  private void setDataQuarerioPoin(Long pointMember) {
    HelperLog.d("[PayOrderActivityV2] [setDataQuarerioPoin] ");
    if (quarerioPoinRedeemDialog != null) {
      ctvUserNamePoint.setText(getString(R.string.points) + " " + pointMemberName);
      tvPoinQuarerio.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(pointMember)));
      if (pointMember <= billedAmountExcludePPOB) {
        tvMaksMemberPoint.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(pointMember)));
        maxPoinRedeem = pointMember;
      } else {
        if (billedAmountExcludePPOB <= pointMember) {
          tvMaksMemberPoint.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(billedAmountExcludePPOB)));
          maxPoinRedeem = billedAmountExcludePPOB;
        }
      }
    }
  }

  /**
   * Moves an active voucher transaction to the given customer id; the response is ignored.
   */
  public void updateRedeemVoucher(String customerId) {
    HelperLog.d("[MainActivity2] [updateRedeemVoucher]");
    int orderId = HelperSetting.currentOrderId;

    if (ModelCartV2.redeemVoucherTransaction != null) {
      HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
          .setContext(this)
          .setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {

            }

            @Override
            public void onSuccessNull() {

            }

            @Override
            public void onError(Object o, HttpRequest httpRequest) {

            }

            @Override
            public void onMessageSuccess(String s) {

            }

            @Override
            public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String s) {

            }
          });

      httpConnectionManager.updateRedeemVoucher(new RequestUpdateRedeemVoucher()
          .setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid())
          .setCustomerID(customerId));
    }
  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Builds a new redeem dialog and replaces every view reference, so values written before this
   * call are lost.
   */
  public void setUpDialogPoin() {
    View dialogView = View.inflate(this, R.layout.dialog_quarerio_point, null);
    llAlertMaxPoint = dialogView.findViewById(R.id.llAlertMaxPoint);
    tvPoinQuarerio = dialogView.findViewById(R.id.tvPoinMemberPoint);
    tvMaksMemberPoint = dialogView.findViewById(R.id.tvMaksMemberPoint);
    ctvUserNamePoint = dialogView.findViewById(R.id.ctvUserNamePoint);
    tvAllertMaksRedeemPoint = dialogView.findViewById(R.id.tvPoinMelebihiMaksPoin);
    etPoinQuarerio = (EditText) dialogView.findViewById(R.id.eRedeemPoinQuarerio);
    etPoinQuarerio.addTextChangedListener(new NumberTextWatcher(etPoinQuarerio));
    quarerioPoinRedeemDialog = new AlertDialog.Builder(this)
        .setView(dialogView)
        .create();
  }

  /**
   * Points are blocked on the free, trial and Basic tiers. Otherwise a connection is required, and
   * the balance is loaded for the known customer or the customer prompt is shown.
   */
  private void pointRedeemAction() {
    //cek redeem point hanya bisa digunakan di tier pro dan mengikuti berdasarkan permission yang telah diset
    if (modelBillingV2 != null && modelBillingV2.getTier() != null) {
      if (modelBillingV2.getTier().equalsIgnoreCase("free") || modelBillingV2.getTier().equalsIgnoreCase("trial") || modelBillingV2.getTier().equalsIgnoreCase("Basic")) {
        Dialogmanager manager = new Dialogmanager();
        manager.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "redeem point", false, false, getSupportFragmentManager());
      } else {
        if (checkInternetConnection(R.string.error_connection_feature)) {
          if (customerUUID != null) {
            getCustomerPoint(customerUUID, fromQr, this);
          } else {
            showDialogErrorNoCustomer();
          }
        }
      }
    }
  }

  /**
   * The customer's name and balance come from HelperSetting when a name is set and the balance is
   * non-zero, otherwise from the intent extras. The redeem dialog opens only after a preview has
   * produced a point transaction id. A new preview is requested whenever the points panel is still
   * hidden.
   */
  private void getCustomerPoint(String customerUUID, boolean fromQR, PayOrderActivityV2 payOrderActivityV2) {
    if(HelperSetting.customerName != null && HelperSetting.customerPoint != 0){
      pointMemberName = HelperSetting.customerName;
      poinMemberPoint = HelperSetting.customerPoint;
      HelperLog.d("[PayOrderActivityV2] [getCustomerPoint] pointMemberName 1 : "+pointMemberName+"|| PointMemberPoint 1 : "+poinMemberPoint);
    }else{
      pointMemberName = getIntent().getStringExtra("customerName");
      poinMemberPoint = getIntent().getLongExtra("customerPoint", 0);
      HelperLog.d("[PayOrderActivityV2] [getCustomerPoint] pointMemberName 2 : "+pointMemberName+"|| PointMemberPoint 2 : "+poinMemberPoint);
    }
    HelperLog.d("[PayOrderActivityV2] [getCustomerPoint] pointMemberName : "+pointMemberName+"|| PointMemberPoint : "+poinMemberPoint);
    setDataQuarerioPoin(poinMemberPoint);
    if (poinMemberPoint > 0) {
      if (transactionId != null && !transactionId.equals("")) {
        quarerioPoinRedeemDialog.show();
      }

      if (getResources().getBoolean(R.bool.is_phone)) {
        if (paymentPhoneView.getVisiblityPonta() == View.GONE) redeemPointNoAmmount(null);
      } else {
        if (inputPaymentView.getVisiblityPonta() == View.GONE) redeemPointNoAmmount(null);
      }
    } else {
      if (transactionId != null && !transactionId.equals("")) {
        new AlertDialog.Builder(payOrderActivityV2)
                .setTitle(R.string.attention)
                .setMessage(R.string.no_point_redeem)
                .show();
      }else{
        if (getResources().getBoolean(R.bool.is_phone)) {
          if (paymentPhoneView.getVisiblityPonta() == View.GONE) {
            redeemPointNoAmmount(null);
          }
        } else {
          if (inputPaymentView.getVisiblityPonta() == View.GONE)
            redeemPointNoAmmount(null);
        }
      }
    }
  }

  /**
   * Rebuilds the redeem dialog, then requests a zero-point preview that fills the points panel.
   */
  private void setupPoint() {
    HelperLog.d("[PayOrderActivityV2] [setupPoint]");

      setUpDialogPoin();

      if(ModelCartV2.getCartDiscount() > 0){
        HelperLog.d("[PayOrderActivityV2] [setupPoint] discount "+ModelCartV2.redeemVoucherTransaction);

        redeemPointNoAmmount(null);
      }else {
        redeemPointNoAmmount(null);
      }
  }

  private void setPayBackground() {
    // The pay key looks disabled while the input is below the amount due and highlighted once it
    // covers it.
    if (mPayInput < billedAmount) {
      inputNumberPaymentView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_number_pay),
          getResources().getColor(R.color.old_lavender));
    } else {
      inputNumberPaymentView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow),
          getResources().getColor(R.color.white));
    }
  }

  /**
   * Requests a zero-point preview so the panel can show issued points. It needs a connection,
   * loyalty enabled and a customer, and is never used in split steps. A non-null argument reuses
   * modelPoint's transaction id; every call here passes null.
   */
  private void redeemPointNoAmmount(String uuidTransaction) {
    if(typePayment == TYPE.SPLIT){
      return;
    }

    if (HelperConnection.isInternetAvailable(this) && HelperSetting.getLoyaltyEnabled(this) && HelperSetting.customerUUID != null) {
      if (!HelperConnection.isInternetAvailable(this)) {
        showDialogErrorNoInternetPoint();
      }
      RequestRedeemPoint requestRedeemPoint = new RequestRedeemPoint();
      requestRedeemPoint.setPoint(0L);

      if(cancelPoinFromInstallment){
        requestRedeemPoint.setAmount(billedAmountExcludePPOB);
      }else{
        requestRedeemPoint.setAmount(billedAmountExcludeTax - amountPPOB);
      }

      requestRedeemPoint.setCustomerId(HelperSetting.customerUUID);

      HelperLog.d("[PayOrderActivityV2] [redeemPointNoAmmount]  ModelCartV2.redeemVoucherTransaction : "+ModelCartV2.redeemVoucherTransaction);
      if (ModelCartV2.redeemVoucherTransaction != null) {
        requestRedeemPoint.setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid());

      }
      if (uuidTransaction != null) {
        requestRedeemPoint.setPointTransactionId(modelPoint.getPointTransactionId());
      }

      viewPointExist = true;
      doRedeemPoint(requestRedeemPoint);
    }
  }

  /**
   * Redemption runs only for TYPE.NORMAL payments. The first call hides server errors, since it is
   * the automatic preview, and any later call shows them.
   */
  private void doRedeemPoint(RequestRedeemPoint requestRedeemPoint) {
    if (typePayment == TYPE.NORMAL) {
      HelperLog.d("[PayOrderActivityV2] [doRedeemPoint]");

      if (isFirstDoRedeemPoint) {
        httpConnectionManager.setShowError(false);
      } else {
        httpConnectionManager.setShowError(true);
      }

      httpConnectionManager
              .setConnectionListener(new ConnectionListener() {
                @Override
                public void onSuccessWithData(Object o) {
                  HelperLog.d("[PayOrderActivityV2] [doRedeemPoint] [onSuccessWithData]");
                  if (o instanceof ResponseRedeemPoint) {
                    viewPointExist = true;
                    ModelPoint modelPoint = ((ResponseRedeemPoint) o).getData();
                    actionResponseRedeem(modelPoint);
                    isFirstDoRedeemPoint = false;
                  }
                }

                @Override
                public void onSuccessNull() {
                  HelperLog.d("[PayOrderActivityV2] [doRedeemPoint] [onSuccessNull]");
                }

                @Override
                public void onError(Object o, HttpRequest httpRequest) {
                  isFirstDoRedeemPoint = false;
                  HelperLog.d("[PayOrderActivityV2] [doRedeemPoint] [onError]");
                  if (o instanceof ResponseRedeemPoint) {
                  }
                }

                @Override
                public void onMessageSuccess(String s) {
                  HelperLog.d("[PayOrderActivityV2] [doRedeemPoint] [onMessageSuccess]");
                }

                @Override
                public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String s) {
                }
              });
      httpConnectionManager.redeemPoint(requestRedeemPoint);
    }
  }

  /**
   * The first response, the preview, only stores the transaction and keeps the total. A real
   * redemption subtracts its points from the cart total, not from billedAmount, so a second
   * redemption replaces the first: 110000 with 10000 then 5000 redeemed ends at 105000.
   */
  private void actionResponseRedeem(ModelPoint modelPoint) {
    HelperLog.d("[actionResponseRedeem] modelPoint " + modelPoint);
    transactionId = modelPoint.getPointTransactionId();
    if (getResources().getBoolean(R.bool.is_tablet)) {
      inputPaymentView.setVisiblityPonta(View.VISIBLE);
      inputPaymentView.setPontaPoint(modelPoint.getIssuedPoint(), modelPoint.getRedeemedPoint(), false, modelPoint);
    } else {
      paymentPhoneView.setVisiblityPonta(View.VISIBLE);
      paymentPhoneView.setPontaPoint(modelPoint.getIssuedPoint(), modelPoint.getRedeemedPoint(), false, modelPoint);
    }

    poinIssuedPoint = modelPoint.getIssuedPoint();

    if(isTransactionNoRedeemPoin){
      this.modelPoint = modelPoint;
      isTransactionNoRedeemPoin = false;
      // After a point cancel for installments the preview resets the total to the plain cart
      // total.
      if(cancelPoinFromInstallment){
        billedAmount = ControllerCartV2.getTotalPrice(this, false);

        if (getResources().getBoolean(R.bool.is_tablet)) {
          inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
          inputPaymentView.clearSuggestion();
          setSuggestionValue();
        } else {
          paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
          paymentPhoneView.clearSuggestion();
          setSuggestionValuePhone();
        }
        cancelPoinFromInstallment = false;
      }
    }else{
      this.modelPoint = modelPoint;
      // After a point cancel for installments the points come off the current amount due instead;
      // for example 90000 less 5000 gives 85000.
      if(cancelPoinFromInstallment){
        ammountAfterRedeem = billedAmount - modelPoint.getRedeemedPoint();
        cancelPoinFromInstallment = false;
      }else{
        redeemPoint = modelPoint.getRedeemedPoint();
        ammountAfterRedeem = ControllerCartV2.getTotalPriceInLong(this, false) - modelPoint.getRedeemedPoint();
      }
      billedAmount = ammountAfterRedeem;
      if (getResources().getBoolean(R.bool.is_tablet)) {
        inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), ammountAfterRedeem));
        inputPaymentView.clearSuggestion();
        setSuggestionValue();
      } else {
        paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), ammountAfterRedeem));
        paymentPhoneView.clearSuggestion();
        setSuggestionValuePhone();
      }

      quarerioPoinRedeemDialog.dismiss();
    }
  }

  /**
   * Both buttons only close the dialog.
   */
  public void showDialogErrorNoInternetPoint() {
    if (!isFinishing()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.attention);
      builder.setMessage(R.string.warning_no_internet_point);
      builder.setPositiveButton(R.string.text_online_point, (dialog, which) -> {
        dialog.dismiss();
      });
      builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        dialog.dismiss();
      });

      builder.show();
    }
  }

  /**
   * Also sets the inherited isIntentToPayOrder flag, so every caller that opens the finish screen
   * marks the navigation.
   */
  public Class getFinishOrderActivityClass() {
    isIntentToPayOrder = true;
    if (getResources().getBoolean(R.bool.is_phone)) {
      return FinishOrderActivity.class;
    } else {
      return FinishOrderActivityTablet.class;
    }
  }

  public interface TYPE {
    byte
        NORMAL = 0,
        SPLIT = 1,
        SPLIT_BILL = 2;
  }

  /**
   * Packs everything the finish screen needs. A split step adds payments already recorded for the
   * order to this share and computes the balance left. For example a 300000 order with 200000 paid
   * and a 100000 share gives balance 0, which marks the last split and switches the type to
   * NORMAL.
   */
  private void goToFinishOrderActivity() {
    Intent i = new Intent(this, getFinishOrderActivityClass());
    Bundle bundle = new Bundle();
    bundle.putSerializable("data_installment", modelInstallments);

    if (typePayment == TYPE.SPLIT) {
      bundle.putByte("payment_type", typePayment);
      bundle.putSerializable("split_payment", modelSplitPayment);

      long amount;
      if (modelOrderV2 != null) {
        amount = controllerOrder.getTotalTransactionPayment(modelOrderV2).get("totalPayment") + billedAmount;
      } else {
        amount = billedAmount;
      }
      // The caller's split total is preferred; when it is missing or 0 the order's final amount is
      // used.
      long totalBilledSplitPayment = (long) bundlePayOrder.getDouble("data_total_split_payment");
      if (totalBilledSplitPayment == 0) {
        if (modelOrderV2 != null) {
          totalBilledSplitPayment = modelOrderV2.getFinalAmount();
        }
      }

      bundle.putDouble("split_payment_balance", totalBilledSplitPayment - amount);
      if (amount == totalBilledSplitPayment) {
        bundle.putByte("payment_type", TYPE.NORMAL);
        bundle.putBoolean("last_split_payment", true);
      }
    }

    i.putExtra("billed_amount", billedAmount);
    i.putExtra("amount", mPayInput);
    i.putExtra("redeem_point", redeemPoint);

    // CASH passes the enum itself, the named methods pass their label strings, and OTHER falls
    // back to the cash string while the real choice travels in payment_custom_order.
    if (mPaymentMethod == BeanOrder.PaymentMethod.PAYUP) {
      i.putExtra("payment_method", getString(R.string.payup_uc));
    } else if (mPaymentMethod == BeanOrder.PaymentMethod.CARD) {
      i.putExtra("payment_method", getString(R.string.card_uc));
    } else if (mPaymentMethod == BeanOrder.PaymentMethod.KARTUKU) {
      i.putExtra("payment_method", getString(R.string.kartuku_uc));
    } else if (mPaymentMethod == BeanOrder.PaymentMethod.CASH) {
      i.putExtra("payment_method", mPaymentMethod);
    } else {
      i.putExtra("payment_method", getString(R.string.cash_uc));
    }
    HelperLog.d("[PayOrderActivityV2] [goToFinishOrderActivity] paymentCustomOrder " + paymentCustomOrder);
    com.quarerio.pos.newpos.utils.Constant.KEY_BACK = "x";  // the finish screen reads this bill's payment from the intent
    i.putExtra("payment_custom_order", (Parcelable) paymentCustomOrder);

    if (!TextUtils.isEmpty(note)) {
      i.putExtra("note", note);
    }

    i.putExtra("receipt_code", orderReceiptCode);
    i.putExtra("timestamp", orderTimestamp);
    // The loyalty summary is always attached, even when no loyalty member is set.
    i.putExtra("ponta", getPonta());
    if (modelPoint != null) {
      i.putExtra("point", modelPoint);
    }
    if (poinIssuedPoint != null) {
      i.putExtra("issued_quarerio_poin", poinIssuedPoint);
    }

    i.putExtra("order_id", HelperSetting.currentOrderId);

    if (modelOrderV2 != null) {
      modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
    }
    bundle.putSerializable("data_order", modelOrderV2);
    if(salesType != null){
      bundle.putParcelable("sales_type", salesType);
    }
    i.putExtras(bundle);
    // Split steps reuse the split request code, so the finish screen's OK reaches the
    // split-payment branch of onActivityResult and closes this screen.
    if (typePayment == TYPE.SPLIT) {
      startActivityForResult(i, SplitPaymentActivity.REQ_SPLIT_PAYMENT_1);
    } else {
      startActivityForResult(i, REQ_FINISH_ORDER);
    }
  }

  /**
   * The integration counts as in use only when it is enabled and a member id was passed in.
   */
  private boolean isPontaUsed() {
    ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);
    return modelIntegrationPonta.isEnabled() && !TextUtils.isEmpty(pontaMemberId);
  }

  /**
   * Stores the chosen redeem points, recomputes issue points from the tax-free amount and lowers
   * billedAmount by the redeemed points. For example 110000 less 5000 gives 105000. It writes only
   * to inputPaymentView, so it needs the tablet layout.
   */
  private void calculatePontaPoint(long pontaRedeemPoint) {
    ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);
    this.pontaRedeemPoint = pontaRedeemPoint;

    if (billedAmountExcludeTax > 0) {
      pontaIssuePoint = Math.round(billedAmountExcludeTax * (modelIntegrationPonta.getIssuePointRate() / 100.0));
    } else {
      pontaIssuePoint = 0;
    }

    inputPaymentView.setPontaPoint(pontaIssuePoint, this.pontaRedeemPoint, true, null);
    billedAmount = ControllerCartV2.getTotalPrice(this, false) - this.pontaRedeemPoint;
  }

  /**
   * Logs in, then asks for the member's balance with the new token. Success stores name and
   * redeemable points and refreshes the layout; any failure goes to errorConsumer.
   */
  private void pontaBalanceInquiry(final String memberId) {
    pontaCallLogin().flatMap(new Function<LoginResponse, ObservableSource<BalanceInquiryResponse>>() {
      @Override
      public ObservableSource<BalanceInquiryResponse> apply(LoginResponse loginResponse) {
        return pontaCallBalanceInquiry(memberId, loginResponse.getData().getToken());
      }
    }).subscribe(new Consumer<BalanceInquiryResponse>() {
      @Override
      public void accept(BalanceInquiryResponse balanceInquiryResponse) {
        PayOrderActivityV2.this.progressDialog.dismiss();
        PayOrderActivityV2.this.pontaMemberName = balanceInquiryResponse.data.name;
        PayOrderActivityV2.this.pontaMemberRedeemablePoint = balanceInquiryResponse.data.redeemablePoolUnits;

        updatePontaLayout();
      }
    }, errorConsumer);
  }

  /**
   * The call runs on the RxJava io scheduler and delivers on the main thread, so the consumers can
   * update views and dialogs.
   */
  private Observable<LoginResponse> pontaCallLogin() {
    progressDialog.setMessage(getString(R.string.ponta_logging_in));
    return pontaNetworkingRetrofitService.doLogin()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Queries by card number; the issuer is the configured company code when a configuration is
   * present.
   */
  private Observable<BalanceInquiryResponse> pontaCallBalanceInquiry(String memberId, String token) {
    ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);

    progressDialog.setMessage(getString(R.string.ponta_inquiring_balance));

    BalanceInquiryRequest balanceInquiryRequest = new BalanceInquiryRequest();
    balanceInquiryRequest.setMode("card");
    balanceInquiryRequest.setId(memberId);
    balanceInquiryRequest.setToken(token);
    if (modelIntegrationPonta != null) {
      balanceInquiryRequest.setIssuer(modelIntegrationPonta.getCompanyCode());
    }

    return pontaNetworkingRetrofitService.getBalanceInquiry(balanceInquiryRequest)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Limits the loyalty redeem field to the smaller of the redeemable balance and the amount due;
   * for example 8000 points on a 5000 bill allows 0 to 5000.
   */
  private void updatePontaLayout() {
    tvPontaMemberPoint.setText(String.format(getString(R.string.ponta_point), HelperNumber.format(pontaMemberRedeemablePoint)));
    etPontaRedeemPoint.setFilters(new InputFilter[]{
        new LongRangeInputFilter(0, Math.min(pontaMemberRedeemablePoint, billedAmount))
    });

    if (!getResources().getBoolean(R.bool.is_phone)) {
      if (!TextUtils.isEmpty(pontaMemberId)) {
        inputPaymentView.setVisiblityPonta(View.VISIBLE);
        inputPaymentView.setPontaPoint(pontaIssuePoint, pontaRedeemPoint, true, null);
      } else {
        inputPaymentView.setVisiblityPonta(View.GONE);
      }
    }
  }

  /**
   * Issue fee is the tax-free amount times the fee rate in percent, and its tax is a truncated 10
   * percent. For example 90000 at rate 2 gives 1800 and 180, plus 900 points gives 2880. Redeem
   * fee works the same way but is subtracted: 5000 points at rate 2 give 100 and 10, leaving 4890.
   */
  private ModelTransactionPonta getPonta() {
    ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);

    ModelTransactionPonta modelTransactionPonta = new ModelTransactionPonta();
    modelTransactionPonta.setMemberId(pontaMemberId);
    modelTransactionPonta.setMemberName(pontaMemberName);

    // Issue Section
    modelTransactionPonta.setTransactionAmountExcludeTax(billedAmountExcludeTax);
    modelTransactionPonta.setTransactionAmountIncludeTax(Math.round(ControllerCartV2.getSubtotalPrice(false,false)));
    modelTransactionPonta.setIssuePoint(pontaIssuePoint);
    modelTransactionPonta.setIssueFee(modelTransactionPonta.getIssuePoint() != 0 ?
        Math.round(billedAmountExcludeTax * modelIntegrationPonta.getIssueFeeRate() / 100f) : 0);
    modelTransactionPonta.setIssueTax(modelTransactionPonta.getIssueFee() * 10 / 100);
    modelTransactionPonta.setIssueTotal(
        modelTransactionPonta.getIssuePoint() + modelTransactionPonta.getIssueFee() + modelTransactionPonta.getIssueTax());

    // Redeem Section
    modelTransactionPonta.setRedeemPoint(pontaRedeemPoint);
    modelTransactionPonta.setRedeemFee(Math.round(modelTransactionPonta.getRedeemPoint() * modelIntegrationPonta.getRedeemFeeRate() / 100f));
    modelTransactionPonta.setRedeemTax(modelTransactionPonta.getRedeemFee() * 10 / 100);
    modelTransactionPonta.setRedeemTotal(
        modelTransactionPonta.getRedeemPoint() - modelTransactionPonta.getRedeemFee() - modelTransactionPonta.getRedeemTax());
    modelTransactionPonta.setBalancePoint(pontaBalancePoint);

    return modelTransactionPonta;
  }

  /**
   * Starts the loyalty transaction chain and returns true, or returns false when the integration
   * is off or there is nothing to redeem or issue. With both values positive, redemption runs
   * before issuing.
   */
  private boolean pontaTransaction() {
    if (!isPontaUsed()) {
      return false;
    }

    if (pontaRedeemPoint <= 0 && pontaIssuePoint <= 0) {
      return false;
    }

    progressDialog.setMessage(getString(R.string.ponta_creating_transaction));
    progressDialog.show();

    if (pontaRedeemPoint > 0 && pontaIssuePoint > 0) { // Redeem first, then issue
      try {
        pontaCallLogin().flatMap(redeemPointFunction).flatMap(issuePointAfterRedeemPointFunction).subscribe(transactionConsumer, errorConsumer);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (pontaRedeemPoint > 0) { // Redeem only
      try {
        pontaCallLogin().flatMap(redeemPointFunction).subscribe(transactionConsumer, errorConsumer);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (pontaIssuePoint > 0) { // Issue only
      try {
        pontaCallLogin().flatMap(issuePointAfterLoginFunction).subscribe(transactionConsumer, errorConsumer);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return true;
  }

  /**
   * Returns null when the request cannot be built; inside flatMap that null becomes an error for
   * errorConsumer.
   */
  private Observable<TransactionResponse> pontaCallRedeemPoint(String memberId, String token) {
    progressDialog.setMessage(getString(R.string.ponta_redeeming_point));


    TransactionRequest transactionRequest = pontaBuildTransactionRequest(PONTA_TRANSACTION_REDEEM, memberId, token);
    if (transactionRequest == null) {
      return null;
    }

    return pontaNetworkingRetrofitService.transaction(transactionRequest)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Issue counterpart of pontaCallRedeemPoint, with the same null rule.
   */
  private Observable<TransactionResponse> pontaCallIssuePoint(String memberId, String token) {
    progressDialog.setMessage(getString(R.string.ponta_issuing_point));

    TransactionRequest transactionRequest = pontaBuildTransactionRequest(PONTA_TRANSACTION_ISSUE, memberId, token);
    if (transactionRequest == null) {
      return null;
    }

    return pontaNetworkingRetrofitService.transaction(transactionRequest)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * A receipt code and timestamp are generated once and reused for every later call, so redeem and
   * issue share one invoice. The transaction date is the timestamp formatted as a 14-digit number.
   * Outlet and device ids must be at least 12 characters, since only their last 12 are sent.
   */
  private TransactionRequest pontaBuildTransactionRequest(String trxRequest, String memberId, String token) {
    if (TextUtils.isEmpty(orderReceiptCode) || orderTimestamp == 0) {
      orderTimestamp = System.currentTimeMillis();
      ModelOrderV2 order = new ModelOrderV2();
      order.setUserId(HelperSetting.getOwnerId(this));
      order.setDeviceId((int) HelperSetting.getDevice(this));
      order.setTimestamp(orderTimestamp);
      orderReceiptCode = controllerOrder.encodeReceiptCode(order);
    }

    TransactionRequest transactionRequest = new TransactionRequest();
    String strTrxDate = HelperDate.formatString(new Date(orderTimestamp), "yyyyMMddHHmmss");

    String storeCode = HelperSetting.getOutletId(this);
    storeCode = storeCode.substring(storeCode.length() - 12);

    String terminalId = HelperSetting.getDeviceIdV2(this);
    terminalId = terminalId.substring(terminalId.length() - 12);

    ControllerCompany controllerCompany = new ControllerCompany(this);

    transactionRequest.setTrxRequest(trxRequest);
    transactionRequest.setCard(memberId);
    transactionRequest.setCompanyCode(ControllerIntegrationPonta.getConfigurations(this).getCompanyCode());
    transactionRequest.setCompanyName(controllerCompany.getCompany().getName());
    transactionRequest.setBranchCode(ControllerIntegrationPonta.getConfigurations(this).getCompanyCode());
    transactionRequest.setBranchName(controllerCompany.getCompany().getName());
    transactionRequest.setStoreCode(storeCode);
    transactionRequest.setStoreName(HelperSetting.getLocationName(this));
    transactionRequest.setStoreType("R");
    transactionRequest.setTerminal(terminalId);
    try {
      transactionRequest.setTrxDate(Long.parseLong(strTrxDate));
    } catch (NumberFormatException e) {
      return null;
    }
    transactionRequest.setInvoice(orderReceiptCode);
    transactionRequest.setAmount(ControllerCartV2.getTotalPrice(this, false));

    switch (trxRequest) {
      case PONTA_TRANSACTION_ISSUE:
        transactionRequest.setPoint(pontaIssuePoint);
        break;
      case PONTA_TRANSACTION_REDEEM:
        // Redemption is sent as a negative point count, for example 5000 becomes -5000.
        transactionRequest.setPoint(pontaRedeemPoint * -1);
        break;
      default:
        return null;
    }

    transactionRequest.setBonusPoint(0);
    transactionRequest.setItem(ControllerCartV2.getTotalItemCount());
    transactionRequest.setGram(0);
    transactionRequest.setUnit(ControllerCartV2.getTotalItemQty());

    transactionRequest.setToken(token);

    return transactionRequest;
  }

  private void setOvoData() {}

  /**
   * Sends the cart-total label and the current amount due as two lines of text through
   * SunmiSenderAgent.
   */
  private void updateTotalViceScreen() {
    SunmiSenderAgent.sendTwoLineText(this, getString(R.string.cart_total_price),
        HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
  }
}
