/*
 * Starts integrated payments for one order from an Activity. Each present method checks its enable
 * setting, the connection and a positive billedAmount, then either opens a dedicated screen or
 * sends a transaction request built from the order. The QR-style methods reuse a server reply
 * already stored in paymentCustomOrder's JSON; otherwise they build and post a new request and
 * record the method key in activeSession. The reply reaches onSuccessWithData, which stores it on
 * the payment, saves the order and hands off to setDataPaymentIntegration, which opens
 * PaymentQRActivity_ or calls CallbackOvo. The static modelOrderV2 and the mutable
 * paymentCustomOrder are shared state, so setCallback, and for OVO setCallbackOvo, must be called
 * before use.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.gson.Gson;
import com.quarerio.pos.R;
import com.quarerio.pos.ecash.EcashPaymentActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.DimoActivity;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.SplitPaymentActivity;
import com.quarerio.pos.newpos.callback.CallbackPaymentIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.ovo.CallbackOvo;
import com.quarerio.pos.newpos.integrationpayment.ovo.OvoActivity_;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.PaymentQRActivity_;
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

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils2;

import org.apache.commons.lang3.StringUtils;

public class UtilsTransactionPaymentIntegration implements ConnectionListener, Handler.Callback {
    /**
     * Each *_KEY string names a payment method. It becomes the method of the payment entry in the
     * request, is written to PaymentCustomOrder and is compared with activeSession when the reply
     * arrives. The *_VAR strings handed to buildAndSendRequestTransaction become the title of the
     * payment entry.
     */
    public static final String QUARERIO_LIVE_KEY = "quarerio-live";
    public static final String QUARERIO_ORDER_KEY = "quarerio-order";
    public static final String ONLINE_ORDER_KEY = "online-order";
    public static final String DIGIRESTO_KEY = "digiresto";
    public static final String LINKAJA_KEY = "linkaja";
    public static final String SHOPEEPAY_KEY = "shopeepay";
    public static final String GOPAY_KEY = "gopay";
    public static final String DANA_KEY = "dana";
    public static final String OVO_KEY = "ovo";
    public static final String EDC_BNI_CREDIT_KEY = "edc-bni-credit";
    public static final String EDC_BNI_DEBIT_KEY = "edc-bni-debit";
    public static final String EDC_BNI_KEY = "edc-bni";
    public static final String ECR_BCA_DEBIT_VAR = "ECR BCA Debit";
    public static final String ECR_BCA_FLAZZ_KEY = "ecr-bca-flazz";
    public static final String ECR_BCA_FLAZZ_VAR = "ECR BCA FLAZZ";
    public static final String ECR_BCA_QRIS_KEY = "ecr-bca-qris";
    public static final String ECR_BCA_QRIS_VAR = "ECR BCA QRIS";
    public static final String ECR_BCA_KEY = "ecr-bca";
    public static final String ECR_BCA_VAR = "ECR BCA";
    public static final String ECR_BCA_CREDIT_VAR = "ECR BCA Kredit";
    public static final String ECR_BRI_DEBIT_VAR = "ECR BRI Debit";
    public static final String ECR_BRI_CREDIT_VAR = "ECR BRI Kredit";
    public static final String ECR_BRI_KEY = "ecr-bri";
    public static final String ECR_BRI_VAR = "ECR BRI";
    public static final String ECR_BRI_QRIS_KEY = "ecr-bri-qris";
    public static final String ECR_BRI_QRIS_VAR = "ECR BRI QRIS";
    public static final String ECR_APOS_BCA_FLAZZ_KEY = "ecr-apos-bca-flazz";
    public static final String ECR_APOS_BCA_FLAZZ_VAR = "ECR APOS BCA FLAZZ";
    public static final String ECR_APOS_BCA_QRIS_KEY = "ecr-apos-bca-qris";
    public static final String ECR_APOS_BCA_QRIS_VAR = "ECR APOS BCA QRIS";
    public static final String ECR_APOS_BCA_KEY = "ecr-apos-bca";
    public static final String ECR_APOS_BCA_DEBIT_VAR = "ECR APOS BCA Debit";
    public static final String ECR_APOS_BCA_CREDIT_VAR = "ECR APOS BCA Kredit";
    public static final String ECR_APOS_BCA_VAR = "ECR APOS BCA";
    public static final String EDC_BNI_DEBIT_VAR = "BNI Debit";
    public static final String EDC_BNI_CREDIT_VAR = "BNI Credit";
    public static final String EDC_BNI_VAR = "EDC BNI";
    public static final String GRAB_FOOD_KEY = "grabfood";
    public static final String SHOPEEPAY_VAR = "ShopeePay";
    public static final String GOPAY_VAR = "GoPay";
    public static final String LINKAJA_VAR = "LinkAja";
    public static final String DANA_VAR = "DANA";
    public static final String OVO_VAR = "OVO";

    public static final String BNI_QRIS_KEY = "bni-qris";
    public static final String BNI_QRIS_VAR = "BNI QRIS";

    public static final String MANDIRI_QRIS_KEY = "mandiri-qris";
    public static final String MANDIRI_QRIS_VAR = "Mandiri QRIS";

    public static final String BRI_QRIS_KEY = "bri-qris";
    public static final String BRI_QRIS_VAR = "BRI QRIS";

    public static final String BCA_QRIS_KEY = "bca-qris";
    public static final String BCA_QRIS_VAR = "BCA QRIS";

    public static final String YUKK_QRIS_KEY = "yukk-qris";
    public static final String YUKK_QRIS_VAR = "QRIS";

    public static final String DKI_QRIS_KEY = "dki-qris";
    public static final String DKI_QRIS_VAR = "DKI QRIS";

    private Activity activity;
    private HttpConnectionManager httpConnectionManager;
    /**
     * This field is static, so every instance shares it. Each constructor overwrites it,
     * buildAndSendRequestTransaction replaces it with a Gson copy, and onSuccessWithData replaces
     * it with the saved order, which it also publishes to MainActivity2.modelOrderV2Current.
     */
    public static ModelOrderV2 modelOrderV2;
    /**
     * This field is compared with 1 throughout. The value 1 marks split payment: the QR result is
     * then flagged with setSplit(true), and the eCash, Kartuku and pay-by-QR screens are refused.
     */
    private byte typePayment;
    private byte orderType;
    /**
     * This is the amount for every integration. It must be above zero before a QR request or the
     * OVO screen. It is sent as the payment and gross amount and passed as an extra to the card
     * and eCash screens.
     */
    private long billedAmount;
    /**
     * This object is changed in place by buildAndSendRequestTransaction and onSuccessWithData.
     * Once its dataJson holds a server reply, execTransactionIntegrationQR skips the network call
     * and reuses that reply.
     */
    private PaymentCustomOrder paymentCustomOrder;
    private PaymentCustom selectedPaymentCustom;
    private ModelSplitPayment modelSplitPayment;
    private ModelPoint modelPoint;

    /**
     * Holds the receipt code of the last request built on this instance. Only
     * buildAndSendRequestTransaction assigns it, and setDataPaymentIntegration copies it into the
     * QR payment model, so on the reuse path it still holds whatever an earlier request left, or
     * null.
     */
    private String orderReceiptCode;
    /**
     * Holds the method key of the request in flight and is set before sending. onSuccessWithData
     * branches on it and passes it on as the type. It stays null until a request is sent.
     */
    private String activeSession;
    private CallbackOvo callbackOvo;
    private ModelParentInstallments modelParentInstallments;
    private ArrayList<ModelInstallments> modelInstallments;
    public static final int REQUEST_INSTALLMENT = 6969;
    /**
     * The OVO reply and the order snapshot use this Gson instance; the other reply branches and
     * the request serialization each create their own.
     */
    public Gson gson = new Gson();
    /**
     * Only the longer constructor assigns this DAO. onSuccessWithData and the cash-payment lookup
     * for order type 3 read it.
     */
    private DaoOrderV2 daoOrderV2;

    private ModelTransactionPonta modelTransactionPonta;
    /**
     * onError notifies this when it is non-null. Only the longer constructor sets it.
     */
    private CallbackPaymentIntegrations callbackPaymentIntegrations;

    /**
     * Registers this instance as the connection listener of the given manager, so any request made
     * through that manager reports to onError and onSuccessWithData. Assigning the order writes
     * the shared static field. daoOrderV2, the installment data and callbackPaymentIntegrations
     * stay null with this constructor.
     */
    public UtilsTransactionPaymentIntegration(Activity activity, HttpConnectionManager httpConnectionManager,
                                              ModelOrderV2 modelOrderV2, byte typePayment, byte orderType, long billedAmount,
                                              PaymentCustomOrder paymentCustomOrder, PaymentCustom selectedPaymentCustom,
                                              ModelSplitPayment modelSplitPayment) {
        this.activity = activity;
        this.httpConnectionManager = httpConnectionManager;
        this.httpConnectionManager.setConnectionListener(this);
        this.modelOrderV2 = modelOrderV2;
        this.typePayment = typePayment;
        this.orderType = orderType;
        this.billedAmount = billedAmount;
        this.paymentCustomOrder = paymentCustomOrder;
        this.selectedPaymentCustom = selectedPaymentCustom;
        this.modelSplitPayment = modelSplitPayment;
    }

    /**
     * Sets the same state as the shorter constructor, plus the installment data, a DaoOrderV2
     * bound to this activity and the failure callback; the remaining lines only log the arguments.
     */
    public UtilsTransactionPaymentIntegration(Activity activity, HttpConnectionManager httpConnectionManager,
                                              ModelOrderV2 modelOrderV2, byte typePayment, byte orderType, long billedAmount,
                                              PaymentCustomOrder paymentCustomOrder, PaymentCustom selectedPaymentCustom,
                                              ModelSplitPayment modelSplitPayment,
                                              ModelParentInstallments modelParentInstallments,
                                              ArrayList<ModelInstallments> modelInstallments,
                                              CallbackPaymentIntegrations callbackPaymentIntegrations) {
        this.activity = activity;
        this.httpConnectionManager = httpConnectionManager;
        this.httpConnectionManager.setConnectionListener(this);
        this.modelOrderV2 = modelOrderV2;
        this.typePayment = typePayment;
        this.orderType = orderType;
        this.billedAmount = billedAmount;
        this.paymentCustomOrder = paymentCustomOrder;
        this.selectedPaymentCustom = selectedPaymentCustom;
        this.modelSplitPayment = modelSplitPayment;
        this.modelParentInstallments = modelParentInstallments;
        this.modelInstallments = modelInstallments;
        // onSuccessWithData needs this DAO to save or create the order after a successful reply,
        // so the reply path depends on this constructor.
        this.daoOrderV2 = new DaoOrderV2(activity);
        this.callbackPaymentIntegrations = callbackPaymentIntegrations;
        HelperLog.d("[UtilsTransactionPaymentIntegration] modelOrderV2:" + modelOrderV2);
        HelperLog.d("[UtilsTransactionPaymentIntegration] this.modelOrderV2:" + this.modelOrderV2);
        HelperLog.d("[UtilsTransactionPaymentIntegration] typePayment:" + typePayment);
        HelperLog.d("[UtilsTransactionPaymentIntegration] orderType:" + orderType);
        HelperLog.d("[UtilsTransactionPaymentIntegration] billedAmount:" + billedAmount);
        HelperLog.d("[UtilsTransactionPaymentIntegration] paymentCustomOrder:" + this.paymentCustomOrder);
        HelperLog.d("[UtilsTransactionPaymentIntegration] selectedPaymentCustom:" + selectedPaymentCustom);
        HelperLog.d("[UtilsTransactionPaymentIntegration] modelSplitPayment:" + modelSplitPayment);
        HelperLog.d("[UtilsTransactionPaymentIntegration] modelSplitPayment:" + modelParentInstallments);
        HelperLog.d("[UtilsTransactionPaymentIntegration] modelSplitPayment:" + modelInstallments);
    }

    /**
     * Get the value of callback
     */
    public Handler.Callback getCallback() {
        return callback;
    }

    /**
     * Set the value of callback
     */

    public void setCallback(Handler.Callback callback) {
        // Must be set before any present method reports a disabled setting, and before the offline
        // dialog of checkInternetConnection is dismissed, because both call it without a null
        // check.
        this.callback = callback;
    }


    /**
     * Get the value of paymentCustomOrder
     */
    public PaymentCustomOrder getPaymentCustomOrder() {
        return paymentCustomOrder;
    }

    /**
     * Set the value of paymentCustomOrder
     */
    public void setPaymentCustomOrder(PaymentCustomOrder paymentCustomOrder) {
        // The instance passed in is the one later changed in place, so the caller's reference sees
        // the new id, method, dataJson and amount.
        this.paymentCustomOrder = paymentCustomOrder;
    }

    public void setCallbackOvo(CallbackOvo callbackOvo) {
        // Must be set before an OVO request. buildAndSendRequestTransaction calls preRequest and
        // setDataPaymentIntegration calls successRequest, both without a null check; only onError
        // checks for null.
        this.callbackOvo = callbackOvo;
    }

    /**
     * Receives a Message from callbackNotActivePayment whose arg1 is the code of the disabled
     * method. It also receives a null Message when the offline dialog of checkInternetConnection
     * is confirmed.
     */
    private Handler.Callback callback;

    private long pontaRedeemPoint = 0;

    //Jika Ponta memakai Point
    public long getPontaRedeemPoint() {
        return pontaRedeemPoint;
    }

    public void setPontaRedeemPoint(long redeemPoint) {
        pontaRedeemPoint = redeemPoint;
    }

    public void setModelPoint(ModelPoint modelPoint) {
        // This value is passed on to OvoActivity_ by presentOvo and copied into the QR payment
        // model by setDataPaymentIntegration.
        this.modelPoint = modelPoint;
    }

    public ModelPoint getModelPoint() {
        return modelPoint;
    }

    /**
     * Sends the OVO transaction directly and passes ovoLastRequest on as the phone number. It
     * consults checkInternetConnection but not the OVO setting that presentOvo checks; when
     * offline it sends nothing and returns after showing the dialog.
     */
    public void execTransactionIntegrationOvo(String ovoLastRequest) {
        if (checkInternetConnection()) {
            // The session is set before sending so that the reply takes the OVO branch in
            // onSuccessWithData.
            activeSession = OVO_KEY;
            String title = OVO_VAR;
            buildAndSendRequestTransaction(OVO_KEY, title, ovoLastRequest);
        }
    }

    /**
     * Updates the order's payment for paymentKey and saves the order. It converts the order with
     * UtilsTransactionRequest, copies the first result into a RequestTransactionIntegration with
     * one payment entry, and posts it as JSON. The reply goes to this instance's onSuccessWithData
     * or onError. phoneNumber is added only when it is non-empty.
     */
    private void buildAndSendRequestTransaction(@NonNull String paymentKey,
                                                @NonNull String title,
                                                @Nullable String phoneNumber) {
        // This local DAO shadows the field. It encodes the receipt code and saves the order here;
        // the field itself is read only by the cash lookup below.
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity);
        UtilsTransactionRequest utilsTransactionRequest = new UtilsTransactionRequest(activity, DateUtils2.isoFormat, daoOrderV2, false);

        ArrayList<ModelOrderV2> modelOrderV2s = new ArrayList<>();
        List<TransactionRequest> listTransactionRequest;
        RequestTransactionIntegration requestTransactionIntegration;

        // OVO resets the payment completely: id 0 and a null dataJson mark it as new, and its
        // method, type and amount are set here. The other keys only change the display name, and
        // keys missing from this chain, such as bca-qris and edc-bni, keep the name they had.
        if (paymentKey.equals(OVO_KEY)) {
            paymentCustomOrder.setId(0L);
            paymentCustomOrder.setDataJson(null);
            paymentCustomOrder.setMName(activity.getResources().getString(R.string.ovo_payment));
            paymentCustomOrder.setMethod(OVO_KEY);
            paymentCustomOrder.setType("integrations");
            paymentCustomOrder.setMAmount(billedAmount);
        } else if (paymentKey.equals(GOPAY_KEY)) {
            paymentCustomOrder.setMName(activity.getResources().getString(R.string.gopay));
        } else if (paymentKey.equals(DANA_KEY)) {
            paymentCustomOrder.setMName(activity.getResources().getString(R.string.payment_name_dana));
        } else if (paymentKey.equals(LINKAJA_KEY)) {
            paymentCustomOrder.setMName(LINKAJA_VAR);
        } else if (paymentKey.equals(SHOPEEPAY_KEY)) {
            paymentCustomOrder.setMName(activity.getResources().getString(R.string.payment_name_shopeepay));
        } else if (paymentKey.equals(MANDIRI_QRIS_KEY)) {
            // These three QRIS branches store the key string itself, for example mandiri-qris, as
            // the name, not the matching *_VAR title.
            paymentCustomOrder.setMName(MANDIRI_QRIS_KEY);
        } else if (paymentKey.equals(BNI_QRIS_KEY)) {
            paymentCustomOrder.setMName(BNI_QRIS_KEY);
        } else if (paymentKey.equals(BRI_QRIS_KEY)) {
            paymentCustomOrder.setMName(BRI_QRIS_KEY);
        }

        // Order type 3 keeps the receipt code it already has; any other type gets a code encoded
        // by the DAO. The code is then written both as the payment's data key and as the order's
        // receipt code.
        if (modelOrderV2.getOrderType() == 3) {
            orderReceiptCode = modelOrderV2.getReceiptCode();
        } else {
            orderReceiptCode = daoOrderV2.encodeReceiptCode(modelOrderV2);
        }
        paymentCustomOrder.setDataKey(orderReceiptCode);
        modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        modelOrderV2.setReceiptCode(orderReceiptCode);

        // Only orders not of type 3 get a fresh timestamp. setDataPaymentIntegration later sends
        // this timestamp as the order timestamp.
        if (modelOrderV2.getOrderType() != 3) {
            modelOrderV2.setTimestamp(System.currentTimeMillis());
        }

        daoOrderV2.updateOrder(modelOrderV2);
        modelOrderV2s.add(modelOrderV2);
        // A Gson snapshot is taken before getTransactionRequest and read back after it. The field
        // then points to a fresh copy of the order as it was before conversion, detached from the
        // instance in modelOrderV2s. Any fields Gson skips, such as transient ones, are lost from
        // that copy.
        String jsonOrder = gson.toJson(modelOrderV2);
        listTransactionRequest = utilsTransactionRequest.getTransactionRequest(modelOrderV2s);
        modelOrderV2 = gson.fromJson(jsonOrder, ModelOrderV2.class);

        new UtilsSalesType().getSalesType(modelOrderV2);
        // Only the first TransactionRequest is used. A null or empty list ends the method
        // silently: nothing is sent, activeSession stays set and no callback fires.
        if (listTransactionRequest != null && listTransactionRequest.size() > 0) {
            TransactionRequest transactionRequest = listTransactionRequest.get(0);
            requestTransactionIntegration = new RequestTransactionIntegration();

            // The markup totals are copied only for markup transactions; otherwise those request
            // fields keep their defaults.
            if (transactionRequest.isMarkup()) {
                requestTransactionIntegration = buildIntegrationTransactionMarkupFields(requestTransactionIntegration, transactionRequest);
            }
            // An order carrying a non-empty Quarerio order id is reported as accepted.
            if (!TextUtils.isEmpty(transactionRequest.getQuarerioOrderId())) {
                requestTransactionIntegration.setMOnlineOrderStatus("ACCEPTED");
            }
            requestTransactionIntegration.setId(transactionRequest.getId());
            requestTransactionIntegration.setMTransaction_id(transactionRequest.getId());
            requestTransactionIntegration.setMCashierId(transactionRequest.getMCashierId());
            requestTransactionIntegration.setMCustomerId(transactionRequest.getMCustomerIdV2());
            requestTransactionIntegration.setMDeviceId(transactionRequest.getMDeviceId());
            requestTransactionIntegration.setMDeviceTimestamp(transactionRequest.getMDeviceTimestamp());
            requestTransactionIntegration.setMDiscountAmount(transactionRequest.getMDiscountAmount());
            // The discount percentage and the round amount are cast to long, so any fractional
            // part is dropped; a value of 12.5 is sent as 12.
            requestTransactionIntegration.setMDiscountPercentage((long) transactionRequest.getMDiscountPercentage());
            requestTransactionIntegration.setMFinalAmount(transactionRequest.getMFinalAmount());
            requestTransactionIntegration.setMLocalId(transactionRequest.getLocalId());
            requestTransactionIntegration.setMOutletId(transactionRequest.getMOutletId());
            requestTransactionIntegration.setMReceiptCode(transactionRequest.getMReceiptCode());
            requestTransactionIntegration.setMReceiptTotalDiscount(transactionRequest.getTotalDiscountReceipt());
            requestTransactionIntegration.setMRoundAmount((long) transactionRequest.getMRoundAmount());
            // This method always reports the transaction with status success and zero change; the
            // payment entry below carries its own integrated status, which starts at 0.
            requestTransactionIntegration.setMStatus("success");
            requestTransactionIntegration.setMSubtotal(transactionRequest.getSubtotal());
            requestTransactionIntegration.setMTotalChange(0.0);
            requestTransactionIntegration.setMTotalDiscount(transactionRequest.getTotalDiscount());
            requestTransactionIntegration.setMTotalItemAmount(transactionRequest.getMTotalItemAmount());
            requestTransactionIntegration.setMTotalItemCost(transactionRequest.getMTotalItemCost());
            requestTransactionIntegration.setMTotalItemDiscount(transactionRequest.getMTotalItemDiscount());
            requestTransactionIntegration.setMTotalPayment(transactionRequest.getMTotalPayment());
            requestTransactionIntegration.setMTotalService(transactionRequest.getMTotalService());
            requestTransactionIntegration.setMTotalTax(transactionRequest.getMTotalTax());
            requestTransactionIntegration.setMFinalAmount(transactionRequest.getMFinalAmount());
            requestTransactionIntegration.setMTotalPayment(transactionRequest.getMTotalPayment());
            requestTransactionIntegration.setMarkup(transactionRequest.isMarkup());


            // Exactly one payment entry is sent, for paymentKey, whatever payments the converted
            // transaction holds.
            List<RequestTransactionIntegrationPayment> listPayment = new ArrayList<>();
            RequestTransactionIntegrationPayment requestTransactionIntegrationPayment = new RequestTransactionIntegrationPayment();
            if (transactionRequest.isMarkup()) {
                requestTransactionIntegrationPayment
                        = buildTransactionIntegrationPaymentMarkupFields(requestTransactionIntegrationPayment, transactionRequest);
            }
            // The amount is set to the final amount only when the converted transaction has
            // payments; otherwise the entry goes without an amount. With markup, this also
            // overwrites the change markup that the helper copied with 0.0.
            if (transactionRequest.getMPayments() != null && transactionRequest.getMPayments().size() > 0) {
                requestTransactionIntegrationPayment.setMAmount(transactionRequest.getMFinalAmount());
                requestTransactionIntegrationPayment.setMChange(0.0);
                if (transactionRequest.isMarkup()) {
                    requestTransactionIntegrationPayment.setMAmountMarkup(transactionRequest.getMFinalAmountMarkup());
                    requestTransactionIntegrationPayment.setMChangeMarkup(0.0);
                }
            }
            requestTransactionIntegrationPayment.setMIntegratedPaymentStatus(0);
            requestTransactionIntegrationPayment.setMMethod(paymentKey);
            // The entry carries the moment of sending in DateUtils2.isoFormat, independent of the
            // order timestamp.
            requestTransactionIntegrationPayment.setMTimestamp(DateUtils2.isoFormat.format(new Date()));
            requestTransactionIntegrationPayment.setMTitle(title);

            // For order type 3 the entry takes the id of an existing cash payment of the order,
            // looked up through the field DAO.
            if (modelOrderV2.getOrderType() == 3) {
                List<PaymentCustomOrder> orderList = this.daoOrderV2.getListTransactionPayment(modelOrderV2);
                for (PaymentCustomOrder pco : orderList) {
                    if (pco.getMethod().equals("cash")) {
                        // A uuid that is not a decimal integer throws NumberFormatException out of
                        // this method before anything is sent. If there are several cash entries,
                        // the last one wins.
                        requestTransactionIntegrationPayment.setId(Integer.parseInt(pco.getCustomPaymentMethodUuid()));
                    }
                }
            }
            listPayment.add(requestTransactionIntegrationPayment);
            requestTransactionIntegration.setMPayments(listPayment);

            // Only the OVO entry passes a phone number; the QR path passes null, so the field
            // stays unset.
            if (StringUtils.isNotEmpty(phoneNumber)) {
                requestTransactionIntegration.setMPhoneNumber(phoneNumber);
            }

            String jsonData = new Gson().toJson(requestTransactionIntegration);
            HelperLog.d("[UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction]: " + jsonData);

            // The request goes through a new HttpConnectionManager bound to the current activity,
            // not the manager given to the constructor. Both report to this instance.
            HttpConnectionManager errorHandlingHttpRequest = new HttpConnectionManager();
            errorHandlingHttpRequest.setShowError(true);
            errorHandlingHttpRequest.setConnectionListener(this);
            errorHandlingHttpRequest.setContext(activity);
            errorHandlingHttpRequest.showDialog(true);

            // The serialized request travels as the data string of a BaseModelResponse.
            BaseModelResponse<String> data = new BaseModelResponse<>();
            data.setData(jsonData);

            // OVO saves the whole order before sending: it updates when the order already has a
            // positive id and creates it otherwise. A generated id is copied back, so
            // onSuccessWithData later updates the order instead of creating it again.
            if (paymentKey.equals(OVO_KEY)) {
                HelperLog.d("[UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction]: before save" + modelOrderV2.getTimestamp());
                modelOrderV2.setIntegrations(true);
                ModelOrderV2 modelOrderV2Temp;
                if (modelOrderV2.getId() > 0) {
                    modelOrderV2Temp = daoOrderV2.updateWholeOrder(modelOrderV2, false);
                } else {
                    modelOrderV2Temp = daoOrderV2.createWholeOrder(modelOrderV2);
                }
                HelperLog.d("[UtilsTransactionPaymentIntegration][buildAndSendRequestTransaction]: after save" + modelOrderV2.getTimestamp());
                if (modelOrderV2Temp.getId() > 0) {
                    modelOrderV2.setId(modelOrderV2Temp.getId());
                }
                // For OVO the progress dialog and error display are switched off, leaving feedback
                // to callbackOvo. preRequest runs as soon as transactionIntegration returns, and
                // failures reach failedRequest through onError.
                errorHandlingHttpRequest.showDialog(false);
                errorHandlingHttpRequest.setShowError(false);
                errorHandlingHttpRequest.transactionIntegration(data, new ResponseTransactionIntegration());
                callbackOvo.preRequest(modelOrderV2, modelOrderV2Temp.getPaymentCustomOrder());
            } else {
                // Other keys send with the dialog and error display switched on above.
                errorHandlingHttpRequest.transactionIntegration(data, new ResponseTransactionIntegration());
            }
        }
    }

    /**
     * Copies the markup totals onto the request and returns the same object. The total change
     * markup is fixed at 0, while every other value comes from transactionRequest.
     */
    private RequestTransactionIntegration buildIntegrationTransactionMarkupFields(RequestTransactionIntegration requestTransactionIntegration,
                                                                                  TransactionRequest transactionRequest) {
        requestTransactionIntegration.setMDiscountAmountMarkup(transactionRequest.getMDiscountAmountMarkup());
        requestTransactionIntegration.setMPercentMarkup(transactionRequest.getMPercentMarkup());
        requestTransactionIntegration.setMTotalMarkup(transactionRequest.getMTotalMarkup());
        requestTransactionIntegration.setMFinalAmountMarkup(transactionRequest.getMFinalAmountMarkup());
        requestTransactionIntegration.setMRoundAmountMarkup(transactionRequest.getMRoundAmountMarkup());
        requestTransactionIntegration.setMSubtotalMarkup(transactionRequest.getMSubtotalMarkup());
        requestTransactionIntegration.setMTotalMarkup(transactionRequest.getMTotalMarkup());
        requestTransactionIntegration.setMTotalChangeMarkup(0L);
        requestTransactionIntegration.setMTotalDiscountMarkup(transactionRequest.getMTotalDiscountMarkup());
        requestTransactionIntegration.setMTotalPaymentMarkup(transactionRequest.getMTotalPaymentMarkup());
        return requestTransactionIntegration;
    }

    /**
     * Sets the markup amount and change of the payment entry. getMTotalChangeMarkup returns a
     * boxed number, so if it is null the longValue call throws NullPointerException.
     */
    private RequestTransactionIntegrationPayment buildTransactionIntegrationPaymentMarkupFields(RequestTransactionIntegrationPayment requestTransactionIntegrationPayment, TransactionRequest transactionRequest) {
        requestTransactionIntegrationPayment.setMAmountMarkup(transactionRequest.getMFinalAmountMarkup());
        requestTransactionIntegrationPayment.setMChangeMarkup(transactionRequest.getMTotalChangeMarkup().longValue());
        return requestTransactionIntegrationPayment;
    }

    /**
     * If the setting is on, the device is online and billedAmount is above zero, this goes through
     * execTransactionIntegrationQR. An amount of zero or less shows a toast and builds nothing.
     * Offline shows a dialog, and a disabled setting reports code 0 through callback. The other QR
     * present methods follow the same steps with their own setting, message and code.
     */
    public void presentGopay() {
        if (HelperSetting.getGopayActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = GOPAY_VAR;
                    execTransactionIntegrationQR(GOPAY_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_gopay);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    // The selection is cleared only together with the dialog; if the activity is
                    // finishing, neither happens and the selection stays.
                    selectedPaymentCustom = null;
                }

            }
        } else {
            callbackNotActivePayment(0);
        }
    }

    /**
     * Same checks as presentGopay, gated by the Quarerio pack setting. If disabled, it reports code
     * 7.
     */
    public void presentEDCBNI() {
        if (HelperSetting.isQuarerioPackEnabled(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = EDC_BNI_VAR;
                    execTransactionIntegrationQR(EDC_BNI_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_edc_bni);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }

            }
        } else {
            callbackNotActivePayment(7);
        }
    }

    /**
     * Opens OvoActivity_ with the full payment state instead of sending a request; no connection
     * check happens here. The price extra is billedAmount formatted by HelperCurrency, and
     * isContinue is passed through unchanged. A disabled OVO setting reports code 3.
     */
    public void presentOvo(boolean isContinue) {
        if (HelperSetting.getOvoActive(activity)) {
            if (billedAmount > 0) {
                String price = HelperCurrency.format(billedAmount);
                OvoActivity_.intent(activity)
                        .price(price)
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
                        .modelPoint(modelPoint) //Ponta
                        .start();
            } else {
                Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
            }
        } else {
            callbackNotActivePayment(3);
        }
    }

    /**
     * If the payment already carries a stored reply in dataJson, that JSON is parsed and the QR
     * flow reopens with it without a new request, after setting MainActivity2.modelOrderV2Current.
     * Otherwise activeSession takes the type and a new request is built with no phone number.
     */
    private void execTransactionIntegrationQR(String type, String title) {
        if (paymentCustomOrder.getDataJson() != null) {
            ResponseTransactionIntegration responseTransactionIntegration = gson.fromJson(paymentCustomOrder.getDataJson(), ResponseTransactionIntegration.class);
            MainActivity2.modelOrderV2Current = modelOrderV2;
            setDataPaymentIntegration(responseTransactionIntegration, paymentCustomOrder.getDataJson(), type);
        } else {
            activeSession = type;
            buildAndSendRequestTransaction(type, title, null);
        }
    }

    /**
     * Check Internet Connection
     * return true if has connection
     */
    private boolean checkInternetConnection() {
        // When offline, this shows a dialog whose OK button calls callback.handleMessage(null), so
        // callback must be set and must accept a null message. It returns false even while the
        // activity is finishing, when no dialog appears.
        if (!HelperConnection.isInternetAvailable(activity)) {
            if (!activity.isFinishing()) {
                String message = activity.getString(R.string.error_connection_bnimopay);
                String title = activity.getString(R.string.title_error_connection);
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            callback.handleMessage(null);
                        })
                        .show();
            }

            return false;
        }
        return true;
    }

    private boolean isConnectedToInternet() {
        return HelperConnection.isInternetAvailable(activity);
    }

    private boolean isBluetoothOn() {
        return HelperConnection.isBluetoothTurnedOn(activity);
    }


    /**
     * Do Payment  */

    public void presentLinkAja() {
        if (HelperSetting.getLinkAjaActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = LINKAJA_VAR;
                    execTransactionIntegrationQR(LINKAJA_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_linkaja);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }

            }
        } else {
            callbackNotActivePayment(5);
        }
    }

    /**
     * Same steps as presentGopay, gated by the ShopeePay setting; a disabled setting reports code
     * 6.
     */
    public void presentShopeePay() {
        if (HelperSetting.getShopeePayActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = SHOPEEPAY_VAR;
                    execTransactionIntegrationQR(SHOPEEPAY_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_shopeepay);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }

            }
        } else {
            callbackNotActivePayment(6);
        }
    }

    /**
     * Same steps as presentGopay, gated by the Mandiri QRIS setting; a disabled setting reports
     * code 8.
     */
    public void presentMandiriQRIS() {
        if (HelperSetting.getMandiriQRISActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = MANDIRI_QRIS_VAR;
                    execTransactionIntegrationQR(MANDIRI_QRIS_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_mandiri_qris);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }
            }
        } else {
            callbackNotActivePayment(8);
        }
    }

    /**
     * Same steps as presentGopay, gated by the BNI QRIS setting; a disabled setting reports code
     * 9.
     */
    public void presentBNIQRIS() {
        if (HelperSetting.getBNIQRISActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = BNI_QRIS_VAR;
                    execTransactionIntegrationQR(BNI_QRIS_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_bni_qris);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }
            }
        } else {
            callbackNotActivePayment(9);
        }
    }

    /**
     * Same steps as presentGopay, gated by the BRI QRIS setting; a disabled setting reports code
     * 10.
     */
    public void presentBRIQRIS() {
        if (HelperSetting.getBRIQRISActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = BRI_QRIS_VAR;
                    execTransactionIntegrationQR(BRI_QRIS_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_bri_qris);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }
            }
        } else {
            callbackNotActivePayment(10);
        }
    }

    /**
     * Same steps as presentGopay, gated by the BCA QRIS setting; a disabled setting reports code
     * 11.
     */
    public void presentBCAQRIS() {
        if (HelperSetting.getBCAQRISActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = BCA_QRIS_VAR;
                    execTransactionIntegrationQR(BCA_QRIS_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_bca_qris);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }
            }
        } else {
            callbackNotActivePayment(11);
        }
    }


    /**
     * Same steps as presentGopay, gated by the Dana setting; a disabled setting reports code 4.
     */
    public void presentDana() {
        if (HelperSetting.getDanaActive(activity)) {
            if (HelperConnection.isInternetAvailable(activity.getApplicationContext())) {
                if (billedAmount > 0) {
                    String title = DANA_VAR;
                    execTransactionIntegrationQR(DANA_KEY, title);
                } else {
                    Toast.makeText(activity, "Harga tidak boleh 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!activity.isFinishing()) {
                    String message = activity.getString(R.string.error_connection_dana);
                    String title = activity.getString(R.string.title_error_connection);
                    new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();

                    selectedPaymentCustom = null;
                }

            }
        } else {
            callbackNotActivePayment(4);
        }
    }

    /**
     * In split mode it refuses with a dialog naming the chosen method; the parameter shadows the
     * field and is used only for that name. Otherwise it starts EcashPaymentActivity with the
     * amount as a long extra and the payment as a Parcelable. When installments exist, they are
     * added as Serializable extras together with the order. No result is requested back.
     */
    public void presentECash(PaymentCustom selectedPaymentCustom) {
        if (typePayment == 1) {
            if (!activity.isFinishing()) {
                String disableYapSplit = selectedPaymentCustom.getMName() + " " + activity.getString(R.string.text_split_disable_yap_split);
                String title = activity.getString(R.string.text_split_title_dialog);
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(disableYapSplit)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();

            }
        } else {
            Intent intent = new Intent(activity.getApplicationContext(), EcashPaymentActivity.class);
            intent.putExtra("amount", billedAmount);
            intent.putExtra("payment_custom_order", (Parcelable) paymentCustomOrder);
            if (modelInstallments != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_installment", modelInstallments);
                bundle.putSerializable("data_order", modelOrderV2);
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Outside split mode it defers to requestKartuku, whose result returns to the activity under
     * KartukuRequest.REQUEST_KARTUKU.
     */
    public void presentKartuku(PaymentCustom selectedPaymentCustom) {
        // Not available for split payment
        if (typePayment == 1) {
            if (!activity.isFinishing()) {
                String disableYapSplit = selectedPaymentCustom.getMName() + " " + activity.getString(R.string.text_split_disable_yap_split);
                String title = activity.getString(R.string.text_split_title_dialog);
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(disableYapSplit)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
            }
        } else {
            requestKartuku();
        }
    }

    /**
     * Outside split mode it checks the connection through HelperUtils, passing the generic
     * connection error strings, and starts DimoActivity only when that check reports online.
     */
    public void presentPayByQr(PaymentCustom selectedPaymentCustom) {
        // Not available for split payment
        if (typePayment == 1) {
            if (!activity.isFinishing()) {
                String disableYapSplit = selectedPaymentCustom.getMName() + " " + activity.getString(R.string.text_split_disable_yap_split);
                String title = activity.getString(R.string.text_split_title_dialog);
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(disableYapSplit)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
            }
        } else {
            boolean isOnline = HelperUtils
                    .checkInternetConnection(activity, activity.getApplicationContext(), R.string.title_error_connection, R.string.error_connection);
            if (isOnline) {
                requestPayByDimo();
            }
        }
    }

    /**
     * Posts the launch 50 ms later on a Handler bound to the calling thread's Looper, so it must
     * run on a thread that has one, such as the main thread. The request carries billedAmount as a
     * decimal string, HelperSetting.currentOrderNumber as the reference and the current date as an
     * eight-digit yyyyMMdd string. billedAmount is also sent as the long extra EXTRA_TOTAL.
     */
    private void requestKartuku() {
        new Handler().postDelayed(() -> {
            String amount = String.valueOf(billedAmount);
            String referenceNumber = String.valueOf(HelperSetting.currentOrderNumber);
            String dateString = HelperDate.formatString(new Date(), "yyyyMMdd");
            String request = KartukuRequest.createSalePaymentRequest(activity, amount,
                    referenceNumber, dateString);
            Intent intent = new Intent(activity, KartukuActivity.class);

            intent.putExtra("EXTRA_TOTAL", billedAmount);
            intent.putExtra("KARTUKU", request);

            activity.startActivityForResult(intent, KartukuRequest.REQUEST_KARTUKU);
        }, 50);
    }

    /**
     * The amount goes as a String extra, so 15000 becomes "15000", unlike the long extras of the
     * Kartuku and eCash screens.
     */
    private void requestPayByDimo() {
        Intent intent = new Intent(activity, DimoActivity.class);
        intent.putExtra("amount", "" + billedAmount);
        activity.startActivityForResult(intent, DimoActivity.REQUEST_PAYMENT_DIMO);
    }

    /**
     * Packs the order timestamp, billedAmount, orderReceiptCode, HelperSetting.currentOrderId,
     * modelPoint, the payment and the raw reply JSON into a ModelTransactionsIntegrationsPayment.
     * It then opens PaymentQRActivity_ for wallet and QRIS types, or calls
     * callbackOvo.successRequest for OVO. The parsed responseTransaction is only logged.
     */
    private void setDataPaymentIntegration(ResponseTransactionIntegration responseTransaction, String sResponse, String type) {
        HelperLog.d("[UtilsTransactionPaymentIntegration] [setDataPaymentIntegration] responseTransaction:" + responseTransaction);

        new ControllerIntegrations(activity).open();

        // Any exception is logged and swallowed, so the caller gets no screen and no callback.
        // This includes the NullPointerException from a null type when no session was recorded.
        try {
            long timestampOrder = modelOrderV2.getTimestamp();
            ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment = new ModelTransactionsIntegrationsPayment();
            modelTransactionsIntegrationsPayment.setOrderTimestamp(timestampOrder);
            modelTransactionsIntegrationsPayment.setGrossAmount(billedAmount);
            modelTransactionsIntegrationsPayment.setReceiptCode(orderReceiptCode);
            modelTransactionsIntegrationsPayment.setOrderId(HelperSetting.currentOrderId);
            modelTransactionsIntegrationsPayment.setModelPoint(modelPoint);

            // This matching ignores case, but the dispatch below compares exactly, so a type such
            // as GOPAY gets its method set yet opens nothing. Types outside this chain leave the
            // method unset.
            if (type.equalsIgnoreCase(GOPAY_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(GOPAY_KEY);
            } else if (type.equalsIgnoreCase(OVO_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(OVO_KEY);
            } else if (type.equalsIgnoreCase(DANA_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(DANA_KEY);
            } else if (type.equalsIgnoreCase(LINKAJA_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(LINKAJA_KEY);
            } else if (type.equalsIgnoreCase(SHOPEEPAY_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(SHOPEEPAY_KEY);
            } else if (type.equalsIgnoreCase(MANDIRI_QRIS_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(MANDIRI_QRIS_KEY);
            } else if (type.equalsIgnoreCase(BNI_QRIS_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(BNI_QRIS_KEY);
            } else if (type.equalsIgnoreCase(BRI_QRIS_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(BRI_QRIS_KEY);
            } else if (type.equalsIgnoreCase(BCA_QRIS_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(BCA_QRIS_KEY);
            } else if (type.equalsIgnoreCase(YUKK_QRIS_KEY)) {
                modelTransactionsIntegrationsPayment.setPaymentMethod(YUKK_QRIS_KEY);
            }

            modelTransactionsIntegrationsPayment.setPaymentCustomOrder(paymentCustomOrder);
            // The server key comes from the GoPay setting whatever the type is.
            modelTransactionsIntegrationsPayment.setServerKey(HelperSetting.getGopayServerKey
                    (activity));
            modelTransactionsIntegrationsPayment.setSResponseTransactionIntegration(sResponse);

            HelperLog.d("[UtilsTransactionPaymentIntegration] [setDataPaymentIntegration] modelOrderV2:" + modelOrderV2);
            HelperLog.d("[UtilsTransactionPaymentIntegration] [setDataPaymentIntegration] modelOrderV2:" + modelTransactionsIntegrationsPayment);

            if (type.equals(GOPAY_KEY)
                    || type.equals(DANA_KEY)
                    || type.equals(LINKAJA_KEY)
                    || type.equals(SHOPEEPAY_KEY)
                    || type.equals(MANDIRI_QRIS_KEY)
                    || type.equals(BNI_QRIS_KEY)
                    || type.equals(BRI_QRIS_KEY)
                    || type.equals(BCA_QRIS_KEY)
                    || type.equals(YUKK_QRIS_KEY)) {

                // gatewayName is the enum constant name for the type; gopay maps to GOPAY. It is
                // passed to PaymentQRActivity_ as the payment type.
                String gatewayName = "";
                switch (type) {
                    case GOPAY_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name();
                        break;
                    case DANA_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.DANA.name();
                        break;
                    case LINKAJA_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name();
                        break;
                    case SHOPEEPAY_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name();
                        break;
                    case MANDIRI_QRIS_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name();
                        break;
                    case BNI_QRIS_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name();
                        break;
                    case BRI_QRIS_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name();
                        break;
                    case BCA_QRIS_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name();
                        break;
                    case YUKK_QRIS_KEY:
                        gatewayName = Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name();
                        break;
                }

                // Split mode adds the split data and order and asks for the result under
                // SplitPaymentActivity.REQ_SPLIT_PAYMENT_1. Otherwise the installments go along
                // and the result comes back under the literal request code 6970.
                if (typePayment == 1) {
                    modelTransactionsIntegrationsPayment.setSplit(true);
                    modelTransactionsIntegrationsPayment.setModelSplitPayments(modelSplitPayment);
                    modelTransactionsIntegrationsPayment.setModelOrderV2(modelOrderV2);
                    PaymentQRActivity_.intent(activity)
                            .modelTransactionsIntegrationsPayment(modelTransactionsIntegrationsPayment)
                            .typePayment(gatewayName)
                            .modelOrderV2(modelOrderV2)
                            .startForResult(SplitPaymentActivity.REQ_SPLIT_PAYMENT_1);
                } else {
                    PaymentQRActivity_.intent(activity)
                            .modelTransactionsIntegrationsPayment(modelTransactionsIntegrationsPayment)
                            .typePayment(gatewayName)
                            .modelInstallments(modelInstallments)
                            .modelOrderV2(modelOrderV2)
                            .startForResult(6970);
                }

            } else if (type.equals(OVO_KEY)) {
                // OVO opens no screen here. The model receives the order, and callbackOvo is told
                // whether the payment is split.
                HelperLog.d("[UtilsTransactionPaymentIntegration][" + "else if (paymentKey.equals(OVO_KEY))");
                modelTransactionsIntegrationsPayment.setModelOrderV2(modelOrderV2);
                callbackOvo.successRequest(typePayment == 1, modelSplitPayment, modelTransactionsIntegrationsPayment);
            }
        } catch (Exception exception) {
            HelperLog.d("[UtilsTransactionPaymentIntegration][setDataPaymentIntegration]: " + exception.toString());
        }
    }

    /**
     * Both connection dialogs below show a single dismiss button and are skipped while the
     * activity is finishing.
     */
    private void showNoBluetoothConnectionDialog() {
        if (!activity.isFinishing()) {
            String message = activity.getString(R.string.error_connection_bluetooth_cashlez);
            String title = activity.getString(R.string.error_connection_bluetooth_cashlez_title);
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    private void showNoInternetConnectionDialog() {
        if (!activity.isFinishing()) {
            String message = activity.getString(R.string.error_connection_cashlez);
            String title = activity.getString(R.string.error_connection_cashlez_title);
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Later dialogs, intents and new request managers use this activity; the DAO in daoOrderV2
     * stays bound to the activity given to the constructor.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Callback */

    /*Tell the callback that the payment is not active*/
    private void callbackNotActivePayment(int typePayment) {
        if (!activity.isFinishing()) {
            // The Message is created directly and handed straight to callback, not posted through
            // a Handler, so the receiver runs synchronously on the caller's thread.
            Message message = new Message();
            message.arg1 = typePayment;
            callback.handleMessage(message);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        HelperLog.d("[UtilsTransactionPaymentIntegration][handleMessage]");
        return false;
    }

    @Override
    public void onError(Object o, HttpRequest httpRequest) {
        HelperLog.d("[UtilsTransactionPaymentIntegration][onError]");
        if (callbackOvo != null) {
            callbackOvo.failedRequest(o);
        }
        if (callbackPaymentIntegrations != null) {
            callbackPaymentIntegrations.onFailIntegrationsPayment();
        }
    }

    @Override
    public void onSuccessNull() {
        HelperLog.d("[UtilsTransactionPaymentIntegration][onSuccessNull]");
    }

    @Override
    public void onSuccessWithData(Object o) {
        HelperLog.d("[UtilsTransactionPaymentIntegration][onSuccessWithData]");
        // Only ResponseTransactionIntegration replies are handled. Its getData holds another
        // ResponseTransactionIntegration, the server record, which is cast here without a check.
        if (o instanceof ResponseTransactionIntegration) {
            String sResponseTransactionIntegration = null;
            // OVO also copies the payment id saved on the order, and the order id, into
            // paymentCustomOrder, because the OVO build step reset that payment's id to 0.
            if (activeSession != null && activeSession.equals(OVO_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = gson.toJson(tempResponseTransaction);
                // In every matched branch, the id of the server record becomes the order's server
                // id.
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setId(modelOrderV2.getPaymentCustomOrder().getId());
                paymentCustomOrder.setOrderID(modelOrderV2.getId());
                paymentCustomOrder.setMethod(OVO_KEY);
            } else if (activeSession != null && activeSession.equals(GOPAY_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(GOPAY_KEY);
            } else if (activeSession != null && activeSession.equals(DANA_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(DANA_KEY);
            } else if (activeSession != null && activeSession.equals(LINKAJA_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(LINKAJA_KEY);
            } else if (activeSession != null && activeSession.equals(SHOPEEPAY_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(SHOPEEPAY_KEY);
            } else if (activeSession != null && activeSession.equals(MANDIRI_QRIS_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(MANDIRI_QRIS_KEY);
            } else if (activeSession != null && activeSession.equals(BNI_QRIS_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(BNI_QRIS_KEY);
            } else if (activeSession != null && activeSession.equals(BRI_QRIS_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(BRI_QRIS_KEY);
            } else if (activeSession != null && activeSession.equals(BCA_QRIS_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(BCA_QRIS_KEY);
            } else if (activeSession != null && activeSession.equals(YUKK_QRIS_KEY)) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(YUKK_QRIS_KEY);
            } else if (activeSession != null && (activeSession.equals(ECR_APOS_BCA_KEY)
                    || activeSession.equals(ECR_APOS_BCA_QRIS_KEY)
                    || activeSession.equals(ECR_APOS_BCA_FLAZZ_KEY))) {
                final ResponseTransactionIntegration tempResponseTransaction = (ResponseTransactionIntegration)
                        ((ResponseTransactionIntegration) o).getData();
                sResponseTransactionIntegration = new Gson().toJson(tempResponseTransaction);
                modelOrderV2.setServerId(tempResponseTransaction.getId());
                paymentCustomOrder.setMethod(activeSession);
            }
            HelperLog.d("[UtilsTransactionPaymentIntegration] [onSuccessWithData] sResponse:" + sResponseTransactionIntegration);
            // Status 0, type integrations and billedAmount are set for every reply. dataJson now
            // holds the reply, which later makes execTransactionIntegrationQR reuse it instead of
            // sending again.
            modelOrderV2.setIntegrations(true);
            paymentCustomOrder.setDataJson(sResponseTransactionIntegration);
            paymentCustomOrder.setDataStatus(0);
            paymentCustomOrder.setType("integrations");
            paymentCustomOrder.setMAmount(billedAmount);
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
            HelperLog.d("[UtilsTransactionPaymentIntegration] [onSuccessWithData] 1 this.modelOrderV2:" + modelOrderV2);
            // A new order (id 0 or below) is created. An existing order is updated for OVO when
            // its payment id is 0 or more, and for other keys only when its payment id is 0 or
            // below. For example, a gopay payment with id 5 on order 12 is not saved again, while
            // an ovo payment with id 5 is.
            if (modelOrderV2.getId() > 0) {
                if (activeSession != null && activeSession.equalsIgnoreCase(OVO_KEY)) {
                    if (modelOrderV2.getPaymentCustomOrder().getId() >= 0)
                        modelOrderV2 = daoOrderV2.updateWholeOrder(modelOrderV2, false);
                } else if (modelOrderV2.getPaymentCustomOrder().getId() <= 0) {
                    modelOrderV2 = daoOrderV2.updateWholeOrder(modelOrderV2, false);
                }
            } else {
                modelOrderV2 = daoOrderV2.createWholeOrder(modelOrderV2);
            }
            HelperLog.d("[UtilsTransactionPaymentIntegration] [onSuccessWithData] 2 this.modelOrderV2:" + modelOrderV2);
            // The saved order is published for MainActivity2 before the QR screen or the OVO
            // callback runs.
            MainActivity2.modelOrderV2Current = modelOrderV2;
            // The server record is unwrapped again from o and passed on together with the stored
            // JSON and activeSession as the type.
            final ResponseTransactionIntegration data = (ResponseTransactionIntegration)
                    ((ResponseTransactionIntegration) o).getData();
            setDataPaymentIntegration(data, sResponseTransactionIntegration, activeSession);
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String s) {
        HelperLog.d("[UtilsTransactionPaymentIntegration][unAuthorized]");
    }

    @Override
    public void onMessageSuccess(String s) {
        HelperLog.d("[UtilsTransactionPaymentIntegration][onMessageSuccess]");
    }
}
