package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.ecash.EcashPaymentActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.repository.TransactionRepository;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.ovo.OvoActivity_;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr.PaymentQRActivity_;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.DimoActivity;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.SplitPaymentActivity;
import com.quarerio.pos.newpos.callback.CallbackPaymentIntegrations;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.ovo.CallbackOvo;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegration;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationPayment;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegration;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsTransactionRequest;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils2;

import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the ConnectionListener of the manager passed in and of every manager it creates, so
 * server replies for its requests arrive at onError and onSuccessWithData on this instance. The
 * Handler.Callback side only answers false; messages meant for the host go through the separate
 * callback field instead.
 */
public class UtilsTransactionPaymentIntegration implements ConnectionListener, Handler.Callback {
  public static final int REQUEST_INSTALLMENT = 6969;
  /**
   * Each _KEY string is a method identifier: it is written with setMethod on the payment row, sent
   * as the integration payment's method and compared against activeSession. Each _VAR string is
   * the readable title, stored as the payment name or sent as the payment title. A key and its
   * title travel together through the present methods, execTransactionIntegrationQR and
   * buildAndSendRequestTransaction.
   */
  public static final String BNI_QRIS_KEY = "bni-qris";
  public static final String BNI_QRIS_VAR = "BNI QRIS";
  public static final String BRI_QRIS_KEY = "bri-qris";
  public static final String BRI_QRIS_VAR = "BRI QRIS";
  public static final String MANDIRI_QRIS_KEY = "mandiri-qris";
  public static final String MANDIRI_QRIS_VAR = "Mandiri QRIS";
  public static final String DKI_QRIS_KEY = "dki-qris";
  public static final String DKI_QRIS_VAR = "DKI QRIS";
  public static final String YUKK_QRIS_KEY = "yukk-qris";
  public static final String YUKK_QRIS_VAR = "QRIS";

  public static final String BCA_QRIS_KEY = "bca-qris";
  public static final String BCA_QRIS_VAR = "BCA QRIS";
  /**
   * The ECR_BRI_KEY and ECR_BCA_KEY families, including their QRIS and FLAZZ forms, are not posted
   * to the server by buildAndSendRequestTransaction. An empty response is passed straight into
   * onSuccessWithData instead.
   */
  public static final String ECR_BRI_KEY = "ecr-bri";
  public static final String EDC_BNI_KEY = "edc-bni";
  public static final String GOPAY_KEY = "gopay";
  public static final String SHOPEEPAY_KEY = "shopeepay";
  public static final String ECR_BRI_VAR = "ECR BRI";
  public static final String ECR_BCA_VAR = "ECR BCA";
  public static final String EDC_BNI_VAR = "EDC BNI";
  public static final String GOPAY_VAR = "GoPay";
  public static final String SHOPEEPAY_VAR = "ShopeePay";
  public static final String ONLINE_ORDER_KEY = "online-order";
  public static final String OVO_KEY = "ovo";
  public static final String OVO_VAR = "OVO";
  public static final String DANA_KEY = "dana";
  public static final String DANA_VAR = "DANA";
  public static final String LINKAJA_KEY = "linkaja";
  public static final String LINKAJA_VAR = "LinkAja";
  public static final String ECR_BRI_DEBIT_VAR = "ECR BRI Debit";
  public static final String ECR_BRI_CREDIT_VAR = "ECR BRI Kredit";
  public static final String ECR_BCA_DEBIT_VAR = "ECR BCA Debit";
  public static final String ECR_BCA_CREDIT_VAR = "ECR BCA Kredit";
  public static final String EDC_BNI_DEBIT_KEY = "edc-bni-debit";
  public static final String EDC_BNI_CREDIT_KEY = "edc-bni-credit";
  public static final String EDC_BNI_DEBIT_VAR = "BNI Debit";
  public static final String EDC_BNI_CREDIT_VAR = "BNI Credit";

  public static final String ECR_BRI_QRIS_KEY = "ecr-bri-qris";
  public static final String ECR_BRI_QRIS_VAR = "ECR BRI QRIS";

  public static final String ECR_BCA_KEY = "ecr-bca";

  public static final String ECR_BCA_QRIS_KEY = "ecr-bca-qris";
  public static final String ECR_BCA_QRIS_VAR = "ECR BCA QRIS";
  public static final String ECR_BCA_FLAZZ_KEY = "ecr-bca-flazz";
  public static final String ECR_BCA_FLAZZ_VAR = "ECR BCA FLAZZ";

  /**
   * The ECR_APOS_BCA keys do go through the server request. In onSuccessWithData their reply is
   * kept as JSON, but no server id is copied onto the order.
   */
  public static final String ECR_APOS_BCA_KEY = "ecr-apos-bca";
  public static final String ECR_APOS_BCA_VAR = "ECR APOS BCA";
  public static final String ECR_APOS_BCA_DEBIT_VAR = "ECR APOS BCA Debit";
  public static final String ECR_APOS_BCA_CREDIT_VAR = "ECR APOS BCA Kredit";
  public static final String ECR_APOS_BCA_QRIS_KEY = "ecr-apos-bca-qris";
  public static final String ECR_APOS_BCA_QRIS_VAR = "ECR APOS BCA QRIS";
  public static final String ECR_APOS_BCA_FLAZZ_KEY = "ecr-apos-bca-flazz";
  public static final String ECR_APOS_BCA_FLAZZ_VAR = "ECR APOS BCA FLAZZ";


  public static final String QUARERIO_LIVE_KEY = "quarerio-live";

  public static final String GRAB_FOOD_KEY = "grabfood";


  private Activity activity;
  private HttpConnectionManager httpConnectionManager;
  /**
   * Set only by presentECRBCA and kept for later calls. When true, the ECR_BCA_QRIS_KEY path in
   * buildAndSendRequestTransaction and the QRIS and FLAZZ paths in setDataPaymentIntegration take
   * the data key from the order's first stored integrated payment instead of the new receipt code.
   */
  private boolean isIntegratedAndFromSaved;

  /**
   * Static, so it is shared by every instance and by any code that reads it directly. Each
   * constructor overwrites it, buildAndSendRequestTransaction replaces it with a JSON round-trip
   * copy, and onSuccessWithData replaces it with the object the DAO returns after saving.
   */
  public static ModelOrderV2 modelOrderV2;
  /**
   * Only ever compared with 1, which is split mode. In split mode the Dimo, Kartuku and e-cash
   * methods are refused, and setDataPaymentIntegration marks the QR payment as split and starts it
   * with the split request code.
   */
  private byte typePayment;
  private byte orderType;
  /**
   * The amount charged through the integrations. It is written as the payment amount after every
   * reply and sent to the Dimo, Kartuku, e-cash, OVO and QR screens. Every present method that
   * checks it stops at zero or below.
   */
  private long billedAmount;
  private PaymentCustomOrder paymentCustomOrder;
  private PaymentCustom selectedPaymentCustom;
  private ModelSplitPayment modelSplitPayment;
  private ModelParentInstallments modelParentInstallments;
  private ArrayList<ModelInstallments> modelInstallments;
  private DaoOrderV2 daoOrderV2;
  /**
   * Order final amount minus redeemed points, computed once by calculateAmountWithPoint in the
   * full constructor. buildAndSendRequestTransaction uses it as the non-markup final amount when
   * points were redeemed. It stays 0 when the short constructor is used.
   */
  private long billAmountAfterRedeemPoint;

  /**
   * A single receiver instance is kept so that unregisterBroadcastReceiver removes the same object
   * that registerBroadcastReceiver added.
   */
  private LocalBroadcastReceiver localBroadcastReceiver;
  /**
   * Assigned in both constructors. It is used to check whether an integration record already
   * exists for the order's server id.
   */
  private final OrderIntegrationDAO integrationDao;
  /**
   * Public Gson instance used for the order snapshot in buildAndSendRequestTransaction, for the
   * OVO_KEY reply and for reparsing a stored reply; the other branches create their own Gson.
   */
  public Gson gson = new Gson();

  /**
   * Host hook. It receives null when the offline dialog of checkInternetConnection is dismissed,
   * and a Message whose arg1 is a method code when a method is switched off. It must be set with
   * setCallback before either path runs.
   */
  private Handler.Callback callback;
  private CallbackPaymentIntegrations callbackPaymentIntegrations;
  private CallbackOvo callbackOvo;
  /**
   * Key of the method whose request is in flight. onSuccessWithData picks its branch by it, and
   * the broadcast receiver uses it to choose between the ECR_BRI_KEY card flow and QRIS. It is set
   * before each new build; reusing a stored reply in execTransactionIntegrationQR leaves it
   * unchanged.
   */
  private String activeSession;
  private TransactionRepository transactionRepository;
  private Transaction transaction;
  /**
   * Set by openSocketECRBRI and cleared by the receiver on the first reply. Only one connection
   * reply per check can therefore resume a transaction, and replies that arrive while it is false
   * are ignored.
   */
  private boolean getResponseConnection = false;
  private ModelCustomer modelCustomer;
  private ModelPoint modelPoint;
  private ModelTransactionPonta modelTransactionPonta;
  private long pontaRedeemPoint = 0;
  private DataRepository dataRepository;
  /**
   * Receipt code chosen by the last buildAndSendRequestTransaction. setDataPaymentIntegration
   * copies it into the QR payment model, so it is null when that method has not run on this
   * instance, for example when a stored reply is reused.
   */
  private String orderReceiptCode;

  /**
   * Full constructor. Assignment order matters: the static order is set before
   * calculateAmountWithPoint reads it, and that call writes the point-adjusted amount into the
   * passed payment row before the field is stored. The broadcast receiver is registered here, so
   * each instance needs a matching unregisterBroadcastReceiver.
   */
  public UtilsTransactionPaymentIntegration(Activity activity,
                                            HttpConnectionManager httpConnectionManager,
                                            ModelOrderV2 modelOrderV2,
                                            byte typePayment,
                                            byte orderType,
                                            long billedAmount,
                                            PaymentCustomOrder paymentCustomOrder,
                                            PaymentCustom selectedPaymentCustom,
                                            ModelSplitPayment modelSplitPayment,
                                            ModelParentInstallments modelParentInstallments,
                                            ArrayList<ModelInstallments> modelInstallments,
                                            ModelCustomer modelCustomer,
                                            DataRepository dataRepository,
                                            CallbackPaymentIntegrations callbackPaymentIntegrations) {
    this.activity = activity;
    this.httpConnectionManager = httpConnectionManager;
    // Registering this object on the caller's manager routes that manager's replies here too, not
    // only replies from the managers created in buildAndSendRequestTransaction.
    this.httpConnectionManager.setConnectionListener(this);
    UtilsTransactionPaymentIntegration.modelOrderV2 = modelOrderV2;
    this.typePayment = typePayment;
    this.orderType = orderType;
    // Uses the parameter, because the field is not yet assigned, and reads the static order set
    // just above. Example: a final amount of 150000 with 20000 redeemed points gives 130000 on
    // both the payment row and billAmountAfterRedeemPoint.
    calculateAmountWithPoint(paymentCustomOrder);
    this.billedAmount = billedAmount;
    this.paymentCustomOrder = paymentCustomOrder;
    this.selectedPaymentCustom = selectedPaymentCustom;
    this.modelSplitPayment = modelSplitPayment;
    this.modelParentInstallments = modelParentInstallments;
    this.modelInstallments = modelInstallments;
    this.modelCustomer = modelCustomer;
    integrationDao = new OrderIntegrationDAO(activity.getApplicationContext());
    daoOrderV2 = new DaoOrderV2(activity);
    this.callbackPaymentIntegrations = callbackPaymentIntegrations;
    // The repository singleton comes from the application context. getTransaction(false) supplies
    // the Transaction whose modelOrder live data and isPaymentIntegrationOnProgress flag this
    // class updates.
    this.transactionRepository =
        DataRepository.getInstance(activity.getApplicationContext()).getTransactionRepository();
    this.transaction = transactionRepository.getTransaction(false);
    this.dataRepository = dataRepository;
    registerBroadcastReceiver();

    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] modelOrderV2:" + modelOrderV2);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] this.modelOrderV2:" + UtilsTransactionPaymentIntegration.modelOrderV2);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] typePayment:" + typePayment);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] orderType:" + orderType);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] billedAmount:" + billedAmount);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] paymentCustomOrder:" + this.paymentCustomOrder);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] selectedPaymentCustom:" + selectedPaymentCustom);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] modelSplitPayment:" + modelSplitPayment);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] modelSplitPayment:" + modelParentInstallments);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] modelSplitPayment:" + modelInstallments);
  }


  /**
   * Shorter constructor. It does not apply redeemed points and does not create daoOrderV2. It also
   * leaves the customer, repository, installment, parent-installment and integration-callback
   * fields null and billAmountAfterRedeemPoint at 0, so flows that read those fields need the full
   * constructor.
   */
  public UtilsTransactionPaymentIntegration(Activity activity,
                                            HttpConnectionManager httpConnectionManager,
                                            ModelOrderV2 modelOrderV2,
                                            byte typePayment,
                                            byte orderType,
                                            long billedAmount,
                                            PaymentCustomOrder paymentCustomOrder,
                                            PaymentCustom selectedPaymentCustom,
                                            ModelSplitPayment modelSplitPayment) {
    this.activity = activity;
    this.httpConnectionManager = httpConnectionManager;
    this.httpConnectionManager.setConnectionListener(this);
    UtilsTransactionPaymentIntegration.modelOrderV2 = modelOrderV2;
    this.typePayment = typePayment;
    this.orderType = orderType;
    this.billedAmount = billedAmount;
    this.paymentCustomOrder = paymentCustomOrder;
    this.selectedPaymentCustom = selectedPaymentCustom;
    this.modelSplitPayment = modelSplitPayment;
    integrationDao = new OrderIntegrationDAO(activity.getApplicationContext());
    this.transactionRepository =
        DataRepository.getInstance(activity.getApplicationContext()).getTransactionRepository();
    this.transaction = transactionRepository.getTransaction(false);
    registerBroadcastReceiver();
  }


  /**
   * Returns true when online. When offline it returns false and, while the activity is alive,
   * shows an error dialog whose OK button also calls callback.handleMessage(null) so the host can
   * reset; callback must be set by then.
   */
  private boolean checkInternetConnection() {
    if (!HelperConnection.isInternetAvailable(activity)) {
      if (!activity.isFinishing()) {
        new AlertDialog.Builder(activity)
            .setTitle(R.string.title_error_connection)
            .setMessage(R.string.error_connection_bnimopay)
            .setPositiveButton(android.R.string.ok, (dialog, i) -> { dialog.dismiss(); callback.handleMessage(null); })
            .show();
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * OVO_KEY entry: msg is passed on as the request's phone number. activeSession is set before the
   * build so the reply lands in the OVO_KEY branch of onSuccessWithData. When offline only the
   * dialog appears.
   */
  public void execTransactionIntegrationOvo(String msg) {
    if (checkInternetConnection()) {
      activeSession = OVO_KEY;
      buildAndSendRequestTransaction(OVO_KEY, OVO_VAR, msg);
    }
  }

  /**
   * Builds the integration request for one method from the current order and sends it. Before
   * building, the order's payment name, receipt code, data key and timestamp are set and the order
   * is updated in the database. Only the first TransactionRequest produced is used; when none is
   * produced, nothing is sent and no listener method fires.
   */
  private void buildAndSendRequestTransaction(@NonNull String method, @NonNull String paymentMethodName, @Nullable String phoneNumber) {
    DaoOrderV2 orderDao = new DaoOrderV2(activity);

    UtilsTransactionRequest transactionRequestUtils = new UtilsTransactionRequest(activity, DateUtils2.isoFormat, orderDao, false);
    List<ModelOrderV2> modelOrders = new ArrayList<>();

    // For OVO_KEY the payment row is reset here: id 0, no stored reply, its own method and type,
    // and billedAmount. For the other listed keys only the display name changes, and keys not
    // listed keep their current name.
    if (method.equals(OVO_KEY)) {
      paymentCustomOrder.setId(0);
      paymentCustomOrder.setDataJson(null);
      paymentCustomOrder.setMName(activity.getResources().getString(R.string.ovo_payment));
      paymentCustomOrder.setMethod(OVO_KEY);
      paymentCustomOrder.setType("integrations");
      paymentCustomOrder.setMAmount(billedAmount);
      modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
    }
    else if (method.equals(GOPAY_KEY)) {
      paymentCustomOrder.setMName(activity.getResources().getString(R.string.gopay));
    }
    else if (method.equals(DANA_KEY)) {
      paymentCustomOrder.setMName(activity.getResources().getString(R.string.payment_name_dana));
    }
    else if (method.equals(LINKAJA_KEY)) {
      paymentCustomOrder.setMName(LINKAJA_VAR);
    }
    else if (method.equals(SHOPEEPAY_KEY)) {
      paymentCustomOrder.setMName(activity.getResources().getString(R.string.payment_name_shopeepay));
    }
    else if (method.equals(EDC_BNI_KEY)) {
      paymentCustomOrder.setMName(EDC_BNI_VAR);
    }
    else if (method.equals(MANDIRI_QRIS_KEY)) {
      paymentCustomOrder.setMName(MANDIRI_QRIS_VAR);
    }
    else if (method.equals(BNI_QRIS_KEY)) {
      paymentCustomOrder.setMName(BNI_QRIS_VAR);
    }
    else if (method.equals(BRI_QRIS_KEY)) {
      paymentCustomOrder.setMName(BRI_QRIS_VAR);
    }
    else if (method.equals(ECR_BRI_QRIS_KEY)) {
      paymentCustomOrder.setMName(ECR_BRI_QRIS_VAR);
    }
    else if (method.equals(BCA_QRIS_KEY)) {
      paymentCustomOrder.setMName(BCA_QRIS_VAR);
    }
    else if (method.equals(ECR_BCA_KEY)) {
      paymentCustomOrder.setMName(ECR_BCA_VAR);
    }
    else if (method.equals(ECR_BCA_QRIS_KEY)) {
      paymentCustomOrder.setMName(ECR_BCA_QRIS_VAR);
    }
    else if (method.equals(ECR_BCA_FLAZZ_KEY)) {
      paymentCustomOrder.setMName(ECR_BCA_FLAZZ_VAR);
    }
    else if (method.equals(DKI_QRIS_KEY)) {
      paymentCustomOrder.setMName(DKI_QRIS_VAR);
    }
    else if (method.equals(YUKK_QRIS_KEY)) {
      paymentCustomOrder.setMName(YUKK_QRIS_VAR);
    } else if (method.equals(ECR_APOS_BCA_KEY)) {
      paymentCustomOrder.setMName(ECR_APOS_BCA_VAR);
    }  else if (method.equals(ECR_APOS_BCA_QRIS_KEY)) {
      paymentCustomOrder.setMName(ECR_APOS_BCA_QRIS_VAR);
    }  else if (method.equals(ECR_APOS_BCA_FLAZZ_KEY)) {
      paymentCustomOrder.setMName(ECR_APOS_BCA_FLAZZ_VAR);
    }

    // Order type 3 always keeps its stored receipt code. Other types keep it only when the payment
    // row's current method, not the method argument, is ECR_BCA_KEY or ECR_BCA_FLAZZ_KEY.
    // Otherwise they get a new code from orderDao.encodeReceiptCode.
    if (modelOrderV2.getOrderType() != 3) {
      if (this.paymentCustomOrder != null && this.paymentCustomOrder.getMethod() != null && (this.paymentCustomOrder.getMethod().equals(ECR_BCA_KEY) || this.paymentCustomOrder.getMethod().equals(ECR_BCA_FLAZZ_KEY))) {
        orderReceiptCode = modelOrderV2.getReceiptCode();
      } else {
        orderReceiptCode = orderDao.encodeReceiptCode(modelOrderV2);
      }
    } else {
      orderReceiptCode = modelOrderV2.getReceiptCode();
    }

    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [onSuccessWithData] this.paymentCustomOrder : " + this.paymentCustomOrder);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [onSuccessWithData] this.orderReceiptCode : " + orderReceiptCode);

    // For ECR_BCA_QRIS_KEY resumed from a saved order, the data key is copied from the first
    // stored integrated payment and left unchanged if none is stored. Every other case uses the
    // receipt code just chosen.
    if (method.equals(ECR_BCA_QRIS_KEY) && isIntegratedAndFromSaved) {
      ArrayList<PaymentCustomOrder> paymentCustomOrders = this.daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2);
      if (paymentCustomOrders != null && paymentCustomOrders.size() > 0) {
        paymentCustomOrder.setDataKey(paymentCustomOrders.get(0).getDataKey());
      }
    } else {
      paymentCustomOrder.setDataKey(orderReceiptCode);
    }

    modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
    modelOrderV2.setReceiptCode(orderReceiptCode);
    // Order type 3 keeps its original timestamp; every other type is restamped with the current
    // time before the update.
    if (modelOrderV2.getOrderType() != 3) {
      modelOrderV2.setTimestamp(System.currentTimeMillis());
    }
    orderDao.updateOrder(modelOrderV2);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction] modelOrderV2: " + modelOrderV2);
    modelOrders.add(modelOrderV2);

    // The order is snapshotted before getTransactionRequest and then parsed back into the static
    // field. From here on the code works with a new object holding the state from before that
    // call, not the instance that was passed to it.
    final String modelOrderV2Json = gson.toJson(modelOrderV2);
    List<TransactionRequest> transactionRequests = transactionRequestUtils
        .getTransactionRequest(modelOrders);

    modelOrderV2 = gson.fromJson(modelOrderV2Json, ModelOrderV2.class);
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction] modelOrderV2Temp: " + modelOrderV2);

    if (transactionRequests != null && transactionRequests.size() > 0) {
      TransactionRequest transactionRequest = transactionRequests.get(0);

      RequestTransactionIntegration integration = new RequestTransactionIntegration();

      // Markup orders subtract redeemed points from the markup final amount and copy all markup
      // totals. Normal orders replace the final amount with billAmountAfterRedeemPoint only when
      // points were redeemed. Example: final 100000 with 5000 points is sent as 95000, and with 0
      // points the 100000 is kept.
      if (transactionRequest.isMarkup()) {
        calculateAmountMarkupWithPoint(transactionRequest);
        buildIntegrationTransactionMarkupFields(integration, transactionRequest);
      } else {
        if (modelOrderV2.getRedeemedPoint() != 0) {
          transactionRequest.setMFinalAmount(billAmountAfterRedeemPoint);
        }
      }

      // The integration id is set to the request's id only when the order already has a server id
      // and the integration DAO holds a record for it; otherwise it stays unset.
      if (!TextUtils.isEmpty(modelOrderV2.getServerId())) {
        if (integrationDao.getByServerID(modelOrderV2.getServerId()) != null) {
          integration.setId(transactionRequest.getId());
        }
      }

      if (!TextUtils.isEmpty(transactionRequest.getQuarerioOrderId())) { // check if its a online order
        integration.setMOnlineOrderStatus("ACCEPTED");
      }

      // The remaining fields are copied one-to-one from the transaction request. The status is
      // always "success" and the total change is always 0, matching the payment line below, whose
      // amount equals the final amount.
      integration.setMTransaction_id(transactionRequest.getId());
      integration.setMCashierId(transactionRequest.getMCashierId());
      integration.setMCustomerId(transactionRequest.getMCustomerIdV2());
      integration.setMDeviceId(transactionRequest.getMDeviceId());
      integration.setMDeviceTimestamp(transactionRequest.getMDeviceTimestamp());
      integration.setMDiscountAmount(transactionRequest.getMDiscountAmount());
      integration.setMDiscountPercentage((long) transactionRequest.getMDiscountPercentage());
      integration.setMFinalAmount(transactionRequest.getMFinalAmount());
      integration.setMLocalId(transactionRequest.getLocalId());
      integration.setMOutletId(transactionRequest.getMOutletId());
      integration.setMReceiptCode(transactionRequest.getMReceiptCode());
      integration.setMReceiptTotalDiscount(transactionRequest.getTotalDiscountReceipt());
      integration.setMRoundAmount((long) transactionRequest.getMRoundAmount());
      integration.setMStatus("success");
      integration.setMSubtotal(transactionRequest.getSubtotal());
      integration.setMTotalChange(0);
      integration.setMTotalDiscount(transactionRequest.getTotalDiscount());
      integration.setMTotalItemAmount(transactionRequest.getMTotalItemAmount());
      integration.setMTotalItemCost(transactionRequest.getMTotalItemCost());
      integration.setMTotalItemDiscount(transactionRequest.getMTotalItemDiscount());
      integration.setMTotalPayment(transactionRequest.getMTotalPayment());
      integration.setMTotalService(transactionRequest.getMTotalService());
      integration.setMTotalTax(transactionRequest.getMTotalTax());
      integration.setMFinalAmount(transactionRequest.getMFinalAmount());
      integration.setMTotalPayment(transactionRequest.getMTotalPayment());
      integration.setMarkup(transactionRequest.isMarkup());

      // Exactly one payment line is sent. Its amount, change and detail are filled only when the
      // request already has payments, using the detail of the first one. When the order has
      // markup, the markup change set by the helper is then overwritten with 0.
      List<RequestTransactionIntegrationPayment> trsIntegrationPayments = new ArrayList<>();
      RequestTransactionIntegrationPayment integrationPayment = new RequestTransactionIntegrationPayment();

      if (transactionRequest.isMarkup()) {
        buildTransactionIntegrationPaymentMarkupFields(integrationPayment, transactionRequest);
      }

      integrationPayment.setMTitle(paymentMethodName);
      integrationPayment.setMMethod(method);
      if (transactionRequest.getMPayments() != null && transactionRequest.getMPayments().size() > 0) {
        integrationPayment.setMAmount(transactionRequest.getMFinalAmount());
        integrationPayment.setMChange(0);
        integrationPayment.setMDetailPayment(new Gson()
            .toJson(transactionRequest.getMPayments().get(0).getMDetailPayment()));
        if (transactionRequest.isMarkup()) {
          integrationPayment.setMAmountMarkup(transactionRequest.getMFinalAmountMarkup());
          integrationPayment.setMChangeMarkup(0);
        }
      }
      // The integrated payment status starts at 0, and the timestamp is the send time in
      // DateUtils2.isoFormat.
      integrationPayment.setMIntegratedPaymentStatus(0);
      integrationPayment.setMTimestamp(DateUtils2.isoFormat.format(new Date()));
      // For order type 3 the payment line takes the id of the order's stored "cash" payment,
      // parsed from its custom payment method uuid. That uuid must be a decimal integer or
      // parseInt throws, and if several cash rows exist the last one wins. This needs daoOrderV2,
      // which only the full constructor sets.
      if (modelOrderV2.getOrderType() == 3){
        List<PaymentCustomOrder> paymentCustomOrders = this.daoOrderV2.getListTransactionPayment(modelOrderV2);
        for (PaymentCustomOrder payment : paymentCustomOrders){
          if (payment.getMethod().equals("cash")){
            integrationPayment.setId(Integer.parseInt(payment.getCustomPaymentMethodUuid()));
          }
        }
      }

      trsIntegrationPayments.add(integrationPayment);
      integration.setMPayments(trsIntegrationPayments);
      // The phone number is sent only when non-empty. Among the callers here, only
      // execTransactionIntegrationOvo passes one.
      if (StringUtils.isNotEmpty(phoneNumber)) {
        integration.setMPhoneNumber(phoneNumber);
      }

      String request = new Gson().toJson(integration);
      HelperLog.d("[UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction]: " + request);
      // Each request gets its own manager, with this object as listener, error display on and a
      // progress dialog. The request JSON travels as the data of a BaseModelResponse.
      HttpConnectionManager manager = (HttpConnectionManager) new HttpConnectionManager()
          .setShowError(true)
          .setConnectionListener(this)
          .setContext(activity)
          .showDialog(true);
      BaseModelResponse<String> baseModelResponse = new BaseModelResponse<>();
      baseModelResponse.setData(request);
      // OVO_KEY saves the whole order first so it has a database id: an update when it already has
      // one, a create otherwise. The id is copied back and posted on transaction.modelOrder.
      // callbackOvo.preRequest then runs, so setCallbackOvo must have been called, and the request
      // goes out with the dialog and error display turned off.
      if (method.equals("ovo")) {
        HelperLog.d("[OVO][UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction]: before save" + modelOrderV2);
        ModelOrderV2 modelOrderV2WithId;
        if (modelOrderV2.getId() > 0) {
          modelOrderV2WithId = orderDao.updateWholeOrder(modelOrderV2, false);
          HelperLog.d("[OVO][UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction] update:" + modelOrderV2WithId);
        } else {
          modelOrderV2WithId = orderDao.createWholeOrder(modelOrderV2);
          HelperLog.d("[OVO][UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction] create:" + modelOrderV2WithId);
        }
        HelperLog.d("[OVO][UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction]: after save" + modelOrderV2WithId);
        if (modelOrderV2WithId.getId() > 0) {
          modelOrderV2.setId(modelOrderV2WithId.getId());
          transaction.modelOrder.postValue(modelOrderV2);
        }
        callbackOvo.preRequest(modelOrderV2, modelOrderV2WithId.getPaymentCustomOrder());
        manager.showDialog(false);
        manager.setShowError(false);
        manager.transactionIntegration(baseModelResponse, new ResponseTransactionIntegration());
      } else if (method.equals(ECR_BRI_KEY) || method.equals(ECR_BRI_QRIS_KEY)) {
        onSuccessWithData(new ResponseTransactionIntegration());
      } else if (method.equals(ECR_BCA_KEY) || method.equals(ECR_BCA_QRIS_KEY) || method.equals(ECR_BCA_FLAZZ_KEY)) {
        onSuccessWithData(new ResponseTransactionIntegration());
      } else {
        HelperLog.d("[UtilsTransactionPaymentIntegration][execTransactionIntegrationQR] ResponseTransactionIntegration");
        manager.transactionIntegration(baseModelResponse, new ResponseTransactionIntegration());
      }
    }
  }

  /**
   * Copies the markup totals onto the request in place and returns the same object. The total
   * markup change is always 0, matching the zero change of the normal fields.
   */
  private RequestTransactionIntegration buildIntegrationTransactionMarkupFields(RequestTransactionIntegration integration, TransactionRequest transactionRequest) {
    integration.setMDiscountAmountMarkup(transactionRequest.getMDiscountAmountMarkup());
    integration.setMPercentMarkup(transactionRequest.getMPercentMarkup());
    integration.setMTotalMarkup(transactionRequest.getMTotalMarkup());
    integration.setMFinalAmountMarkup(transactionRequest.getMFinalAmountMarkup());
    integration.setMRoundAmountMarkup(transactionRequest.getMRoundAmountMarkup());
    integration.setMSubtotalMarkup(transactionRequest.getMSubtotalMarkup());
    integration.setMTotalMarkup(transactionRequest.getMTotalMarkup());
    integration.setMTotalChangeMarkup(0L);
    integration.setMTotalDiscountMarkup(transactionRequest.getMTotalDiscountMarkup());
    integration.setMTotalPaymentMarkup(transactionRequest.getMTotalPaymentMarkup());

    return integration;
  }

  /**
   * Sets the payment-level markup amount and change in place. buildAndSendRequestTransaction later
   * resets this change to 0 when the request has payments.
   */
  private RequestTransactionIntegrationPayment buildTransactionIntegrationPaymentMarkupFields(RequestTransactionIntegrationPayment integrationPayment, TransactionRequest transactionRequest) {
    integrationPayment.setMAmountMarkup(transactionRequest.getMFinalAmountMarkup());
    integrationPayment.setMChangeMarkup(transactionRequest.getMTotalChangeMarkup().longValue());

    return integrationPayment;
  }

  /**
   * Subtracts redeemed points from the markup final amount in place, as a double. Example: a
   * markup final of 110000 with 10000 points becomes 100000; with 0 points the request is
   * untouched.
   */
  private void calculateAmountMarkupWithPoint(TransactionRequest transactionRequest) {
    double finalAmount = transactionRequest.getMFinalAmountMarkup();

    if (modelOrderV2.getRedeemedPoint() != 0) {
      transactionRequest.setMFinalAmountMarkup(finalAmount - (double) modelOrderV2.getRedeemedPoint());
    }
  }

  /**
   * Computes the point-adjusted bill from the static order and writes it to
   * billAmountAfterRedeemPoint and to the given payment's amount; the order must already be
   * assigned. The payment amount set here is later replaced by billedAmount, for OVO_KEY in
   * buildAndSendRequestTransaction and for every method in onSuccessWithData.
   */
  private void calculateAmountWithPoint(PaymentCustomOrder paymentCustomOrder){
    long finalAmount = modelOrderV2.getFinalAmount();

    if(modelOrderV2.getRedeemedPoint() != 0){
      finalAmount = modelOrderV2.getFinalAmount() - modelOrderV2.getRedeemedPoint();
    }

    billAmountAfterRedeemPoint = finalAmount;
    paymentCustomOrder.setMAmount(billAmountAfterRedeemPoint);
  }

  /**
   * Both callbacks are optional, and each one that is set is told about the failure. The order and
   * payment row keep whatever buildAndSendRequestTransaction had already saved.
   */
  @Override
  public void onError(Object error, HttpRequest service) {
    if (callbackOvo != null) {
      callbackOvo.failedRequest(error);
    }
    if (callbackPaymentIntegrations != null) {
      callbackPaymentIntegrations.onFailIntegrationsPayment();
    }
  }

  /**
   * This event and the next two are ignored, so an unauthorized, empty or message-only reply
   * reaches neither callback and the host sees no result.
   */
  @Override
  public void unAuthorized(ExceptionHttpRequest error, HttpRequest httpRequest, String message) {

  }

  @Override
  public void onSuccessNull() {

  }

  @Override
  public void onMessageSuccess(String message) {

  }

  /**
   * Handles a successful reply; responses of other types are ignored. The reply's data is itself a
   * ResponseTransactionIntegration. Most server-backed sessions keep its JSON and copy its id to
   * the order's server id. The ECR_APOS_BCA keys keep the JSON only, and the ECR_BRI and ECR_BCA
   * families only set the method. When activeSession matches no branch, the stored reply is null.
   */
  @Override
  public void onSuccessWithData(Object response) {
    if (response instanceof ResponseTransactionIntegration) {
      String sResponseTransactionIntegration = null;
      if (activeSession != null && activeSession.equals(OVO_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = gson.toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());
        // OVO_KEY also takes the payment row id and the order id from the order saved in
        // buildAndSendRequestTransaction, so the later save refers to those rows.
        paymentCustomOrder.setId(modelOrderV2.getPaymentCustomOrder().getId());
        paymentCustomOrder.setOrderID(modelOrderV2.getId());
        paymentCustomOrder.setMethod(OVO_KEY);
      }
      else if (activeSession != null && activeSession.equals(GOPAY_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(GOPAY_KEY);
      }
      else if (activeSession != null && activeSession.equals(DANA_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(DANA_KEY);
      }
      else if (activeSession != null && activeSession.equals(LINKAJA_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(LINKAJA_KEY);
      }
      else if (activeSession != null && activeSession.equals(SHOPEEPAY_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(SHOPEEPAY_KEY);
      }
      else if (activeSession != null && activeSession.equals(EDC_BNI_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(EDC_BNI_KEY);
      }
      else if (activeSession != null && activeSession.equals(MANDIRI_QRIS_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(MANDIRI_QRIS_KEY);
      }
      else if (activeSession != null && activeSession.equals(BNI_QRIS_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(BNI_QRIS_KEY);
      }
      else if (activeSession != null && activeSession.equals(BRI_QRIS_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(BRI_QRIS_KEY);
      } else if (activeSession != null && activeSession.equals(BCA_QRIS_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(BCA_QRIS_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_BRI_KEY)) {
        paymentCustomOrder.setMethod(ECR_BRI_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_BRI_QRIS_KEY)) {
        paymentCustomOrder.setMethod(ECR_BRI_QRIS_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_BCA_KEY)) {
        paymentCustomOrder.setMethod(ECR_BCA_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_BCA_QRIS_KEY)) {
        paymentCustomOrder.setMethod(ECR_BCA_QRIS_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_BCA_FLAZZ_KEY)) {
        paymentCustomOrder.setMethod(ECR_BCA_FLAZZ_KEY);
      } else if (activeSession != null && activeSession.equals(DKI_QRIS_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(DKI_QRIS_KEY);
      } else if (activeSession != null && activeSession.equals(YUKK_QRIS_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);
        modelOrderV2.setServerId(responseTransactionIntegration.getId());

        paymentCustomOrder.setMethod(YUKK_QRIS_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_APOS_BCA_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);

        paymentCustomOrder.setMethod(ECR_APOS_BCA_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_APOS_BCA_QRIS_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);

        paymentCustomOrder.setMethod(ECR_APOS_BCA_QRIS_KEY);
      } else if (activeSession != null && activeSession.equals(ECR_APOS_BCA_FLAZZ_KEY)) {
        ResponseTransactionIntegration responseTransactionIntegration = (ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData();
        sResponseTransactionIntegration = new Gson().toJson(responseTransactionIntegration);

        paymentCustomOrder.setMethod(ECR_APOS_BCA_FLAZZ_KEY);
      }
      // Common to every session: store the reply JSON or null, reset the data status to 0, mark
      // the row as "integrations" and set its amount to billedAmount. This replaces the
      // point-adjusted value the constructor wrote.
      HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [onSuccessWithData] sResponse:" + sResponseTransactionIntegration);
      paymentCustomOrder.setDataJson(sResponseTransactionIntegration);
      paymentCustomOrder.setDataStatus(0);
      paymentCustomOrder.setType("integrations");
      paymentCustomOrder.setMAmount(billedAmount);
      modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
      // When a customer was chosen, its id, uuid, name, phone and email are copied to the order.
      // The customer type goes in as JSON only if the customer has a type id and the repository
      // finds it; otherwise the type JSON is set to null. This path uses dataRepository from the
      // full constructor.
      if (modelCustomer != null) {
        HelperLog.d("[OrderViewModel][Customer] customer not null");
        modelOrderV2.setCustomerId(modelCustomer.getId());
        modelOrderV2.setCustomerIdV2(modelCustomer.getUuid());
        modelOrderV2.setCustomerName(modelCustomer.getName());
        modelOrderV2.setCustomerPhone(modelCustomer.getPhone());
        modelOrderV2.setCustomerEmail(modelCustomer.getEmail());

        String customerTypeJson = null;
        String customerTypeId = modelCustomer.getCustomerTypeId();
        if (!TextUtils.isEmpty(customerTypeId)) {
          CustomerType customerType = dataRepository.getCustomerTypeRepository()
              .get(customerTypeId);
          if (customerType != null) {
            customerTypeJson = new Gson().toJson(customerType);
          }
        }
        modelOrderV2.setCustomerTypeJson(customerTypeJson);
      }
      HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [onSuccessWithData] 1 this.modelOrderV2:" + modelOrderV2);
      HelperLog.d("[UtilsTransactionPaymentIntegration] [onSuccessWithData] billedAmount: " + billedAmount);
      // Save rule: an order with id 0 or less is created. An existing order is updated for OVO_KEY
      // when its payment row id is 0 or more, and for every other method only when the payment row
      // id is 0 or less; otherwise the in-memory order is kept without saving.
      if (modelOrderV2.getId() > 0) {
        if (activeSession != null && activeSession.equalsIgnoreCase(OVO_KEY)) {
          if (modelOrderV2.getPaymentCustomOrder().getId() >= 0) {
            modelOrderV2 = daoOrderV2.updateWholeOrder(modelOrderV2, false);
          }
        } else {
          if (modelOrderV2.getPaymentCustomOrder().getId() <= 0) {
            modelOrderV2 = daoOrderV2.updateWholeOrder(modelOrderV2, false);
          }
        }
      } else {
        modelOrderV2 = daoOrderV2.createWholeOrder(modelOrderV2);
      }
      HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [onSuccessWithData] 2 this.modelOrderV2:" + modelOrderV2);
      // Publishes the resulting order on MainActivity2 before moving on to the QR screen or the
      // OVO callback.
      MainActivity2.modelOrderV2Current = modelOrderV2;
      setDataPaymentIntegration((ResponseTransactionIntegration) ((ResponseTransactionIntegration) response).getData(), sResponseTransactionIntegration, activeSession);
    }
  }

  /**
   * Refused in split mode with an explanatory dialog. Otherwise an internet connection is
   * required, after which DimoActivity is opened. The parameter is used only for the name in the
   * dialog.
   */
  public void presentPayByQr(PaymentCustom selectedPaymentCustom) {
    if (typePayment == 1) {
      if (!activity.isFinishing()) {
        new AlertDialog.Builder(activity).setTitle(R.string.text_split_title_dialog)
            .setMessage(selectedPaymentCustom.getMName() + " " + activity.getString(
                R.string.text_split_disable_yap_split))
            .setPositiveButton(android.R.string.ok, (dialog, i) -> {
              dialog.dismiss();
            })
            .show();
      }
    } else {
      if (HelperUtils.checkInternetConnection(activity, activity.getApplicationContext(), R.string.title_error_connection, R.string.error_connection)) {
        requestPayByDimo();
      }
    }
  }

  /**
   * Refused in split mode in the same way. Otherwise requestKartuku starts without any connection
   * check.
   */
  public void presentKartuku(PaymentCustom selectedPaymentCustom) {
    if (typePayment == 1) {
      if (!activity.isFinishing()) {
        new AlertDialog.Builder(activity).setTitle(R.string.text_split_title_dialog)
            .setMessage(selectedPaymentCustom.getMName() + " " + activity.getString(
                R.string.text_split_disable_yap_split))
            .setPositiveButton(android.R.string.ok, (dialog, i) -> {
              dialog.dismiss();
            })
            .show();
      }
    } else {
      requestKartuku();
    }
  }

  /**
   * Refused in split mode. Otherwise EcashPaymentActivity opens with the billed amount and the
   * payment row. Installments and the order are added in a bundle only when installments were
   * given, and the screen is started without a request code.
   */
  public void presentECash(PaymentCustom selectedPaymentCustom) {
    if (typePayment == 1) {
      if (!activity.isFinishing()) {
        new AlertDialog.Builder(activity).setTitle(R.string.text_split_title_dialog)
            .setMessage(selectedPaymentCustom.getMName() + " " + activity.getString(
                R.string.text_split_disable_yap_split))
            .setPositiveButton(android.R.string.ok, (dialog, i) -> {
              dialog.dismiss();
            })
            .show();
      }
    } else {
      Intent intentEcash = new Intent(activity.getApplicationContext(), EcashPaymentActivity.class);
      intentEcash.putExtra("amount", billedAmount);
      intentEcash.putExtra("payment_custom_order", (Parcelable) paymentCustomOrder);
      if (modelInstallments != null) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_installment", modelInstallments);
        bundle.putSerializable("data_order", modelOrderV2);
        intentEcash.putExtras(bundle);
      }
      activity.startActivity(intentEcash);
    }
  }

  public ModelPoint getModelPoint() {
    return modelPoint;
  }

  /**
   * The point data set here goes into the QR payment model in setDataPaymentIntegration and to
   * OvoActivity_ in presentOvo.
   */
  public void setModelPoint(ModelPoint modelPoint) {
    this.modelPoint = modelPoint;
  }

  public long getPontaRedeemPoint() {
    return pontaRedeemPoint;
  }

  public void setPontaRedeemPoint(long pontaRedeemPoint) {
    this.pontaRedeemPoint = pontaRedeemPoint;
  }

  /**
   * Posts the launch 50 ms later on a Handler bound to the calling thread's Looper, so it must be
   * called from a Looper thread such as the main thread. The request carries the billed amount as
   * text, the current order number as receipt number and the current date as yyyyMMdd. The result
   * returns under KartukuRequest.REQUEST_KARTUKU.
   */
  private void requestKartuku() {
    new Handler().postDelayed(() -> {
      String totalAmount = String.valueOf(billedAmount);
      String receiptNumber = String.valueOf(HelperSetting.currentOrderNumber);
      String formattedDate = HelperDate.formatString(new Date(), "yyyyMMdd");
      String kartukuData = KartukuRequest.createSalePaymentRequest(activity, totalAmount, receiptNumber, formattedDate);
      Intent kartukuIntent = new Intent(activity, KartukuActivity.class);
      kartukuIntent.putExtra("EXTRA_TOTAL", billedAmount);
      kartukuIntent.putExtra("KARTUKU", kartukuData);
      activity.startActivityForResult(kartukuIntent, KartukuRequest.REQUEST_KARTUKU);
    }, 50L);
  }

  /**
   * The amount travels as a string, so 25000 becomes "25000". The result comes back to the
   * activity with DimoActivity.REQUEST_PAYMENT_DIMO.
   */
  private void requestPayByDimo() {
    Intent dimoMyIntent = new Intent(activity, DimoActivity.class);
    dimoMyIntent.putExtra("amount", billedAmount+"");
    activity.startActivityForResult(dimoMyIntent, DimoActivity.REQUEST_PAYMENT_DIMO);
  }

  /**
   * Tells the host that a method is switched off in settings, with arg1 holding the caller's code
   * (0 for presentGopay, 3 for presentOvo, 12 for presentECRBRI). Nothing is sent once the
   * activity is finishing.
   */
  private void callbackNotActivePayment(int type) {
    if (!activity.isFinishing()) {
      Message msg = new Message();
      msg.arg1 = type;
      callback.handleMessage(msg);
    }
  }
  
  /**
   * Final step of every integrated method. It builds the payment model, then starts
   * PaymentQRActivity_ for the non-OVO keys or calls callbackOvo.successRequest for OVO_KEY. The
   * progress flag is set first. Any exception is only logged, so the caller gets no callback on
   * failure, and the controller is closed in finally either way. The responseTransaction argument
   * is only logged.
   */
  private void setDataPaymentIntegration(ResponseTransactionIntegration responseTransaction, String sResponse, String paymentVariant) {
    transaction.isPaymentIntegrationOnProgress = true;
    HelperLog.d("[UtilsTransactionPaymentIntegration] [setDataPaymentIntegration] responseTransaction:" + responseTransaction);
    ControllerIntegrations controllerIntegrations = new ControllerIntegrations(activity);
    controllerIntegrations.open();

    try {
      long orderTimestamp = 0l;
      orderTimestamp = modelOrderV2.getTimestamp();

      ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment
          = new ModelTransactionsIntegrationsPayment();
      // The gross amount is billedAmount, not the point-adjusted bill. The receipt code comes from
      // the last build, and the order id from HelperSetting.currentOrderId.
      modelTransactionsIntegrationsPayment.setOrderTimestamp(orderTimestamp);
      modelTransactionsIntegrationsPayment.setGrossAmount(billedAmount);
      modelTransactionsIntegrationsPayment.setReceiptCode(orderReceiptCode);
      modelTransactionsIntegrationsPayment.setOrderId(HelperSetting.currentOrderId);
      modelTransactionsIntegrationsPayment.setModelPoint(modelPoint);
      // Known variants are matched ignoring case and stored as the lower-case key. An unknown
      // variant leaves the payment method unset.
      if (paymentVariant.equalsIgnoreCase("gopay")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("gopay");
      }
      else if (paymentVariant.equalsIgnoreCase("ovo")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ovo");
      }
      else if (paymentVariant.equalsIgnoreCase("dana")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("dana");
      }
      else if (paymentVariant.equalsIgnoreCase("linkaja")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("linkaja");
      }
      else if (paymentVariant.equalsIgnoreCase("shopeepay")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("shopeepay");
      }
      else if (paymentVariant.equalsIgnoreCase("edc-bni")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("edc-bni");
      }
      else if (paymentVariant.equalsIgnoreCase("mandiri-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("mandiri-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("bni-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("bni-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("bri-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("bri-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("bca-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("bca-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-bri")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-bri");
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-bri-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-bri-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-bca")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-bca");
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-bca-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-bca-qris");
        // When a saved order is resumed, the row's data key is restored from the first stored
        // integrated payment, as buildAndSendRequestTransaction does for ECR_BCA_QRIS_KEY; FLAZZ
        // below does the same.
        if (isIntegratedAndFromSaved) {
          ArrayList<PaymentCustomOrder> paymentCustomOrders = daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2);
          if (paymentCustomOrders != null && paymentCustomOrders.size() > 0) {
            paymentCustomOrder.setDataKey(paymentCustomOrders.get(0).getDataKey());
          }
        }
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-bca-flazz")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-bca-flazz");
        if (isIntegratedAndFromSaved) {
          ArrayList<PaymentCustomOrder> paymentCustomOrders = daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2);
          if (paymentCustomOrders != null && paymentCustomOrders.size() > 0) {
            paymentCustomOrder.setDataKey(paymentCustomOrders.get(0).getDataKey());
          }
        }
      }
      else if (paymentVariant.equalsIgnoreCase("dki-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("dki-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("yukk-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("yukk-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-apos-bca")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-apos-bca");
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-apos-bca-qris")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-apos-bca-qris");
      }
      else if (paymentVariant.equalsIgnoreCase("ecr-apos-bca-flazz")) {
        modelTransactionsIntegrationsPayment.setPaymentMethod("ecr-apos-bca-flazz");
      }

      modelTransactionsIntegrationsPayment.setPaymentCustomOrder(paymentCustomOrder);

      // The server key comes from HelperSetting.getGopayServerKey for every method, not only
      // GOPAY_KEY.
      modelTransactionsIntegrationsPayment.setServerKey(HelperSetting
          .getGopayServerKey(activity));
      modelTransactionsIntegrationsPayment.setSResponseTransactionIntegration(sResponse);

      HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [setDataPaymentIntegration] modelOrderV2:"+modelOrderV2);

      HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [setDataPaymentIntegration] modelOrderV2:"+modelTransactionsIntegrationsPayment);

      // Every non-OVO key opens the QR screen. Unlike the chain above, this check and the mapping
      // below use case-sensitive equals, so only the exact keys get this far. Each key maps to the
      // name of the matching INTEGRATION_PAYMENT_TYPE constant.
      if (paymentVariant.equals(GOPAY_KEY) ||
          paymentVariant.equals(DANA_KEY) ||
          paymentVariant.equals(LINKAJA_KEY) ||
          paymentVariant.equals(SHOPEEPAY_KEY) ||
          paymentVariant.equals(EDC_BNI_KEY) ||
          paymentVariant.equals(MANDIRI_QRIS_KEY) ||
          paymentVariant.equals(BNI_QRIS_KEY) ||
          paymentVariant.equals(BRI_QRIS_KEY) ||
          paymentVariant.equals(BCA_QRIS_KEY) ||
          paymentVariant.equals(ECR_BRI_KEY) ||
          paymentVariant.equals(ECR_BRI_QRIS_KEY) ||
          paymentVariant.equals(ECR_BCA_KEY) ||
          paymentVariant.equals(ECR_BCA_QRIS_KEY) ||
          paymentVariant.equals(ECR_BCA_FLAZZ_KEY) ||
          paymentVariant.equals(DKI_QRIS_KEY) ||
          paymentVariant.equals(YUKK_QRIS_KEY) ||
          paymentVariant.equals(ECR_APOS_BCA_KEY) ||
          paymentVariant.equals(ECR_APOS_BCA_QRIS_KEY) ||
          paymentVariant.equals(ECR_APOS_BCA_FLAZZ_KEY)) {
        String paymentType = "";
        if (paymentVariant.equals(GOPAY_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name();
        } else if (paymentVariant.equals(DANA_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.DANA.name();
        } else if (paymentVariant.equals(LINKAJA_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name();
        } else if (paymentVariant.equals(SHOPEEPAY_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name();
        } else if (paymentVariant.equals(EDC_BNI_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name();
        } else if (paymentVariant.equals(MANDIRI_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name();
        } else if (paymentVariant.equals(BNI_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name();
        } else if (paymentVariant.equals(BRI_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name();
        }  else if (paymentVariant.equals(BCA_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name();
        } else if (paymentVariant.equals(ECR_BRI_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name();
        } else if (paymentVariant.equals(ECR_BRI_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name();
        } else if (paymentVariant.equals(ECR_BCA_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name();
        } else if (paymentVariant.equals(ECR_BCA_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name();
        } else if (paymentVariant.equals(ECR_BCA_FLAZZ_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name();
        } else if (paymentVariant.equals(DKI_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name();
        } else if (paymentVariant.equals(YUKK_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name();
        } else if (paymentVariant.equals(ECR_APOS_BCA_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name();
        } else if (paymentVariant.equals(ECR_APOS_BCA_QRIS_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name();
        } else if (paymentVariant.equals(ECR_APOS_BCA_FLAZZ_KEY)) {
          paymentType = Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name();
        }

        // Split mode puts the split payments and the order into the payment model and uses
        // SplitPaymentActivity.REQ_SPLIT_PAYMENT_1 as the request code. Otherwise installments are
        // passed and request code 5000 is used. Both pass the saved-order flag.
        if (typePayment == 1) {
          modelTransactionsIntegrationsPayment.setSplit(true);
          modelTransactionsIntegrationsPayment.setModelSplitPayments(modelSplitPayment);
          modelTransactionsIntegrationsPayment.setModelOrderV2(modelOrderV2);
          PaymentQRActivity_.intent(activity)
              .modelTransactionsIntegrationsPayment(modelTransactionsIntegrationsPayment)
              .typePayment(paymentType)
              .isIntegratedAndFromSaved(isIntegratedAndFromSaved)
              .modelOrderV2(modelOrderV2)
              .startForResult(SplitPaymentActivity.REQ_SPLIT_PAYMENT_1);
        } else {
          PaymentQRActivity_.intent(activity)
              .modelTransactionsIntegrationsPayment(modelTransactionsIntegrationsPayment)
              .typePayment(paymentType)
              .isIntegratedAndFromSaved(isIntegratedAndFromSaved)
              .modelInstallments(modelInstallments)
              .modelOrderV2(modelOrderV2)
              .startForResult(5000);
        }
      }
      // OVO_KEY does not open the QR screen. It hands the model, with the order, the split flag
      // and the split data, to callbackOvo, which must be set.
      if (paymentVariant.equals(OVO_KEY)) {
        modelTransactionsIntegrationsPayment.setModelOrderV2(modelOrderV2);
        callbackOvo.successRequest(typePayment == 1, modelSplitPayment, modelTransactionsIntegrationsPayment);
      }
    } catch (Exception e) {
      HelperLog.d("[UtilsTransactionPaymentIntegration][setDataPaymentIntegration]: " + e.toString());
    } finally {
      controllerIntegrations.close();
    }
  }

  /**
   * Shared entry for the QR-style methods. The ECR_BRI variants always start over with a cleared
   * payment row and a fresh build. Other methods first check the payment row for a stored reply:
   * if one exists it is parsed and shown again without a new server request; otherwise
   * activeSession is set and a new request is built.
   */
  private void execTransactionIntegrationQR(String variant, String paymentMethodName) {
    if (variant.equals(ECR_BRI_KEY) || variant.equals(ECR_BRI_QRIS_KEY)) {
      paymentCustomOrder.setId(0);
      paymentCustomOrder.setDataJson(null);
      paymentCustomOrder.setMName(paymentMethodName);
      paymentCustomOrder.setMethod(variant);
      paymentCustomOrder.setType("integrations");
      paymentCustomOrder.setMAmount(billedAmount);
      this.activeSession = variant;
      modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
      buildAndSendRequestTransaction(variant, paymentMethodName, null);
    } else {
      if (paymentCustomOrder.getDataJson() != null) {
        HelperLog.d("[UtilsTransactionPaymentIntegration][execTransactionIntegrationQR] paymentCustomOrder : " + paymentCustomOrder);
        ResponseTransactionIntegration responseTransactionIntegration = gson.fromJson(
                paymentCustomOrder.getDataJson(), ResponseTransactionIntegration.class);
        MainActivity2.modelOrderV2Current = modelOrderV2;
        setDataPaymentIntegration(responseTransactionIntegration,
            paymentCustomOrder.getDataJson(), variant);
      } else {
        HelperLog.d("[UtilsTransactionPaymentIntegration][execTransactionIntegrationQR] buildAndSendRequestTransaction");
        activeSession = variant;
        buildAndSendRequestTransaction(variant, paymentMethodName, null);
      }
    }
  }

  /**
   * Shared pattern of the present methods below: settings flag on, internet available, bill above
   * 0, then execTransactionIntegrationQR. Offline shows a dialog and clears selectedPaymentCustom
   * only while the activity is alive. A bill of zero or less shows a toast, and a disabled method
   * is reported with its code, 6 here.
   */
  public void presentShopeePay() {
    if(HelperSetting.getShopeePayActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(SHOPEEPAY_KEY, SHOPEEPAY_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_shopeepay)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    dialog.dismiss();
                  })
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(6);
    }
  }

  /**
   * Gated by HelperSetting.isQuarerioPackEnabled rather than a flag of its own; reports code 7
   * when off.
   */
  public void presentEDCBNI() {
    if(HelperSetting.isQuarerioPackEnabled(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(EDC_BNI_KEY, EDC_BNI_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_edc_bni)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    dialog.dismiss();
                  })
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(7);
    }
  }

  /**
   * Same pattern for BNI_QRIS_KEY, reporting code 9 when off.
   */
  public void presentBNIQRIS() {
    if (HelperSetting.getBNIQRISActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(BNI_QRIS_KEY, BNI_QRIS_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
                  .setTitle(R.string.title_error_connection)
                  .setMessage(R.string.error_connection_bni_qris)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
                  .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(9);
    }
  }

  /**
   * Same pattern for MANDIRI_QRIS_KEY, reporting code 8 when off.
   */
  public void presentMandiriQRIS() {
    if (HelperSetting.getMandiriQRISActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(MANDIRI_QRIS_KEY, MANDIRI_QRIS_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_mandiri_qris)
              .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(8);
    }
  }

  /**
   * Same pattern for BRI_QRIS_KEY, reporting code 10 when off.
   */
  public void presentBRIQRIS() {
    if (HelperSetting.getBRIQRISActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(BRI_QRIS_KEY, BRI_QRIS_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
                  .setTitle(R.string.title_error_connection)
                  .setMessage(R.string.error_connection_bri_qris)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
                  .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(10);
    }
  }

  /**
   * Same pattern for DKI_QRIS_KEY, reporting code 16 when off.
   */
  public void presentDKIQRIS() {
    if (HelperSetting.getDKIQRISActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(DKI_QRIS_KEY, DKI_QRIS_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_bri_qris)
              .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(16);
    }
  }

  /**
   * Same pattern for YUKK_QRIS_KEY, reporting code 17 when off.
   */
  public void presentYukkQRIS() {
    if (HelperSetting.getYukkQRISActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(YUKK_QRIS_KEY, YUKK_QRIS_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_yukk_qris)
              .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(17);
    }
  }

  /**
   * Same pattern for BCA_QRIS_KEY, reporting code 11 when off.
   */
  public void presentBCAQRIS() {
    if (HelperSetting.getBCAQRISActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(BCA_QRIS_KEY, BCA_QRIS_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
                  .setTitle(R.string.title_error_connection)
                  .setMessage(R.string.error_connection_bca_qris)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> dialog.dismiss())
                  .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(11);
    }
  }

  /**
   * Adds a terminal connection check. With no stored IP and no connection, a toast is shown. With
   * an IP but no connection, the variant is saved in activeSession and openSocketECRBRI broadcasts
   * a check; the transaction resumes in LocalBroadcastReceiver on a positive reply. When
   * connected, it proceeds directly. Reports code 12 when off.
   */
  public void presentECRBRI(String variant, String paymentMethodName) {
    if (HelperSetting.isECRBRIActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if ((HelperSetting.isECRBRIActive(activity) && !HelperSetting.getECRBRIConnectionStatus(activity) && HelperSetting.getECRBRIIpAddress(activity).length() == 0)) {
          Toast.makeText(activity, "ECR BRI Belum Terhubung", Toast.LENGTH_SHORT).show();
        }
        else if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else if(HelperSetting.getECRBRIIpAddress(activity).length() > 0 && !HelperSetting.getECRBRIConnectionStatus(activity)) {
          this.activeSession = variant;
          openSocketECRBRI();
        }
        else {
          execTransactionIntegrationQR(variant, paymentMethodName);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(activity.getString(R.string.error_connection_payment).replace("%payment", activity.getString(R.string.payment_name_ecr_bri)))
              .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                dialog.dismiss();
              })
              .show();
           selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(12);
    }
  }

  /**
   * The saved-order flag is stored only when the method proceeds, so otherwise the value from an
   * earlier call remains. Reports code 15 when off.
   */
  public void presentECRBCA(String variant, String paymentMethodName, boolean isIntegratedAndFromSaved) {
    if (HelperSetting.isECRBCAActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          this.isIntegratedAndFromSaved = isIntegratedAndFromSaved;
          execTransactionIntegrationQR(variant, paymentMethodName);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(activity.getString(R.string.error_connection_payment).replace("%payment", activity.getString(R.string.payment_name_ecr_bri)))
              .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                dialog.dismiss();
              })
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(15);
    }
  }

  /**
   * When off, reports 18 for ECR_APOS_BCA_KEY, 19 for ECR_APOS_BCA_QRIS_KEY and 20 for any other
   * variant, which covers the FLAZZ key.
   */
  public void presentEcrAposBca(String variant, String paymentMethodName) {
    if (HelperSetting.isEcrAposBcaActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(variant, paymentMethodName);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
                  .setTitle(R.string.title_error_connection)
                  .setMessage(R.string.error_connection_ecr_apos_bca)
                      .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                        dialog.dismiss();
                      })
                  .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(variant.equals(ECR_APOS_BCA_KEY) ? 18 : variant.equals(ECR_APOS_BCA_QRIS_KEY) ? 19 : 20);
    }
  }

  /**
   * Same pattern for GOPAY_KEY, reporting code 0 when off.
   */
  public void presentGopay() {
    if(HelperSetting.getGopayActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(GOPAY_KEY, GOPAY_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_gopay)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    dialog.dismiss();
                  })
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(0);
    }
  }

  /**
   * Has no internet check here. It opens OvoActivity_ with the whole payment state, the formatted
   * price, the point data and isContinue, using request code 5001. Reports code 3 when off.
   */
  public void presentOvo(boolean isContinue) {
    HelperLog.d("[OVO][UtilsTransactionPaymentIntegration] [presentOvo] isContinue:" + isContinue);
    if (HelperSetting.getOvoActive(activity)) {
      if (billedAmount <= 0) {
        Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
      } else {
        OvoActivity_.intent(activity)
            .price(HelperCurrency.format(billedAmount))
            .modelOrderV2(modelOrderV2)
            .typePayment(typePayment)
            .orderType(orderType)
            .billedAmount(billedAmount)
            .paymentCustomOrder(paymentCustomOrder)
            .selectedPaymentCustom(selectedPaymentCustom)
            .modelSplitPayment(modelSplitPayment)
            .modelInstallments(modelInstallments)
            .modelParentInstallments(modelParentInstallments)
            .isContinue(isContinue)
            .modelPoint(modelPoint)
            .startForResult(5001);
      }
    } else {
      callbackNotActivePayment(3);
    }
  }


  /**
   * Same pattern for DANA_KEY, reporting code 4 when off.
   */
  public void presentDana() {
    if(HelperSetting.getDanaActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(DANA_KEY, DANA_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_dana)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    dialog.dismiss();
                  })
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(4);
    }
  }

  /**
   * Same pattern for LINKAJA_KEY, reporting code 5 when off.
   */
  public void presentLinkAja() {
    if(HelperSetting.getLinkAjaActive(activity)) {
      if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
        if (billedAmount <= 0) {
          Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
        } else {
          execTransactionIntegrationQR(LINKAJA_KEY, LINKAJA_VAR);
        }
      } else {
        if (!activity.isFinishing()) {
          new AlertDialog.Builder(activity)
              .setTitle(R.string.title_error_connection)
              .setMessage(R.string.error_connection_linkaja)
                  .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    dialog.dismiss();
                  })
              .show();
          selectedPaymentCustom = null;
        }
      }
    } else {
      callbackNotActivePayment(5);
    }
  }



  /**
   * Listens on the app-local broadcast bus for the terminal's connection reply. The receiver
   * object is created once and reused, and registration goes through the application context, so
   * it stays active after the activity is gone until unregisterBroadcastReceiver runs.
   */
  public void registerBroadcastReceiver() {
    if(localBroadcastReceiver == null) {
      localBroadcastReceiver = new LocalBroadcastReceiver();
    }

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ECR_BRI_CONNECTED_TRANSACTION_RESPONSE");
    LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(localBroadcastReceiver, intentFilter);
  }

  /**
   * Pairs with registerBroadcastReceiver. The owner calls it when it replaces or drops this helper,
   * so a stale helper no longer acts on the terminal's connection reply.
   */
  public void unregisterBroadcastReceiver() {
    LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(localBroadcastReceiver);
  }

  /**
   * Thin wrappers over the HelperConnection checks for the current activity.
   */
  private boolean isBluetoothOn() {
    return HelperConnection.isBluetoothTurnedOn(activity);
  }

  private boolean isConnectedToInternet() {
    return HelperConnection.isInternetAvailable(activity);
  }



  /**
   * This dialog and the next one only inform the user and offer a dismiss button. Neither is shown
   * once the activity is finishing.
   */
  private void showNoBluetoothConnectionDialog() {
    if(!activity.isFinishing()) {
      new AlertDialog.Builder(activity)
              .setTitle(R.string.error_connection_bluetooth_cashlez_title)
              .setMessage(R.string.error_connection_bluetooth_cashlez)
              .setNegativeButton(R.string.ok, (dialog, i) -> {
                dialog.dismiss();
              })
              .show();
    }
  }

  private void showNoInternetConnectionDialog() {
    if(!activity.isFinishing()) {
      new AlertDialog.Builder(activity)
              .setTitle(R.string.error_connection_cashlez_title)
              .setMessage(R.string.error_connection_cashlez)
              .setNegativeButton(R.string.ok, (dialog, i) -> {
                dialog.dismiss();
              })
              .show();
    }
  }


  /**
   * Returning false tells the Handler the message was not consumed, so the Handler's own
   * handleMessage still runs.
   */
  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }


  /**
   * Sets getResponseConnection so the next reply is acted on, shows a progress toast and
   * broadcasts ECR_BRI_CONNECT with the stored IP address and document name "01". The reply
   * arrives as ECR_BRI_CONNECTED_TRANSACTION_RESPONSE in LocalBroadcastReceiver.
   */
  private void openSocketECRBRI() {
    getResponseConnection = true;
    Toast.makeText(activity.getApplicationContext(), "Memeriksa Koneksi ECR BRI", Toast.LENGTH_SHORT).show();
    Intent intent = new Intent("ECR_BRI_CONNECT");
    intent.putExtra("DATA", HelperSetting.getECRBRIIpAddress(activity.getApplicationContext()));
    intent.putExtra("DOCUMENT_NAME", "01");
    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
  }

  public PaymentCustomOrder getPaymentCustomOrder() {
    return paymentCustomOrder;
  }

  /**
   * Every build, reply and QR launch reads this field, so replacing it changes the row used by all
   * later steps.
   */
  public void setPaymentCustomOrder(PaymentCustomOrder paymentCustomOrder) {
    this.paymentCustomOrder = paymentCustomOrder;
  }

  /**
   * Later dialogs, toasts, DAOs created afterwards and screen launches use the new activity. The
   * broadcast registration stays tied to the application context.
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public Handler.Callback getCallback() {
    return callback;
  }

  /**
   * Must be set before the offline dialog of checkInternetConnection is dismissed or a disabled
   * method is reported.
   */
  public void setCallback(Handler.Callback callback) {
    this.callback = callback;
  }

  /**
   * Must be set before any OVO_KEY request, because preRequest and successRequest are called
   * without a null check; only onError checks it.
   */
  public void setCallbackOvo(CallbackOvo callbackOvo) {
    this.callbackOvo = callbackOvo;
  }

  /**
   * An inner class, so it can read and change the helper's activeSession and
   * getResponseConnection. The private constructor keeps creation inside this class, as
   * registerBroadcastReceiver does.
   */
  public class LocalBroadcastReceiver extends BroadcastReceiver{
    private LocalBroadcastReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
      if(intent != null && intent.getAction() != null) {
        switch (intent.getAction()) {
          case "ECR_BRI_CONNECTED_TRANSACTION_RESPONSE":
            boolean result = intent.getBooleanExtra("STATUS", false);
            String data = intent.getStringExtra("DATA");
            // Acts only on a reply that follows openSocketECRBRI, clearing the flag first so
            // duplicates are dropped. On success it resumes the ECR_BRI_KEY card flow when that is
            // the session, and ECR_BRI_QRIS_KEY for any other session.
            if (getResponseConnection) {
              getResponseConnection = false;
              if (result) {
                if (activeSession.equals(ECR_BRI_KEY)) {
                  execTransactionIntegrationQR(ECR_BRI_KEY, ECR_BRI_VAR);
                } else {
                  execTransactionIntegrationQR(ECR_BRI_QRIS_KEY, ECR_BRI_QRIS_VAR);
                }
              } else {
                // On failure, a reply saying the socket opened successfully or was already open
                // becomes a prompt to check the IP address. Any other reply text is appended to
                // the error. The toast is suppressed only when the message contains both the read
                // time-out text and the socket-closed text.
                String message;
                if (data.contains("opened successfully") || data.contains("already opened")) {
                  message = "ECR BRI Terjadi Kesalahan. Pastikan IP Address sudah benar";
                } else {
                  message = "ECR BRI Terjadi Kesalahan : " + data;
                }
                if (!message.contains("(Read time out)") || !message.contains("Socket closed")) {
                  Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
              }
            }
        }
      }
    }
  }
}
