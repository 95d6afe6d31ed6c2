/*
 * Runs one digital payment for an order and reports the outcome to the view. init stores the order
 * and payment context and builds a UtilsTransactionPaymentIntegration helper that reports back to
 * this presenter; execOvo starts the payment and checkStatusOvo polls the server. Results come
 * either from the helper through successRequest or from httpConnectionManager through
 * onSuccessWithData and onError. A recognised result ends in lastStepDoneOvo, which saves the
 * payment as integrated, or in failedPaymentOvo, which deletes the order's payments and shows a
 * reason. getIntentWithData then packs the stored order, split or installment data and transaction
 * for FinishOrderActivity.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.PayOrderActivityV2;
import com.quarerio.pos.newpos.base.BasePresenter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.ovo.model.Ovo;
import com.quarerio.pos.newpos.integrationpayment.ovo.model.ResponseTransactionIntegrationCheckStatusOvo;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegration;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.utils.CommonUtils;
import com.quarerio.pos.newpos.utils.UtilsTransactionPaymentIntegration;

import java.util.ArrayList;

import app.util.DateUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * activity and httpConnectionManager are not declared here and are assigned by OvoPresenter_;
 * viewAct must also be attached before callbacks arrive, since only failedRequest checks it for
 * null.
 */
public class OvoPresenter extends BasePresenter<OvoContract.OvoView> implements OvoContract.OvoPresenter, CallbackOvo {

    /**
     * Path id for the status check while the order has no server id yet.
     */
    private final static String KEY_ID_CHECK_STATUS_DEFAULT         = "digital-payment-transaction-id";
    private final static String TYPE_CODE_CHECK_STATUS              = "0110";
    private final static String TYPE_CODE_PUSH_TO_PAY               = "0210";
    /**
     * Besides matching the response type, this value is passed to failedPaymentOvo as a status key
     * to pick the reversal message.
     */
    private final static String TYPE_CODE_REVERSAL                  = "0410";

    /*
    callback responseCode string
    00 = SUCCESS
    40 = FAILED
    17 = CANCELED BY USER
    14 = INVALID INPUT pnone number tidak terdaftar
    error 404 (not found transaction)
     */
    private final static String SUCCESS = "00";
    private final static String FAILED = "40";
    private final static String CANCELED_BY_USER = "17";
    /**
     * Not a response code: onError passes it when the error text contains "404".
     */
    private final static String NOT_FOUND_TRANSACTION = "404";
    private final static String PHONE_NUMBER_INVALID = "14";
    private final static String PENDING = "pending";

    /**
     * Replaced by preRequest and successRequest as the helper advances, so later steps act on the
     * helper's order.
     */
    private ModelOrderV2 modelOrderV2;
    private DaoOrderV2 daoOrderV2;
    private ControllerIntegrationsOrder controllerIntegrationsOrder;
    private PaymentCustomOrder paymentCustomOrder;
    private ModelSplitPayment modelSplitPayment;
    private ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment;
    private ArrayList<ModelInstallments> modelInstallments;
    /**
     * Used as the gross amount of a confirmed payment and as the split target; zero makes
     * getIntentWithData fall back to the order's final amount.
     */
    private long billedAmount;
    private ModelPoint modelPoint;
    private UtilsTransactionPaymentIntegration utilsTransactionPaymentIntegration;
    /**
     * Key into the map returned by getTotalTransactionPayment.
     */
    private static final String KEY_TOTAL_PAYMENT = "totalPayment";
    /**
     * Parsed from the stored dataJson in init or from the helper's response in successRequest; a
     * null response string in successRequest keeps the previous value.
     */
    private ResponseTransactionIntegration<Ovo> responseTransactionIntegration;

    @Override
    public void init(ModelOrderV2 modelOrderV2, byte paymentName, byte paymentType, long billedAmount, PaymentCustomOrder modelPaymentCustomOrder, PaymentCustom modelPaymentCustom, ModelSplitPayment modelSplitPayment, ArrayList<ModelInstallments> modelInstallments, ModelParentInstallments modelParentInstallments, boolean isRefund, ModelPoint modelPoint) {
        // Both DAOs are built from activity, so it must already be set; every later method depends
        // on init having run.
        daoOrderV2 = new DaoOrderV2(activity);
        controllerIntegrationsOrder = new ControllerIntegrationsOrder(activity);
        HelperLog.d("[OvoPresenter][init]: " + modelOrderV2);
        this.modelOrderV2 = modelOrderV2;
                this.paymentCustomOrder = modelPaymentCustomOrder;
        this.modelSplitPayment = modelSplitPayment;
        this.billedAmount = billedAmount;
        this.modelInstallments = modelInstallments;
        this.modelPoint = modelPoint;
        HelperLog.d("OvoPresenter", "init", "payment custom order", new Gson().toJson(modelPaymentCustomOrder));
        // On a refund the payment order takes the id of the first integration record stored for
        // this order; an empty list leaves its id unchanged.
        if (isRefund && modelOrderV2 != null) {
            ArrayList<IntegrationsOrder> integrationsOrderList = controllerIntegrationsOrder.getListIntegrationOrderByOrderId(modelOrderV2.getId());
            if (integrationsOrderList.size() > 0) {
                IntegrationsOrder integrationsOrder = integrationsOrderList.get(0);
                if (integrationsOrder != null) {
                    this.paymentCustomOrder.setId(integrationsOrder.getId());
                }
            }
        }
        HelperLog.d("OvoPresenter", "init 2", "payment custom order", new Gson().toJson(modelPaymentCustomOrder));
        // Existing dataJson means a payment was already started, so the stored response is parsed,
        // the order is published to MainActivity2 and the view shows its waiting state.
        if (this.paymentCustomOrder.getDataJson() != null) {
            responseTransactionIntegration = new Gson().fromJson(this.paymentCustomOrder.getDataJson(), ResponseTransactionIntegration.class);
            MainActivity2.modelOrderV2Current = modelOrderV2;
            viewAct.showLoadingOvo();
        }
        // The manager shows no errors itself; onError and failedRequest decide what the view
        // shows.
        httpConnectionManager.setShowError(false);
        // The helper gets the same inputs, and setCallbackOvo makes it report back to this
        // presenter.
        utilsTransactionPaymentIntegration = new UtilsTransactionPaymentIntegration(activity, httpConnectionManager, modelOrderV2,
                paymentName, paymentType, billedAmount, modelPaymentCustomOrder, modelPaymentCustom, modelSplitPayment, modelParentInstallments,
                modelInstallments, null);
        utilsTransactionPaymentIntegration.setCallbackOvo(this);
    }

    @Override
    public void execOvo(String digitalPaymentPhoneNumber) {
        // Nothing is returned; the outcome arrives later through the callback methods.
        utilsTransactionPaymentIntegration.execTransactionIntegrationOvo(digitalPaymentPhoneNumber);
    }

    @Override
    public void checkStatusOvo() {
        // The order is identified by receipt code, this device's id and its timestamp in ISO
        // format.
        RequestTransactionIntegrationCheckStatus requestTransactionIntegrationCheckStatus = new RequestTransactionIntegrationCheckStatus();
        requestTransactionIntegrationCheckStatus.setReceiptCode(modelOrderV2.getReceiptCode());
        requestTransactionIntegrationCheckStatus.setDeviceId(HelperSetting.getDeviceIdV2(activity));
        requestTransactionIntegrationCheckStatus.setDeviceTimestamp(DateUtils2.isoFormat.format(modelOrderV2.getTimestamp()));

        // The listener is set before the call so the response reaches onSuccessWithData or
        // onError.
        httpConnectionManager.setConnectionListener(this);
        // Once the order has a server id (saved by onSuccessWithData), it replaces the placeholder
        // id.
        String id = modelOrderV2.getServerId() != null ? modelOrderV2.getServerId() : KEY_ID_CHECK_STATUS_DEFAULT;
        httpConnectionManager.showDialog(false);
        httpConnectionManager.transactionIntegrationCheckStatusOvo(requestTransactionIntegrationCheckStatus, id);
    }

    @Override
    public void expiredRequest() {
        // Same cleanup as failedPaymentOvo, but with the expired state: payments are deleted, and
        // only orders of type 0 are also deleted and cleared from the shared order copies.
        viewAct.expiredOvo();
        if (modelOrderV2 != null) {
            daoOrderV2.deletePayments(modelOrderV2);
            if (modelOrderV2.getOrderType() == 0) {
                daoOrderV2.deleteOrder(modelOrderV2);
                resetModelOrder();
            }
        }
    }

    @Override
    public void preRequest(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder) {
        // Swaps in the helper's order and payment before its request so later callbacks and
        // lastStepDoneOvo use the same objects.
        this.modelOrderV2 = modelOrderV2;
        this.paymentCustomOrder = paymentCustomOrder;
    }

    @Override
    public void successRequest(boolean checkpoint, ModelSplitPayment modelSplitPayment, ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment) {
        // The order now comes from the transaction result, replacing the one given to init or
        // preRequest.
        modelOrderV2 = modelTransactionsIntegrationsPayment.getModelOrderV2();
        this.modelSplitPayment = modelSplitPayment;
        this.modelTransactionsIntegrationsPayment = modelTransactionsIntegrationsPayment;
        if (modelTransactionsIntegrationsPayment.getSResponseTransactionIntegration() != null){
            responseTransactionIntegration = new Gson().fromJson(modelTransactionsIntegrationsPayment.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
        }
        // Only the first payment's response is read; if any part is missing, nothing happens and
        // the view is left as is.
        if (responseTransactionIntegration != null && responseTransactionIntegration.getPayments() != null && responseTransactionIntegration.getPayments().size() > 0 && responseTransactionIntegration.getPayments().get(0).getIntegratedPaymentResponse() != null) {

            Object response = responseTransactionIntegration.getPayments().get(0).getIntegratedPaymentResponse();
            // The payload is held as Object, so it goes through a JSON tree and is read again as
            // Ovo to reach its code and type fields.
            JsonElement element = new Gson().toJsonTree(response).getAsJsonObject();
            // check jika post to check
            Ovo ovo = new Gson().fromJson(element.toString(), Ovo.class);
            if (ovo != null) {
                checkCodeOvo(ovo.getResponseCode(), ovo.getType());
            }
        }
    }

    @Override
    public void failedRequest(Object result) {
        if (viewAct != null) viewAct.displayConnectionProblem();
    }

    @Override
    public void onError(Object result, HttpRequest returnRequest) {
        // Null means no answer at all, so it counts as a connection problem. The 404 test comes
        // before the connection test: "HTTP 404 Not Found" lowercased contains "404", so it maps
        // to NOT_FOUND_TRANSACTION and deletes the payments instead of offering a retry.
        if(result == null){
            viewAct.displayConnectionProblem();
        } else if (result.toString().toLowerCase().contains("404")) {
            failedPaymentOvo(NOT_FOUND_TRANSACTION);
        } else if(CommonUtils.checkConnectionErrorResponse(result)){
            viewAct.displayConnectionProblem();
        } else {
            // Any other error counts as a failed payment with the generic message.
            failedPaymentOvo("");
        }
    }

    @Override
    public void onSuccessWithData(Object data) {
        // Other data types, or a response without checkStatusResponse, are ignored and leave the
        // view unchanged.
        if (data instanceof ResponseTransactionIntegrationCheckStatusOvo) {
            ResponseTransactionIntegrationCheckStatusOvo responseTransactionIntegrationCheckStatus = ((ResponseTransactionIntegrationCheckStatusOvo) data).getData();
            if (responseTransactionIntegrationCheckStatus.getCheckStatusResponse() != null) {
                HelperLog.d("OvoPresenter", "onSuccessWithData", "", new Gson().toJson(responseTransactionIntegrationCheckStatus));
                HelperLog.d("[OvoPresenter][onSuccessWithData]: " + responseTransactionIntegrationCheckStatus.getCheckStatusResponse().getResponseCode());
                // SUCCESS with a push-to-pay or check-status type means paid; SUCCESS with any
                // other type is reported as a reversal; every other code, FAILED included, gives
                // the generic failure message.
                if (responseTransactionIntegrationCheckStatus.getCheckStatusResponse().getResponseCode().equalsIgnoreCase(SUCCESS)) {
                    if ((responseTransactionIntegrationCheckStatus.getCheckStatusResponse().getType().equalsIgnoreCase(TYPE_CODE_PUSH_TO_PAY) || responseTransactionIntegrationCheckStatus.getCheckStatusResponse().getType().equalsIgnoreCase(TYPE_CODE_CHECK_STATUS))) {
                        // success payment;
                        String sData = new Gson().toJson(responseTransactionIntegrationCheckStatus.getCheckStatusResponse());
                        // A fresh transaction record is built on this path because successRequest
                        // did not run, and getIntentWithData dereferences this field.
                        modelTransactionsIntegrationsPayment = new ModelTransactionsIntegrationsPayment();
                        modelTransactionsIntegrationsPayment.setGrossAmount(billedAmount);
                        modelTransactionsIntegrationsPayment.setReceiptCode(modelOrderV2.getReceiptCode());
                        // The order id comes from HelperSetting.currentOrderId, not from
                        // modelOrderV2.
                        modelTransactionsIntegrationsPayment.setOrderId(HelperSetting.currentOrderId);
                        modelTransactionsIntegrationsPayment.setOrderTimestamp(modelOrderV2.getTimestamp());
                        modelTransactionsIntegrationsPayment.setPaymentMethod("ovo");
                        modelTransactionsIntegrationsPayment.setPaymentCustomOrder(paymentCustomOrder);
                        modelTransactionsIntegrationsPayment.setServerKey(HelperSetting.getGopayServerKey(activity));
                        modelTransactionsIntegrationsPayment.setSResponseTransactionIntegration(sData);
                        // The raw status response is stored on both the transaction record and the
                        // payment order.
                        paymentCustomOrder.setDataJson(sData);
                        // Saving the returned server id makes later status checks use it instead
                        // of the placeholder path id.
                        modelOrderV2.setServerId(responseTransactionIntegrationCheckStatus.getId());
                        daoOrderV2.updateOrder(modelOrderV2);
                        lastStepDoneOvo();
                    } else {
                        // reversal
                        failedPaymentOvo(TYPE_CODE_REVERSAL);
                    }
                } else if (responseTransactionIntegrationCheckStatus.getCheckStatusResponse().getResponseCode().equalsIgnoreCase(FAILED)) {
                    failedPaymentOvo("");
                } else {
                    failedPaymentOvo("");
                }
            }
        }
    }

    /**
     * Maps a response code and type to an outcome. For example, "00" with "0210" gives done, "00"
     * with "0410" gives the reversal message, and "17" or "40" give the canceled message. "14"
     * deletes payments like a failure but shows the invalid-number message, and any other code
     * gives the generic failure.
     */
    private void checkCodeOvo(String responseCode, String type){
        HelperLog.d("OvoPresenter", "checkCodeOvo", responseCode, type);
        switch (responseCode) {
            case SUCCESS:
                if ((type.equalsIgnoreCase(TYPE_CODE_PUSH_TO_PAY) || type.equalsIgnoreCase(TYPE_CODE_CHECK_STATUS))) {
                    lastStepDoneOvo();
                } else {
                    failedPaymentOvo(TYPE_CODE_REVERSAL); // reversal
                }
                break;
            case CANCELED_BY_USER:
            case FAILED:
                failedPaymentOvo(CANCELED_BY_USER);
                break;
            case PHONE_NUMBER_INVALID: {
                daoOrderV2.deletePayments(modelOrderV2);
                if (modelOrderV2.getOrderType() == 0) {
                    daoOrderV2.deleteOrder(modelOrderV2);
                    resetModelOrder();
                }
                viewAct.displayInvalidPhoneNumber();
                break;
            }
            default:
                failedPaymentOvo("");
                break;
        }
    }

    /**
     * Always deletes the order's payments; orders of type 0 are also deleted and the shared order
     * copies reset so no id points at the removed row.
     */
    private void failedPaymentOvo(String paymentStatus) {
        daoOrderV2.deletePayments(modelOrderV2);
        if (modelOrderV2.getOrderType() == 0) {
            daoOrderV2.deleteOrder(modelOrderV2);
            resetModelOrder();
        }
        String desc = activity.getResources().getString(R.string.ovo_title_failed_pay);

        // An empty or unknown status keeps the default failed-payment text; for example, "" from
        // onError shows ovo_title_failed_pay.
        switch (paymentStatus) {
            case NOT_FOUND_TRANSACTION:
                desc = activity.getResources().getString(R.string.ovo_title_not_found_transaction);
                break;
            case CANCELED_BY_USER:
                desc = activity.getResources().getString(R.string.ovo_title_canceled_by_user);
                break;
            case TYPE_CODE_REVERSAL:
                desc = activity.getResources().getString(R.string.ovo_title_reversal_success);
                break;
        }

        viewAct.failedPayment(desc);
    }

    /**
     * Links the payment order to the order, keyed by receipt code with status 1, and saves it as
     * an integrated payment; the view is told it is done even when either object is null and
     * nothing was saved.
     */
    private void lastStepDoneOvo(){
        // save ovo transaction DB
        if (modelOrderV2 != null && paymentCustomOrder != null) {
            paymentCustomOrder.setOrderID(modelOrderV2.getId());
            paymentCustomOrder.setMethod("ovo");
            paymentCustomOrder.setDataKey(modelOrderV2.getReceiptCode());
            paymentCustomOrder.setDataStatus(1);
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
            modelOrderV2.setIntegrations(true);
            daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
        }
        viewAct.doneTransaction();
    }

    /**
     * Clears the server id and sets the id to 0 on both static order copies, skipping any that are
     * null.
     */
    private void resetModelOrder() {
        if (PayOrderActivityV2.modelOrderV2 != null) {
            PayOrderActivityV2.modelOrderV2.setServerId(null);
            PayOrderActivityV2.modelOrderV2.setId(0);
        }
        if (UtilsTransactionPaymentIntegration.modelOrderV2 != null) {
            UtilsTransactionPaymentIntegration.modelOrderV2.setServerId(null);
            UtilsTransactionPaymentIntegration.modelOrderV2.setId(0);
        }
    }

    @Override
    public Intent getIntentWithData() {
        Intent intent = new Intent(activity, FinishOrderActivity.class);
        Bundle bundle = new Bundle();
        // The method is set to "ovo" on the payment order before it is packed into the intent.
        paymentCustomOrder.setMethod("ovo");
        bundle.putString("payment_method", "ovo");
        // With a split payment the bundle carries the remaining balance; otherwise it carries
        // installment data.
        if (modelSplitPayment != null) {
            // This local DAO, built on the application context, shadows the field.
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity.getApplicationContext());
            ModelOrderV2 modelOrderV2 = this.modelOrderV2;
            // Example: split amount 30000 plus 20000 already recorded gives 50000. Against 80000
            // owed, the balance is 30000 and payment_type stays 1.
            long totalPaymentSplit = (long) modelSplitPayment.getAmount();

            if (modelOrderV2 != null) {
                // The map value is unboxed, so the key must be present in the returned map.
                totalPaymentSplit += daoOrderV2.getTotalTransactionPayment(modelOrderV2).get(KEY_TOTAL_PAYMENT);
            }

            long finalAmount = billedAmount;
            if (finalAmount == 0 && modelOrderV2 != null) {
                finalAmount = modelOrderV2.getFinalAmount();
            }

            bundle.putDouble("split_payment_balance", finalAmount - totalPaymentSplit);
            bundle.putByte("payment_type", (byte) 1);

            // Only an exact match marks the last split: with 80000 paid of 80000, payment_type
            // becomes 0 and last_split_payment is set.
            if (totalPaymentSplit == finalAmount) {
                bundle.putByte("payment_type", (byte) 0);
                bundle.putBoolean("last_split_payment", true);
            }

            bundle.putSerializable("data_order", modelOrderV2);
            bundle.putSerializable("split_payment", modelSplitPayment);

            intent.putExtra("payment_custom_order", (Parcelable) paymentCustomOrder);

            if (modelOrderV2 != null) {
                intent.putExtra("receipt_code", modelOrderV2.getReceiptCode());
                intent.putExtra("timestamp", modelOrderV2.getTimestamp());
            }
            intent.putExtra("order_id", HelperSetting.currentOrderId);
        } else {
            // Non-split path: modelOrderV2 is dereferenced directly here, so it must be set.
            modelOrderV2.setIntegrations(true);
            bundle.putSerializable("data_installment", modelInstallments);
            bundle.putSerializable("data_order", modelOrderV2);
        }
        // modelTransactionsIntegrationsPayment must already be set by successRequest or
        // onSuccessWithData.
        modelTransactionsIntegrationsPayment.setModelPoint(modelPoint);
        bundle.putSerializable("integration_data", modelTransactionsIntegrationsPayment);

        intent.putExtras(bundle);
        HelperLog.d("OvoPresenter", "getIntentWithData", "", new Gson().toJson(modelTransactionsIntegrationsPayment));
        HelperLog.d("OvoPresenter", "getIntentWithData", "", new Gson().toJson(modelOrderV2));

        return intent;
    }
}
