/*
 * Drives the payment step for the current cart: it shows the amount due, offers rounded cash
 * amounts and a keypad, and on pay either opens the finish-order screen at once or first posts
 * point redeem and issue requests through pontaNetworkingRetrofitService and waits for the reply.
 * Phone and tablet get separate layouts (setContentPhone, setContentTablet), but both report
 * clicks to the CallbackInputPayment methods here, which share mPayInput, billedAmount and
 * mPaymentMethod. Several payment methods hand off to other activities or to an installed app.
 * Results from split bill, KartukuActivity and DimoActivity come back through onActivityResult,
 * which opens the finish screen or falls back to cash. The point chains are RxJava pipelines of
 * login, then redeem and/or issue, joined with flatMap and held in pontaDisposables until
 * onDestroy.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.bnimopay.BniMopayActivity;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.di.ApplicationComponent;
import com.quarerio.pos.di.ApplicationModule;
import com.quarerio.pos.di.DaggerApplicationComponent;
import com.quarerio.pos.di.NetworkingModule;
import com.quarerio.pos.di.PontaNetworkingRetrofitService;
import com.quarerio.pos.ecash.EcashPaymentActivity;
import com.quarerio.pos.facade.tablet.FinishOrderActivityTablet;
import com.quarerio.pos.helper.ERPDB;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.inputfilter.LongRangeInputFilter;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.DimoActivity;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.activity.SplitBillActivity;
import com.quarerio.pos.newpos.activity.tablet.SplitBillActivityTablet;
import com.quarerio.pos.main.ui.transaction.view.CallbackInputPayment;
import com.quarerio.pos.newpos.model.ModelBniMopayTransaction;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.rest.api.PontaApiInterface;
import com.quarerio.pos.newpos.rest.request.ponta.BalanceInquiryRequest;
import com.quarerio.pos.newpos.rest.request.ponta.TransactionRequest;
import com.quarerio.pos.newpos.rest.response.ponta.BalanceInquiryResponse;
import com.quarerio.pos.newpos.rest.response.ponta.LoginResponse;
import com.quarerio.pos.newpos.rest.response.ponta.TransactionResponse;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.view.InputNumberPaymentView;
import com.quarerio.pos.newpos.view.InputPaymentView;
import com.quarerio.pos.newpos.view.PaymentPhoneView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

public class PayOrderActivity extends BaseActivity implements CallbackInputPayment {

    /**
     * Error code that issuePointAfterRedeemPointFunction and transactionConsumer accept as
     * success, exactly like an empty error code, so the chain continues when a reply carries it.
     */
    private static final String PONTA_ERROR_RECORD_ALREADY_PROCESSED = "E088";
    /**
     * Request-type strings passed as the url argument of pontaBuildTransactionRequest. It copies
     * them into trxRequest and uses them to pick the point sign: issue is positive, redeem is
     * negative. Any other value makes it return null.
     */
    private static final String PONTA_TRANSACTION_ISSUE = "poi";
    private static final String PONTA_TRANSACTION_REDEEM = "red";

    /**
     * Request code for the split-bill screen. A cancelled result restores the cart discount saved
     * in onOptionsItemSelected just before launch.
     */
    public static final int REQUEST_SPLIT_BILL = 212;
    /**
     * Request code passed by goToFinishOrderActivity when it starts the finish screen.
     */
    public static final int REQ_FINISH_ORDER = 11;

    /**
     * Filled by applicationComponent.inject(this) at the start of onCreate. The login, balance and
     * transaction calls in this class all go through it, so it must be injected before any point
     * chain is built.
     */
    @Inject
    public PontaNetworkingRetrofitService pontaNetworkingRetrofitService;
    public PontaApiInterface pontaApiInterface;
    /**
     * Input field inside pontaRedeemDialog. updatePontaLayout replaces its filter so typed values
     * stay within 0 and the smaller of the member's redeemable points and billedAmount.
     */
    private EditText etPontaRedeemPoint;

    private InputPaymentView inputPaymentView;
    private PaymentPhoneView paymentPhoneView;

    private String note;
    /**
     * Upper bound for keypad entry. onNumberClicked appends a key only when the current value
     * times 10 (or 100 for "00") is still below this bound, checked before the new digit is added.
     */
    private final Long MAX_PAYMENT = 999999999999L;
    /**
     * Amount tendered, in whole currency units. It is set by the keypad, the suggestion buttons
     * and the phone free-entry field, and it is forced to billedAmount by requestKartuku and
     * requestPayByDimo. onPayClicked refuses to continue while it is below billedAmount.
     */
    private long mPayInput = 0;
    /**
     * Cart discount captured when split bill opens. A cancelled split writes it back through
     * ControllerCart.setCartDiscount together with cartDiscountUnit.
     */
    private double discountValue;
    /**
     * Read once in onCreate before the layout is built. It only decides whether the phone or
     * tablet view shows that payment button.
     */
    private boolean enableBniMopay;

    /**
     * Keypad view inside inputNumberDialog. It is looked up each time createDialogInputNumber
     * builds a new dialog, and the key callbacks below write their results to it.
     */
    private InputNumberPaymentView inputNumberPaymentView;
    /**
     * Created lazily in onSuggestPaymentClicked. onPayClicked sets it back to null after
     * dismissing it, so the next keypad request builds a fresh one; onDismissInputNumber only
     * hides it.
     */
    private Dialog inputNumberDialog;

    private AlertDialog noteDialog;
    /**
     * Selected method. It starts as CASH in onCreate, changes in onPaymentMethodClicked and the
     * request helpers, and goToFinishOrderActivity turns it into the payment_method label.
     */
    private BeanOrder.PaymentMethod mPaymentMethod;
    private ModelCart.DiscountUnit cartDiscountUnit;
    /**
     * Amount due. It starts as the cart total and is recomputed by calculatePontaPoint as cart
     * total minus redeemed points. Suggestions, the pay check and the finish-screen extras all
     * read it.
     */
    private long billedAmount;
    private boolean enableKartuku;
    private String orderReceiptCode;
    /**
     * Zero until pontaBuildTransactionRequest first builds a receipt code. From then on it is
     * reused, so a redeem followed by an issue share one invoice and transaction date.
     */
    private long orderTimestamp = 0;
    private String traceNumber;
    private String pontaMemberId;
    private String pontaMemberName;
    public ApplicationComponent applicationComponent;
    private ProgressDialog progressDialog;
    /**
     * Filled by the balance inquiry reply. Until that reply arrives it is 0, so the redeem filter
     * set in onCreate allows only 0.
     */
    private long pontaMemberRedeemablePoint = 0;
    /**
     * Cart subtotal minus the cart discount, rounded in onCreate. It is the base for earned points
     * and for the issue fee.
     */
    private long billedAmountExcludeTax;
    private AlertDialog pontaRedeemDialog;
    private String pontaToken;
    private TextView tvPontaMemberPoint;
    /**
     * Points earned, points redeemed and the balance returned by the last successful transaction.
     * goToFinishOrderActivity copies all three into the ModelTransactionPonta summary.
     */
    private long pontaIssuePoint = 0;
    private long pontaRedeemPoint = 0;
    private long pontaBalancePoint = 0;
    /**
     * Holds every point-service subscription. onDestroy clears it, which disposes the
     * subscriptions so late replies no longer reach this activity's dialogs.
     */
    private final CompositeDisposable pontaDisposables = new CompositeDisposable();

    /**
     * First step after login when points are redeemed. On a "success" message with an empty error
     * code it stores the token in pontaToken, because the later issue step reuses it, and then
     * switches to the redeem request. Otherwise it shows the login error and ends the chain.
     */
    private Function<LoginResponse, ObservableSource<TransactionResponse>> redeemPointFunction
            = new Function<LoginResponse, ObservableSource<TransactionResponse>>() {
        @Override
        public ObservableSource<TransactionResponse> apply(LoginResponse loginResponse) {
            HelperLog.d("[redeemPointFunction] loginResponse message: " + loginResponse.message);

            if (loginResponse.message.equalsIgnoreCase("success")
                    && TextUtils.isEmpty(loginResponse.data.errorCode)) {
                pontaToken = loginResponse.getData().getToken();
                return pontaCallRedeemPoint(pontaMemberId, pontaToken);
            } else {
                new AlertDialog.Builder(PayOrderActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(getString(R.string.ponta_error_login))
                        .setPositiveButton(R.string.ok, null)
                        .show();
                // The progress dialog is closed here because returning Observable.empty()
                // completes the chain without emitting, so neither a later flatMap nor
                // transactionConsumer runs.
                progressDialog.dismiss();
                return Observable.empty();
            }
        }
    };
    /**
     * Works like redeemPointFunction but goes straight to the issue request. pontaTransaction uses
     * it only when points are issued and none are redeemed.
     */
    private Function<LoginResponse, ObservableSource<TransactionResponse>> issuePointAfterLoginFunction
            = new Function<LoginResponse, ObservableSource<TransactionResponse>>() {
        @Override
        public ObservableSource<TransactionResponse> apply(LoginResponse loginResponse) {
            HelperLog.d("[issuePointAfterLoginFunction] loginResponse message: " + loginResponse.message);

            if (loginResponse.message.equalsIgnoreCase("success")
                    && TextUtils.isEmpty(loginResponse.data.errorCode)) {
                pontaToken = loginResponse.getData().getToken();
                return pontaCallIssuePoint(pontaMemberId, pontaToken);
            } else {
                new AlertDialog.Builder(PayOrderActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(getString(R.string.ponta_error_login))
                        .setPositiveButton(R.string.ok, null)
                        .show();
                progressDialog.dismiss();
                return Observable.empty();
            }
        }
    };
    /**
     * Second step when points are both redeemed and issued. It continues to the issue request only
     * if the redeem reply succeeded, reusing the pontaToken saved by redeemPointFunction. On
     * failure it shows the redeem error code and message and ends the chain, so no points are
     * issued.
     */
    private Function<TransactionResponse, ObservableSource<TransactionResponse>> issuePointAfterRedeemPointFunction
            = new Function<TransactionResponse, ObservableSource<TransactionResponse>>() {
        @Override
        public ObservableSource<TransactionResponse> apply(TransactionResponse transactionResponse) {
            HelperLog.d("[issuePointAfterRedeemPointFunction] transactionResponse: " + new Gson().toJson(transactionResponse));

            if (transactionResponse.message.equalsIgnoreCase("success")
                    && (TextUtils.isEmpty(transactionResponse.data.errorCode)
                        || transactionResponse.data.errorCode.equals(PONTA_ERROR_RECORD_ALREADY_PROCESSED))) {
                return pontaCallIssuePoint(pontaMemberId, pontaToken);
            } else {
                new AlertDialog.Builder(PayOrderActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(String.format(getString(R.string.ponta_error_redeem),
                                transactionResponse.data.errorCode, transactionResponse.data.errorMessage))
                        .setPositiveButton(R.string.ok, null)
                        .show();
                progressDialog.dismiss();
                return Observable.empty();
            }
        }
    };
    /**
     * Final handler for whichever chain ran. It closes the progress dialog first. On success it
     * stores the returned balance and shows a non-cancelable dialog whose OK opens the finish
     * screen. On failure it only shows the error, so the user stays on this screen and can pay
     * again.
     */
    private Consumer<TransactionResponse> transactionConsumer
            = new Consumer<TransactionResponse>() {
        @Override
        public void accept(TransactionResponse transactionResponse) {
            HelperLog.d("[transactionConsumer] transactionResponse: " + new Gson().toJson(transactionResponse));

            progressDialog.dismiss();
            if (transactionResponse.message.equalsIgnoreCase("success")
                    && (TextUtils.isEmpty(transactionResponse.data.errorCode)
                    || transactionResponse.data.errorCode.equals(PONTA_ERROR_RECORD_ALREADY_PROCESSED))) {
                // The returned pool total becomes pontaBalancePoint, which later goes into the
                // point summary handed to the finish screen.
                pontaBalancePoint = transactionResponse.data.totalPoolUnits;
                new AlertDialog.Builder(PayOrderActivity.this)
                        .setTitle(R.string.info)
                        .setMessage(String.format(getString(R.string.ponta_success_redeem_issue),
                                HelperNumber.format(pontaBalancePoint)))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                goToFinishOrderActivity();
                            }
                        })
                        .show();
            } else {
                new AlertDialog.Builder(PayOrderActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(String.format(getString(R.string.ponta_error_redeem_issue),
                                transactionResponse.data.errorCode, transactionResponse.data.errorMessage))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }
    };
    /**
     * Shared error path for the transaction chains and the balance inquiry. Any throwable,
     * including the error RxJava raises when a flatMap mapper returns null, closes the progress
     * dialog and shows the network error message.
     */
    private Consumer<Throwable> errorConsumer
            = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            progressDialog.dismiss();
            new AlertDialog.Builder(PayOrderActivity.this)
                    .setTitle(R.string.attention)
                    .setMessage(getString(R.string.ponta_error_network))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    };

    /**
     * Builds the full-screen, non-cancelable keypad dialog. Its keys call back into this
     * activity's CallbackInputPayment methods, so mPayInput is changed only here and never in the
     * view.
     */
    public Dialog createDialogInputNumber() {
        Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_input_number_payment);

        dialog.setCancelable(false);

        inputNumberPaymentView = (InputNumberPaymentView) dialog.findViewById(R.id.inputNumberPaymentView);
        inputNumberPaymentView.setListener(this);
        // The keypad opens showing 0, matching the reset of mPayInput in onSuggestPaymentClicked
        // before the dialog is shown.
        inputNumberPaymentView.setTotalPay("" + 0);

        // The total line uses the formatted billedAmount with the currency symbol removed, so only
        // the number fills the {value} placeholder.
        inputNumberPaymentView.setTotalNV(
                getResources().getString((R.string.label_total_value))
                        .replace("{value}", HelperCurrency.format(getApplicationContext(), billedAmount))
                        .replace(TransactionSharedPref.getCurrency(getApplicationContext()), ""));

        return dialog;
    }

    /**
     * Returns a row item with weight 1 and a condensed font, titled as exact payment. Its tag is
     * null, so onSuggestPaymentClicked can only recognise it through the suggestion text.
     */
    public View getExactPayView() {
        View vChid = LayoutInflater.from(PayOrderActivity.this).
                inflate(R.layout.view_list_suggestion_ch, null);
        TextView t = (TextView) vChid.findViewById(R.id.tvTitle);
        t.setTypeface(Typeface.createFromAsset(getAssets(),
                getResources().getString(R.string.font_assets_roboto_condensed_light)));
        t.setText(R.string.label_exact_payment);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f);

        vChid.setLayoutParams(lp);
        vChid.setTag(null);

        return vChid;
    }

    /**
     * Picks the finish screen class from the is_phone resource flag. Every path that opens the
     * finish screen calls this method.
     */
    public Class getFinishOrderActivityClass() {
        if (getResources().getBoolean(R.bool.is_phone)) {
            return FinishOrderActivity.class;
        }

        return FinishOrderActivityTablet.class;
    }

    /**
     * Opens the finish screen with the bill, tendered amount, method label, optional note, receipt
     * code, timestamp and a point summary. The receipt code and timestamp stay null and 0 unless a
     * point request has already built them. Any method other than PAYUP, CARD and KARTUKU,
     * including QR and e-cash, gets the cash label.
     */
    private void goToFinishOrderActivity() {
        Intent finishOrderActivityIntent = new Intent(PayOrderActivity.this,
                getFinishOrderActivityClass());
        finishOrderActivityIntent.putExtra("billed_amount", billedAmount);
        finishOrderActivityIntent.putExtra("amount", mPayInput);

        if (mPaymentMethod == BeanOrder.PaymentMethod.PAYUP) {
            finishOrderActivityIntent.putExtra("payment_method", getString(R.string.payup_uc));
        } else if (mPaymentMethod == BeanOrder.PaymentMethod.CARD) {
            finishOrderActivityIntent.putExtra("payment_method", getString(R.string.card_uc));
        } else if (mPaymentMethod == BeanOrder.PaymentMethod.KARTUKU) {
            finishOrderActivityIntent.putExtra("payment_method", (getString(R.string.kartuku_uc)));
        } else {
            finishOrderActivityIntent.putExtra("payment_method", (getString(R.string.cash_uc)));
        }

        if (!TextUtils.isEmpty(note)) {
            finishOrderActivityIntent.putExtra("note", note);
        }
        finishOrderActivityIntent.putExtra("receipt_code", orderReceiptCode);
        finishOrderActivityIntent.putExtra("timestamp", orderTimestamp);

        // Fee rates come from the stored configuration and are used as percentages.
        ModelIntegrationPonta ponta = ControllerIntegrationPonta.getConfigurations(this);
        ModelTransactionPonta pontaTransaction = new ModelTransactionPonta();
        pontaTransaction.setMemberId(pontaMemberId);
        pontaTransaction.setMemberName(pontaMemberName);
        pontaTransaction.setTransactionAmountExcludeTax(billedAmountExcludeTax);
        pontaTransaction.setTransactionAmountIncludeTax(Math.round(ControllerCart.getSubtotalPrice()));
        pontaTransaction.setIssuePoint(pontaIssuePoint);
        // The issue fee is charged only when points are issued. Example: a base of 100,000 at rate
        // 2 gives round(100000×2/100) = 2,000, tax 2,000×10/100 = 200, so the issue total is the
        // issued points plus 2,200.
        pontaTransaction.setIssueFee(
                (pontaTransaction.getIssuePoint() != 0
                        ? Math.round(billedAmountExcludeTax * ponta.getIssueFeeRate() / 100f)
                        : 0));
        pontaTransaction.setIssueTax(pontaTransaction.getIssueFee() * 10 / 100);
        pontaTransaction.setIssueTotal(pontaTransaction.getIssuePoint() +
                pontaTransaction.getIssueFee() + pontaTransaction.getIssueTax());
        pontaTransaction.setRedeemPoint(pontaRedeemPoint);
        // Example for the redeem side: 5,000 points at rate 3 gives fee 150 and tax 15. The redeem
        // total subtracts both, giving 4,835, unlike the issue total, which adds them.
        pontaTransaction.setRedeemFee(Math.round(pontaTransaction.getRedeemPoint() * ponta.getRedeemFeeRate()/100f));
        pontaTransaction.setRedeemTax(pontaTransaction.getRedeemFee() * 10 / 100);
        pontaTransaction.setRedeemTotal(pontaTransaction.getRedeemPoint() -
                pontaTransaction.getRedeemFee() - pontaTransaction.getRedeemTax());
        pontaTransaction.setBalancePoint(pontaBalancePoint);
        finishOrderActivityIntent.putExtra("ponta", pontaTransaction);

        // HelperSetting.currentOrderId is shared global state. The split-bill branch also copies
        // it into splitParentOrderId.
        finishOrderActivityIntent.putExtra("order_id", HelperSetting.currentOrderId);

        startActivityForResult(finishOrderActivityIntent, REQ_FINISH_ORDER);
    }

    private static final int KARTUKU_REQUEST = 711;
    private static final int DIMO_REQUEST = 871;
    private static final int BNI_MOPAY_REQUEST = 872;

    /**
     * Rounds the bill up to the next multiple of three denominations chosen by bill size and
     * returns the results sorted. Example: a bill of 73,500 uses 10,000, 50,000 and 100,000,
     * giving 80,000, 100,000 and 100,000. An exact multiple still moves up a full step: 50,000
     * with 5,000 gives 55,000. Equal results are kept, so the list can contain duplicates.
     */
    public List<Long> getSuggestionValue() {
        List<Integer> list;

        if (billedAmount <= 50000) {
            list = Arrays.asList(5000, 10000, 50000);
        } else if (billedAmount >= 200000) {
            list = Arrays.asList(20000, 50000, 100000);
        } else {
            list = Arrays.asList(10000, 50000, 100000);
        }
        List<Long> res = new ArrayList<>();
        for (int i : list) {
            // BigDecimal remainder keeps the arithmetic exact for large bills. The result is bill
            // − (bill mod nominal) + nominal.
            BigDecimal order = new BigDecimal(billedAmount);
            BigDecimal nom = new BigDecimal(i);
            res.add(order.subtract(order.remainder(nom)).
                    add(nom).longValue());
        }
        Collections.sort(res);
        return res;
    }

    /**
     * True only when the integration is enabled and a member id came with the launching intent.
     * The redeem menu item in onCreateOptionsMenu is shown under the same condition.
     */
    private boolean isPontaUsed() {
        return (ControllerIntegrationPonta.getConfigurations(this).isEnabled()
                && !TextUtils.isEmpty(pontaMemberId));
    }

    /**
     * Logs in, then asks for the member's balance using the fresh token. The reply fills the
     * member name and redeemable points and refreshes the redeem dialog. It expects progressDialog
     * to be showing already, because onCreate opens it before calling this method.
     */
    @SuppressLint("CheckResult")
    private void pontaBalanceInquiry(final String memberId) {
        pontaDisposables.add(pontaCallLogin()
                .flatMap(new Function<LoginResponse, ObservableSource<BalanceInquiryResponse>>() {
                    @Override
                    public ObservableSource<BalanceInquiryResponse> apply(LoginResponse loginResponse) {
                        return pontaCallBalanceInquiry(memberId, loginResponse.getData().getToken());
                    }
                })
                .subscribe(new Consumer<BalanceInquiryResponse>() {
                    @Override
                    public void accept(BalanceInquiryResponse balanceInquiryResponse) {
                        progressDialog.dismiss();
                        HelperLog.d("[pontaBalanceInquiry] response: " + new Gson().toJson(balanceInquiryResponse));
                        pontaMemberName = balanceInquiryResponse.data.name;
                        pontaMemberRedeemablePoint = balanceInquiryResponse.data.redeemablePoolUnits;
                        updatePontaLayout();
                    }
                }, errorConsumer));

    }

    /**
     * Builds the request for an issue or redeem call. If no receipt code exists yet, it creates
     * one from the owner, the device and a new timestamp, and keeps both in fields so the two
     * calls of a combined chain share invoice and date. It returns null if the date string cannot
     * be parsed or the url is neither type.
     */
    private TransactionRequest pontaBuildTransactionRequest(String url, String id, String token) {
        if (TextUtils.isEmpty(orderReceiptCode) || orderTimestamp == 0) {
            ControllerOrder controllerOrder = new ControllerOrder(this);
            orderTimestamp = System.currentTimeMillis();

            ModelOrder order = new ModelOrder();
            order.setUserId(HelperSetting.getOwnerId(this));
            order.setDeviceId((int)HelperSetting.getDevice(this));
            order.setTimestamp(orderTimestamp);
            orderReceiptCode = controllerOrder.encodeReceiptCode(order);
        }

        TransactionRequest request = new TransactionRequest();
        // The formatted date is a 14-digit string with no separators, which fits in a long for
        // setTrxDate.
        String transactionDate = HelperDate.formatString(new Date(orderTimestamp), "yyyyMMddHHmmss");
        ControllerCompany company = new ControllerCompany(this);
        request.setTrxRequest(url);
        request.setCard(id);
        request.setCompanyCode(ControllerIntegrationPonta.getConfigurations(this).getCompanyCode());
        request.setCompanyName(company.getCompany().getName());
        request.setBranchCode(ControllerIntegrationPonta.getConfigurations(this).getCompanyCode());
        request.setBranchName(company.getCompany().getName());
        request.setStoreCode(String.valueOf(HelperSetting.getLocation(this)));
        request.setStoreName(HelperSetting.getLocationName(this));
        request.setStoreType("R");
        request.setTerminal(String.valueOf(HelperSetting.getDevice(this)));
        try {
            request.setTrxDate(Long.parseLong((transactionDate)));
        } catch (NumberFormatException nfe) {
            return null;
        }
        request.setInvoice(orderReceiptCode);
        // The amount is the full cart total, not billedAmount, so redeemed points are not
        // subtracted here.
        request.setAmount(ControllerCart.getTotalPrice(this));
        switch (url) {
            case PONTA_TRANSACTION_ISSUE:
                request.setPoint(pontaIssuePoint);
                break;
            case PONTA_TRANSACTION_REDEEM:
                // Redeemed points are sent negated: redeeming 5,000 posts -5,000.
                request.setPoint(-1 * pontaRedeemPoint);
                break;
            default:
                return null;
        }
        request.setBonusPoint(0);
        request.setItem(ControllerCart.getTotalItemCount());
        request.setGram(0);
        request.setUnit(ControllerCart.getTotalItemQty());
        request.setToken(token);
        return request;
    }

    /**
     * Updates the progress text and returns the inquiry running on the io scheduler, with results
     * delivered on the main thread so the consumers can touch views. The issuer is set only when a
     * configuration exists.
     */
    private Observable<BalanceInquiryResponse> pontaCallBalanceInquiry(String memberId, String token) {
        ModelIntegrationPonta ponta = ControllerIntegrationPonta.getConfigurations(this);
        progressDialog.setMessage(getString(R.string.ponta_inquiring_balance));
        BalanceInquiryRequest request = new BalanceInquiryRequest();
        request.setMode("card");
        request.setId(memberId);
        request.setToken(token);
        if (ponta != null) {
            request.setIssuer(ponta.getCompanyCode());
        }

        return pontaNetworkingRetrofitService.getBalanceInquiry(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null when pontaBuildTransactionRequest fails. Inside flatMap, RxJava turns that null
     * into an error, which reaches errorConsumer.
     */
    private Observable<TransactionResponse> pontaCallIssuePoint(String memberId, String token) {
        progressDialog.setMessage(getString(R.string.ponta_issuing_point));
        TransactionRequest request = pontaBuildTransactionRequest(PONTA_TRANSACTION_ISSUE, memberId, token);
        if (request == null) {
            return null;
        }
        return pontaNetworkingRetrofitService.transaction(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every point chain starts with this call. It also updates the progress text, so
     * progressDialog must already exist.
     */
    private Observable<LoginResponse> pontaCallLogin() {
        progressDialog.setMessage(getString(R.string.ponta_logging_in));
        return pontaNetworkingRetrofitService.doLogin()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<TransactionResponse> pontaCallRedeemPoint(String memberId, String token) {
        progressDialog.setMessage(getString(R.string.ponta_redeeming_point));
        TransactionRequest request = pontaBuildTransactionRequest(PONTA_TRANSACTION_REDEEM, memberId, token);
        if (request == null) {
            return null;
        }
        return pontaNetworkingRetrofitService.transaction(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the redeem amount and recomputes earned points on what remains after the redemption,
     * then lowers billedAmount by the redeemed points. Example: base 100,000, redeem 20,000, issue
     * rate 1 gives round(80,000×0.01) = 800 points, and a cart total of 110,000 becomes a
     * billedAmount of 90,000. Redeeming the whole base or more earns nothing.
     */
    private void calculatePontaPoint(long inputRedeemPoint) {
        ModelIntegrationPonta ponta = ControllerIntegrationPonta.getConfigurations(this);
        long redeemPoint = inputRedeemPoint;

        pontaRedeemPoint = redeemPoint;
        if (billedAmountExcludeTax - redeemPoint > 0) {
            pontaIssuePoint = Math.round(
                    (billedAmountExcludeTax - redeemPoint)
                            * (ponta.getIssuePointRate()/100d));
        } else {
            pontaIssuePoint = 0;
        }
        if (inputPaymentView != null) {
            inputPaymentView.setPontaPoint(pontaIssuePoint, pontaRedeemPoint, true, null);
        }
        // billedAmount is rebuilt from the cart total each time, so a second redemption replaces
        // the first instead of adding to it.
        billedAmount = ControllerCart.getTotalPrice(this) - pontaRedeemPoint;
    }

    /**
     * Starts whichever point chain is needed and returns true, so onPayClicked waits for
     * transactionConsumer to open the finish screen. It returns false when points are not used or
     * both amounts are zero, so the caller opens the finish screen itself. When both amounts are
     * set, redeem runs first and issue runs only after the redeem succeeds.
     */
    private boolean pontaTransaction() {
        if (!isPontaUsed()) {
            return false;
        } else if (pontaRedeemPoint <= 0 && pontaIssuePoint <= 0) {
            return false;
        }
        progressDialog.setMessage(getString(R.string.ponta_creating_transaction));
        progressDialog.show();

        if (pontaRedeemPoint > 0 && pontaIssuePoint > 0) {
            // The catch covers only exceptions thrown while the chain is assembled and subscribed;
            // failures during the calls go to errorConsumer. In both cases the method still
            // returns true and the progress dialog stays up.
            try {
                pontaDisposables.add(pontaCallLogin()
                        .flatMap(redeemPointFunction)
                        .flatMap(issuePointAfterRedeemPointFunction)
                        .subscribe(transactionConsumer, errorConsumer));
            } catch (Exception e) {
                HelperLog.d("[pontaTransaction] exception redeem and issue");
                e.printStackTrace();
            }

        } else if (pontaRedeemPoint > 0) {
            try {
                pontaDisposables.add(pontaCallLogin()
                        .flatMap(redeemPointFunction)
                        .subscribe(transactionConsumer, errorConsumer));
            } catch (Exception e) {
                HelperLog.d("[pontaTransaction] exception redeem");
                e.printStackTrace();
            }
        } else if (pontaIssuePoint > 0) {
            try {
                pontaDisposables.add(pontaCallLogin()
                        .flatMap(issuePointAfterLoginFunction)
                        .subscribe(transactionConsumer, errorConsumer));
            } catch (Exception e) {
                HelperLog.d("[pontaTransaction] exception issue");
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Gives the keypad's pay view one drawable and colour while the input is below the bill, and
     * another once the input covers it. It is called after every keypad change.
     */
    private void setPayBackground() {
        if (mPayInput < billedAmount) {
            inputNumberPaymentView.setTextViewPayBackground(
                    getResources().getDrawable(R.drawable.selector_number_pay),
                    getResources().getColor(R.color.old_lavender));
        } else {
            inputNumberPaymentView.setTextViewPayBackground(
                    getResources().getDrawable(R.drawable.selector_yellow),
                    getResources().getColor(R.color.white));
        }
    }

    /**
     * OK-only alert for a missing Bluetooth connection.
     */
    private void showNoBluetoothConnectionDialog(){
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.error_connection_bluetooth_cashlez_title)
                .setMessage(R.string.error_connection_bluetooth_cashlez)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * OK-only alert for a missing internet connection.
     */
    private void showNoInternetConnectionDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.error_connection_cashlez_title)
                .setMessage(R.string.error_connection_cashlez)
                .setNegativeButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Refreshes the redeem dialog. It shows the redeemable points and limits input to 0 up to
     * min(redeemable, billedAmount); for example, 12,000 points on a 9,500 bill caps at 9,500. On
     * tablets it also shows or hides the points area depending on whether a member id is present.
     */
    private void updatePontaLayout() {
        tvPontaMemberPoint.setText(String.format(getString(R.string.ponta_point),
                HelperNumber.format(pontaMemberRedeemablePoint)));
        etPontaRedeemPoint.setFilters(new InputFilter[]{
                new LongRangeInputFilter(0L,
                        Math.min(pontaMemberRedeemablePoint, billedAmount))});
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
     * Handles results from the split-bill, KartukuActivity and DimoActivity screens. A cancel
     * restores the discount or falls back to cash, after first showing the failure or timeout
     * alert named by the DimoActivity extras. On success those two screens open the finish screen
     * with startActivity, not goToFinishOrderActivity, so no receipt code, timestamp or point
     * summary is passed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_SPLIT_BILL:
                    ControllerCart.setCartDiscount(discountValue, cartDiscountUnit);
                    break;
                case KARTUKU_REQUEST:
                    if (getResources().getBoolean(R.bool.is_phone)) {
                        // On phones the cash view's click listener does the switch. Tablets call
                        // onPaymentMethodClicked with the CASH enum name, which ends in the cash
                        // branch unless it equals one of the other labels.
                        findViewById(R.id.tvCash).callOnClick();
                    } else {
                        onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
                    }
                    break;

                case DIMO_REQUEST:
                    if (data != null && data.getExtras().containsKey("error_payment")) {
                        showDimoPaymentFailedAlert();
                    } else if (data != null && data.getExtras().containsKey("timeout")) {
                        showDimoTimeoutAlert();
                    } else if (data != null && data.getExtras().containsKey("cancel")) {
                        //Do nothing
                    }

                    if (getResources().getBoolean(R.bool.is_phone)) {
                        findViewById(R.id.tvCash).callOnClick();
                    } else {
                        onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
                    }
                    break;
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DIMO_REQUEST:
                    Intent dimoOrderSuccessIntent = new Intent(PayOrderActivity.this,
                            getFinishOrderActivityClass());
                    dimoOrderSuccessIntent.putExtra("billed_amount", billedAmount);
                    dimoOrderSuccessIntent.putExtra("amount", mPayInput);
                    dimoOrderSuccessIntent.putExtra("payment_method", getString(R.string.dimo_tag_value));

                    // The note is replaced by the invoice label plus the returned invoice id,
                    // overwriting any note typed earlier.
                    note = getString(R.string.label_invoice_id) + data.getStringExtra("invoice_id");

                    if (!TextUtils.isEmpty(note)) {
                        dimoOrderSuccessIntent.putExtra("note", note);
                    }

                    startActivity(dimoOrderSuccessIntent);
                    break;
                case KARTUKU_REQUEST:
                    // The result map is read as approved only when RETURN_CODE is "00". The trace
                    // number is then kept both here and in HelperSetting.traceNumber.
                    HashMap<String, String> resHashMap = (HashMap<String, String>) data.getSerializableExtra("KARTUKU");


                    if (resHashMap.get("RETURN_CODE").equals("00")) {
                        traceNumber = resHashMap.get("TRACE_NUMBER");
                        HelperSetting.traceNumber = traceNumber;
                        Toast.makeText(PayOrderActivity.this, "traceNumber : " + traceNumber, Toast.LENGTH_SHORT).show();
                        HelperLog.d("traceNumber :" + traceNumber);

                        // The note joins the trimmed trace number and reference code. It is passed
                        // directly and not stored in the note field.
                        String kartukuNote = "TRACE: " + resHashMap.get("TRACE_NUMBER").trim() + " / REF NO: " + resHashMap.get("REFERENCE_CODE").trim();

                        //Intent order success
                        Intent orderSuccessIntent = new Intent(PayOrderActivity.this,
                                getFinishOrderActivityClass());
                        orderSuccessIntent.putExtra("billed_amount", billedAmount);
                        orderSuccessIntent.putExtra("amount", mPayInput);
                        orderSuccessIntent.putExtra("payment_method", (getString(R.string.kartuku_uc)));

                        if (!TextUtils.isEmpty(kartukuNote)) {
                            orderSuccessIntent.putExtra("note", kartukuNote);
                        }

                        startActivity(orderSuccessIntent);
                    } else {
                        // Chooses the IP-address message when the stored title is blank after
                        // trimming, and the generic failure message otherwise.
                        if (HelperSetting.getKartukuIpTitle(this).trim().length() != 0) {
                            Toast.makeText(PayOrderActivity.this, R.string.label_failed_payment_from_kartuku, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PayOrderActivity.this, R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
                        }

                        if (getResources().getBoolean(R.bool.is_phone)) {
                            findViewById(R.id.tvCash).callOnClick();
                        } else {
                            onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CARD.toString());
                        }
                    }
                    break;
            }
        }
    }

    private boolean isBluetoothOn() {
        return HelperConnection.isBluetoothTurnedOn(this);
    }


    private boolean isConnectedToInternet() {
        return HelperConnection.isInternetAvailable(this);
    }

    /**
     * Reads the typed points, treating blank or non-numeric text as 0. An amount above the
     * member's redeemable balance is rejected with an alert and the dialog stays open. Otherwise
     * the points are applied through calculatePontaPoint and the dialog closes.
     */
    public void onClickButtonRedeem(View view) {
        String redeemPointString = etPontaRedeemPoint.getText().toString();
        // This local shadows the field. The this.pontaRedeemPoint read further down sees the value
        // calculatePontaPoint stored.
        long pontaRedeemPoint = 0;
        try {
            pontaRedeemPoint = Long.parseLong(redeemPointString);
        } catch (NumberFormatException nfe) {
            pontaRedeemPoint = 0;
        }

        if (pontaRedeemPoint > pontaMemberRedeemablePoint) {
            new AlertDialog.Builder(PayOrderActivity.this)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.ponta_error_redeem_point_exceeded)
                    .show();
        } else {
            calculatePontaPoint(pontaRedeemPoint);

            if (inputPaymentView != null) {
                inputPaymentView.setTotal(HelperCurrency.format(getApplicationContext(), billedAmount));
                // On tablets, any redemption above zero hides the KartukuActivity, QR and cashlez
                // buttons; redeeming 0 shows them again. The e-cash button is hidden in both
                // cases.
                if (this.pontaRedeemPoint > 0) {
                    inputPaymentView.setVisibilityKartuku(View.GONE);
                    inputPaymentView.setVisibilityDimo(View.GONE);
                    inputPaymentView.setVisibilityEcash(View.GONE);
                    inputPaymentView.setVisibilityCashlez(View.GONE);
                } else {
                    inputPaymentView.setVisibilityKartuku(View.VISIBLE);
                    inputPaymentView.setVisibilityDimo(View.VISIBLE);
                    inputPaymentView.setVisibilityEcash(View.GONE);
                    inputPaymentView.setVisibilityCashlez(View.VISIBLE);
                }
            }

            HelperUtils.closeKeyboard(PayOrderActivity.this, view);
            pontaRedeemDialog.dismiss();
        }
    }

    public void onCLickClosePoin(View view) {

    }

    public void onClickRedeemPoin(View view) {

    }


    /**
     * The order of steps matters. Injection comes first so the network service exists. Bill totals
     * are computed before the layout because setContent* displays billedAmount and builds
     * suggestions from it. The redeem dialog views are inflated before updatePontaLayout uses
     * them, and progressDialog is created before pontaBalanceInquiry touches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .networkingModule(new NetworkingModule())
                .build();
        applicationComponent.inject(this);
        pontaApiInterface = pontaNetworkingRetrofitService.getRetrofit().create(PontaApiInterface.class);

        cartDiscountUnit = null;
        discountValue = 0;

        billedAmount = ControllerCart.getTotalPrice(this);
        // The tax-free base is the subtotal minus the cart discount, rounded to a whole amount.
        billedAmountExcludeTax = Math.round(
                ControllerCart.getSubtotalPrice() - ControllerCart.getCartDiscountAmount().doubleValue());

        getLayoutInflater().inflate(R.layout.activity_pay_order, mFrameLayout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker analyticsTracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        analyticsTracker.setScreenName("Pay Order");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());


        // A missing extra leaves this null, which keeps isPontaUsed false and hides every point
        // feature.
        pontaMemberId = getIntent().getStringExtra("ponta_member_id");
        HelperLog.d("[PayOrderActivityV2] [onCreate] pontaMemberId: "
                + pontaMemberId);

        // Lock tablets to landscape
        if (!getResources().getBoolean(R.bool.is_phone))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setDrawerIndicatorEnabled(false);

        // Cash is the default and matches the cash selection each layout sets in setContentPhone
        // and setContentTablet.
        mPaymentMethod = BeanOrder.PaymentMethod.CASH;

        enableKartuku = HelperSetting.getKartukuEnable(this);

        View view = View.inflate(this, R.layout.dialog_ponta_redeem, null);
        tvPontaMemberPoint = (TextView) view.findViewById(R.id.tvPontaMemberPoint);
        etPontaRedeemPoint = (EditText) view.findViewById(R.id.etPontaRedeemPoint);

        pontaRedeemDialog = new AlertDialog.Builder(PayOrderActivity.this)
                .setView(view).create();

        enableBniMopay = HelperSetting.getBniYapActive(this);

        if (getResources().getBoolean(R.bool.is_phone)) {
            setContentPhone();
        } else {
            setContentTablet();
        }

        if (isPontaUsed()) {
            // pontaRedeemPoint is still 0 here, so earned points are the base times the rate; for
            // example, 100,000 at rate 1 gives 1,000.
            if (billedAmountExcludeTax - pontaRedeemPoint > 0) {
                ModelIntegrationPonta pontaConfigurations = ControllerIntegrationPonta.getConfigurations(this);
                pontaIssuePoint = Math.round(
                        (billedAmountExcludeTax - pontaRedeemPoint)
                        * (pontaConfigurations.getIssuePointRate() / 100d));
            } else {
                pontaIssuePoint = 0;
            }

            // This is the only place progressDialog is created, so the point-service methods work
            // only when isPontaUsed was true at this point.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.ponta_inquiring_balance));
            progressDialog.show();
            pontaBalanceInquiry(pontaMemberId);
        }
        // This also runs without a member. With no balance loaded, the filter becomes 0 up to
        // min(0, bill), which allows only 0.
        updatePontaLayout();

        getSupportActionBar().setTitle(getString(R.string.label_payment));
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().postScreen(null, RoutePresentation.SCREEN_TRANSACTION);
        }
    }

    /**
     * The redeem item is shown under the same condition as isPontaUsed; selecting it opens
     * pontaRedeemDialog.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pay_order, menu);
        final MenuItem menuItemPontaRedeem = menu.findItem(R.id.action_ponta_redeem);
        if (ControllerIntegrationPonta.getConfigurations(this).isEnabled()
                && !TextUtils.isEmpty(pontaMemberId)) {
            menuItemPontaRedeem.setVisible(true);
        } else {
            menuItemPontaRedeem.setVisible(false);
        }
        return true;
    }

    /**
     * Drops the last digit by integer division: 1,234 becomes 123, and 0 stays 0.
     */
    @Override
    public void onDeleteClicked(final View view) {
        mPayInput /= 10;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplicationContext(), mPayInput));
        setPayBackground();
    }

    /**
     * A long press clears the entry completely.
     */
    @Override
    public void onDeleteLongPressed(final View view) {
        mPayInput = 0;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplicationContext(), mPayInput));
        setPayBackground();
    }

    /**
     * Clearing the disposables stops pending replies from opening dialogs on a destroyed activity.
     * progressDialog may be null when points were never used.
     */
    @Override
    public void onDestroy() {
        HelperLog.d("[PayOrderActivityV2] [onDestroy]");
        super.onDestroy();
        pontaDisposables.clear();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Resets the entry to 0 and hides the keypad. The dialog object is kept and reused by the next
     * keypad request.
     */
    @Override
    public void onDismissInputNumber() {
        mPayInput = 0;
        inputNumberPaymentView.setTotalPay("" + mPayInput);
        setPayBackground();
        inputNumberDialog.dismiss();
    }

    /**
     * Appends keys as decimal digits: "00" multiplies by 100, and any other key multiplies by 10
     * and adds the digit. For example, 12 followed by "00" gives 1,200, and then "5" gives 12,005.
     * A key is ignored when the shifted value would reach MAX_PAYMENT.
     */
    @Override
    public void onNumberClicked(final View view, final String str) {
        if (str.equalsIgnoreCase("00")) {
            if ((mPayInput * 100L + 0L) < MAX_PAYMENT) {
                mPayInput = mPayInput * 100 + 0;
                inputNumberPaymentView.
                        setTotalPay(HelperCurrency.format(getApplicationContext(), mPayInput));
            }
        } else {
            if ((mPayInput * 10L + 0L) < MAX_PAYMENT) {
                long number = Integer.parseInt(str);
                mPayInput = mPayInput * 10 + number;
                inputNumberPaymentView.
                        setTotalPay(HelperCurrency.format(getApplicationContext(), mPayInput));
            }
        }
        setPayBackground();
    }

    /**
     * Notes, split bill, home and redeem are handled here. Every item except home also falls
     * through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_notes:
                // Each time, a new note dialog is built, and any one still showing is closed
                // first.
                if (noteDialog != null && noteDialog.isShowing()) {
                    noteDialog.dismiss();
                }
                AlertDialog.Builder noteBuilder = new AlertDialog.Builder(PayOrderActivity.this);

                View rootView = LayoutInflater.from(PayOrderActivity.this).inflate(R.layout.view_note_dialog,
                        null);
                final EditText edtNotes = (EditText) rootView.findViewById(R.id.edtNotes);

                edtNotes.setText(note);

                if (note == null || note.length() == 0) {
                    edtNotes.setHint(R.string.label_input_note_for_order);
                } else {
                    edtNotes.setText(note);
                }

                noteBuilder.setView(rootView);

                noteDialog = noteBuilder.create();
                noteDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface arg0, final int where) {
                                arg0.dismiss();
                            }
                        });
                noteDialog.setTitle(getString(R.string.note));
                noteDialog.setButton(Dialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface arg0, final int arg1) {

                                // Text that is empty after trimming is stored as "". Other text is
                                // kept untrimmed.
                                note = edtNotes.getText().toString();

                                note = note.trim().length() > 0 ? note : "";
                                arg0.dismiss();
                            }
                        });


                noteDialog.show();
                break;
            case R.id.action_split_bill:
            case R.id.action_split_bill_phone:

                // The parent order id and the current discount are saved before launch so a
                // cancelled split can restore them in onActivityResult.
                HelperSetting.splitParentOrderId = HelperSetting.currentOrderId;
                discountValue = ControllerCart.getCartDiscount();
                cartDiscountUnit = ControllerCart.getCartDiscountUnit();
                // This branch checks the is_tablet flag, while the rest of the class checks
                // is_phone.
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    Intent intent = new Intent(PayOrderActivity.this, SplitBillActivityTablet.class);
                    startActivityForResult(intent, REQUEST_SPLIT_BILL);
                } else {
                    Intent intent = new Intent(PayOrderActivity.this, SplitBillActivity.class);
                    startActivityForResult(intent, REQUEST_SPLIT_BILL);
                }
                break;
            case android.R.id.home:
                // Returns true right away, so super is not called for the home item.
                finish();
                return true;
            case R.id.action_ponta_redeem:
                pontaRedeemDialog.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        HelperLog.d("[PayOrderActivityV2] [onPause]");
        super.onPause();
    }

    /**
     * Hides the keypad dialog and drops it. A short payment only shows a toast. Otherwise
     * pontaTransaction either starts a point chain, and the finish screen opens later from
     * transactionConsumer, or returns false, and the finish screen opens at once.
     */
    @Override
    public void onPayClicked(View v) {
        if ((inputNumberDialog != null) && (inputNumberDialog.isShowing())) {
            inputNumberDialog.dismiss();
            inputNumberDialog = null;
        }

        if (mPayInput < billedAmount) {
            Toast.makeText(v.getContext(), getResources().getText(R.string.not_enough_payment),
                    Toast.LENGTH_SHORT).show();
        } else if (pontaTransaction()) {
            // Ponta transaction to the server will be handled in the transactionConsumer
            // wait till the server responds with transactionResponse

        } else {
            goToFinishOrderActivity();
        }
    }

    /**
     * Compares typeMethod with label strings in order, sets mPaymentMethod and the selection state
     * of the phone or tablet view, and starts the matching flow. Text that matches no label
     * selects cash. Only the first branch dereferences view, so callers that pass null must not
     * send that label.
     */
    @Override
    public void onPaymentMethodClicked(View view, String typeMethod) {

        if (typeMethod.equals(getString(R.string.payup_uc))) {
            mPaymentMethod = BeanOrder.PaymentMethod.PAYUP;
            // Keeps one local row per order, keyed by "TID" plus the order id. If the row is
            // missing it is inserted with status "0" and id "T" plus the last inserted id plus
            // one. If it exists, it is refreshed only while its status is still "0"; a row with
            // any other status is left unchanged.
            ERPDB dbtrans = new ERPDB(view.getContext());
            dbtrans.open();

            String nimid = "M" + HelperSetting.getDevice(this);
            String xtot = String.valueOf(ControllerCart.getTotalPrice(this));
            String transid = "TID" + String.valueOf(HelperSetting.currentOrderId);
            String tid = "";

            Cursor c = dbtrans.fetchERPByTRansID(transid);
            if (c.getCount() == 0) {
                tid = "T" + String.valueOf(dbtrans.getLastInsertedId() + 1);

                long maso = dbtrans.createERP(tid, nimid, xtot, "0", transid);
                HelperLog.d("[PayOrderActivityV2] [buttonPayMethodClick] IDTransaksi: " + tid + ", IDMerchant: " + nimid + ", Amount: " + xtot + ", Status: " + "0" + ", TRansID: " + transid);
                HelperLog.d("Insert success: " + maso);
            } else {
                String status = c.getString(c.getColumnIndex("Status"));
                if (status.equals("0")) {
                    int id = c.getInt(c.getColumnIndex("_id"));
                    tid = c.getString(c.getColumnIndex("IDTransaksi"));
                    long maso = dbtrans.updateERP(id, tid, nimid, xtot, status, transid);
                    HelperLog.d("[PayOrderActivityV2] [buttonPayMethodClick] IDTransaksi: " + tid + ", IDMerchant: " + nimid + ", Amount: " + xtot + ", Status: " + "0" + ", TRansID: " + transid);
                    HelperLog.d("Update success: " + maso);
                }
            }

            c.close();
            dbtrans.close();

            // The external app is started only if it is installed; otherwise a toast is shown and
            // the method stays PAYUP.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.csa.mpos");
            if (launchIntent != null) {
                startActivity(launchIntent);//null pointer check in case package name was not found
            } else {
                Toast.makeText(PayOrderActivity.this, "Pay-Up belum terpasang", Toast.LENGTH_SHORT).show();
            }
        } else if (typeMethod.equals(getResources().getString(R.string.card_uc))) {
            mPaymentMethod = BeanOrder.PaymentMethod.CARD;
            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setSelectedCard(true);
                paymentPhoneView.setSelectedCash(false);
                paymentPhoneView.setSelectedKartuku(false);
                paymentPhoneView.setSelectedPayByQR(false);
                paymentPhoneView.setSelectedPayByEcash(false);
                paymentPhoneView.setSelectedPayByBniMopay(false);
            } else {
                inputPaymentView.setCardSelected(true);
                inputPaymentView.setCashSelected(false);
                inputPaymentView.setKartukuSelected(false);
                inputPaymentView.setDimoSelected(false);
                inputPaymentView.setEcashSelected(false);
                inputPaymentView.setBniMopaySelected(false);
            }
        } else if (typeMethod.equals(getResources().getString(R.string.kartuku_uc))) {

            // mPaymentMethod is set to CARD here, and requestKartuku's delayed task then switches
            // it to KARTUKU.
            mPaymentMethod = BeanOrder.PaymentMethod.CARD;
            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setSelectedCard(false);
                paymentPhoneView.setSelectedCash(false);
                paymentPhoneView.setSelectedKartuku(true);
                paymentPhoneView.setSelectedPayByQR(false);
                paymentPhoneView.setSelectedPayByEcash(false);
                paymentPhoneView.setSelectedPayByBniMopay(false);
            } else {
                inputPaymentView.setCardSelected(false);
                inputPaymentView.setCashSelected(false);
                inputPaymentView.setKartukuSelected(true);
                inputPaymentView.setDimoSelected(false);
                inputPaymentView.setEcashSelected(false);
                inputPaymentView.setBniMopaySelected(false);
            }

            requestKartuku();

        } else if (typeMethod.equalsIgnoreCase(getResources().getString(R.string.dimo_tag_value))) {

            mPaymentMethod = BeanOrder.PaymentMethod.PayByQR;
            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setSelectedCard(false);
                paymentPhoneView.setSelectedCash(false);
                paymentPhoneView.setSelectedKartuku(false);
                paymentPhoneView.setSelectedPayByQR(true);
                paymentPhoneView.setSelectedPayByEcash(false);
                paymentPhoneView.setSelectedPayByBniMopay(false);
            } else {
                inputPaymentView.setCardSelected(false);
                inputPaymentView.setCashSelected(false);
                inputPaymentView.setKartukuSelected(false);
                inputPaymentView.setDimoSelected(true);
                inputPaymentView.setEcashSelected(false);
                inputPaymentView.setBniMopaySelected(false);
            }

            // The QR flow starts only with a connection. When offline, the alert's OK calls this
            // method again with the PayByQR name, which repeats the check.
            if (checkInternetConnection()) {
                requestPayByDimo();
            }

        } else if (typeMethod.equalsIgnoreCase(getResources().getString(R.string.ecash))) {

            mPaymentMethod = BeanOrder.PaymentMethod.ECash;

            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setSelectedCard(false);
                paymentPhoneView.setSelectedCash(false);
                paymentPhoneView.setSelectedKartuku(false);
                paymentPhoneView.setSelectedPayByQR(false);
                paymentPhoneView.setSelectedPayByEcash(true);
                paymentPhoneView.setSelectedPayByBniMopay(false);
            } else {
                inputPaymentView.setCardSelected(false);
                inputPaymentView.setCashSelected(false);
                inputPaymentView.setKartukuSelected(false);
                inputPaymentView.setDimoSelected(false);
                inputPaymentView.setEcashSelected(true);
                inputPaymentView.setCashlezSelected(false);
                inputPaymentView.setBniMopaySelected(false);
            }

            // E-cash receives billedAmount and is started without a request code, so no result
            // comes back to onActivityResult.
            Intent ecash = new Intent(this, EcashPaymentActivity.class);
            ecash.putExtra("amount", billedAmount);
            startActivity(ecash);

        } else if (typeMethod.equalsIgnoreCase(getResources().getString(R.string.bni_mopay))){
            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setSelectedCard(false);
                paymentPhoneView.setSelectedCash(false);
                paymentPhoneView.setSelectedKartuku(false);
                paymentPhoneView.setSelectedPayByQR(false);
                paymentPhoneView.setSelectedPayByEcash(false);
                paymentPhoneView.setSelectedPayByBniMopay(true);
            } else {
                inputPaymentView.setCardSelected(false);
                inputPaymentView.setCashSelected(false);
                inputPaymentView.setKartukuSelected(false);
                inputPaymentView.setDimoSelected(false);
                inputPaymentView.setEcashSelected(false);
                inputPaymentView.setCashlezSelected(false);
                inputPaymentView.setBniMopaySelected(true);
            }

            // Sends the cart total rather than billedAmount. The receipt code is still null unless
            // a point request has already built it.
            if (checkInternetConnectionBniMopay()) {
                Intent bni = new Intent(PayOrderActivity.this, BniMopayActivity.class);
                ModelBniMopayTransaction transaction = new ModelBniMopayTransaction()
                        .setAmount(ControllerCart.getTotalPrice(this))
                        .setOrderId(HelperSetting.currentOrderId)
                        .setReceiptCode(orderReceiptCode);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", transaction);
                bni.putExtras(bundle);
                PayOrderActivity.this.startActivityForResult(bni, BNI_MOPAY_REQUEST);
            }
        } else {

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
        }
    }

    @Override
    public void onResume() {
        HelperLog.d("[PayOrderActivityV2] [onResume]");
        super.onResume();

        // Each resume resets the drawer to its first item and sets the title from that entry.
        mDrawerSelectedPosition = 0;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);
        setTitle(mDrawerListArray[mDrawerSelectedPosition]);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen start and stop are reported to Google Analytics in step with the activity
        // lifecycle.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Routes a suggestion click by tag or text. Exact payment pays billedAmount at once. The
     * label_lainnya item opens the keypad starting from 0. The phone free-entry item reads its
     * field and turns on the pay-other action. Anything else must be a numeric string, like the
     * tags set in setContent*, and pays that amount.
     */
    @Override
    public void onSuggestPaymentClicked(View view, String suggestion) {
        HelperLog.d("onSuggestPaymentClicked suggestion " + suggestion);
        HelperLog.d("onSuggestPaymentClicked " + view.getTag() + " mPayInput " + mPayInput);
        if ((view.getTag() == getResources().getString(R.string.label_exact_payment))
                || suggestion.equalsIgnoreCase(getString(R.string.label_exact_payment))
                ) {
            mPayInput = billedAmount;
            onPayClicked(view);
        } else
        if ((view.getTag() == getResources().getString(R.string.label_lainnya))
                || suggestion.equalsIgnoreCase(getString(R.string.label_lainnya))) {
            mPayInput = 0;
            if (inputNumberDialog == null) {
                inputNumberDialog = createDialogInputNumber();
            }

            if (!inputNumberDialog.isShowing()) {
                inputNumberDialog.show();
            }
        } else if ((view.getTag() == getResources().getString(R.string.hint_jumlah_lain))
                || suggestion.equalsIgnoreCase(getString(R.string.hint_jumlah_lain))) {

            EditText editText = ((EditText) view.findViewById(R.id.edittext));
            // A blank field gives 0, and non-numeric text makes Long.parseLong throw.
            mPayInput = editText.getText().length() != 0
                    ? Long.parseLong(editText.getText().toString()) : 0;
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            paymentPhoneView.setShowActionPayOther(true);
        } else {
            // Rounded suggestions carry their raw number as a tag, so the value parses directly;
            // onPayClicked then checks it against billedAmount.
            mPayInput = Long.parseLong(suggestion);
            onPayClicked(view);
        }
    }

    /**
     * Runs its task 50 ms later on the current thread's looper. The task sets tendered equal to
     * the bill, switches the method to KARTUKU, and passes the total, order number and a yyyyMMdd
     * date to KartukuRequest before starting KartukuActivity for a result.
     */
    public void requestKartuku() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPayInput = billedAmount;
                mPaymentMethod = BeanOrder.PaymentMethod.KARTUKU;

                String total = "" + mPayInput;

                String invoice = "" + HelperSetting.currentOrderNumber;
                String requestTime = "" + HelperDate.formatString(new Date(), "yyyyMMdd");

                String kartukuReq = KartukuRequest.createSalePaymentRequest(PayOrderActivity.this, total, invoice, requestTime);
                Intent kartukuIntent = new Intent(PayOrderActivity.this, KartukuActivity.class);
                kartukuIntent.putExtra("EXTRA_TOTAL", mPayInput);
                kartukuIntent.putExtra("KARTUKU", kartukuReq);
                startActivityForResult(kartukuIntent, KARTUKU_REQUEST);
            }
        }, 50);
    }

    /**
     * Sets tendered equal to the bill so the finish screen shows no change, then starts
     * DimoActivity for a result with the amount as a string.
     */
    public void requestPayByDimo() {
        mPayInput = billedAmount;
        mPaymentMethod = BeanOrder.PaymentMethod.PayByQR;

        Intent scanQR = new Intent(this, DimoActivity.class);
        scanQR.putExtra("amount", "" + mPayInput);
        startActivityForResult(scanQR, DIMO_REQUEST);
    }

    /**
     * Builds the phone suggestion list: exact payment, the rounded amounts from getSuggestionValue
     * shown without the currency symbol and tagged with their raw number, and finally a free-entry
     * item. Which method buttons appear follows the settings read in onCreate.
     */
    public void setContentPhone() {
        paymentPhoneView = (PaymentPhoneView) findViewById(R.id.paymentPhoneView);
        paymentPhoneView.setListener(this);
        paymentPhoneView.setSelectedCash(true);

        paymentPhoneView.setTotal(
                HelperCurrency.format(getApplicationContext(), billedAmount));

        if (enableKartuku) {
            paymentPhoneView.setVisibilityKartuku(View.VISIBLE);
        } else {
            paymentPhoneView.setVisibilityKartuku(View.GONE);
        }

        if (SharedPreferenceProvider.getInstance().isActiveDimo(this)) {
            paymentPhoneView.setVisibilityDimo(View.VISIBLE);
        } else {
            paymentPhoneView.setVisibilityDimo(View.GONE);
        }

        if (enableBniMopay) {
            paymentPhoneView.setVisiblityBniMopay(View.VISIBLE);
        } else {
            paymentPhoneView.setVisiblityBniMopay(View.GONE);
        }

        paymentPhoneView.setVisibilityEcash(HelperSetting.getEcashActive(this) ? View.VISIBLE : View.GONE);

        paymentPhoneView.setVisibilityCashlez(View.GONE);


        List<Long> nominals = getSuggestionValue();

        paymentPhoneView.addSuggestion(
                createNonNumberSuggest(R.layout.view_list_suggestion_ch,
                        getResources().getString(R.string.label_exact_payment)));

        for (Long item : nominals) {
            String val = HelperCurrency
                    .format(getApplicationContext(), item)
                    .replace(TransactionSharedPref.getCurrency(getApplicationContext()), "");
            View vChid = LayoutInflater.from(PayOrderActivity.this).
                    inflate(R.layout.view_list_suggestion_ch, null);
            ((TextView) vChid.findViewById(R.id.tvTitle)).
                    setText(val);

            vChid.setTag(item.toString());
            paymentPhoneView.addSuggestion(vChid);

        }

        final View otherView = LayoutInflater.from(PayOrderActivity.this).
                inflate(R.layout.view_suggest_other_phone, null);
        otherView.setTag(getString(R.string.hint_jumlah_lain));
        otherView.findViewById(R.id.edittext)
                .setTag(getString(R.string.hint_jumlah_lain));
        // A tap on the field is forwarded to the container's own click listener, and then the
        // cursor is shown.
        otherView.findViewById(R.id.edittext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherView.callOnClick();
                ((EditText)otherView.findViewById(R.id.edittext))
                        .setCursorVisible(true);
            }
        });
        final EditText editText =
                (EditText) otherView.findViewById(R.id.edittext);
        // Only the Done action is consumed: it stores the typed amount, or 0 when blank, and
        // closes the keyboard. Other actions return false so default handling runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE: {
                        if (editText.getText().toString().trim().length() > 0) {
                            mPayInput = Long.parseLong(editText.getText().toString());
                        } else {
                            mPayInput = 0;
                        }
                        HelperUtils.closeKeyboard(getApplicationContext(), editText);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });

        // Keeps mPayInput in step with every edit, using 0 for blank or whitespace-only text.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    mPayInput = Long.parseLong(s.toString());
                } else {
                    mPayInput = 0;
                }
            }
        });

        paymentPhoneView.addSuggestion(otherView);
    }

    /**
     * Builds the tablet layout the same way as the phone layout, with three differences. Every
     * item gets weight 1 in a row. The list ends with the label_lainnya keypad item instead of a
     * free-entry field. The QR button stays hidden whatever the setting.
     */
    public void setContentTablet() {
        inputPaymentView = (InputPaymentView) findViewById(R.id.inputPaymentView);
        inputPaymentView.setListener(this);

        inputPaymentView.setCashSelected(true);

        inputPaymentView.setTotal(
                HelperCurrency.format(getApplicationContext(), billedAmount));

        if (enableKartuku) {
            inputPaymentView.setVisibilityKartuku(View.VISIBLE);
        } else {
            inputPaymentView.setVisibilityKartuku(View.GONE);
        }

        if (SharedPreferenceProvider.getInstance().isActiveDimo(this)) {
            inputPaymentView.setVisibilityDimo(View.GONE);//Change to View.Visible if want to enabled pay dimo
        } else {
            inputPaymentView.setVisibilityDimo(View.GONE);
        }

        if (enableBniMopay) {
            inputPaymentView.setVisiblityBniMopay(View.VISIBLE);
        } else {
            inputPaymentView.setVisiblityBniMopay(View.GONE);
        }

        inputPaymentView.setVisibilityEcash(HelperSetting.getEcashActive(this) ?
                View.VISIBLE : View.GONE);

        inputPaymentView.setVisibilityCashlez(View.GONE);

        List<Long> nominals = getSuggestionValue();

        inputPaymentView.addSuggestion(
                createNonNumberSuggest(R.layout.view_list_suggestion_ch,
                        getResources().getString(R.string.label_exact_payment)));
        for (Long item : nominals) {

            String val = HelperCurrency
                    .format(getApplicationContext(), item)
                    .replace(TransactionSharedPref.getCurrency(getApplicationContext()), "");
            View vChid = LayoutInflater.from(PayOrderActivity.this).
                    inflate(R.layout.view_list_suggestion_ch, null);
            ((TextView) vChid.findViewById(R.id.tvTitle)).
                    setText(val);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            vChid.setLayoutParams(lp);
            vChid.setTag(item.toString());
            inputPaymentView.addSuggestion(vChid);

        }

        inputPaymentView.addSuggestion(createNonNumberSuggest(R.layout.view_list_suggestion_ch, getString(R.string.label_lainnya)));
    }

    /**
     * Sets the tag to the label text, which onSuggestPaymentClicked compares against. The weight-1
     * layout params are applied only on tablets.
     */
    public View createNonNumberSuggest(int resLayout, String val) {
        View vChid = LayoutInflater.from(PayOrderActivity.this).
                inflate(resLayout, null);
        ((TextView) vChid.findViewById(R.id.tvTitle)).
                setText(val);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        if (!getResources().getBoolean(R.bool.is_phone)) {
            vChid.setLayoutParams(lp);
        }
        vChid.setTag(val);
        return vChid;
    }

    /**
     * Offers two choices: switch to cash, or call onPaymentMethodClicked again with the PayByQR
     * enum name. That call selects QR only if the name equals dimo_tag_value ignoring case;
     * otherwise it ends in the cash branch.
     */
    public void showDimoPaymentFailedAlert() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.title_error_payment_fail_dimo)
                .setMessage(R.string.error_payment_fail_dimo)
                .setNegativeButton(R.string.dimo_button_change_pay_method, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());

                    }
                })
                .setPositiveButton(R.string.dimo_button_coba_lagi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPaymentMethodClicked(null, BeanOrder.PaymentMethod.PayByQR.toString());
                    }
                })
                .show();
    }

    /**
     * Only informs the user. onActivityResult switches to cash after showing it.
     */
    public void showDimoTimeoutAlert(){
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.title_error_timeout)
                .setMessage(R.string.error_timeout_dimo)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns false and shows an alert when offline. The alert's OK runs the QR branch again,
     * which repeats this check.
     */
    public boolean checkInternetConnection() {
        if (!isConnectedToInternet()) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle(R.string.title_error_connection)
                    .setMessage(R.string.error_connection)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onPaymentMethodClicked(null, BeanOrder.PaymentMethod.PayByQR.toString());
                        }
                    })
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same as checkInternetConnection, but the alert's OK runs the bni_mopay branch again, so the
     * user can retry once a connection returns.
     */
    public boolean checkInternetConnectionBniMopay() {
        if (!isConnectedToInternet()) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle(R.string.title_error_connection)
                    .setMessage(R.string.error_connection_bnimopay)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onPaymentMethodClicked(null, getString(R.string.bni_mopay));
                        }
                    })
                    .show();
            return false;
        } else {
            return true;
        }
    }
}
