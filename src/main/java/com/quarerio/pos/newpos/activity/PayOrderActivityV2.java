/*
 * Runs the checkout payment screen. It works out the amount due from the cart or from one share of
 * a split payment, lets the cashier pick a tender (cash, card, custom or integrated e-wallet
 * methods) and enter an amount through suggestion buttons or a keypad dialog, then sends
 * everything to the finish-order screen. Before finishing, billedAmount may change for vouchers,
 * loyalty points and installment down payments, and an optional external points transaction runs
 * as an RxJava chain built from the ponta* methods. Server calls go through HttpConnectionManager
 * listeners whose callbacks start the next step. Boolean cancel* flags shared across methods steer
 * those callbacks. Phone and tablet use different payment widgets, so most UI updates branch on
 * the is_tablet or is_phone resource flags.
 */
package com.quarerio.pos.newpos.activity;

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
import com.quarerio.pos.di.ApplicationModule;
import com.quarerio.pos.di.DaggerApplicationComponent;
import com.quarerio.pos.di.NetworkingModule;
import com.quarerio.pos.di.PontaNetworkingRetrofitService;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.FinishOrderActivity;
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
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.DimoActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.activity.tablet.InstallmentSetupTabletActivity;
import com.quarerio.pos.newpos.activity.tablet.SplitBillActivityTabletV2;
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
import com.quarerio.pos.newpos.utils.Constant;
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
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

/**
 * Implements CallbackInputPayment for the payment widgets and the keypad dialog, and
 * CallbackPaymentIntegrations for the e-wallet helper's failure callback. onCreate also passes it
 * as the ConnectionListener of httpConnectionManager, which is why the empty network callbacks
 * near the end exist.
 */
public class PayOrderActivityV2 extends BaseActivity implements CallbackInputPayment, CallbackPaymentIntegrations {
    public static final String GOPAY = "gopay";
    private static final String KEY_CUSTOMER_UUID = "customerUUID";
    public static final String KEY_IS_MARKUP = "is_markup";
    /**
     * Request codes for startActivityForResult. REQUEST_CUSTOMER is the exception:
     * onActivityResult compares it with the result code, not the request code, so the customer
     * list must report a chosen customer by returning 5 as its result.
     */
    public static final int REQUEST_CUSTOMER = 5;
    public static final int REQUEST_GOPAY = 6970;
    public static final int REQUEST_INSTALLMENT = 6969;
    public static final int REQUEST_SPLIT_BILL = 212;
    public static final int REQ_FINISH_ORDER = 11;
    public static final int REQ_MAIN_TO_PAY = 101;
    public static final String TAG_INSTALLMENT_CHOOSE_CUSTOMER = "choose_customer_installment";
    private static final String KEY_METHOD = "method";
    public static final String OVO = "ovo";
    public ApplicationComponent applicationComponent;
    /**
     * Amount due on this screen. It starts as the cart total or the split share and is rewritten
     * by voucher redemption, point redemption, installment down payments and the cancel paths. The
     * suggestion buttons, the pay check and the finish-order extras all read its current value.
     */
    public long billedAmount;
    /**
     * billedAmount with the cart discount added back, set once in onCreate. Cancel and failure
     * paths restore billedAmount from it. For example, 90,000 due with a 10,000 cart discount
     * stores 100,000.
     */
    public long getBilledAmountExcludeVoucher;
    public PontaApiInterface pontaApiInterface;
    public PontaNetworkingRetrofitService pontaNetworkingRetrofitService;
    private ModelCartV2.DiscountUnit cartDiscountUnit;
    private CountTransactionPayment countTransactionPayment;
    private double discountValue;
    private HttpConnectionManager httpConnectionManager;
    private Dialog inputNumberDialog;
    private InputNumberPaymentView inputNumberPaymentView;
    private PaymentCustomOrder paymentCustomOrder;
    private SalesType salesType;
    private View viewExact;
    private DaoOrderV2 controllerOrder;
    /**
     * Upper bound for keypad entry. onNumberClicked accepts a key only if the new value stays
     * strictly below this bound, so the largest amount that can be keyed is 999,999,999,998.
     */
    private final Long MAX_PAYMENT = 999999999999L;
    /**
     * Amount tendered. Keypad keys, suggestion buttons and the inline phone field all write it,
     * and onPayClicked compares it with billedAmount before anything else happens.
     */
    public long mPayInput = 0;
    private String pointMemberName;
    private boolean cancelFromSplitPayment = false;
    /**
     * Payment kind read from the launching intent, one of the TYPE values. 1 (SPLIT) means this
     * screen pays one share of a split payment. In that case point previews are skipped, the split
     * and point menus are hidden, and tender choices are written into modelSplitPayment on phones.
     */
    private byte typePayment = 0;
    /**
     * Order kind read from the intent. onCreateOptionsMenu hides installments for 1 and hides the
     * split, installment, point and note items for 3. onPayClicked applies the free-tier
     * transaction limit only when it is 0, and the split dialog is disabled for 1.
     */
    private byte orderType = 0;
    private RequestRedeemVoucher requestRedeemVoucher;
    private boolean noInitOnResult = false;
    private boolean istFirstRedeem = true;
    private boolean cancelPoinFromInstallment;
    private boolean disableSplit = false;
    private String strPointRedeemPoint = null;
    private ModelPoint modelPoint;
    private Long poinIssuedPoint;
    public boolean viewPointExist = false;
    private TextView tvPoinQuarerio, tvMaksMemberPoint, ctvUserNamePoint, tvAllertMaksRedeemPoint;
    private LinearLayout llAlertMaxPoint;
    private AlertDialog quarerioPoinRedeemDialog;
    public boolean isFirstDoRedeemPoint = true;
    /**
     * elapsedRealtime of the last menu tap that was accepted. onOptionsItemSelected uses it to
     * ignore taps that arrive within 800 ms of it.
     */
    public long lastTimeClicked = 0;
    /**
     * Largest point amount the redeem dialog accepts. setDataQuarerioPoin sets it, and
     * onClickRedeemPoin compares the entered value against it.
     */
    public long maxPoinRedeem;
    private EditText etPoinQuarerio;
    private MenuItem menuInstallments;
    /**
     * Number of cart items typed ppob, counted in onCreate. onCreateOptionsMenu hides the point
     * menu when the cart holds exactly one item and that item is PPOB.
     */
    private int existPPOB = 0;
    /**
     * Sum of getPrice over the PPOB cart items. It is subtracted from the base amount sent with
     * every point redemption request.
     */
    private long  amountPPOB = 0;
    private long ammountAfterRedeem;
    private ScrollView parent;
    private long redeemPoint;
    private AlertDialog noteDialog;
    private PaymentCustom selectedPaymentCustom = null;
    private BeanOrder.PaymentMethod mPaymentMethod;
    public ModelSplitPayment modelSplitPayment;
    private MenuItem menuNotes;
    private MenuItem menuSplitBill;
    private String note;
    private Bundle bundlePayOrder;
    private String orderReceiptCode;
    private long orderTimestamp = 0;
    private String pontaMemberId;
    private String pontaMemberName = null;
    private AlertDialog pontaRedeemDialog;
    private String pontaToken;
    private ProgressDialog progressDialog;
    private UtilsPaymentMethodOrder utilsPaymentMethodOrder;
    private EditText etPontaRedeemPoint;
    private String transactionId = null;
    private long pontaMemberRedeemablePoint = 0;
    private TextView tvPontaMemberPoint;
    private long poinMemberPoint =0 ;
    private String cancelPointTransactionId = null;
    private long pontaIssuePoint = 0;
    private long pontaRedeemPoint = 0;
    private long pontaBalancePoint = 0;
    private MenuItem menuPoint;
    private PaymentPhoneView paymentPhoneView;
    private InputPaymentView inputPaymentView;
    private boolean fromQr;
    private ArrayList<PaymentCustom> listPayments = new ArrayList<>();
    private ArrayList<PaymentCustom> listPaymentsIntegration = new ArrayList<>();
    private ArrayList<PaymentCustom> listPaymentsIntegrationFix = new ArrayList<>();
    private String customerUUID = HelperSetting.customerUUID;
    /**
     * Static field, so its value is shared by every instance of this activity and outlives a
     * finished one. onCreate reassigns it only when the intent carries extras. The other-tender
     * branch of onPaymentMethodClicked builds a whole order into it when it is still null.
     */
    public static ModelOrderV2 modelOrderV2;
    private UtilsTax utilsTax;
    /**
     * Stays true until the cashier submits a point amount in the redeem dialog. While it is true,
     * actionResponseRedeem only records the server's point data and leaves billedAmount unchanged.
     */
    private boolean isTransactionNoRedeemPoin = true;
    private ModelBillingV2 modelBillingV2;
    /**
     * The cancel*FromSplit and cancel*FromInstallment flags record which redemptions are being
     * undone before a split or installment flow starts. The asynchronous cancel callbacks read
     * these flags to choose the next step, and the final step clears them.
     */
    private boolean cancelPoinFromSplit = false;
    private boolean cancelVoucherFromInstallment = false;
    private boolean cancelVoucherFromSplit = false;
    private boolean enableBniMopay, enableKartuku;
    private ArrayList<ModelInstallments> modelInstallments;
    private Bundle bundleInstallment;
    private Bundle bundleSplitPayment;
    private CallbackAddVoucher callbackAddVoucher;
    private long billedAmountExcludeTax;
    private UtilsIntegrationCustomPayment utilsIntegrationCustomPayment;
    private ModelParentInstallments modelParentInstallments;
    private UtilsTransactionPaymentIntegration utilsTransactionPaymentIntegration;
    /**
     * Bill minus PPOB items, set in onCreate. It caps redeemable points in setDataQuarerioPoin and
     * is the redemption base while an installment cancel is in progress.
     */
    private long billedAmountExcludePPOB;

    /**
     * Byte codes stored in typePayment. The split dialog callback reuses two of them as choices:
     * NORMAL starts splitPayment and SPLIT starts splitBill.
     */
    public interface TYPE {
        byte NORMAL = 0;
        byte SPLIT = 1;
        byte SPLIT_BILL = 2;
    }

    /**
     * Applies a point-redemption response. It keeps the point transaction id, shows issued and
     * redeemed points on the active widget and, once a real redemption has been submitted, lowers
     * billedAmount by the redeemed points. Example: a cart total of 100,000 with 5,000 points
     * redeemed leaves 95,000, and the suggestion buttons are rebuilt for 95,000. During an
     * installment cancel, the deduction is taken from the current billedAmount instead of the cart
     * total.
     */
    private void actionResponseRedeem(ModelPoint modelPoint) {
        HelperLog.d("[PayOrderActivityV2] activity/PayOrderActivityV2");
        HelperLog.d("[PayOrderActivityV2] [actionResponseRedeem] modelPoint " + modelPoint);
        transactionId =  modelPoint.getPointTransactionId();

        if (getResources().getBoolean(R.bool.is_tablet)) {
            inputPaymentView.setVisiblityPonta(View.VISIBLE);
            inputPaymentView.setPontaPoint(modelPoint.getIssuedPoint(),
                    modelPoint.getRedeemedPoint(), false, modelPoint);
        } else {
            paymentPhoneView.setVisiblityPonta(View.VISIBLE);
            paymentPhoneView.setPontaPoint(modelPoint.getIssuedPoint(),
                    modelPoint.getRedeemedPoint(), false, modelPoint);
        }
        // Kept for goToFinishOrderActivity, which forwards it as issued_quarerio_poin.
        // cancelPointInstallMent sets it back to null.
        poinIssuedPoint = modelPoint.getIssuedPoint();

        if (isTransactionNoRedeemPoin) {
            this.modelPoint = modelPoint;
            isTransactionNoRedeemPoin = false;
            // A preview response that arrives during an installment cancel resets the total to the
            // full cart price. The flag is then cleared so later responses take the normal path.
            if (cancelPoinFromInstallment) {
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
        } else {
            this.modelPoint = modelPoint;
            if (cancelPoinFromInstallment) {
                ammountAfterRedeem = billedAmount - modelPoint.getRedeemedPoint();
                cancelPoinFromInstallment = false;
            }else {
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
            // quarerioPoinRedeemDialog must exist here, so setUpDialogPoin has to run before any
            // redemption response arrives.
            quarerioPoinRedeemDialog.dismiss();
        }
    }

    /**
     * Last step of the split cancellations, reached after the voucher and/or point redemptions
     * have been voided. It sets billedAmount to the pre-voucher amount when a voucher was
     * cancelled, or to the cart total when only points were, and clears both split flags. Only the
     * split-payment route then opens goToSplitPayment. splitBill starts its own screen without
     * waiting for these callbacks.
     */
    private void amountCancelPoinVoucher() {
        HelperLog.d("[PayOrderActivityV2] [cancelPoinVoucher] modelPoint & Poin FromInstallment: "+ modelPoint +" || " +   ModelCartV2.redeemVoucherTransaction);

        if (cancelPoinFromSplit && cancelVoucherFromSplit) {
            billedAmount = getBilledAmountExcludeVoucher;

            HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancel Voucher & Poin FromInstallment: "+ billedAmount);
            HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] ControllerCartV2.getCartDiscountAmount: "+ ControllerCartV2.getCartDiscountAmount(false));
        }else if (cancelVoucherFromSplit) {
            billedAmount = getBilledAmountExcludeVoucher;
            HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelVoucherFromInstallment : "+ billedAmount);
        } else if (cancelPoinFromSplit) {
            billedAmount = ControllerCartV2.getTotalPrice(this, false);
            HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelPoinFromInstallment : "+ billedAmount);
        }
        cancelVoucherFromSplit = false;
        cancelPoinFromSplit = false;
        if (cancelFromSplitPayment)
            goToSplitPayment();
    }

    /**
     * Asks the server to void the redeemed voucher, using a separate manager that shows its own
     * progress dialog. On success the voucher and cart discount are removed locally and the flow
     * continues according to the flags. Reads ModelCartV2.redeemVoucherTransaction's uuid when
     * building the request, so that transaction must exist.
     */
    public void cancelRedeemVoucher() {
        HelperLog.d("[PayOrderActivityV2] [cancelRedeemVoucher]");
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(this).showDialog(true);
        httpConnectionManager.setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {
                if (o instanceof ResponseCancelVoucher) {
                    HelperLog.d("[PayOrderActivityV2] [cancelRedeemVoucher] [onSuccessWithData] [ResponseCancelVoucher]");
                    ModelCartV2.deleteVoucher(true);
                    ControllerCartV2.setCartDiscount(0.0, ModelCartV2.DiscountUnit.RUPIAH);
                    // For installments, this callback continues only when points are not also
                    // being cancelled. When both are being cancelled, cancelRedeemPoint's own
                    // callback calls cancelPointInstallMent. For splits, a pending point cancel is
                    // chained next, and otherwise the split amount is settled here.
                    if (cancelVoucherFromInstallment) {
                        if (!cancelPoinFromInstallment) {
                            billedAmount = getBilledAmountExcludeVoucher;
                            cancelPointInstallMent();
                        }
                    } else if (cancelVoucherFromSplit) {
                        if (!cancelPoinFromSplit) {
                            amountCancelPoinVoucher();
                        } else {
                            cancelRedeemPoint();
                        }
                    }
                }
            }
            @Override
            public void onMessageSuccess(String s) {
            }
            @Override
            public void onSuccessNull() {
            }
            @Override
            public void onError(Object o, HttpRequest httpRequest) {
            }
            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
            }
        });
        httpConnectionManager.cancelVoucher(new RequestCancelVoucher().setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid()));
    }

    /**
     * Sets the external redeem amount and recomputes the points to issue as the tax-exclusive
     * amount times the configured rate percent, rounded. Example: 200,000 at a rate of 2 gives
     * 4,000. billedAmount becomes the cart total minus the redeemed points. It writes to
     * inputPaymentView, the tablet widget, so it needs the tablet layout.
     */
    private void calculatePontaPoint(long ponta) {
        ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);
        pontaRedeemPoint = ponta;
        if (billedAmountExcludeTax > 0) {
            pontaIssuePoint = Math.round(billedAmountExcludeTax * (modelIntegrationPonta.getIssuePointRate() / 100D));
        } else {
            pontaIssuePoint = 0;
        }

        inputPaymentView.setPontaPoint(pontaIssuePoint, pontaRedeemPoint, true, null);
        billedAmount = ControllerCartV2.getTotalPrice(this, false) - pontaRedeemPoint;
    }

    /**
     * Returns true when the device is online. When offline it shows the given message in an error
     * dialog (skipped if the activity is finishing) and returns false. The dialog's OK button
     * sends the PayByQR name through onPaymentMethodClicked, where it is matched like any other
     * tender name.
     */
    public boolean checkInternetConnection(int message) {
        if (!HelperConnection.isInternetAvailable(this)) {
            if (!isFinishing()) {
                new android.app.AlertDialog
                        .Builder(this)
                        .setTitle(R.string.title_error_connection)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
     * Runs once the voucher and/or point cancels for an installment have succeeded. It drops the
     * local point data, resets billedAmount, hides the point panel, rebuilds the suggestions and
     * opens installment setup with a fresh bundle. When a voucher was cancelled and no customer is
     * attached, it opens the customer list in installment mode instead and returns early. That
     * result comes back under REQUEST_INSTALLMENT.
     */
    private void cancelPointInstallMent (){
        modelPoint = null;
        poinIssuedPoint = null;
        if (cancelVoucherFromInstallment && cancelPoinFromInstallment) {
            billedAmount = getBilledAmountExcludeVoucher;
            HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancel Voucher & Poin FromInstallment: "+ billedAmount);
            HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] ControllerCartV2.getCartDiscountAmount: "+ ControllerCartV2.getCartDiscountAmount(false));
        }  else if (cancelVoucherFromInstallment || cancelPoinFromInstallment)
        {
            if (cancelVoucherFromInstallment) {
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
                HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelVoucherFromInstallment : "+ billedAmount);
            } else if (cancelPoinFromInstallment) {
                billedAmount = ControllerCartV2.getTotalPrice(this, false);
                HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] cancelPoinFromInstallment : "+ billedAmount);
            }
        }
        HelperLog.d("[PayOrderActivityV2] [cancelPointInstallMent] : "+ billedAmount);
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
        // A new bundle drops the customer-choice flag and any markup flag left from earlier
        // attempts. Only the amount and receipt code are carried into installment setup.
        bundleInstallment = new Bundle();
        bundleInstallment.putLong("billed_amount",billedAmount);
        bundleInstallment.putString("receipt_code", orderReceiptCode);
        toInstallmentSetup();
    }

    /**
     * Voids the current point transaction using the shared httpConnectionManager with its own
     * listener. On success it continues the installment cancel in cancelPointInstallMent, or the
     * split cancel in amountCancelPoinVoucher. The other callbacks only log. Reads modelPoint's
     * transaction id, so callers check that modelPoint and its id are set before calling.
     */
    private void cancelRedeemPoint (){
        httpConnectionManager.setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {
                HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [unAuthorized]");
                if (o instanceof ResponseCancelPoint) {
                    if (cancelPoinFromInstallment) {
                        cancelPointInstallMent();
                    } else if (cancelPoinFromSplit || cancelVoucherFromSplit) {
                        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onSuccessWithData] Voucher & Poin FromInstallment: "+ billedAmount);
                        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onSuccessWithData] ControllerCartV2.getCartDiscountAmount: "+ ControllerCartV2.getCartDiscountAmount(false));
                        amountCancelPoinVoucher();
                    }
                }
            }
            @Override
            public void onMessageSuccess(String s) {
                HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onMessageSuccess]");
            }
            @Override
            public void onSuccessNull() {
                HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onSuccessNull]");
            }
            @Override
            public void onError(Object o, HttpRequest httpRequest) {
                HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [onError]");
            }
            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
                HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] [unAuthorized]");
            }
        });
        httpConnectionManager.cancelPoint(new RequestCancelPoint().setPointTransactionId(modelPoint.getPointTransactionId()));
        HelperLog.d("[PayOrderActivityV2] [cancelRedeemPoint] cancel by modelPoint : "+ modelPoint);
    }

    /**
     * Sends a point request for normal payments only; any non-zero typePayment returns at once.
     * The first request hides server errors, so the silent preview made when the screen opens
     * shows no error popup. Every later request shows them. The first success or error clears
     * isFirstDoRedeemPoint. A successful response marks the point view as present and is applied
     * through actionResponseRedeem.
     */
    private void doRedeemPoint(RequestRedeemPoint mRequestRedeemPoint) {
        if (typePayment != 0) {
            return;
        } else {
            HelperLog.d("[PayOrderActivityV2] [doRedeemPoint]");

            if (isFirstDoRedeemPoint) {
                httpConnectionManager.setShowError(false);
            } else {
                httpConnectionManager.setShowError(true);
            }

            httpConnectionManager.setConnectionListener(new ConnectionListener() {
                @Override
                public void onSuccessWithData(Object o) {
                    HelperLog.d("[PayOrderActivityV2] [doRedeemPoint] [onSuccessWithData]");
                    if (o instanceof ResponseRedeemPoint) {
                        viewPointExist = true;
                        actionResponseRedeem(((ResponseRedeemPoint) o).getData());
                        isFirstDoRedeemPoint = false;
                    }
                }

                @Override
                public void onMessageSuccess(String s) {
                    HelperLog.d("[PayOrderActivityV2] [doRedeemPoint] [onMessageSuccess]");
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
                public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
                }
            });
            httpConnectionManager.redeemPoint(mRequestRedeemPoint);
        }
    }

    /**
     * Loads the customer's name and point balance. It prefers the HelperSetting cache when that
     * holds a name and a non-zero balance, and otherwise reads the launching intent's extras, then
     * fills the redeem dialog. With points available, it shows the dialog if a point transaction
     * already exists, and requests a zero-point preview whenever the point panel is still hidden.
     * With no points, it warns when a transaction exists and otherwise requests the preview.
     */
    private void getCustomerPoint(String customeruuid, boolean b, PayOrderActivityV2 mPayOrderActivity) {
        if (HelperSetting.customerName != null && HelperSetting.customerPoint != 0) {
            pointMemberName = HelperSetting.customerName;
            poinMemberPoint = HelperSetting.customerPoint;
            HelperLog.d("[PayOrderActivityV2] [getCustomerPoint] pointMemberName 1 : "+ pointMemberName +"|| PointMemberPoint 1 : "+ poinMemberPoint);

        } else {
            pointMemberName = getIntent().getStringExtra("customerName");
            poinMemberPoint = getIntent().getLongExtra("customerPoint", 0);
            HelperLog.d("[PayOrderActivityV2] [getCustomerPoint] pointMemberName 2 : "+ pointMemberName +"|| PointMemberPoint 2 : "+ poinMemberPoint);

        }
        HelperLog.d("[PayOrderActivityV2] [getCustomerPoint] pointMemberName : "+ pointMemberName +"|| PointMemberPoint : "+ poinMemberPoint);

        setDataQuarerioPoin(poinMemberPoint);

        if (poinMemberPoint > 0) {
            if (transactionId != null && !transactionId.equals("")) {
                quarerioPoinRedeemDialog.show();
            }
            if (getResources().getBoolean(R.bool.is_phone)) {
                if (paymentPhoneView.getVisiblityPonta() == View.GONE) {
                    redeemPointNoAmmount(null);
                }
            } else {
                if (inputPaymentView.getVisiblityPonta() == View.GONE) {
                    redeemPointNoAmmount(null);
                }
            }
        } else {
            if (transactionId != null && !transactionId.equals("")) {
                new AlertDialog.Builder(mPayOrderActivity)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.no_point_redeem).show();
            }else {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    if (paymentPhoneView.getVisiblityPonta() == View.GONE) {
                        redeemPointNoAmmount(null);
                    }
                }else {
                    if (inputPaymentView.getVisiblityPonta() == View.GONE) {
                        redeemPointNoAmmount(null);
                    }
                }
            }
        }
    }

    /**
     * Builds the external points summary that is passed to the finish screen. Each fee is a
     * percentage from configuration, and each tax is 10 percent of its fee. Example: 200,000
     * excluding tax at an issue fee rate of 0.5 gives a fee of 1,000 and a tax of 100, so
     * issueTotal is the issued points plus 1,100. Redeeming 10,000 points at a redeem fee rate of
     * 1 gives a fee of 100, a tax of 10 and a redeemTotal of 9,890. The issue fee is 0 when no
     * points are issued.
     */
    private ModelTransactionPonta getPonta() {
        ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(PayOrderActivityV2.this);
        ModelTransactionPonta ponta = new ModelTransactionPonta();
        ponta.setMemberId(pontaMemberId);
        ponta.setMemberName(pontaMemberName);
        ponta.setTransactionAmountExcludeTax(billedAmountExcludeTax);
        ponta.setTransactionAmountIncludeTax(Math.round(ControllerCartV2.getSubtotalPrice(false, false)));
        ponta.setIssuePoint(pontaIssuePoint);
        ponta.setIssueFee(ponta.getIssuePoint() != 0 ? Math.round(billedAmountExcludeTax * modelIntegrationPonta.getIssueFeeRate() / 100F) : 0);
        ponta.setIssueTax((ponta.getIssueFee() * 10) / 100);
        ponta.setIssueTotal((ponta.getIssuePoint() + ponta.getIssueFee() + ponta.getIssueTax()));
        ponta.setRedeemPoint(pontaRedeemPoint);
        ponta.setRedeemFee(Math.round(ponta.getRedeemPoint() * modelIntegrationPonta.getRedeemFeeRate() / 100F));
        ponta.setRedeemTax((ponta.getRedeemFee() * 10) / 100);
        ponta.setRedeemTotal((ponta.getRedeemPoint() - ponta.getRedeemFee() - ponta.getRedeemTax()));
        ponta.setBalancePoint(pontaBalancePoint);
        return ponta;
    }

    /**
     * Packs the payment state into an intent for the phone or tablet finish screen. The extras
     * hold amounts, tender, redeemed and issued points, the external points summary, note, receipt
     * code, timestamp, installments, order and sales type. A split share uses REQ_SPLIT_PAYMENT_1
     * as its request code, so its RESULT_OK closes this screen in onActivityResult. Other payments
     * use REQ_FINISH_ORDER.
     */
    private void goToFinishOrderActivity() {
        Intent intentToFinishOrderActivity = new Intent(this, getFinishOrderActivityClass());
        Bundle bundle = new Bundle();

        bundle.putSerializable("data_installment", modelInstallments);
        if (typePayment == TYPE.SPLIT) {
            bundle.putByte("payment_type", typePayment);
            bundle.putSerializable("split_payment", modelSplitPayment);

            // For a split share, totalNominal is what the database already records as paid on this
            // order plus this share. Example: a final amount of 100,000, with 60,000 recorded and
            // 40,000 paid now, gives a balance of 0. The intent is then marked as the last split,
            // and its payment_type is overwritten to NORMAL.
            long totalNominal;
            if (modelOrderV2 != null) {
                long currentSplitPayment = billedAmount;
                long totalAmountTransactionPayment =  (long) controllerOrder.getTotalTransactionPayment(modelOrderV2).get("totalPayment");

                totalNominal = totalAmountTransactionPayment + currentSplitPayment;
            } else {
                totalNominal = billedAmount;
            }

            // data_total_split_payment from the launching intent takes priority. A missing key
            // reads as 0 from Bundle.getDouble and falls back to the order's final amount.
            long totalCanSplit = (long) bundlePayOrder.getDouble("data_total_split_payment");
            if (totalCanSplit == 0)
                if (modelOrderV2 != null) {
                    totalCanSplit = modelOrderV2.getFinalAmount();
                }

            bundle.putDouble("split_payment_balance", totalCanSplit - totalNominal);
            if (totalNominal == totalCanSplit) {
                bundle.putByte("payment_type", TYPE.NORMAL);
                bundle.putBoolean("last_split_payment", true);
            }
        }

        intentToFinishOrderActivity.putExtra("billed_amount", billedAmount);
        intentToFinishOrderActivity.putExtra("amount", mPayInput);
        intentToFinishOrderActivity.putExtra("redeem_point", redeemPoint);
        // Only PAYUP, CARD and KARTUKU map to their own labels. CASH is sent as the enum value
        // itself, which is Serializable as every Java enum is. Every other method, OTHER included,
        // is sent as the cash_uc label.
        if (mPaymentMethod == BeanOrder.PaymentMethod.PAYUP) {
            intentToFinishOrderActivity.putExtra("payment_method", getString(R.string.payup_uc));
        } else if (mPaymentMethod == BeanOrder.PaymentMethod.CARD) {
            intentToFinishOrderActivity.putExtra("payment_method", getString(R.string.card_uc));
        } else if (mPaymentMethod == BeanOrder.PaymentMethod.KARTUKU) {
            intentToFinishOrderActivity.putExtra("payment_method", getString(R.string.kartuku_uc));
        } else if (mPaymentMethod == BeanOrder.PaymentMethod.CASH) {
            intentToFinishOrderActivity.putExtra("payment_method", mPaymentMethod);
        } else {
            intentToFinishOrderActivity.putExtra("payment_method", getString(R.string.cash_uc));
        }
        HelperLog.d("[PayOrderActivityV2] [goToFinishOrderActivity] paymentCustomOrder " + paymentCustomOrder);
        // "x" tells FinishOrderActivity that the intent carries this fresh payment record.
        Constant.KEY_BACK = "x";
        // The cast selects the Parcelable overload of putExtra for the tender record.
        intentToFinishOrderActivity.putExtra("payment_custom_order", (Parcelable) paymentCustomOrder);

        if (!TextUtils.isEmpty(note)) {
            intentToFinishOrderActivity.putExtra("note", note);
        }
        intentToFinishOrderActivity.putExtra("receipt_code", orderReceiptCode);
        intentToFinishOrderActivity.putExtra("timestamp", orderTimestamp);
        intentToFinishOrderActivity.putExtra("ponta", getPonta());
        if (modelPoint != null) {
            intentToFinishOrderActivity.putExtra("point", modelPoint);
        }

        if (poinIssuedPoint != null) {
            intentToFinishOrderActivity.putExtra("issued_quarerio_poin", poinIssuedPoint);
        }
        intentToFinishOrderActivity.putExtra("order_id", HelperSetting.currentOrderId);

        // The order also carries the chosen tender, so the finish screen sees it through
        // data_order as well as through the separate extra.
        if (modelOrderV2 != null) {
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        }
        bundle.putSerializable("data_order", modelOrderV2);

        if (salesType != null){
            bundle.putParcelable("sales_type", salesType);
        }
        intentToFinishOrderActivity.putExtras(bundle);

        if (typePayment == TYPE.SPLIT) {
            startActivityForResult(intentToFinishOrderActivity, SplitPaymentActivity.REQ_SPLIT_PAYMENT_1);
        } else {
            startActivityForResult(intentToFinishOrderActivity, REQ_FINISH_ORDER);
        }
    }

    /**
     * Opens the phone or tablet split-payment screen with the current billedAmount as a double,
     * the order and the sales type. The receipt code is sent as null. Clearing
     * cancelFromSplitPayment first stops a later amountCancelPoinVoucher from opening this screen
     * a second time.
     */
    private void goToSplitPayment() {
        cancelFromSplitPayment = false;
        Intent intentToSplitPayment;

        if (getResources().getBoolean(R.bool.is_tablet)) {
            intentToSplitPayment = new Intent(this, SplitPaymentActivityTablet.class);
        } else {
            intentToSplitPayment = new Intent(this, SplitPaymentActivity.class);
        }

        bundleSplitPayment = new Bundle();
        bundleSplitPayment.putDouble("billed_amount",billedAmount);
        bundleSplitPayment.putString("receipt_code", null);
        bundleSplitPayment.putSerializable("data_order", modelOrderV2);
        bundleSplitPayment.putParcelable("sales_type", salesType);
        intentToSplitPayment.putExtras(bundleSplitPayment);
        startActivityForResult(intentToSplitPayment, SplitPaymentActivity.REQ_SPLIT_PAYMENT_1);
    }

    /**
     * Hides split, installment and point menu items. It dereferences the fields set in
     * onCreateOptionsMenu, so the options menu must already exist when this is called.
     */
    private void hideOptionMenuForSplit() {
        menuSplitBill.setVisible(false);
        menuInstallments.setVisible(false);
        menuPoint.setVisible(false);
    }
    /**
     * Hides the point menu once a redemption has been submitted, which is when
     * isTransactionNoRedeemPoin is false.
     */
    private void hidePointMenu (){
        if (!isTransactionNoRedeemPoin) {
            menuPoint.setVisible(false);
        }
    }

    /**
     * Runs on every onResume. It checks drawer entry 0, takes the title from it, selects cash (by
     * clicking the phone's tvCash view, or directly on tablet), closes the keyboard and refreshes
     * the secondary display. Because it runs on each resume, the tender goes back to cash whenever
     * the screen returns to the foreground.
     */
    private void initData() {
        if (getResources().getBoolean(R.bool.is_tablet))
            inputPaymentView.setOtherText(getString(R.string.label_lainnya));

        BaseActivity.mDrawerSelectedPosition = 0;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);

        setTitle(mDrawerListArray[BaseActivity.mDrawerSelectedPosition]);
        if (getResources().getBoolean(R.bool.is_phone))
            findViewById(R.id.tvCash).callOnClick();
        else
            onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());

        if (getCurrentFocus() != null)
            HelperUtils.closeKeyboard(this,getCurrentFocus());

        if (HelperSetting.isSunmiDevice())
            updateTotalViceScreen();
    }

    /**
     * Decides what must be undone before installment setup. A redeemed voucher stops the action
     * with a dialog asking the cashier to cancel it first. With no voucher and no point
     * transaction, setup opens at once with billedAmount, or with the pre-voucher amount if
     * billedAmount has gone negative. With a point transaction, the points are cancelled first and
     * cancelPointInstallMent opens setup afterwards.
     */
    private void installmentAction() {
        bundleInstallment = new Bundle();
        if (ModelCartV2.redeemVoucherTransaction != null) {
            new Dialogmanager().showDialogMustCancelVoucherFirst(this);
        }
        else {
            if (ModelCartV2.redeemVoucherTransaction != null && modelPoint != null && modelPoint.getPointTransactionId() != null) {
                cancelVoucherFromInstallment = true;
                cancelPoinFromInstallment = true;
                cancelRedeemVoucher();
                cancelRedeemPoint();
                HelperLog.d("[PayOrderActivityV2] [installmentAction] modelPoint | cancelPoinFromInstallment : "+ modelPoint +" | " + cancelPoinFromInstallment);
            } else if (ModelCartV2.redeemVoucherTransaction == null && (modelPoint == null || modelPoint.getPointTransactionId() == null)) {
                HelperLog.d("[PayOrderActivityV2] [installmentAction] else");
                if (billedAmount >= 0)
                    bundleInstallment.putLong("billed_amount",billedAmount);
                else
                    bundleInstallment.putLong("billed_amount",getBilledAmountExcludeVoucher);

                bundleInstallment.putString("receipt_code", orderReceiptCode);
                toInstallmentSetup();
            } else if (ModelCartV2.redeemVoucherTransaction != null ) {
                if (HelperSetting.currentOrderIdCustomer == null) {
                    bundleInstallment.putLong("billed_amount", billedAmount);
                    bundleInstallment.putString("receipt_code", orderReceiptCode);
                    showDialogErrorInstallment();
                }else {
                    cancelVoucherFromInstallment = true;
                    cancelRedeemVoucher();
                }
                HelperLog.d("[PayOrderActivityV2] [installmentAction] cancelPoinFromInstallment : "+ cancelPoinFromInstallment);
            } else if (modelPoint != null && modelPoint.getPointTransactionId() != null ){
                cancelPoinFromInstallment = true;
                cancelRedeemPoint();
                HelperLog.d("[PayOrderActivityV2] [installmentAction] modelPoint : "+ modelPoint);
            }
        }
    }

    /**
     * The external points flow is active only when its integration is enabled and the launching
     * intent supplied a member id in ponta_member_id.
     */
    private boolean isPontaUsed() {
        return ControllerIntegrationPonta.getConfigurations(PayOrderActivityV2.this).isEnabled() && !TextUtils.isEmpty(pontaMemberId);
    }

    /**
     * Entry point from the point menu item. Free, trial and Basic tiers (compared without case)
     * get the upgrade dialog. Otherwise a connection and an attached customer are required.
     * Nothing happens when modelBillingV2 or its tier is missing.
     */
    private void pointRedeemAction() {
        if (modelBillingV2 != null && modelBillingV2.getTier() != null ) {
            if (modelBillingV2.getTier().equalsIgnoreCase("free") || modelBillingV2.getTier().equalsIgnoreCase("trial") || modelBillingV2.getTier().equalsIgnoreCase("Basic")) {
                new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(), "redeem point", false, false, this.getSupportFragmentManager());
            }else {
                if (checkInternetConnection(R.string.error_connection_feature)) {
                    if (customerUUID != null) {
                        getCustomerPoint(customerUUID, fromQr, PayOrderActivityV2.this);
                    } else {
                        showDialogErrorNoCustomer();
                    }
                }
            }
        }
    }

    /**
     * Logs in to the external points service, then queries the member's balance with the token it
     * receives. Both calls subscribe on the io scheduler and deliver on the main thread, so the
     * consumer can touch views. Success closes the progress dialog opened in onCreate and stores
     * the name and redeemable points. Failures go to errorConsumer.
     */
    private void pontaBalanceInquiry(final String id) {
        pontaCallLogin()
                .flatMap(new Function<LoginResponse, ObservableSource<BalanceInquiryResponse>>() {
                    @Override
                    public ObservableSource<BalanceInquiryResponse> apply(LoginResponse response) {
                        return pontaCallBalanceInquiry(id, response.getData().getToken());
                    }
                })
                .subscribe(new Consumer<BalanceInquiryResponse>() {
                    @Override
                    public void accept(BalanceInquiryResponse balanceInquiryResponse) {
                        progressDialog.dismiss();
                        pontaMemberName = balanceInquiryResponse.data.name;

                        pontaMemberRedeemablePoint = balanceInquiryResponse.data.redeemablePoolUnits;
                        updatePontaLayout();
                    }
                }, errorConsumer);
    }

    /**
     * Builds an issue or redeem request. If no receipt code exists yet, it stamps the current time
     * and encodes a receipt code from owner, device and that timestamp. goToFinishOrderActivity
     * later sends those same fields as receipt_code and timestamp, so the invoice here matches the
     * order. Returns null for an unknown mode or a date that does not parse.
     */
    private TransactionRequest pontaBuildTransactionRequest(String mode, String memberId, String token) {
        ControllerCompany controllerCompany;

        if (TextUtils.isEmpty(orderReceiptCode) || orderTimestamp == 0) {
            orderTimestamp = System.currentTimeMillis();
            ModelOrderV2 modelOrderV2 = new ModelOrderV2();
            modelOrderV2.setUserId(HelperSetting.getOwnerId(this));
            modelOrderV2.setDeviceId((int) HelperSetting.getDevice(this));
            modelOrderV2.setTimestamp(orderTimestamp);

            orderReceiptCode = controllerOrder.encodeReceiptCode(modelOrderV2);
        }

        TransactionRequest transactionRequest = new TransactionRequest();
        long trxDate = 0;

        // The yyyyMMddHHmmss pattern yields a 14-digit number, which parses into a long below.
        String valForTrxDate = HelperDate.formatString(new Date(orderTimestamp), "yyyyMMddHHmmss");
        String storeCode = HelperSetting.getOutletId(this);
        // Store and terminal codes are the last 12 characters of the outlet and device ids. An id
        // shorter than 12 gives substring a negative start index, and substring then throws.
        storeCode = storeCode.substring(storeCode.length() - 12);

        String terminal = HelperSetting.getDeviceIdV2(this);
        terminal = terminal.substring(terminal.length() - 12);
        controllerCompany = new ControllerCompany(this);
        transactionRequest.setTrxRequest(mode);
        transactionRequest.setCard(memberId);
        transactionRequest.setCompanyCode(ControllerIntegrationPonta.getConfigurations(this).getCompanyCode());
        transactionRequest.setCompanyName(controllerCompany.getCompany().getName());
        transactionRequest.setBranchCode(ControllerIntegrationPonta.getConfigurations(this).getCompanyCode());
        transactionRequest.setBranchName(controllerCompany.getCompany().getName());
        transactionRequest.setStoreCode(storeCode);
        transactionRequest.setStoreName(HelperSetting.getLocationName(this));
        transactionRequest.setStoreType("R");
        transactionRequest.setTerminal(terminal);

        try {
            trxDate = Long.parseLong(valForTrxDate);
            transactionRequest.setTrxDate(trxDate);
        } catch (NumberFormatException e) {
            return null;
        }
        transactionRequest.setInvoice(orderReceiptCode);
        transactionRequest.setAmount(ControllerCartV2.getTotalPrice(this, false));

        // Redeem points are sent as a negative number, so 5,000 redeemed becomes -5,000, while
        // issued points stay positive. Any other mode returns null.
        switch (mode) {
            case PONTA_TRANSACTION_ISSUE:
                transactionRequest.setPoint(pontaIssuePoint);
                break;
            case PONTA_TRANSACTION_REDEEM:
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

    /**
     * Balance lookup by card id. The issuer is set only when an integration configuration exists.
     */
    private Observable<BalanceInquiryResponse> pontaCallBalanceInquiry(final String id, final String token) {
        ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(this);
        progressDialog.setMessage(getString(R.string.ponta_inquiring_balance));

        BalanceInquiryRequest request = new BalanceInquiryRequest();
        request.setMode("card");
        request.setId(id);
        request.setToken(token);
        if (modelIntegrationPonta != null) {
            request.setIssuer(modelIntegrationPonta.getCompanyCode());
        }
        return pontaNetworkingRetrofitService
                .getBalanceInquiry(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null when the request cannot be built. Otherwise the issue call runs on io and
     * delivers on the main thread.
     */
    private Observable<TransactionResponse> pontaCallIssuePoint(String memberId, String token) {
        progressDialog.setMessage(getString(R.string.ponta_issuing_point));
        TransactionRequest request = pontaBuildTransactionRequest(PONTA_TRANSACTION_ISSUE, memberId, token);
        if (request == null) {
            return null;
        }

        return pontaNetworkingRetrofitService
                .transaction(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every ponta* call changes progressDialog's message, so progressDialog must exist. onCreate
     * creates it only when isPontaUsed is true, and that is also the condition on every path that
     * starts these calls.
     */
    private Observable<LoginResponse> pontaCallLogin() {
        progressDialog.setMessage(getString(R.string.ponta_logging_in));
        return pontaNetworkingRetrofitService
                .doLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as pontaCallIssuePoint, using the redeem mode and so the negative point value.
     */
    private Observable<TransactionResponse> pontaCallRedeemPoint(String memberId, String token) {
        progressDialog.setMessage(getString(R.string.ponta_redeeming_point));
        TransactionRequest request = pontaBuildTransactionRequest(PONTA_TRANSACTION_REDEEM, memberId, token);

        if (request == null) {
            return null;
        }
        return pontaNetworkingRetrofitService
                .transaction(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the external points transaction before finishing. It returns false, letting
     * onPayClicked continue, when the service is not in use or there is nothing to redeem or
     * issue. Otherwise it shows the progress dialog, starts the chain and returns true. After
     * that, the screen moves on only from transactionConsumer's OK button. Example: 5,000 points
     * to redeem and 1,500 to issue make three calls in order: login, redeem, issue.
     */
    private boolean pontaTransaction() {
        if (!isPontaUsed()) {
            return false;
        } else if (pontaRedeemPoint > 0 || pontaIssuePoint > 0) {
            progressDialog.setMessage(getString(R.string.ponta_creating_transaction));
            progressDialog.show();

            Observable<LoginResponse> loginResponseResponseSource = null;

            if (pontaRedeemPoint > 0 && pontaIssuePoint > 0)
                try {
                    loginResponseResponseSource = pontaCallLogin();

                    loginResponseResponseSource
                            .flatMap(redeemPointFunction)
                            .flatMap(issuePointAfterRedeemPointFunction)
                            .subscribe(transactionConsumer, errorConsumer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else if (pontaRedeemPoint > 0) {
                try {
                    loginResponseResponseSource = pontaCallLogin();
                    loginResponseResponseSource
                            .flatMap(redeemPointFunction)
                            .subscribe(transactionConsumer, errorConsumer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (pontaIssuePoint > 0) {
                try {
                    loginResponseResponseSource = pontaCallLogin();
                    loginResponseResponseSource
                            .flatMap(issuePointAfterLoginFunction)
                            .subscribe(transactionConsumer, errorConsumer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Mode codes sent as trxRequest. The later steps accept error code E088 as success, so a
     * record the service has already processed does not stop the chain.
     */
    private final static String PONTA_TRANSACTION_ISSUE = "poi";
    private final static String PONTA_TRANSACTION_REDEEM = "red";
    private final static String PONTA_ERROR_RECORD_ALREADY_PROCESSED = "E088";
    /**
     * Requests a zero-point redemption to preview points for the current bill. It is skipped for
     * split shares, when offline, when loyalty is off, or when no customer is set. The base is the
     * tax-exclusive total minus PPOB: 120,000 with 20,000 of PPOB sends 100,000. During an
     * installment cancel the base is billedAmountExcludePPOB. A non-null type attaches the current
     * point transaction id and needs modelPoint.
     */
    private void redeemPointNoAmmount(String type) {
        if (typePayment == 1) {
            return;
        }
        if (!HelperConnection.isInternetAvailable(this) || !HelperSetting.getLoyaltyEnabled(this) || HelperSetting.customerUUID == null) {
            return;
        } else {
            if (!HelperConnection.isInternetAvailable(this)) {
                showDialogErrorNoInternetPoint();
            }
            RequestRedeemPoint mRequestRedeemPoint = new RequestRedeemPoint();
            mRequestRedeemPoint.setPoint(0L);

            if(cancelPoinFromInstallment)
                mRequestRedeemPoint.setAmount(billedAmountExcludePPOB);
            else
                mRequestRedeemPoint.setAmount(billedAmountExcludeTax - amountPPOB);

            mRequestRedeemPoint.setCustomerId(HelperSetting.customerUUID);

            HelperLog.d("[PayOrderActivityV2] [redeemPointNoAmmount]  ModelCartV2.redeemVoucherTransaction : " + ModelCartV2.redeemVoucherTransaction);
            if (ModelCartV2.redeemVoucherTransaction != null) {
                mRequestRedeemPoint.setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid());
            }
            if (type != null) {
                mRequestRedeemPoint.setPointTransactionId(modelPoint.getPointTransactionId());
            }
            viewPointExist = true;
            doRedeemPoint(mRequestRedeemPoint);
        }
    }

    /**
     * First step after login when points are redeemed. On a success message with no error code, it
     * stores the token in pontaToken for the issue step and starts the redeem call. Otherwise it
     * warns, closes the progress dialog and returns an empty Observable, so the chain completes
     * without reaching transactionConsumer.
     */
    private Function<LoginResponse, ObservableSource<TransactionResponse>> redeemPointFunction = new Function<LoginResponse, ObservableSource<TransactionResponse>>() {
        @Override
        public ObservableSource<TransactionResponse> apply(LoginResponse loginResponse) {
            if (loginResponse.message.equalsIgnoreCase("success") && TextUtils.isEmpty(loginResponse.data.errorCode)) {
                pontaToken = loginResponse.getData().getToken();
                return pontaCallRedeemPoint(pontaMemberId, pontaToken);
            } else {
                if (!isFinishing()) {
                    new AlertDialog
                            .Builder(PayOrderActivityV2.this)
                            .setTitle(R.string.attention)
                            .setMessage(getString(R.string.ponta_error_login))
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
                progressDialog.dismiss();
                return Observable.empty();
            }
        }
    };

    /**
     * Same login check for the issue-only case, which goes straight to the issue call after a
     * successful login.
     */
    private Function<LoginResponse, ObservableSource<TransactionResponse>> issuePointAfterLoginFunction = new Function<LoginResponse, ObservableSource<TransactionResponse>>() {
        @Override
        public ObservableSource<TransactionResponse> apply(LoginResponse loginResponse) {
            if (loginResponse.message.equalsIgnoreCase("success") && TextUtils.isEmpty(loginResponse.data.errorCode)) {
                pontaToken = loginResponse.getData().getToken();
                return pontaCallIssuePoint(pontaMemberId, pontaToken);
            } else {
                if (!isFinishing()) {
                    new AlertDialog
                            .Builder(PayOrderActivityV2.this)
                            .setTitle(R.string.attention)
                            .setMessage(getString(R.string.ponta_error_login))
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
                progressDialog.dismiss();
                return Observable.empty();
            }
        }
    };

    /**
     * Second step when both redeem and issue are needed. A successful redeem, or one reported as
     * already processed, continues with the issue call using the token saved by
     * redeemPointFunction. Any other result shows the error code and message and ends the chain
     * empty.
     */
    private Function<TransactionResponse, ObservableSource<TransactionResponse>> issuePointAfterRedeemPointFunction = new Function<TransactionResponse, ObservableSource<TransactionResponse>>() {
        @Override
        public ObservableSource<TransactionResponse> apply(TransactionResponse transactionResponse) {
            if (transactionResponse.message.equalsIgnoreCase("success") && (TextUtils.isEmpty(transactionResponse.data.errorCode) || transactionResponse.data.errorCode.equals(PONTA_ERROR_RECORD_ALREADY_PROCESSED))) {
                return pontaCallIssuePoint(pontaMemberId, pontaToken);
            } else {
                if (!isFinishing()) {
                    new AlertDialog
                            .Builder(PayOrderActivityV2.this)
                            .setTitle(R.string.attention)
                            .setMessage(String.format(getString(R.string.ponta_error_redeem), transactionResponse.data.errorCode, transactionResponse.data.errorMessage))
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
                progressDialog.dismiss();
                return Observable.empty();
            }
        }
    };

    /**
     * Receives the last transaction response. On success it stores the member's new balance from
     * totalPoolUnits, which getPonta reads later, and shows a non-cancelable dialog whose OK opens
     * the finish screen. On failure it shows the code and message, and the cashier stays on this
     * screen.
     */
    private Consumer<TransactionResponse> transactionConsumer = new Consumer<TransactionResponse>() {
        @Override
        public void accept(TransactionResponse transactionResponse) {
            progressDialog.dismiss();

            if (transactionResponse.message.equalsIgnoreCase("success") && (TextUtils.isEmpty(transactionResponse.data.errorCode) || transactionResponse.data.errorCode.equals(PONTA_ERROR_RECORD_ALREADY_PROCESSED))) {
                pontaBalancePoint = transactionResponse.data.totalPoolUnits;

                if (!isFinishing()) {
                    new AlertDialog
                            .Builder(PayOrderActivityV2.this)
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
            } else {
                if (!isFinishing()) {
                    new AlertDialog
                            .Builder(PayOrderActivityV2.this)
                            .setTitle(R.string.attention)
                            .setMessage(String.format(getString(R.string.ponta_error_redeem_issue), transactionResponse.data.errorCode, transactionResponse.data.errorMessage))
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }
        }
    };

    /**
     * Catches network and other stream errors from any of the chains. It closes the progress
     * dialog and shows a generic network alert unless the activity is finishing.
     */
    private Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            progressDialog.dismiss();
            if (!isFinishing()) {
                new AlertDialog
                        .Builder(PayOrderActivityV2.this)
                        .setTitle(R.string.attention)
                        .setMessage(getString(R.string.ponta_error_network))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }
    };

    /**
     * Fills the redeem dialog, and only does so once setUpDialogPoin has created it. The maximum
     * is the smaller of the member's points and the bill excluding PPOB. For example, 30,000
     * points against a bill of 25,000 gives 25,000, while 8,000 points against 25,000 gives 8,000.
     */
    private void setDataQuarerioPoin(Long poin) {
        HelperLog.d("[PayOrderActivityV2] [setDataQuarerioPoin] ");
        if (quarerioPoinRedeemDialog != null) {
            ctvUserNamePoint.setText(getString(R.string.points) + " " + pointMemberName);
            tvPoinQuarerio.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(poin.longValue())));
            if (poin <= billedAmountExcludePPOB) {
                tvMaksMemberPoint.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(poin.longValue())));
                maxPoinRedeem = poin;
            } else if (billedAmountExcludePPOB <= poin){
                tvMaksMemberPoint.setText(String.format(getString(R.string.quarerio_point), HelperNumber.format(billedAmountExcludePPOB)));
                maxPoinRedeem = billedAmountExcludePPOB;
            }
        }
    }

    /**
     * Sets the amount due to the sum of the selected installments and titles the widget with their
     * number range. Example: installments 2, 3 and 4 of 100,000 each give 300,000 and a title
     * ending "2 - 4". A single installment leaves the last number 0, so only its number is shown.
     * An empty list gives a total of 0.
     */
    private void setInstallmentPayment() {
        int firstInstallmentNumber = 0;
        int lastInstallmentNumber = 0;

        if (modelInstallments.size() == 1) {
            firstInstallmentNumber = modelInstallments.get(0).getInstallmentNumber();
        }else if(modelInstallments.size() > 1) {
            firstInstallmentNumber = modelInstallments.get(0).getInstallmentNumber();
            lastInstallmentNumber = modelInstallments.get(modelInstallments.size() - 1).getInstallmentNumber();
        }

        long total = 0;

        for (ModelInstallments modelInstallments : modelInstallments) {
            total += modelInstallments.getAmount();
        }

        billedAmount = total;

        if (getResources().getBoolean(R.bool.is_tablet)) {
            inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            inputPaymentView.clearSuggestion();
            setSuggestionValue();
            setTitlePayInstallment(firstInstallmentNumber, lastInstallmentNumber);
        } else {
            paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
            paymentPhoneView.clearSuggestion();
            setSuggestionValuePhone();
            setTitlePayInstallmentPhone(firstInstallmentNumber, lastInstallmentNumber);
        }
    }

    /**
     * Only changes the pay key's appearance; onPayClicked performs the real amount check. Example:
     * 40,000 keyed against a 50,000 bill keeps the dimmed style.
     */
    private void setPayBackground() {
        // disable button pay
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
     * Reloads the custom payments allowed for this installment plan. The other-payments entry is
     * shown only when at least one remains.
     */
    private void setPaymentIntegration(ModelParentInstallments modelParentInstallments) {
        listPayments = new UtilsIntegrationCustomPayment(this).getListPaymentsOrder(true, modelParentInstallments.getListInstallments());
        if (listPayments != null && listPayments.size() > 0){
            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
            } else {
                inputPaymentView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
            }
        }else {
            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setVisibilityOtherPaymentsLayout(View.GONE);
            } else {
                inputPaymentView.setVisibilityOtherPaymentsLayout(View.GONE);
            }
        }
    }

    /**
     * Fills the tablet suggestion row in order: exact amount, the rounded amounts, then the
     * other-amount button. Numeric buttons show the amount without the currency symbol and carry
     * the plain number as their tag. The one-shot layout listener waits until viewExact has a
     * size, because showCase uses its width and height, and then removes itself so the onboarding
     * check runs once.
     */
    private void setSuggestionValue() {
        List<Long>suggestionValue = getSuggestionValue();
        viewExact = createNonNumberSuggest(R.layout.view_list_suggestion_ch, getResources().getString(R.string.label_exact_payment));
        inputPaymentView.addSuggestion(viewExact);
        for (Long entry : suggestionValue) {
            View v = LayoutInflater.from(this).inflate(R.layout.view_list_suggestion_ch, null);
            ((TextView) v.findViewById(R.id.tvTitle))
                    .setText(HelperCurrency.format(getApplication().getApplicationContext(), entry.longValue())
                            .replace(TransactionSharedPref.getCurrency(getApplicationContext()), ""));
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            v.setTag(entry.toString());
            inputPaymentView.addSuggestion(v);
        }
        inputPaymentView.addSuggestion(createNonNumberSuggest(R.layout.view_list_suggestion_ch, getString(R.string.label_lainnya)));
        viewExact.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showCase();
                viewExact.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Phone version of the suggestion row, where the last entry is an inline amount field instead
     * of a keypad button. The keyboard's Done action and every text change both parse the field
     * into mPayInput, with blank text meaning 0. Only the text watcher catches parse failures and
     * falls back to 0.
     */
    private void setSuggestionValuePhone() {
        List<Long> suggestionValue = getSuggestionValue();
        viewExact = createNonNumberSuggest(R.layout.view_list_suggestion_ch,getResources().getString(R.string.label_exact_payment));
        paymentPhoneView.addSuggestion(viewExact);

        for (Long entry : suggestionValue) {
            View v = LayoutInflater.from(this).inflate(R.layout.view_list_suggestion_ch, null);

            ((TextView) v.findViewById(R.id.tvTitle))
                    .setText(HelperCurrency.format(getApplication().getApplicationContext(), entry.longValue())
                            .replace(TransactionSharedPref.getCurrency(getApplicationContext()), ""));
            v.setTag(entry.toString());

            paymentPhoneView.addSuggestion(v);
        }

        View otherView = LayoutInflater.from(this).inflate(R.layout.view_suggest_other_phone, null);
        otherView.setTag(getString(R.string.hint_jumlah_lain));
        otherView.findViewById(R.id.edittext).setTag(getString(R.string.hint_jumlah_lain));
        // A tap on the field is forwarded to its container through callOnClick, and then the
        // cursor is shown.
        otherView.findViewById(R.id.edittext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherView.callOnClick();
                ((EditText) otherView.findViewById(R.id.edittext)).setCursorVisible(true);
            }
        });

        final EditText editText = otherView.findViewById(R.id.edittext);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (editText.getText().toString().trim().length() > 0){
                            mPayInput = Long.parseLong(editText.getText().toString());
                        } else {
                            mPayInput = 0;
                        }
                        HelperUtils.closeKeyboard(getApplicationContext(), editText);
                        return true;
                    default:
                        return false;
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length() > 0) {
                    try {
                        mPayInput = Long.parseLong(s.toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                        mPayInput = 0;
                    }
                } else {
                    mPayInput = 0;
                }
            }
        });

        paymentPhoneView.addSuggestion(otherView);
        viewExact.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showCase();
                viewExact.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Builds the tablet title. lastInstallmentNumber 0 means a single installment, e.g. first 3
     * gives the label followed by 3. Otherwise it gives the label followed by "3 - 5".
     */
    private void setTitlePayInstallment(int firstInstallmentNumber, int lastInstallmentNumber) {
        if (lastInstallmentNumber == 0) {
            inputPaymentView.setTitlePayment(getString(R.string.text_installment_total_billed) + firstInstallmentNumber);
        } else {
            inputPaymentView.setTitlePayment(getString(R.string.text_installment_total_billed) + firstInstallmentNumber + " - " +lastInstallmentNumber);
        }
    }

    private void setTitlePayInstallmentPhone(int firstInstallmentNumber, int lastInstallmentNumber) {
        if (lastInstallmentNumber == 0) {
            paymentPhoneView.setTitlePayment(getString(R.string.text_installment_total_billed) + firstInstallmentNumber);
        } else {
            paymentPhoneView.setTitlePayment(getString(R.string.text_installment_total_billed) + firstInstallmentNumber + " - " + lastInstallmentNumber);
        }
    }

    /**
     * Creates the redeem dialog before anything else, because actionResponseRedeem and
     * getCustomerPoint use it, then asks for a zero-point preview. Called from onCreate for the
     * Pro tier or the redeem point permission, after a voucher is redeemed, and after cancelled
     * split or installment screens.
     */
    private void setupPoint() {
        HelperLog.d("[PayOrderActivityV2] [setupPoint]");
        setUpDialogPoin();
        if (ModelCartV2.getCartDiscount() > 0)  {
            HelperLog.d("[PayOrderActivityV2] [setupPoint] discount " + ModelCartV2.redeemVoucherTransaction);
            redeemPointNoAmmount(null);
        } else{
            redeemPointNoAmmount(null);
        }
    }

    /**
     * Shows the exact-amount onboarding once per install state, recording it in SessionOnboard so
     * later calls do nothing.
     */
    private void showCase() {
        if (!new SessionOnboard(this).getKey(SessionOnboard.buttonExact)) {
            ShowCaseUtil.showCase(viewExact, this, R.layout.onboard_exact_money, viewExact.getWidth(), viewExact.getHeight(), false,true, null);
            new SessionOnboard(this).setKey(SessionOnboard.buttonExact, true);
        }
    }

    /**
     * Opens installment setup only when the device is online and a customer is attached to the
     * order; otherwise it shows the choose-customer dialog. bundleInstallment must already hold
     * billed_amount and receipt_code. A sales type with a non-zero product markup adds
     * KEY_IS_MARKUP.
     */
    private void toInstallmentSetup() {
        if (checkInternetConnection(R.string.error_connection_feature)) {
            HelperLog.d("[PayOrderActivityV2] [toInstallmentSetup]");
            if (HelperSetting.currentOrderIdCustomer == null) {
                showDialogErrorInstallment();
            }else {
                isIntentToPayOrder = true;
                Intent intent;
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    intent = new Intent(this, InstallmentSetupTabletActivity.class);
                }else {
                    intent = new Intent(this, InstallmentSetupActivity.class);
                }
                if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0 ){
                    HelperLog.d("[PayOrderActivityV2] [KeyIsMarkup] true");
                    bundleInstallment.putBoolean(KEY_IS_MARKUP, true);
                }
                intent.putExtras(bundleInstallment);
                startActivityForResult(intent, REQUEST_INSTALLMENT);
            }
        }
    }

    /**
     * Shows the member's redeemable external points and limits the redeem field to the range 0
     * through the smaller of those points and billedAmount. For example, 8,000 redeemable against
     * a bill of 5,000 allows 0 to 5,000. The point panel is only handled on tablet, and it is
     * visible only when a member id is set.
     */
    private void updatePontaLayout() {
        HelperLog.d("[PayOrderActivityV2] activity/PayOrderActivityV2");
        HelperLog.d("[PayOrderActivityV2] updatePontaLayout");
        tvPontaMemberPoint.setText(String.format(getString(R.string.ponta_point), HelperNumber.format(pontaMemberRedeemablePoint)));

        etPontaRedeemPoint.setFilters(new InputFilter[]{new LongRangeInputFilter(0, Math.min(pontaMemberRedeemablePoint, billedAmount))});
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
     * Builds the full-screen keypad dialog, which cannot be cancelled. Its InputNumberPaymentView
     * reports keys to onNumberClicked, onDeleteClicked, onPayClicked and onDismissInputNumber. The
     * total label fills the {value} placeholder with the formatted bill and strips the currency
     * symbol.
     */
    public Dialog createDialogInputNumber() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_input_number_payment);
        dialog.setCancelable(false);
        inputNumberPaymentView = (InputNumberPaymentView) dialog.findViewById(R.id.inputNumberPaymentView);
        inputNumberPaymentView.setListener(this);
        inputNumberPaymentView.setTotalPay("0");
        inputNumberPaymentView.setTotalNV(getResources().getString(R.string.label_total_value)
                .replace("{value}", HelperCurrency.format(getApplication().getApplicationContext(), billedAmount))
                .replace(TransactionSharedPref.getCurrency(getApplicationContext()), ""));
        return dialog;
    }

    /**
     * Builds a standalone exact-amount button styled with the condensed light font. Its tag is
     * null, unlike the buttons made by createNonNumberSuggest.
     */
    public View getExactPayView() {
        View exactView = LayoutInflater.from(this).inflate(R.layout.view_list_suggestion_ch, null);
        TextView tvTitle = (TextView) exactView.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_assets_roboto_condensed_light)));
        tvTitle.setText(R.string.label_exact_payment);
        exactView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        exactView.setTag(null);
        return exactView;
    }

    /**
     * Chooses the phone or tablet finish screen. It also sets isIntentToPayOrder, so every caller
     * marks the navigation as it builds the intent.
     */
    public Class getFinishOrderActivityClass() {
        isIntentToPayOrder = true;
        if (getResources().getBoolean(R.bool.is_phone)) {
            return FinishOrderActivity.class;
        }
        return FinishOrderActivityTablet.class;
    }

    /**
     * Chooses three step sizes by bill size: 5,000, 10,000 and 50,000 up to 50,000; 20,000, 50,000
     * and 100,000 from 200,000; and 10,000, 50,000 and 100,000 in between. Example: 125,000 gives
     * 130,000, 150,000 and 200,000. An exact multiple still moves up one full step, so 250,000
     * gives 260,000, 300,000 and 300,000. Duplicates are kept, and 37,500 gives 40,000, 40,000 and
     * 50,000.
     */
    public List<Long> getSuggestionValue() {
        List<Integer> roundings;
        if (billedAmount <= 50000) {
            roundings = Arrays.asList(5000, 10000, 50000);
        } else if (billedAmount >= 200000) {
            roundings = Arrays.asList(20000, 50000, 100000);
        } else {
            roundings = Arrays.asList(10000, 50000, 100000);
        }

        // round the bill up to the next multiple of each step
        List<Long> suggestions = new ArrayList<>();
        for (Integer rounding : roundings) {
            BigDecimal amount = new BigDecimal(billedAmount);
            suggestions.add(amount.subtract(amount.remainder(new BigDecimal(rounding.intValue())))
                    .add(new BigDecimal(rounding.intValue())).longValue());
        }
        Collections.sort(suggestions);
        return suggestions;
    }

    /**
     * Resumes the flow after other screens. Cancelled results restore amounts or reselect cash,
     * and RESULT_OK finishes a split, applies an installment plan or records a terminal payment.
     * Two further result codes, one from the BNI Mopay screen and REQUEST_CUSTOMER, are checked by
     * value whatever the request was.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent okData) {
        super.onActivityResult(requestCode, resultCode, okData);
        HelperLog.d("[PayOrderActivityV2] [onActivityResult] requestCode:" + requestCode + " resultCode:" + resultCode);
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                // A cancelled split bill restores the pre-voucher amount and the cart discount
                // saved by splitBill. If a voucher code is still entered but no longer redeemed
                // and the device is online, the voucher is redeemed again. Otherwise the total is
                // shown and a fresh point preview is requested.
                case REQUEST_SPLIT_BILL:
                    billedAmount = getBilledAmountExcludeVoucher;
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_SPLIT_BILL");
                    ControllerCartV2.setCartDiscount(discountValue, cartDiscountUnit);

                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] AddVoucherView.voucherCode : "+ AddVoucherView.voucherCode);
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] ModelCartV2.redeemVoucherTransaction : "+ ModelCartV2.redeemVoucherTransaction);

                    if (checkInternetConnection(R.string.error_connection_feature)
                            &&  AddVoucherView.voucherCode != null && ModelCartV2.redeemVoucherTransaction == null ) {
                        doRedeemVoucher();
                    } else {
                        billedAmount = getBilledAmountExcludeVoucher;
                        HelperLog.d("[PayOrderActivityV2] [onActivityResult] [REQUEST_SPLIT_BILL] billedAmount : "+ billedAmount);
                        if (getResources().getBoolean(R.bool.is_phone)) {
                            paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        } else {
                            inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        }
                        setupPoint();
                    }
                    break;

                // A cancelled installment setup restores the pre-voucher amount. It then either
                // redeems the entered voucher again or shows the total and requests a new point
                // preview, with the same test as the split-bill case.
                case REQUEST_INSTALLMENT:
                    billedAmount = getBilledAmountExcludeVoucher;
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_INSTALLMENT");

                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] AddVoucherView.voucherCode : "+ AddVoucherView.voucherCode);
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] ModelCartV2.redeemVoucherTransaction : "+ ModelCartV2.redeemVoucherTransaction);

                    if (checkInternetConnection(R.string.error_connection_feature)
                            &&  AddVoucherView.voucherCode != null && ModelCartV2.redeemVoucherTransaction == null ) {
                        doRedeemVoucher();
                    } else {
                        billedAmount = getBilledAmountExcludeVoucher;
                        HelperLog.d("[PayOrderActivityV2] [onActivityResult] [REQUEST_INSTALLMENT] billedAmount : "+ billedAmount);
                        if (getResources().getBoolean(R.bool.is_phone)) {
                            paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        } else {
                            inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        }
                        setupPoint();
                    }
                    break;
                // A cancelled card-terminal payment returns the tender to cash.
                case KartukuRequest.REQUEST_KARTUKU:
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] KartukuRequest.REQUEST_KARTUKU");

                    if (getResources().getBoolean(R.bool.is_phone)) {
                        findViewById(R.id.tvCash).callOnClick();
                    } else {
                        onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
                    }
                    break;

                // dimo
                case DimoActivity.REQUEST_PAYMENT_DIMO :
                    if (okData != null && okData.getExtras().containsKey("error_payment")) {
                        showDimoPaymentFailedAlert();
                    } else if (okData != null && okData.getExtras().containsKey("timeout")) {
                        showDimoTimeoutAlert();
                    } else if (okData != null && okData.getExtras().containsKey("cancel")) {
                    }
                    if (getResources().getBoolean(R.bool.is_phone)) {
                        findViewById(R.id.tvCash).callOnClick();
                    } else {
                        onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CASH.toString());
                    }
                    break;

                // Clears the pending integration data on the tender record and passes the cleared
                // record to the helper. The method is reset to cash, and initData reselects cash
                // on the widgets.
                case REQUEST_GOPAY:
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQUEST_GOPAY");
                    if (paymentCustomOrder != null) {
                        paymentCustomOrder.setDataJson(null);
                        paymentCustomOrder.setId(0);
                        utilsTransactionPaymentIntegration.setPaymentCustomOrder(paymentCustomOrder);
                    }
                    selectedPaymentCustom = null;
                    mPaymentMethod = BeanOrder.PaymentMethod.CASH;
                    initData();
                    break;

                // A cancelled split payment resets the tender to cash and restores the amount,
                // using the same voucher test as the cases above.
                case SplitPaymentActivity.REQ_SPLIT_PAYMENT_1:
                    billedAmount = getBilledAmountExcludeVoucher;
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] SplitPaymentActivity.REQ_SPLIT_PAYMENT_1");
                    selectedPaymentCustom = null;
                    mPaymentMethod = BeanOrder.PaymentMethod.CASH;
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] REQ_SPLIT_PAYMENT_1");

                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] AddVoucherView.voucherCode : "+ AddVoucherView.voucherCode);
                    HelperLog.d("[PayOrderActivityV2] [onActivityResult] ModelCartV2.redeemVoucherTransaction : "+ ModelCartV2.redeemVoucherTransaction);

                    if (checkInternetConnection(R.string.error_connection_feature)
                            &&  AddVoucherView.voucherCode != null && ModelCartV2.redeemVoucherTransaction == null ) {
                        doRedeemVoucher();
                    } else {
                        billedAmount = getBilledAmountExcludeVoucher;
                        HelperLog.d("[PayOrderActivityV2] [onActivityResult] [REQ_SPLIT_PAYMENT_1] billedAmount : "+ billedAmount);
                        if (getResources().getBoolean(R.bool.is_phone)) {
                            paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        } else {
                            inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        }
                        setupPoint();
                    }
                    break;

            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A completed split payment closes this screen with RESULT_OK. The same request
                // code is used both for the split payment screen and for a finish screen started
                // for a split share.
                case SplitPaymentActivity.REQ_SPLIT_PAYMENT_1: // SPLIT_PAYMENT
                    setResult(RESULT_OK);
                    finish();
                    break;

                // Installment setup returns the plan, and the first installment's down payment
                // becomes the amount due now. The title switches to the down-payment label, the
                // split, installment and point menus are hidden, and other payments are limited to
                // installment-capable methods. This relies on paymentCustomOrder existing from an
                // earlier tender selection.
                case REQUEST_INSTALLMENT:
                    modelParentInstallments = ((ModelParentInstallments) okData.getSerializableExtra("data"));
                    paymentCustomOrder.setModelParentInstallments(modelParentInstallments);
                    billedAmount = (long) modelParentInstallments.getListInstallments().get(0).getDpAmount();
                    if (getResources().getBoolean(R.bool.is_tablet)) {
                        inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        inputPaymentView.clearSuggestion();
                        setSuggestionValue();
                        inputPaymentView.setTitlePayment(getString(R.string.text_installment_total_dp));
                        hideOptionMenuForSplit();
                        setPaymentIntegration(modelParentInstallments);
                    } else {
                        paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
                        paymentPhoneView.clearSuggestion();
                        setSuggestionValuePhone();
                        paymentPhoneView.setTitlePayment(getString(R.string.text_installment_total_dp));
                        hideOptionMenuForSplit();
                        setPaymentIntegration(modelParentInstallments);
                    }
                    break;

                // RETURN_CODE 00 marks an approved payment. The trace number is stored in
                // HelperSetting, and a note built from the trace and reference code goes to the
                // finish screen, which is started without a request code. Any other code shows a
                // toast whose text depends on whether getKartukuIpTitle is blank.
                case KartukuRequest.REQUEST_KARTUKU: // KARTUKU
                    HashMap<String, String> map = ((HashMap<String, String>) okData.getSerializableExtra("KARTUKU"));
                    if (map.get("RETURN_CODE").equals("00")) {
                        traceNumber = map.get("TRACE_NUMBER");
                        HelperSetting.traceNumber = traceNumber;
                        Toast.makeText(this, "traceNumber : "+ traceNumber, Toast.LENGTH_SHORT).show();
                        String note = "TRACE: " + map.get("TRACE_NUMBER").trim() + " / REF NO: " + map.get("REFERENCE_CODE").trim();

                        Intent i = new Intent(this, getFinishOrderActivityClass());
                        i.putExtra("billed_amount", billedAmount);
                        i.putExtra("amount", mPayInput);
                        i.putExtra("payment_method", getString(R.string.kartuku_uc));
                        if (!TextUtils.isEmpty(note)) {
                            i.putExtra("note", note);
                        }
                        startActivity(i);
                    } else {
                        if (HelperSetting.getKartukuIpTitle(this).trim().length() != 0)
                            Toast.makeText(this, R.string.label_failed_payment_from_kartuku, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(this, R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
                        if(getResources().getBoolean(R.bool.is_phone))
                            findViewById(R.id.tvCash).callOnClick();
                        else
                            onPaymentMethodClicked(null, BeanOrder.PaymentMethod.CARD.toString());
                    }
                    break;

                // dimo
                case DimoActivity.REQUEST_PAYMENT_DIMO :
                    Intent i = new Intent(this, getFinishOrderActivityClass());
                    i.putExtra("billed_amount", billedAmount);
                    i.putExtra("amount", mPayInput);
                    i.putExtra("payment_method", getString(R.string.dimo_tag_value));
                    note = getString(R.string.label_invoice_id) + okData.getStringExtra("invoice_id");
                    if (!TextUtils.isEmpty(note)) {
                        i.putExtra("note", note);
                    }
                    startActivity(i);
                    break;
            }
        } else if (resultCode == BniMopayActivity.REQUEST_PAYMENT_BNI_MOPAY) {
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
        } else if (resultCode == REQUEST_CUSTOMER) {
            customerUUID = okData.getStringExtra(KEY_CUSTOMER_UUID);
            fromQr = okData.getBooleanExtra(KEY_METHOD,false);
            getCustomerPoint(customerUUID, fromQr, PayOrderActivityV2.this);
            updateRedeemVoucher(customerUUID);
        }
    }

    /**
     * Redeems the voucher code entered in AddVoucherView for the current customer, reusing the
     * single requestRedeemVoucher built in onCreate. Callers first set billedAmount to the
     * pre-voucher amount. On success the discount is subtracted, so 100,000 with a 15,000 voucher
     * becomes 85,000, and a new point preview follows. On error the pre-voucher amount is
     * restored.
     */
    public void doRedeemVoucher() {
        requestRedeemVoucher.setCode(AddVoucherView.voucherCode);
        requestRedeemVoucher.setCustomerID(customerUUID);

        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setContext(this).showDialog(true);
        httpConnectionManager.setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {
                if (o instanceof ResponseRedeemVoucher) {
                    HelperLog.d("[PayOrderActivityV2] [doRedeemVoucher] [onSuccessWithData] [ResponseRedeemVoucher]");
                    HelperLog.d("[PayOrderActivityV2] [doRedeemVoucher] [onSuccessWithData] ModelCartV2.redeemVoucherTransaction : "+ ModelCartV2.redeemVoucherTransaction);
                    ModelCartV2.applyVoucher(((ResponseRedeemVoucher) o).getData());
                    billedAmount = (long) (billedAmount - ControllerCartV2.getCartDiscountAmount(false));

                    HelperLog.d("[PayOrderActivityV2] [doRedeemVoucher] [onSuccessWithData] ModelCartV2.redeemVoucherTransaction2 : "+ ModelCartV2.redeemVoucherTransaction);
                    setupPoint();
                }
            }
            @Override
            public void onMessageSuccess(String s) {
            }
            @Override
            public void onSuccessNull() {
            }
            @Override
            public void onError(Object data, HttpRequest httpRequest) {
                billedAmount = getBilledAmountExcludeVoucher;
            }
            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
            }
        });
        httpConnectionManager.redeemVoucher(requestRedeemVoucher);
    }

    /**
     * Marks the navigation for BaseActivity before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        isIntentToPayOrder = true;
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Closes the redeem dialog without sending anything.
     */
    public void onClickClosePoin(View view) {
        HelperLog.d("[PayOrderActivityV2] [onClickClosePoin]");
        quarerioPoinRedeemDialog.dismiss();
    }

    /**
     * Handles the redeem dialog's button. Dots are stripped before parsing, so a grouped entry
     * such as 12.500 parses as 12500, and empty input counts as 0. Clearing
     * isTransactionNoRedeemPoin first makes actionResponseRedeem deduct the points once the
     * response arrives.
     */
    public void onClickRedeemPoin(View view) {
        HelperLog.d("[PayOrderActivityV2] [onClickRedeemPoin]");
        isTransactionNoRedeemPoin = false;
        strPointRedeemPoint = etPoinQuarerio.getText().toString().replace(".", "");
        if (strPointRedeemPoint.equals("")) {
            strPointRedeemPoint = "0";
        }
        Long pontaPoint = Long.parseLong(strPointRedeemPoint);
        // maxPoinRedeem is set in setDataQuarerioPoin to the smaller of the member's points and the
        // bill excluding PPOB.
        if (pontaPoint > maxPoinRedeem) {
            if (!isFinishing()) {
                llAlertMaxPoint.setVisibility(View.VISIBLE);
                etPoinQuarerio.setBackground(getDrawable(R.drawable.shape_bordered_textbox_red_alert));
            }
        } else {
            // Within the limit, the request carries the chosen points, the same base amount as the
            // preview, the redeemed voucher and any earlier point transaction id. The red alert
            // styling is then cleared.
            RequestRedeemPoint mRequestRedeemPoint = new RequestRedeemPoint();
            mRequestRedeemPoint.setPoint(pontaPoint);
            mRequestRedeemPoint.setCustomerId(HelperSetting.customerUUID);
            if(cancelPoinFromInstallment)
                mRequestRedeemPoint.setAmount(billedAmountExcludePPOB);
            else
                mRequestRedeemPoint.setAmount(billedAmountExcludeTax - amountPPOB);

            if (ModelCartV2.redeemVoucherTransaction != null) {
                mRequestRedeemPoint.setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid());
            }
            if (modelPoint != null) {
                mRequestRedeemPoint.setPointTransactionId(modelPoint.getPointTransactionId());
            }
            etPoinQuarerio.setBackground(getDrawable(R.drawable.shape_bordered_textbox));
            llAlertMaxPoint.setVisibility(View.GONE);
            doRedeemPoint(mRequestRedeemPoint);
        }
    }

    /**
     * Sets up the screen from the launching intent and the cart. It reads payment and order type,
     * computes the amounts, builds the phone or tablet widget, starts the external balance lookup
     * when that service is used, loads installments, order and sales type, prepares the tender
     * lists and starts the point preview. If the intent carries an integration payment, it either
     * resumes that payment or, when it is already settled, goes straight to the finish screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        controllerOrder = new DaoOrderV2(this);
        utilsPaymentMethodOrder = new UtilsPaymentMethodOrder(this);
        requestRedeemVoucher = new RequestRedeemVoucher();
        bundlePayOrder = getIntent().getExtras();

        Bundle extras = getIntent().getExtras();
        if (extras != null){
            typePayment = extras.getByte("payment_type");
            orderType = extras.getByte("order_type");
        }
        // A first manager is built here and replaced a few steps below by one that also shows a
        // progress dialog. The activity is the listener in both.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(this);

        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .networkingModule(new NetworkingModule())
                .build();

        // Dependency injection must fill pontaNetworkingRetrofitService here, because the next
        // statement dereferences it.
        applicationComponent.injectV2(this);
        pontaApiInterface = pontaNetworkingRetrofitService.getRetrofit().create(PontaApiInterface.class);

        // Counts the PPOB items and sums their prices so the point redemption bases can exclude
        // them.
        if (ControllerCartV2.getCartItemList() != null) {
            for (int i = 0 ; i < ControllerCartV2.getCartItemList().size(); i++) {
                if (ControllerCartV2.getCartItemList().get(i).getType().toString().toLowerCase().equals("ppob")) {
                    existPPOB ++;
                    amountPPOB += ControllerCartV2.getCartItemList().get(i).getPrice();
                }
            }
        }

        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setContext(this)
                .showDialog(true)
                .setConnectionListener(this);
        modelBillingV2 = new DaoBillingV2(this).getBilling();

        cartDiscountUnit = null;
        discountValue = 0;
        // A split share pays the amount in its ModelSplitPayment, which the intent must supply.
        // Every other payment starts from the cart total.
        if (typePayment == TYPE.SPLIT) {
            modelSplitPayment = (ModelSplitPayment) extras.getSerializable("split_payment");
            billedAmount = (long) modelSplitPayment.getAmount();
        } else {
            billedAmount = ControllerCartV2.getTotalPrice(this, false);
        }
        // These derived amounts are computed once, from the starting billedAmount and the cart at
        // this moment. The cancel paths later rely on them keeping these values.
        billedAmountExcludePPOB = billedAmount - amountPPOB;
        getBilledAmountExcludeVoucher = (long) (billedAmount + ControllerCartV2.getCartDiscountAmount(false));
        // Base for the points to issue and for point previews: the subtotal minus the cart
        // discount, rounded. For example, 150,000 with a 10,000 discount gives 140,000.
        billedAmountExcludeTax = Math.round(ControllerCartV2.getSubtotalPrice(false, false) - ControllerCartV2.getCartDiscountAmount(false).doubleValue());

        getLayoutInflater().inflate(R.layout.activity_pay_order, mFrameLayout);

        utilsTax = new UtilsTax(this);
        parent = findViewById(R.id.parent);

        utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
        utilsTax.getTotalPercentage("service", ControllerCartV2.useServiceCharge);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Tracker analyticsTracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        analyticsTracker.setScreenName("Pay Order");
        analyticsTracker.send(new ScreenViewBuilder().build());
        pontaMemberId = getIntent().getStringExtra("ponta_member_id");

        if (!getResources().getBoolean(R.bool.is_phone))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setDrawerIndicatorEnabled(false);
        mPaymentMethod = BeanOrder.PaymentMethod.CASH;
        enableKartuku = HelperSetting.getKartukuEnable(this);
        // The external redeem dialog's views are created before updatePontaLayout runs below,
        // because that method writes to them on every start, even when the service is not used.
        View pontaRedeemDialogView = View.inflate(this, R.layout.dialog_ponta_redeem, null);

        tvPontaMemberPoint = (TextView) pontaRedeemDialogView.findViewById(R.id.tvPontaMemberPoint);
        etPontaRedeemPoint = (EditText) pontaRedeemDialogView.findViewById(R.id.etPontaRedeemPoint);
        pontaRedeemDialog = new AlertDialog.Builder(this)
                    .setView(pontaRedeemDialogView)
                    .create();

        enableBniMopay = HelperSetting.getBniYapActive(this);

        if (getResources().getBoolean(R.bool.is_phone))
            setContentPhone();
        else {
            setContentTablet();
        }

        // Points to issue are the tax-exclusive amount times the configured rate percent, so
        // 140,000 at a rate of 1 gives 1,400. The progress dialog stays open until the balance
        // lookup finishes.
        if (isPontaUsed()) {
            if (billedAmountExcludeTax > 0) {
                ModelIntegrationPonta modelIntegrationPonta = ControllerIntegrationPonta.getConfigurations(PayOrderActivityV2.this);
                pontaIssuePoint = Math.round(billedAmountExcludeTax * (modelIntegrationPonta.getIssuePointRate() / 100D));
            } else {
                pontaIssuePoint = 0;
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.ponta_inquiring_balance));
            progressDialog.show();
            pontaBalanceInquiry(pontaMemberId);
        }

        updatePontaLayout();

        getSupportActionBar().setTitle(getString(R.string.label_payment));

        HelperLog.d("[PayOrderActivityV2] [onCreate] bundle " + extras);
        if (extras != null) {
            modelInstallments = (ArrayList<ModelInstallments>) extras.getSerializable("data");
            modelOrderV2 = ((ModelOrderV2) extras.getSerializable("data_order"));
            countTransactionPayment = (CountTransactionPayment) extras.getSerializable("count_transaction_payment");
            salesType = (SalesType) extras.getParcelable("sales_type");
            HelperLog.d("[PayOrderActivityV2] [onCreate] modelInstallments " + modelInstallments);
            HelperLog.d("[PayOrderActivityV2] [onCreate] modelOrderV2 " + modelOrderV2);
            HelperLog.d("[PayOrderActivityV2] [onCreate] salesType " + salesType);
            HelperLog.d("[PayOrderActivityV2] [onCreate] countTransactionPayment " + countTransactionPayment);
            // Installments passed in replace the amount due with their sum and retitle the widget.
            if (modelInstallments != null) {
                setInstallmentPayment();
            }
        }

        if (modelOrderV2 != null) {
            note = modelOrderV2.getNote();
        }

        utilsIntegrationCustomPayment = new UtilsIntegrationCustomPayment(this);
        listPayments = utilsIntegrationCustomPayment.getListPaymentsOrder(true, modelInstallments);
        listPaymentsIntegration = utilsIntegrationCustomPayment.getListPaymentsOrderIntegration(true, null);
        listPaymentsIntegrationFix = new ArrayList<>();
        // Five fixed e-wallet entries of type integrations, each with an id and a logo.
        // onPaymentMethodClicked offers this list in the tender dialog but empties it for split
        // bills, installments and split payments.
        PaymentCustom gopay = new PaymentCustom();
        gopay.setMName(getResources().getString(R.string.gopay));
        gopay.setMPaymentMethodId("go-pay");
        gopay.setType("integrations");
        gopay.setImageDrawable(R.drawable.logo_gopay);

        PaymentCustom ovo = new PaymentCustom();
        ovo.setMName("OVO");
        ovo.setMPaymentMethodId("ovo");
        ovo.setType("integrations");
        ovo.setImageDrawable(R.drawable.logo_ovo);

        PaymentCustom dana = new PaymentCustom();
        dana.setMName("DANA");
        dana.setMPaymentMethodId("dana");
        dana.setType("integrations");
        dana.setImageDrawable(R.drawable.logo_dana);

        PaymentCustom linkAja = new PaymentCustom();
        linkAja.setMName("LINKAJA");
        linkAja.setMPaymentMethodId("linkaja");
        linkAja.setType("integrations");
        linkAja.setImageDrawable(R.drawable.logo_linkaja);

        PaymentCustom shopeePay = new PaymentCustom();
        shopeePay.setMName("SHOPEEPAY");
        shopeePay.setMPaymentMethodId("shopeepay");
        shopeePay.setType("integrations");
        shopeePay.setImageDrawable(R.drawable.logo_shopeepay);

        listPaymentsIntegrationFix.add(gopay);
        listPaymentsIntegrationFix.add(ovo);
        listPaymentsIntegrationFix.add(dana);
        listPaymentsIntegrationFix.add(shopeePay);
        listPaymentsIntegrationFix.add(linkAja);

        // Because && binds tighter than ||, any one non-empty list is enough to show the
        // other-payments entry. The fixed list has just been filled.
        if (listPayments != null && listPayments.size() > 0 || listPaymentsIntegration != null && listPaymentsIntegration.size() > 0 || listPaymentsIntegrationFix.size() > 0) {
            if (getResources().getBoolean(R.bool.is_phone)) {
                paymentPhoneView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
            } else {
                inputPaymentView.setVisibilityOtherPaymentsLayout(View.VISIBLE);
            }
        }

        if (HelperSetting.isSunmiDevice()) {
            updateTotalViceScreen();
        }

        if (typePayment == 1) {
            if (getResources().getBoolean(R.bool.is_tablet))
                inputPaymentView.hideForSplitPayment();
        }

        // The point preview starts only for the Pro tier or when the permission tier set contains
        // redeem point.
        Set<String> listtier = HelperSetting.getPermissionTier(this);
        if (modelBillingV2 != null && listtier != null && modelBillingV2.getTier() != null ) {
            if (modelBillingV2.getTier().equalsIgnoreCase("Pro") || listtier.contains("redeem point")) {
                setupPoint();
            }
        }

        // The first integration order from the intent becomes the current tender record, keeping
        // any installment plan already attached.
        if (countTransactionPayment != null && countTransactionPayment.getIntegrationsOrders().size() > 0){
            paymentCustomOrder = new PaymentCustomOrder("", countTransactionPayment.getIntegrationsOrders().get(0).getMName(), countTransactionPayment.getIntegrationsOrders().get(0).getMAmount(),paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
            paymentCustomOrder.setType("integrations");
            paymentCustomOrder.setOrderID(countTransactionPayment.getIntegrationsOrders().get(0).getOrderID());
            paymentCustomOrder.setId(countTransactionPayment.getIntegrationsOrders().get(0).getId());
            paymentCustomOrder.setDataStatus(countTransactionPayment.getIntegrationsOrders().get(0).getDataStatus());
            paymentCustomOrder.setDataKey(countTransactionPayment.getIntegrationsOrders().get(0).getDataKey());
            paymentCustomOrder.setDataJson(countTransactionPayment.getIntegrationsOrders().get(0).getDataJson());
            utilsTransactionPaymentIntegration = new UtilsTransactionPaymentIntegration(this,
                httpConnectionManager,
                modelOrderV2,
                typePayment,
                orderType,
                billedAmount,
                paymentCustomOrder,
                selectedPaymentCustom,
                modelSplitPayment,
                modelParentInstallments,
                modelInstallments,
                    this);
            // Data status 0 means the integration payment is still pending, so the matching wallet
            // screen is presented again. Names that match none of the other four fall through to
            // the last helper call.
            if (countTransactionPayment.getIntegrationsOrders().get(0).getDataStatus() == 0) {
                if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("ovo") || countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("OVO")) {
                    utilsTransactionPaymentIntegration.presentOvo(true);
                } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("dana")){
                    utilsTransactionPaymentIntegration.presentDana();
                } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("linkaja")){
                    utilsTransactionPaymentIntegration.presentLinkAja();
                } else if (countTransactionPayment.getIntegrationsOrders().get(0).getMethod().equalsIgnoreCase("shopeepay")){
                    utilsTransactionPaymentIntegration.presentShopeePay();
                } else {
                    utilsTransactionPaymentIntegration.presentGopay();
                }
            } else {
                // A settled integration payment skips tender entry. The full cart total is
                // recorded as both billed and paid, and the order's receipt code is reused for the
                // finish screen.
                billedAmount = ControllerCartV2.getTotalPrice(this, false);
                mPayInput = billedAmount;
                orderReceiptCode = modelOrderV2.getReceiptCode();
                goToFinishOrderActivity();
            }
        }

        modelBillingV2 = new DaoBillingV2(this).getBilling();
        if (modelOrderV2 != null) {
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        }

        // Sends the order and tender to the secondary customer display on supported devices,
        // screen 2.
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation routePresentation = RoutePresentation.getInstance();
            routePresentation.updateScreenMain(2,modelOrderV2,paymentCustomOrder);
        }
    }

    /**
     * Looks up the menu items and applies visibility rules in order, so a later setVisible call
     * overrides an earlier one. External redeem shows only when that service is used. Point redeem
     * depends on the loyalty setting. Installments, split shares, orderType 1 and 3, and a cart
     * that is a single PPOB item each hide further items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pay_order_v2, menu);

        MenuItem pontaRedeemMenuItem = menu.findItem(R.id.action_ponta_redeem);
        menuInstallments = menu.findItem(R.id.action_installment);
        menuNotes = menu.findItem(R.id.action_notes);
        menuPoint = menu.findItem(R.id.action_point_reedem);

        if (getResources().getBoolean(R.bool.is_phone))
            menuSplitBill = menu.findItem(R.id.action_split_bill_phone);
        else
            menuSplitBill = menu.findItem(R.id.action_split_bill);

        if (!isPontaUsed()) {
            pontaRedeemMenuItem.setVisible(false);
        } else {
            pontaRedeemMenuItem.setVisible(true);
        }

        if (modelInstallments != null) {
            hideOptionMenuForSplit();
            menuPoint.setVisible(false);
        }

        if (modelPoint != null) {
            hidePointMenu();
        }

        if (HelperSetting.getLoyaltyEnabled(this)) {
            if (modelInstallments != null) {
                hideOptionMenuForSplit();
                menuPoint.setVisible(false);
            } else {
                menuPoint.setVisible(true);
            }
        } else  {
            menuPoint.setVisible(false);
        }

        HelperLog.d("[PayOrderActivityV2] [onCreate] [onCreateOptionsMenu] typePayment : "+typePayment);
        if (typePayment == 1) {
            hideOptionMenuForSplit();
            menuNotes.setVisible(false);
        }
        HelperLog.d("[PayOrderActivityV2] [onCreate] [onCreateOptionsMenu] orderType : "+orderType);
        if (orderType == 1) {
            menuInstallments.setVisible(false);
        }
        if (existPPOB > 0 && ControllerCartV2.getCartItemList().size() == 1 && existPPOB == 1) {
            menuPoint.setVisible(false);
        }
        if (orderType == 3) {
            menuSplitBill.setVisible(false);
            menuInstallments.setVisible(false);
            menuPoint.setVisible(false);
            menuNotes.setVisible(false);
        }
        return true;
    }

    /**
     * Debounces menu taps. A tap 500 ms after the last accepted one is swallowed and reported as
     * handled, while one 900 ms later is processed and becomes the new reference time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 800 ){
            return true; }
        else{
            lastTimeClicked = SystemClock.elapsedRealtime(); }

        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.action_ponta_redeem: {
                pontaRedeemDialog.show();
                break;
            }
            case R.id.action_point_reedem: {
                pointRedeemAction();
                break;
            }
            case R.id.action_split_bill:
            case R.id.action_split_bill_phone: {
                // The split dialog reports NORMAL for a split payment and SPLIT for a split bill.
                CallBackDialogSplitPayment callBackDialogSplitPayment = new CallBackDialogSplitPayment() {
                    @Override
                    public void onClicked(byte type) {
                        switch (type) {
                            case TYPE.NORMAL:
                                splitPayment();
                                break;

                            case TYPE.SPLIT:
                                splitBill();
                                break;
                        }
                    }
                };

                // Once set for orderType 1, disableSplit stays true for the life of this activity.
                if (orderType == 1)
                    disableSplit = true;
                DialogSplitPayment_.builder()
                        .disableSplit(disableSplit)
                        .build()
                        .setCallback(callBackDialogSplitPayment)
                        .show(getSupportFragmentManager(), null);

                break;
            }
            // Installments need a paid subscription, meaning neither free nor trial, plus the
            // installment permission. Anything else gets the upgrade dialog.
            case R.id.action_installment: {
                Set<String> listtier = HelperSetting.getPermissionTier(this);
                if (modelBillingV2 != null && listtier != null) {
                    if (modelBillingV2.getSubscriptionType().equals("free") || modelBillingV2.getSubscriptionType().equals("trial") || !listtier.contains("installment")) {
                        new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(), "installment", false, false, this.getSupportFragmentManager());
                    } else {
                        if (listtier.contains("installment")) {
                            installmentAction();
                        }
                    }
                }
                break;
            }
            // Edits the order note. Any open note dialog is closed first, and the current note is
            // prefilled or the hint is shown. OK stores the text, with text that is blank after
            // trimming becoming an empty string. The stored note goes to the finish screen when it
            // is not empty.
            case R.id.action_notes: {
                if (noteDialog != null && noteDialog.isShowing()) {
                    noteDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.view_note_dialog, null);
                final EditText edtNotes = view.findViewById(R.id.edtNotes);
                edtNotes.setText(note);
                if (note == null || note.length() == 0) {
                    edtNotes.setHint(R.string.label_input_note_for_order);
                } else {
                    edtNotes.setText(note);
                }
                builder.setView(view);

                noteDialog = builder.create();
                noteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                noteDialog.setTitle(getString(R.string.note));
                noteDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        note = edtNotes.getText().toString();
                        note = note.trim().length() > 0 ? note : "";
                        dialog.dismiss();
                    }
                });
                noteDialog.show();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the last digit by integer division, e.g. 12,345 becomes 1,234 and 7 becomes 0.
     */
    @Override
    public void onDeleteClicked(View view) {
        mPayInput /= 10;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
        setPayBackground();
    }

    /**
     * Long-pressing delete clears the whole entry to 0.
     */
    @Override
    public void onDeleteLongPressed(View view) {
        mPayInput = 0;
        inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
        setPayBackground();
    }

    /**
     * Closes the external points progress dialog if it was created, so it does not outlive the
     * activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Closing the keypad discards the keyed amount, resets the display and key style, then
     * dismisses the dialog.
     */
    @Override
    public void onDismissInputNumber() {
        mPayInput = 0;
        inputNumberPaymentView.setTotalPay("0");
        setPayBackground();
        inputNumberDialog.dismiss();
    }

    @Override
    public void onError(Object data, HttpRequest httpRequest) {
        if (data instanceof ResponseRedeemVoucher) {
        } else if (data instanceof ResponseCancelVoucher) {
        }
    }

    /**
     * Called by the integration helper when an e-wallet payment fails. The tender falls back to a
     * cash-labelled record that keeps any installment plan. On phones, a split share's model is
     * updated, and the widgets, order and secondary display are all switched to cash.
     */
    @Override
    public void onFailIntegrationsPayment() {
        mPaymentMethod = BeanOrder.PaymentMethod.OTHER;
        paymentCustomOrder = new PaymentCustomOrder("", getResources().getString(R.string.cash_label), 0L,paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
        HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 2 paymentCustomOrder:" + paymentCustomOrder);

        if (typePayment == 1) {
            if (getResources().getBoolean(R.bool.is_phone)) {
                PaymentCustom mPaymentMethod = new PaymentCustom();
                mPaymentMethod.setType("CASH");
                mPaymentMethod.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
                mPaymentMethod.setMName(paymentCustomOrder.getMName());
                utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, mPaymentMethod);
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

        if (modelOrderV2 != null) {
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        }

        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation routePresentation = RoutePresentation.getInstance();
            routePresentation.updateScreenMain(2,modelOrderV2,paymentCustomOrder);
        }
    }

    /**
     * The double-zero key multiplies by 100 under the same bound, so 12 followed by 00 gives
     * 1,200. A key that would reach MAX_PAYMENT is ignored.
     */
    @Override
    public void onNumberClicked(View v, String text) {
        if (text.equalsIgnoreCase("00")) {
            if ((mPayInput * 100L + 0) < MAX_PAYMENT) {
                mPayInput = mPayInput * 100L + 0;
                inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
            }
        } else {
            // A single digit key multiplies by ten and adds the digit, e.g. 1,234 followed by 5
            // gives 12,345. The guard is tested on the value with the digit added.
            if ((mPayInput * 10L + Integer.parseInt(text)) < MAX_PAYMENT) {
                mPayInput = mPayInput * 10L + Integer.parseInt(text);
                inputNumberPaymentView.setTotalPay(HelperCurrency.format(getApplication().getApplicationContext(), mPayInput));
            }
        }
        setPayBackground();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Final check before finishing. It closes the keypad dialog and clears the field so the next
     * other-amount tap builds a new one. It then rejects short payments, hands off to the external
     * points chain when that chain starts, and blocks keyed amounts for the integration named by
     * R.string.gopay. Finally it applies the free tier's monthly limit.
     */
    @Override
    public void onPayClicked(View v) {
        if (inputNumberDialog != null) {
            if (inputNumberDialog.isShowing()) {
                inputNumberDialog.dismiss();
                inputNumberDialog = null;
            }
        }

        if (mPayInput < billedAmount) {
            Toast.makeText(v.getContext(), getResources().getText(R.string.not_enough_payment), Toast.LENGTH_SHORT).show();
            return;
        }

        if (pontaTransaction()) {
            return;
        }

        if (selectedPaymentCustom != null &&
                selectedPaymentCustom.getMName().equalsIgnoreCase(getResources().getString(R.string.gopay)) &&
                selectedPaymentCustom.getType().equals(getString(R.string.integrations)) &&
                mPaymentMethod == BeanOrder.PaymentMethod.OTHER) {
            new Dialogmanager().errorDialog("Tidak dapat memilih nominal untuk pembayaran GoPay", this);
            return;
        }

        // On the free plan, paid transactions are the server's monthly count plus local paid
        // orders since the last reported device timestamp. Example: 45 reported plus 5 local
        // against a maximum of 50 reaches the limit. A normal order then gets the upgrade dialog,
        // while other order types still finish.
        if (modelBillingV2 != null && modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")) {
            int totalPaidTransaction = modelBillingV2.getFreeMonthlyDoneTransactions();

            int monthlyTransaction = 0;
            if (modelBillingV2.getLastTransactionDeviceTimestamp() != null) {
                monthlyTransaction = controllerOrder.getMonthlyPaidOrder(HelperDate.convertDateTimeToMillisISO(modelBillingV2.getLastTransactionDeviceTimestamp()));
            }

            if (monthlyTransaction != 0) {
                totalPaidTransaction = totalPaidTransaction +monthlyTransaction;
            }

            if (totalPaidTransaction >= modelBillingV2.getMaxMonthlyTransactions()) {
                if (orderType == TYPE.NORMAL) {
                    if (!isFinishing()) {
                        new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(), "limit transactions", true, false, this.getSupportFragmentManager());
                    }
                } else {
                    goToFinishOrderActivity();
                }
            } else {
                goToFinishOrderActivity();
            }
        } else {
            goToFinishOrderActivity();
        }
    }

    /**
     * Switches the tender by name. The card label builds a card record. The other label, compared
     * without case, opens the tender dialog. Any other name, including the CASH and PayByQR enum
     * names used elsewhere, builds a cash record. Each record keeps the installment plan of the
     * previous one. On phones, a split share's model is updated with the choice.
     */
    @Override
    public void onPaymentMethodClicked(View v, String result) {
        if (result.equals(getResources().getString(R.string.card_uc))) {
            mPaymentMethod = BeanOrder.PaymentMethod.OTHER;
            paymentCustomOrder = new PaymentCustomOrder("", getResources().getString(R.string.card_label), 0L,paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
            HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 3 paymentCustomOrder:" + paymentCustomOrder);
            if (typePayment == 1) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    PaymentCustom mPaymentMethod = new PaymentCustom();
                    mPaymentMethod.setType(result);
                    mPaymentMethod.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
                    mPaymentMethod.setMName(paymentCustomOrder.getMName());
                    utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, mPaymentMethod);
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
        } else if (result.equalsIgnoreCase(getResources().getString(R.string.other_text))) {
            CallBackDialogPaymentMethod mCallback = new CallBackDialogPaymentMethod() {
                @Override
                public void result(PaymentCustom paymentCustom) {
                    selectedPaymentCustom = paymentCustom;

                    paymentCustomOrder = new PaymentCustomOrder(paymentCustom.getMPaymentMethodId(),paymentCustom.getMName(), 0L,paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
                    HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 1 paymentCustomOrder:" + paymentCustomOrder);

                    if (typePayment == 1) {
                        if (getResources().getBoolean(R.bool.is_phone)) {
                            utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, paymentCustom);
                        }
                    }

                    if (getResources().getBoolean(R.bool.is_phone)) {
                        paymentPhoneView.setSelectedCash(false);
                        paymentPhoneView.setSelectedCard(false);
                        paymentPhoneView.setSelectedOther(true);
                        paymentPhoneView.setOtherText(paymentCustom.getMName());
                        if (paymentCustom.getImageDrawable() != 0) paymentPhoneView.setOtherTextImage(paymentCustom.getImageDrawable());
                    } else {
                        inputPaymentView.setCashSelected(false);
                        inputPaymentView.setCardSelected(false);
                        inputPaymentView.setOtherSelected(true);
                        inputPaymentView.setOtherText(paymentCustom.getMName());
                    }
                    if (modelOrderV2 != null) {
                        modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
                    }

                    if (HelperSetting.isSunmiDevice()) {
                        RoutePresentation routePresentation = RoutePresentation.getInstance();
                        routePresentation.updateScreenMain(2,modelOrderV2,paymentCustomOrder);
                    }
                }
            };

            listPayments.clear();
            utilsIntegrationCustomPayment = new UtilsIntegrationCustomPayment(this);
            listPayments = utilsIntegrationCustomPayment.getListPaymentsOrder(true, modelInstallments);
            listPaymentsIntegration = utilsIntegrationCustomPayment.getListPaymentsOrderIntegration(true, modelInstallments);

            // Fixed e-wallet entries are not offered in split-bill mode, with installments, or for
            // a split share.
            if (HelperSetting.inSplitBillMode) {
                listPaymentsIntegrationFix.clear();
            }

            if (modelInstallments != null || modelParentInstallments != null){
                listPaymentsIntegrationFix.clear();
            }
            if (modelSplitPayment != null) {
                listPaymentsIntegrationFix.clear();
            }

            // The integration helper needs an order, so one is built from the cart when none was
            // passed in. Location data and the sales type as JSON are then attached, with null
            // when there is no sales type.
            if (modelOrderV2 == null) {
                modelOrderV2 = new ModelOrderV2();

                modelOrderV2 = UtilsTransaction.buildWholeOrder(this, modelOrderV2, new UtilsTax(getApplicationContext()));
            }
            if (modelOrderV2 != null) {
                setDataLatLng(modelOrderV2);
                String salesTypeString = null;
                if (salesType != null) {
                    try {
                        salesTypeString = new Gson().toJson(salesType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                modelOrderV2.setSalesTypeJson(salesTypeString);
            }

            // The helper gets the current values of these fields. billedAmount is a primitive
            // passed by value, so later changes to it here are not seen by the helper.
            utilsTransactionPaymentIntegration = new UtilsTransactionPaymentIntegration(this,
                httpConnectionManager,
                modelOrderV2,
                typePayment,
                orderType,
                billedAmount,
                paymentCustomOrder,
                selectedPaymentCustom,
                modelSplitPayment,
                modelParentInstallments,
                modelInstallments,
                this);

            utilsTransactionPaymentIntegration.setModelPoint(modelPoint);
            DialogPaymentMethod mDialogPaymentMethod = DialogPaymentMethod_.builder().paymentCustoms(listPayments).paymentCustomsIntegration(listPaymentsIntegrationFix).lastPaymentSelect(selectedPaymentCustom).build();

            mDialogPaymentMethod.setCallback(mCallback);
            mDialogPaymentMethod.setUtilsTransactionPaymentIntegration(utilsTransactionPaymentIntegration);

            mDialogPaymentMethod.showAllowingStateLoss(getSupportFragmentManager(), null);
        } else {
            mPaymentMethod = BeanOrder.PaymentMethod.OTHER;
            paymentCustomOrder = new PaymentCustomOrder("", getResources().getString(R.string.cash_label), 0L, paymentCustomOrder != null ? paymentCustomOrder.getModelParentInstallments() : null);
            HelperLog.d("[PayOrderActivityV2] [onPaymentMethodClicked] 2 paymentCustomOrder:" + paymentCustomOrder);

            if (typePayment == 1) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    PaymentCustom mPaymentMethod = new PaymentCustom();
                    mPaymentMethod.setType(result);
                    mPaymentMethod.setMPaymentMethodId(paymentCustomOrder.getMPaymentMethodId());
                    mPaymentMethod.setMName(paymentCustomOrder.getMName());
                    utilsPaymentMethodOrder.parseSplitModel(modelSplitPayment, mPaymentMethod);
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
            RoutePresentation routePresentation = RoutePresentation.getInstance();
            routePresentation.updateScreenMain(2,modelOrderV2,paymentCustomOrder);
        }
    }

    @Override
    public void onResume() {
        HelperLog.d("[PayOrderActivityV2] [onResume]");
        super.onResume();
        initData();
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
     * Sorts suggestion taps by tag or text. Exact pays billedAmount at once. The tablet
     * other-amount label opens the keypad dialog, created lazily. The phone's inline field reads
     * its text, takes focus and shows its pay action. Anything else is parsed as the amount to
     * pay, which matches the number tags set on the numeric buttons.
     */
    @Override
    public void onSuggestPaymentClicked(View v, String suggest) {
        if (v.getTag() == getResources().getString(R.string.label_exact_payment) || suggest.equalsIgnoreCase(getString(R.string.label_exact_payment)) ) {
            mPayInput = billedAmount;
            onPayClicked(v);
        } else if (v.getTag() == getResources().getString(R.string.label_lainnya) || suggest.equalsIgnoreCase(getString(R.string.label_lainnya))) {
            mPayInput = 0;
            if (inputNumberDialog == null) {
                inputNumberDialog = createDialogInputNumber();
            }
            if (!inputNumberDialog.isShowing()) {
                inputNumberDialog.show();
            }
        } else if (v.getTag() == getResources().getString(R.string.hint_jumlah_lain) || suggest.equalsIgnoreCase(getString(R.string.hint_jumlah_lain))) {
            EditText editText = (EditText) v.findViewById(R.id.edittext);
            mPayInput = editText.getText().length() != 0 ? Long.parseLong(editText.getText().toString()) : 0;
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            paymentPhoneView.setShowActionPayOther(true);
        } else {
            mPayInput = Long.parseLong(suggest);
            onPayClicked(v);
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
    }

    @Override
    public void onSuccessWithData(Object data) {
        HelperLog.d("[PayOrderActivityV2] [onSuccessWithData] o : "+ data);
    }

    @Override
    public void onSuccessNull() {
    }

    @Override
    public void onMessageSuccess(String message) {
    }

    private String traceNumber;
    /**
     * Starts a DimoActivity payment for the exact bill, with the amount passed as a string. The
     * result comes back under REQUEST_PAYMENT_DIMO.
     */
    public void requestPayByDimo() {
        mPayInput = billedAmount;
        mPaymentMethod = BeanOrder.PaymentMethod.PayByQR;
        Intent intent = new Intent(this, DimoActivity.class);
        intent.putExtra("amount", mPayInput + "");
        startActivityForResult(intent, DimoActivity.REQUEST_PAYMENT_DIMO);
    }

    /**
     * Binds the phone widget after the layout has been inflated into mFrameLayout. Cash is
     * selected, the total is shown, the terminal and DimoActivity options follow their settings,
     * and three other methods are hidden.
     */
    public void setContentPhone() {
        paymentPhoneView = findViewById(R.id.paymentPhoneView);
        paymentPhoneView.setListener(this);
        paymentPhoneView.setSelectedCash(true);
        paymentPhoneView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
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

        paymentPhoneView.setVisiblityBniMopay(View.GONE);
        paymentPhoneView.setVisibilityEcash(View.GONE);
        paymentPhoneView.setVisibilityCashlez(View.GONE);
        setSuggestionValuePhone();
    }

    /**
     * Tablet counterpart of setContentPhone, applying the same visibility settings to
     * inputPaymentView.
     */
    public void setContentTablet() {
        inputPaymentView = findViewById(R.id.inputPaymentView);
        inputPaymentView.setListener(this);
        inputPaymentView.setCashSelected(true);
        inputPaymentView.setTotal(HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
        inputPaymentView.setVisibilityKartuku(enableKartuku ? View.VISIBLE : View.GONE);
        inputPaymentView.setVisibilityDimo( !SharedPreferenceProvider.getInstance().isActiveDimo(this)? View.GONE : View.VISIBLE);

        inputPaymentView.setVisiblityBniMopay(View.GONE);
        inputPaymentView.setVisibilityEcash(View.GONE);
        inputPaymentView.setVisibilityCashlez(View.GONE);
        setSuggestionValue();
    }

    /**
     * Builds the in-house point redeem dialog and keeps references to its views. The entry field
     * gets a NumberTextWatcher, which is why onClickRedeemPoin strips dots before parsing.
     */
    public void setUpDialogPoin () {
        View quarerioPoinRedeemDialogView = View.inflate(this, R.layout.dialog_quarerio_point, null);

        llAlertMaxPoint = (LinearLayout) quarerioPoinRedeemDialogView.findViewById(R.id.llAlertMaxPoint);
        tvPoinQuarerio = (TextView) quarerioPoinRedeemDialogView.findViewById(R.id.tvPoinMemberPoint);
        tvMaksMemberPoint = (TextView) quarerioPoinRedeemDialogView.findViewById(R.id.tvMaksMemberPoint);
        ctvUserNamePoint = (TextView) quarerioPoinRedeemDialogView.findViewById(R.id.ctvUserNamePoint);
        tvAllertMaksRedeemPoint = (TextView) quarerioPoinRedeemDialogView.findViewById(R.id.tvPoinMelebihiMaksPoin);
        etPoinQuarerio = (EditText)quarerioPoinRedeemDialogView.findViewById(R.id.eRedeemPoinQuarerio);
        etPoinQuarerio.addTextChangedListener(new NumberTextWatcher(etPoinQuarerio));

        quarerioPoinRedeemDialog = new AlertDialog.Builder(this)
                .setView(quarerioPoinRedeemDialogView)
                .create();
    }

    /**
     * Explains that installments need a customer. Choosing a customer first cancels a redeemed
     * voucher, if any, and the cancel callback then leads to the customer list. Without a voucher,
     * the list opens directly in installment mode under REQUEST_INSTALLMENT.
     */
    public void showDialogErrorInstallment() {
        HelperLog.d("[PayOrderActivityV2] [showDialogErrorInstallment] munculin popup");
        if (!isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(R.string.text_warning_installment);
            dialog.setMessage(R.string.text_content_warning_installment);

            dialog.setPositiveButton(R.string.pilih_pelanggan, (dialog12, which) -> {
                dialog12.dismiss();

                if (ModelCartV2.redeemVoucherTransaction != null) {
                    cancelVoucherFromInstallment = true;
                    cancelRedeemVoucher();
                    HelperLog.d("[PayOrderActivityV2] [showDialogErrorInstallment] cancelPoinFromInstallment : "+ cancelPoinFromInstallment);
                }else {
                    Intent intent = new Intent(this, CustomerListActivity.class);
                    bundleInstallment.putBoolean(TAG_INSTALLMENT_CHOOSE_CUSTOMER, true);
                    intent.putExtras(bundleInstallment);
                    startActivityForResult(intent, REQUEST_INSTALLMENT);
                }
            });

            dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> {
                dialog1.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Asks for a customer before redeeming points. The list is opened with REQUEST_CUSTOMER, and
     * its choice comes back through the matching result code.
     */
    public void showDialogErrorNoCustomer() {
        if (!isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(R.string.text_warning_no_customer);
            dialog.setMessage(R.string.text_warning_point);

            dialog.setPositiveButton(R.string.pilih_pelanggan, (dialog12, which) -> {
                dialog12.dismiss();
                Intent intent = new Intent(this, CustomerListActivity.class);
                startActivityForResult(intent, REQUEST_CUSTOMER);
            });

            dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> {
                dialog1.dismiss();
            });

            dialog.show();
        }
    }

    /**
     * Offline warning for points, where both buttons only close the dialog.
     */
    public void showDialogErrorNoInternetPoint() {
        if (!isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(R.string.attention);
            dialog.setMessage(R.string.warning_no_internet_point);

            dialog.setPositiveButton(R.string.text_online_point, (dialog12, which) -> {
                dialog12.dismiss();
            });

            dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> {
                dialog1.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Offers a switch to cash or a retry of the same exact-amount DimoActivity payment.
     */
    public void showDimoPaymentFailedAlert() {
        if (!isFinishing()) {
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
                            requestPayByDimo();
                        }
                    })
                    .show();
        }
    }

    /**
     * Timeout notice whose OK button only closes the dialog.
     */
    public void showDimoTimeoutAlert() {
        if (!isFinishing()) {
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
    }

    /**
     * Starts a split bill. A redeemed voucher stops it with a cancel-first dialog, and free plans
     * or a missing permission get the upgrade dialog. Otherwise it fires any needed voucher or
     * point cancels and records the parent order id. It saves the cart discount for restoring on
     * cancel, then opens the split-bill screen at once without waiting for the cancels.
     */
    public void splitBill() {
        HelperLog.d("[PayOrderActivityV2] [splitBill] ");
        if (ModelCartV2.redeemVoucherTransaction != null) {
            new Dialogmanager().showDialogMustCancelVoucherFirst(this);
        }
        else {
            Set<String> listTier = HelperSetting.getPermissionTier(this);
            if (modelBillingV2 != null && listTier != null) {
                if (modelBillingV2.getSubscriptionType().equals("free") || !listTier.contains("split bills")) {
                    new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(), "split bills", false, false, this.getSupportFragmentManager());
                } else {
                    cancelFromSplitPayment = false;
                    if (ModelCartV2.redeemVoucherTransaction != null && modelPoint != null && modelPoint.getPointTransactionId() != null) {
                        cancelPoinFromSplit = true;
                        cancelVoucherFromSplit = true;
                        cancelRedeemVoucher();
                    } else if (ModelCartV2.redeemVoucherTransaction == null && (modelPoint == null || modelPoint.getPointTransactionId() == null)) {
                    } else if (ModelCartV2.redeemVoucherTransaction != null) {
                        cancelVoucherFromSplit = true;
                        cancelRedeemVoucher();
                    } else if (modelPoint != null && modelPoint.getPointTransactionId() != null) {
                        cancelPoinFromSplit = true;
                        cancelRedeemPoint();
                    }
                    HelperSetting.splitParentOrderId = HelperSetting.currentOrderId;
                    discountValue = ControllerCartV2.getCartDiscount();
                    cartDiscountUnit = ControllerCartV2.getCartDiscountUnitV2();

                    Intent i = new Intent(this, SplitBillActivityTabletV2.class);
                    if (getResources().getBoolean(R.bool.is_phone)) {
                        i = new Intent(this, SplitBillActivityV2.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("sales_type", salesType);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_SPLIT_BILL);
                }
            }
        }
    }

    /**
     * Starts a split payment with the same voucher and tier checks, using the split bill
     * transactions permission. Setting cancelFromSplitPayment makes amountCancelPoinVoucher open
     * the split screen once the point cancel succeeds. Without a point transaction, the split
     * screen opens at once.
     */
    public void splitPayment() {
        HelperLog.d("[PayOrderActivityV2] [splitPayment]");
        if (ModelCartV2.redeemVoucherTransaction != null) {
            new Dialogmanager().showDialogMustCancelVoucherFirst(this);
        }
        else {
            isIntentToPayOrder = true;
            Set<String> listTier = HelperSetting.getPermissionTier(this);
            if (modelBillingV2 != null && listTier != null ) {
                if (modelBillingV2.getSubscriptionType().equals("free") || !listTier.contains("split bill transactions")) {
                    new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(), "split bill transactions", false, false, this.getSupportFragmentManager());
                } else {
                    cancelFromSplitPayment = true;
                    if (modelPoint != null && modelPoint.getPointTransactionId() != null) {
                        cancelPoinFromSplit = true;
                        cancelRedeemPoint();
                        HelperLog.d("[PayOrderActivityV2] [splitPayment] modelPoint : "+ modelPoint);
                    } else {
                        goToSplitPayment();
                    }
                }
            }
        }
    }

    /**
     * Links the redeemed voucher transaction to a newly chosen customer. The request is
     * fire-and-forget: every callback is empty, and nothing is sent when no voucher is redeemed.
     */
    public void updateRedeemVoucher(String customerId) {

        HelperLog.d("[MainActivity2] [updateRedeemVoucher]");
        int orderID = HelperSetting.currentOrderId;
        if (ModelCartV2.redeemVoucherTransaction != null) {
            ((HttpConnectionManager) new HttpConnectionManager().setContext(this).setConnectionListener(new ConnectionListener() {
                @Override
                public void onSuccessWithData(Object o) {
                }

                @Override
                public void onMessageSuccess(String s) {
                }

                @Override
                public void onSuccessNull() {
                }

                @Override
                public void onError(Object o, HttpRequest httpRequest) {
                }

                @Override
                public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {
                }
            })).updateRedeemVoucher(new RequestUpdateRedeemVoucher().setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid()).setCustomerID(customerId));
        }
    }

    /**
     * Inflates a text-only suggestion button tagged with its title, which onSuggestPaymentClicked
     * uses to tell it apart from the numeric buttons. The equal-weight layout is applied only on
     * tablets.
     */
    public View createNonNumberSuggest(int layoutId, String title) {
        View _v = LayoutInflater.from(this).inflate(layoutId, null);
        ((TextView) _v.findViewById(R.id.tvTitle)).setText(title);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        if (!getResources().getBoolean(R.bool.is_phone))
            _v.setLayoutParams(lp);
        _v.setTag(title);

        return _v;
    }

    private void setOvoData() {
    }

    /**
     * Shows the formatted total on the device's two-line secondary display.
     */
    private void updateTotalViceScreen() {
        SunmiSenderAgent.sendTwoLineText(this,getString(R.string.cart_total_price), HelperCurrency.format(getApplication().getApplicationContext(), billedAmount));
    }
}
