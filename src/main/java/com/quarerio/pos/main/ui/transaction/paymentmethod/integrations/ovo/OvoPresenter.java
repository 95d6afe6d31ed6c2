/*
 * Runs one OVO payment for an order and turns the outcome into order records, shared transaction
 * state and view calls. init loads the shared Transaction, may rebind the payment record to an
 * integration order, and builds the helper that execOvo uses to send the payment; the helper
 * reports back through successRequest, expiredRequest or failedRequest. checkStatusOvo asks the
 * server again, and the answer arrives in onSuccessWithData or onError. Each outcome ends in
 * lastStepDoneOvo (saves the payment and tells the view it is done) or failedPaymentOvo (deletes
 * the payments and shows a failure title). init must run first, since it creates the DAOs and the
 * helper that every later step uses.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.ovo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.repository.TransactionRepository;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.utils.UtilsTransactionPaymentIntegration;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.base.BasePresenter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.ovo.CallbackOvo;
import com.quarerio.pos.newpos.integrationpayment.ovo.OvoContract;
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
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationPayment;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.utils.CommonUtils;

import java.util.ArrayList;

import app.util.DateUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class OvoPresenter extends BasePresenter<OvoContract.OvoView> implements CallbackOvo, OvoContract.OvoPresenter {
    /**
     * Shared Transaction from the repository; its LiveData fields carry the order, payment record,
     * installments and paid amount to the rest of the checkout.
     */
    public Transaction transaction;
    private TransactionRepository transactionRepository;
    public DataRepository mDataRepository;
    private ModelOrderV2 modelOrderV2;
    private PaymentCustomOrder paymentCustomOrder;
    private ModelSplitPayment modelSplitPayment;
    /**
     * Amount passed to init; a successful status check uses it as the gross amount, and the
     * split-payment balance uses it as the target, falling back to the order's final amount when
     * it is zero.
     */
    private long billedAmount;
    private ModelPoint modelPoint;
    private ArrayList<ModelInstallments> modelInstallments;
    private MutableLiveData<ModelCustomer> modelCustomer;
    /**
     * Set only by successRequest or by a successful status check in onSuccessWithData;
     * setDataToTransaction and getIntentWithData both dereference it, so they must run after one
     * of those.
     */
    private ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment;
    /**
     * Parsed either from the payment record's stored data JSON in init or from the helper's
     * response string in successRequest.
     */
    private ResponseTransactionIntegration<Ovo> responseTransactionIntegration;
    private DaoOrderV2 daoOrderV2;
    private ControllerIntegrationsOrder controllerIntegrationsOrder;
    private UtilsTransactionPaymentIntegration utilsTransactionPaymentIntegration;

    /**
     * Server response codes; CANCELED_BY_USER, NOT_FOUND_TRANSACTION and TYPE_CODE_REVERSAL are
     * also passed as the status key to failedPaymentOvo to pick the failure title.
     */
    private static final String CANCELED_BY_USER = "17";
    private static final String SUCCESS = "00";
    /**
     * A SUCCESS code counts as paid only with one of these two types; SUCCESS with any other type
     * is reported with the reversal title.
     */
    private static final String TYPE_CODE_PUSH_TO_PAY = "0210";
    private static final String TYPE_CODE_CHECK_STATUS = "0110";
    private static final String TYPE_CODE_REVERSAL = "0410";
    private static final String FAILED = "40";
    private static final String PENDING = "pending";
    private static final String PHONE_NUMBER_INVALID = "14";
    private static final String NOT_FOUND_TRANSACTION = "404";
    private static final String KEY_TOTAL_PAYMENT = "totalPayment";

    /**
     * Sent as the transaction id of the status check while the order has no server id yet.
     */
    private static final String KEY_ID_CHECK_STATUS_DEFAULT = "digital-payment-transaction-id";


    @Override
    public void init(
            ModelOrderV2 modelOrderV2,
            byte typePayment,
            byte orderType,
            long billedAmount,
            PaymentCustomOrder paymentCustomOrder,
            PaymentCustom selectedPaymentCustom,
            ModelSplitPayment modelSplitPayment,
            ArrayList<ModelInstallments> modelInstallments,
            ModelParentInstallments selectedInstallments,
            boolean useIntegrationOrder,
            ModelPoint modelPoint
    ) {
        // Relies on activity already being set by the subclass setup; these DAOs serve every
        // delete and update path in the callbacks.
        this.daoOrderV2 = new DaoOrderV2(activity);
        this.controllerIntegrationsOrder = new ControllerIntegrationsOrder(activity);

        HelperLog.d("[OvoPresenter][init]: " + modelOrderV2);
        this.modelOrderV2 = modelOrderV2;
        this.paymentCustomOrder = paymentCustomOrder;
        this.modelSplitPayment = modelSplitPayment;
        this.billedAmount = billedAmount;
        this.modelInstallments = modelInstallments;
        this.modelPoint = modelPoint;
        DataRepository dataRepository = DataRepository.getInstance(activity.getApplicationContext());
        transactionRepository = dataRepository.getTransactionRepository();
        transaction = transactionRepository.getTransaction(false);
        mDataRepository = DataRepository.getInstance(activity.getApplication());
        // The customer LiveData is read once below; the helper gets its current value, which may
        // be null.
        modelCustomer = transaction.modelCustomer;

        HelperLog.d("[OVO] OvoPresenter", "init", "payment custom order", new Gson().toJson(paymentCustomOrder));

        // With useIntegrationOrder and at least one integration order stored for this order id,
        // the payment record takes the id of the first one in the list; an empty list leaves the
        // id unchanged.
        if (useIntegrationOrder) {
            if (modelOrderV2 != null) {
                ArrayList<IntegrationsOrder> integrationsOrderArrayList = controllerIntegrationsOrder.getListIntegrationOrderByOrderId(modelOrderV2.getId());
                if (integrationsOrderArrayList.size() > 0) {
                    IntegrationsOrder integrationsOrder = integrationsOrderArrayList.get(0);
                    if (integrationsOrder != null) {
                        this.paymentCustomOrder.setId(integrationsOrder.getId());
                    }
                }
            }
        }

        HelperLog.d("[OVO] OvoPresenter", "init 2", "payment custom order", new Gson().toJson(paymentCustomOrder));

        // When the record already carries response JSON, it is parsed, the order is published as
        // MainActivity2.modelOrderV2Current and the view switches to its OVO loading state.
        if (paymentCustomOrder.getDataJson() != null) {
            responseTransactionIntegration = new Gson().fromJson(paymentCustomOrder.getDataJson(), ResponseTransactionIntegration.class);
            MainActivity2.modelOrderV2Current = modelOrderV2;
            viewAct.showLoadingOvo();
        }

        // The connection manager's own error display is turned off; failures reach the view
        // through displayConnectionProblem or failedPayment instead.
        httpConnectionManager.setShowError(false);
        utilsTransactionPaymentIntegration = new UtilsTransactionPaymentIntegration(activity, httpConnectionManager, modelOrderV2, typePayment, orderType,
                billedAmount, paymentCustomOrder, selectedPaymentCustom, modelSplitPayment, selectedInstallments, modelInstallments, modelCustomer.getValue(), mDataRepository, null);
        // Registers this presenter so the helper's results come back through the CallbackOvo
        // methods.
        utilsTransactionPaymentIntegration.setCallbackOvo(this);


        HelperLog.d("[OvoPresenter][init][modelOrderV2]: " + modelOrderV2);
        HelperLog.d("[OvoPresenter][init]]typePayment]: " + typePayment);
        HelperLog.d("[OvoPresenter][init][orderType]: " + orderType);
        HelperLog.d("[OvoPresenter][init][billedAmount]: " + billedAmount);
        HelperLog.d("[OvoPresenter][init][paymentCustomOrder]: " + paymentCustomOrder);
        HelperLog.d("[OvoPresenter][init][selectedPaymentCustom]: " + selectedPaymentCustom);
        HelperLog.d("[OvoPresenter][init][paymentCustomOrder ]: " + this.paymentCustomOrder);
    }

    @Override
    public void preRequest(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder) {
        this.modelOrderV2 = modelOrderV2;
        HelperLog.d("[OvoPresenter][preRequest] modelOrderV2: " + modelOrderV2);
        HelperLog.d("[OvoPresenter][preRequest] paymentCustomOrder: " + paymentCustomOrder);
    }

    @Override
    public void expiredRequest() {
        HelperLog.d("[OvoPresenter][expiredRequest]");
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
    public void successRequest(boolean isSplitPayment, ModelSplitPayment modelSplitPayment, ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment) {
        HelperLog.d("[OvoPresenter][successRequest] isSplitPayment:" + isSplitPayment + ", modelSplitPayment:" + modelSplitPayment
                + ", modelTransactionsIntegrationsPayment:" + modelTransactionsIntegrationsPayment);
        this.modelOrderV2 = modelTransactionsIntegrationsPayment.getModelOrderV2();
        this.modelSplitPayment = modelSplitPayment;
        this.modelTransactionsIntegrationsPayment = modelTransactionsIntegrationsPayment;
        if (modelTransactionsIntegrationsPayment.getSResponseTransactionIntegration() != null) {
            this.responseTransactionIntegration = new Gson().fromJson(modelTransactionsIntegrationsPayment.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
        }
        HelperLog.d("[OvoPresenter][successRequest][modelOrderV2]:" + modelOrderV2);
        HelperLog.d("[OvoPresenter][successRequest][modelTransactionsIntegrationsPayment]:" + this.modelTransactionsIntegrationsPayment);
        HelperLog.d("[OvoPresenter][successRequest][responseTransactionIntegration]:" + this.responseTransactionIntegration);
        if (responseTransactionIntegration != null) {
            if (responseTransactionIntegration.getPayments() != null && responseTransactionIntegration.getPayments().size() > 0) {
                if (((ResponseTransactionIntegrationPayment) this.responseTransactionIntegration.getPayments().get(0)).getIntegratedPaymentResponse() != null) {
                    // The integrated response is written back to a JSON tree and read again so it
                    // can be bound to Ovo whatever object type it was parsed into.
                    JsonElement integratedPaymentResponse = new Gson().toJsonTree(((ResponseTransactionIntegrationPayment) this.responseTransactionIntegration.getPayments().get(0)).getIntegratedPaymentResponse()).getAsJsonObject();
                    Ovo ovo = new Gson().fromJson(integratedPaymentResponse.toString(), Ovo.class);
                    if (ovo != null) {
                        checkCodeOvo(ovo.getResponseCode(), ovo.getType());
                    }
                }
            }
        }
    }

    /**
     * Copies the finished payment into the shared Transaction's LiveData; paidAmount is the gross
     * amount, and modelOrderV2 and modelTransactionsIntegrationsPayment must both be non-null
     * here.
     */
    public void setDataToTransaction() {
        modelOrderV2.setIntegrations(true);
        this.modelTransactionsIntegrationsPayment.setModelPoint(modelPoint);
        transaction.modelOrder.setValue(modelOrderV2);
        transaction.paymentCustomOrder.setValue(modelOrderV2.getPaymentCustomOrder());
        transaction.modelTransactionsIntegrationsPayment.setValue(this.modelTransactionsIntegrationsPayment);
        transaction.modelInstallments.setValue(modelInstallments);
        transaction.paidAmount.setValue(this.modelTransactionsIntegrationsPayment.getGrossAmount());
        transaction.isIntegrationsPayment = true;

        HelperLog.d("[OvoPresenter][setDataToTransaction][transaction]:" + transaction);
        HelperLog.d("[OvoPresenter][setDataToTransaction][modelOrderV2]:" + modelOrderV2);
    }

    @Override
    public void failedRequest(Object o) {
        HelperLog.d("[OvoPresenter][failedRequest]");
        if (viewAct != null) {
            viewAct.displayConnectionProblem();
        }
    }

    /**
     * Maps a response code and type to the outcome; responseCode must not be null, since switching
     * on a null String throws NullPointerException. CANCELED_BY_USER and FAILED both show the
     * canceled title, an invalid phone number cleans up without a failure title, and any other
     * code shows the default failure title.
     */
    private void checkCodeOvo(String responseCode, String type) {
        HelperLog.d("[OvoPresenter][checkCodeOvo]responseCode:" + responseCode + ", type:" + type);
        switch (responseCode) {
            case SUCCESS:
                if (type.equalsIgnoreCase(TYPE_CODE_PUSH_TO_PAY) || type.equalsIgnoreCase(TYPE_CODE_CHECK_STATUS)) {
                    lastStepDoneOvo();
                } else {
                    failedPaymentOvo(TYPE_CODE_REVERSAL);
                }
                break;
            case CANCELED_BY_USER:
            case FAILED:
                failedPaymentOvo(CANCELED_BY_USER);
                // Clears the in-progress flag for every order type; resetModelOrder already does
                // this only for type 0.
                transaction.isPaymentIntegrationOnProgress = false;
                break;
            case PHONE_NUMBER_INVALID:
                // Same cleanup as failedPaymentOvo, but the view shows the phone-number message
                // instead of a failure title.
                daoOrderV2.deletePayments(modelOrderV2);
                if (modelOrderV2.getOrderType() == 0) {
                    daoOrderV2.deleteOrder(modelOrderV2);
                    resetModelOrder();
                }

                viewAct.displayInvalidPhoneNumber();
                break;

            default:
                failedPaymentOvo("");
                break;
        }
    }


    /**
     * Fills the payment record from the order (order id, method "ovo", receipt code as data key,
     * status 1, final amount), attaches it and saves it; if the order or the record is null
     * nothing is saved, but the view is still told the transaction is done.
     */
    private void lastStepDoneOvo() {
        HelperLog.d("[OvoPresenter][lastStepDoneOvo][modelOrderV2]:" + modelOrderV2);
        HelperLog.d("[OvoPresenter][lastStepDoneOvo][paymentCustomOrder]:" + paymentCustomOrder);

        if (modelOrderV2 != null) {
            if (paymentCustomOrder != null) {
                this.paymentCustomOrder.setOrderID(modelOrderV2.getId());
                this.paymentCustomOrder.setMethod("ovo");
                this.paymentCustomOrder.setDataKey(modelOrderV2.getReceiptCode());
                this.paymentCustomOrder.setDataStatus(1);
                this.paymentCustomOrder.setMAmount(modelOrderV2.getFinalAmount());
                this.modelOrderV2.setPaymentCustomOrder(this.paymentCustomOrder);
                this.modelOrderV2.setIntegrations(true);
                daoOrderV2.updateTransactionIntegratedPayment(this.modelOrderV2);
                HelperLog.d("[OvoPresenter][lastStepDoneOvo][paymentCustomOrder]:" + paymentCustomOrder);
            }
        }

        viewAct.doneTransaction();
    }


    /**
     * Deletes the order's payments, and for order type 0 the order too, then picks a title by
     * status: "17" canceled, "404" not found, "0410" reversal, and anything else, including "",
     * the default failed-pay title. modelOrderV2 must be non-null.
     */
    private void failedPaymentOvo(String status) {
        HelperLog.d("[OvoPresenter][failedPaymentOvo]");
        daoOrderV2.deletePayments(modelOrderV2);

        if (modelOrderV2.getOrderType() == 0) {
            daoOrderV2.deleteOrder(modelOrderV2);
            resetModelOrder();
        }

        String titleMessage = activity.getResources().getString(R.string.ovo_title_failed_pay);
        switch (status) {
            case CANCELED_BY_USER:
                titleMessage = activity.getResources().getString(R.string.ovo_title_canceled_by_user);
                break;
            case NOT_FOUND_TRANSACTION:
                titleMessage = activity.getResources().getString(R.string.ovo_title_not_found_transaction);
                break;
            case TYPE_CODE_REVERSAL:
                titleMessage = activity.getResources().getString(R.string.ovo_title_reversal_success);
                break;
        }

        viewAct.failedPayment(titleMessage);
    }


    /**
     * Zeroes the id and clears the server id both on the helper's static order and on this one,
     * then clears the integration flags and republishes the order to the Transaction.
     */
    private void resetModelOrder() {
        HelperLog.d("[OvoPresenter][resetModelOrder]");
        if (UtilsTransactionPaymentIntegration.modelOrderV2 != null) {
            UtilsTransactionPaymentIntegration.modelOrderV2.setServerId(null);
            UtilsTransactionPaymentIntegration.modelOrderV2.setId(0);
        }

        this.modelOrderV2.setId(0);
        this.modelOrderV2.setServerId(null);
        modelOrderV2.setIntegrations(false);

        transaction.isIntegrationsPayment = false;
        transaction.isPaymentIntegrationOnProgress = false;
        transaction.modelOrder.setValue(this.modelOrderV2);
    }

    @Override
    public void checkStatusOvo() {
        RequestTransactionIntegrationCheckStatus requestTransactionIntegrationCheckStatus = new RequestTransactionIntegrationCheckStatus();
        requestTransactionIntegrationCheckStatus.setReceiptCode(modelOrderV2.getReceiptCode());
        requestTransactionIntegrationCheckStatus.setDeviceId(HelperSetting.getDeviceIdV2(activity));
        requestTransactionIntegrationCheckStatus.setDeviceTimestamp(DateUtils2.isoFormat.format(modelOrderV2.getTimestamp()));
        this.httpConnectionManager.setConnectionListener(this);

        String idTransaction;
        // For example, an order with server id "abc" is checked under "abc"; one without falls
        // back to KEY_ID_CHECK_STATUS_DEFAULT.
        if (modelOrderV2.getServerId() != null) {
            idTransaction = modelOrderV2.getServerId();
        } else {
            idTransaction = KEY_ID_CHECK_STATUS_DEFAULT;
        }
        this.httpConnectionManager.showDialog(false);
        this.httpConnectionManager.transactionIntegrationCheckStatusOvo(requestTransactionIntegrationCheckStatus, idTransaction);
        HelperLog.d("[OvoPresenter][checkStatusOvo][requestTransactionIntegrationCheckStatus]:" + requestTransactionIntegrationCheckStatus.toString());
        HelperLog.d("[OvoPresenter][checkStatusOvo][idTransaction]:" + idTransaction);
    }

    @Override
    public void execOvo(String receiptViewOvo) {
        // The outcome returns asynchronously through successRequest, expiredRequest or
        // failedRequest.
        utilsTransactionPaymentIntegration.execTransactionIntegrationOvo(receiptViewOvo);
    }

    /**
     * Releases the helper's receiver; the screen calls it in onDestroy.
     */
    public void unregisterBroadcastReceiver() {
        if (utilsTransactionPaymentIntegration != null) utilsTransactionPaymentIntegration.unregisterBroadcastReceiver();
    }

    @Override
    public void onSuccessWithData(Object o) {
        HelperLog.d("[OvoPresenter][onSuccessWithData]"
                + "o:" + o
        );
        if (o instanceof ResponseTransactionIntegrationCheckStatusOvo) {
            ResponseTransactionIntegrationCheckStatusOvo responseTransactionIntegrationCheckStatusOvo = (ResponseTransactionIntegrationCheckStatusOvo) o;
            ResponseTransactionIntegrationCheckStatusOvo response = responseTransactionIntegrationCheckStatusOvo.getData();
            if (response.getCheckStatusResponse() != null) {
                HelperLog.d("[OvoPresenter][onSuccessWithData][response]:" + new Gson().toJson(response));
                HelperLog.d("[OvoPresenter][onSuccessWithData][getResponseCode]:" + response.getCheckStatusResponse().getResponseCode());
                String responseCode = response.getCheckStatusResponse().getResponseCode();
                if (responseCode.equalsIgnoreCase(SUCCESS)) {
                    if (response.getCheckStatusResponse().getType().equalsIgnoreCase(TYPE_CODE_PUSH_TO_PAY) || response.getCheckStatusResponse().getType().equalsIgnoreCase(TYPE_CODE_CHECK_STATUS)) {
                        String sResponseTransactionIntegration = new Gson().toJson(response.getCheckStatusResponse());
                        this.modelTransactionsIntegrationsPayment = new ModelTransactionsIntegrationsPayment();
                        this.modelTransactionsIntegrationsPayment.setGrossAmount(billedAmount);
                        this.modelTransactionsIntegrationsPayment.setReceiptCode(modelOrderV2.getReceiptCode());
                        this.modelTransactionsIntegrationsPayment.setOrderId(modelOrderV2.getId());
                        this.modelTransactionsIntegrationsPayment.setOrderTimestamp(modelOrderV2.getTimestamp());
                        this.modelTransactionsIntegrationsPayment.setPaymentMethod("ovo");
                        this.modelTransactionsIntegrationsPayment.setPaymentCustomOrder(paymentCustomOrder);
                        this.modelTransactionsIntegrationsPayment.setServerKey(HelperSetting.getGopayServerKey(activity));
                        this.modelTransactionsIntegrationsPayment.setSResponseTransactionIntegration(sResponseTransactionIntegration);
                        paymentCustomOrder.setDataJson(sResponseTransactionIntegration);

                        // Saving the server id makes a later checkStatusOvo use it instead of the
                        // default id.
                        modelOrderV2.setServerId(response.getId());
                        daoOrderV2.updateOrder(modelOrderV2);

                        lastStepDoneOvo();
                    } else {
                        failedPaymentOvo(TYPE_CODE_REVERSAL);
                    }
                } else {
                    if (response.getCheckStatusResponse().getResponseCode().equalsIgnoreCase(FAILED)) {
                        failedPaymentOvo("");
                    } else {
                        failedPaymentOvo("");
                    }
                }
            }
        }
    }

    @Override
    public void onError(Object o, HttpRequest httpRequest) {
        HelperLog.d("[OvoPresenter][onError]");
        if (o == null) {
            viewAct.displayConnectionProblem();
        } else {
            if (o.toString().toLowerCase().contains(NOT_FOUND_TRANSACTION)) {
                failedPaymentOvo(NOT_FOUND_TRANSACTION);
            } else if (CommonUtils.checkConnectionErrorResponse(o)) {
                viewAct.displayConnectionProblem();
            } else {
                failedPaymentOvo("");
            }
        }
    }

    @Override
    public Intent getIntentWithData() {
        HelperLog.d("[OvoPresenter][getIntentWithData]");
        Intent intent = new Intent(activity, FinishOrderActivity.class);
        Bundle bundle = new Bundle();
        this.paymentCustomOrder.setMethod("ovo");
        bundle.putString("payment_method", "ovo");

        if (modelSplitPayment != null) {
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity.getApplicationContext());
            ModelOrderV2 modelOrderV2 = this.modelOrderV2;
            // The total is this split's amount plus the payments already recorded; for example
            // billed 100000, split 40000 and recorded 60000 give total 100000, balance 0 and a
            // last split.
            long totalPayment = (long) modelSplitPayment.getAmount();
            if (modelOrderV2 != null) {
                totalPayment += daoOrderV2.getTotalTransactionPayment(modelOrderV2).get(KEY_TOTAL_PAYMENT);
            }

            long billedAmount = this.billedAmount;
            // An amount of zero from init falls back to the order's final amount.
            if (billedAmount == 0 && modelOrderV2 != null) {
                billedAmount = modelOrderV2.getFinalAmount();
            }

            long paymentRemaining = billedAmount - totalPayment;
            bundle.putDouble("split_payment_balance", paymentRemaining);
            bundle.putByte("payment_type", (byte) 1);
            // Only an exact match marks the last split; with billed 100000, split 40000 and
            // recorded 20000 the balance is 40000 and payment_type stays 1.
            boolean isLastSplitPayment = totalPayment == billedAmount;

            if (isLastSplitPayment) {
                bundle.putByte("payment_type", (byte) 0);
                bundle.putBoolean("last_split_payment", true);
            }

            bundle.putSerializable("data_order", modelOrderV2);
            bundle.putSerializable("split_payment", modelSplitPayment);
            // paymentCustomOrder is cast to Parcelable here, so its runtime class must implement
            // it.
            intent.putExtra("payment_custom_order", (Parcelable) paymentCustomOrder);
            if (modelOrderV2 != null) {
                intent.putExtra("receipt_code", modelOrderV2.getReceiptCode());
                intent.putExtra("timestamp", modelOrderV2.getTimestamp());
                intent.putExtra("order_id", modelOrderV2.getId());
            }
        } else {
            this.modelOrderV2.setIntegrations(true);
            bundle.putSerializable("data_installment", modelInstallments);
            bundle.putSerializable("data_order", this.modelOrderV2);
        }

        // The points model is attached just before bundling so the finish screen receives it with
        // the integration data.
        this.modelTransactionsIntegrationsPayment.setModelPoint(this.modelPoint);
        bundle.putSerializable("integration_data", this.modelTransactionsIntegrationsPayment);

        intent.putExtras(bundle);
        HelperLog.d("[OvoPresenter][getIntentWithData]", "", new Gson().toJson(modelTransactionsIntegrationsPayment));
        HelperLog.d("[OvoPresenter][getIntentWithData]", "", new Gson().toJson(modelOrderV2));

        return intent;
    }
}
