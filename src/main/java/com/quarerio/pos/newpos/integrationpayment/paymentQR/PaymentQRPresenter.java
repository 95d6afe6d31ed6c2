/*
 * Runs the screen that takes one integrated payment for an order. It draws a QR code from a saved
 * provider response, or sends the amount to a card terminal, then turns the provider's or
 * terminal's answer into a recorded payment or a rollback. init must run first: it stores the
 * order, the transaction and the type string in fields that every later method reads, and
 * typePayment picks the branch in each dispatch chain. Backend replies come back through
 * onSuccessWithData and go by class to cancelProcessing or checkStatusProcessing, while terminal
 * replies arrive as local broadcasts through LocalBroadcastReceiver. Success paths mark the
 * order's custom payment paid and persist it through DaoOrderV2, failure paths delete the
 * integrated-payment rows, and both set done and delete the saved QR image file.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.HttpRequest;

import com.bca.apos.InquiryFlag;
import com.bca.apos.PartnerInquiryData;
import com.quarerio.pos.BuildConfig;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.activity.PayOrderActivityV2;
import com.quarerio.pos.newpos.base.BasePresenter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bcaqris.BCAQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris.BNIQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.briqris.BRIQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana.Dana;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana.IntegratedPaymentResponseDana;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.EdcBniPay;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.IntegratedPaymentResponseEdcBniPayStatus;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.linkAja.IntegratedPaymentResponseLinkAja;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.mandiriqris.MandiriQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.shopeepay.ShopeePay;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.integrations.linkaja.LinkAja;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCancel;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.response.Gopay;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegration;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationAction;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCancel;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCancelCancelPaymentResponse;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCancelPayment;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatusCheckStatusResponse;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.utils.UtilsTransactionPaymentIntegration;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import com.squareup.picasso.Callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PaymentQRPresenter
        extends BasePresenter<PaymentQRContract.PaymentQRView> implements PaymentQRContract.PaymentQRPresenter {

    /**
     * Holds the integration transaction given to init for every payment type, not only GOPAY. Its
     * gross amount feeds the shown total and the second screen, and its saved response string is
     * what init parses into the typed response field.
     */
    private ModelTransactionsIntegrationsPayment modelTransactionsGopay;
    /**
     * The order being paid. Success steps write its custom payment's status, method and name to
     * the database. On a failed or cancelled payment, an order with order type 0 is deleted
     * outright.
     */
    private ModelOrderV2 modelOrderV2;
    private DaoOrderV2 daoOrderV2;
    /**
     * Set to true only by the three ECR branches of init. responseHandlerECRBRI acts on a terminal
     * message only while it is true and clears it afterwards, so only the first message after init
     * is handled.
     */
    private boolean getResponseTransaction = false;
    private ArrayList<ModelInstallments> modelInstallments;
    /**
     * One parsed response field per QR provider. init fills only the field that matches
     * typePayment, and the status and cancel requests read the transaction id and the first
     * payment id from these fields.
     */
    private ResponseTransactionIntegration<Gopay> responseTransactionIntegration;
    private ResponseTransactionIntegration<Dana> responseDana;
    private ResponseTransactionIntegration<LinkAja> responseLinkAja;
    private ResponseTransactionIntegration<ShopeePay> responseShopeePay;
    private ResponseTransactionIntegration<EdcBniPay> responseEdcBniPay;
    private ResponseTransactionIntegration<MandiriQRIS> responseMandiriQRIS;
    private ResponseTransactionIntegration<BNIQRIS> responseBNIQRIS;
    private ResponseTransactionIntegration<BRIQRIS> responseBRIQRIS;
    private ResponseTransactionIntegration<BCAQRIS> responseBCAQRIS;
    /**
     * Set to true by every success and failure step. The GOPAY branch and the BRI_QRIS and
     * BCA_QRIS failure branches of checkStatusProcessing skip their work once it is set, so a late
     * status reply does not repeat an outcome.
     */
    private boolean done = false;
    /**
     * Holds the name of a Constant.INTEGRATION_PAYMENT_TYPE value and is compared with name() in
     * each dispatch chain. A string that matches none of them falls through every chain and does
     * nothing.
     */
    private String typePayment;
    /**
     * QR payload drawn last: the first action URL for GOPAY, otherwise the provider's QR string.
     * reloadImage redraws from it. EDC_BNI and the ECR types leave it unset.
     */
    private String url;
    private Drawable logoPayment;
    /**
     * Bitmap read back from the QR view after each draw; sendQrCodeToViceScreen saves it to a
     * file.
     */
    private Bitmap qrBitmap;
    /**
     * Image file written by sendQrCodeToViceScreen. clearImage deletes it when the payment ends
     * either way.
     */
    private File file;
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Integrated payments already stored for the order, read once in init. The ECR BCA inquiry
     * flow uses the first entry's data key and amount, so that flow needs the list to be
     * non-empty.
     */
    private ArrayList<PaymentCustomOrder> paymentCustomOrders;
    /**
     * True when the screen was opened for an order saved earlier. An empty ECR BCA inquiry then
     * asks the cashier before it sends a new terminal request.
     */
    private boolean isIntegratedAndFromSaved;

    @Override
    public void cancelTransaction() {
        // With a type set, the cancel request goes out and its outcome arrives in
        // cancelProcessing. With no type there is nothing to cancel, so the screen closes
        // directly.
        httpConnectionManager.showDialog(true);
        if (typePayment != null) {
            execTransactionIntegrationCancel();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onError(Object object, HttpRequest request) {

    }

    @Override
    public void sendNewTransaction() {

    }

    @Override
    public void reloadImage() {
        // GOPAY reloads its remote image URL through Picasso. The other QR types redraw the QR
        // locally from the stored string. EDC_BNI and the ECR types match no branch and leave the
        // view as it is. typePayment must already be set by init.
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            showImageQR(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            showImageQRDrawable(url);
        }
    }

    @Override
    public void cekStatusTransaction() {
        // cekStatusTransaction and getStatus both send the same status request and differ only in
        // the flag they pass to showDialog.
        httpConnectionManager.showDialog(true);
        execTransactionIntegrationCheckStatus();
    }

    @Override
    public void getQRReload() {
        // Re-runs the matching setData method on the response parsed in init. That calls the
        // view's status method again and redraws the QR and the NMID row, without reading the
        // saved response string a second time.
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            setDataGopay(responseTransactionIntegration);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            setDataDana(responseDana);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            setDataLinkAja(responseLinkAja);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            setDataShopeePay(responseShopeePay);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            setDataMandiriQRIS(responseMandiriQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            setDataBNIQRIS(responseBNIQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            setDataBRIQRIS(responseBRIQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            setDataBCAQRIS(responseBCAQRIS);
        }
    }

    @Override
    public void checkOrderId(String paymentQRGopayOrderId, String responseOrderId) {
        // Compares ignoring case, so ids that differ only in letter case still count as paid. On a
        // mismatch nothing happens and the screen keeps waiting.
        if (paymentQRGopayOrderId.equalsIgnoreCase(responseOrderId))
            viewAct.successPaidGopay();
    }

    @Override
    public void getStatus() {
        httpConnectionManager.showDialog(false);
        execTransactionIntegrationCheckStatus();
    }


    @Override
    public void onSuccessWithData(Object responseObject) {
        HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] modelOrderV2:" + modelOrderV2);
        // Replies are routed by their class. A cancel reply goes to cancelProcessing and a status
        // reply goes to checkStatusProcessing. Any other object is ignored, so a new request type
        // needs its own branch here.
        if (responseObject instanceof ResponseTransactionIntegrationCancel) {
            cancelProcessing(responseObject);
        } else if (responseObject instanceof ResponseTransactionIntegrationCheckStatus) {
            checkStatusProcessing(responseObject);
        }
    }

    /**
     * Success path shared by ECR BRI and ECR BCA. It marks the custom payment paid with data
     * status 1, sets the given method and name, stores the given order in the field and writes the
     * integrated-payment row. It then deletes the order's custom payments and saves the whole
     * order. Only the method string ecr-bri also closes the BRI terminal socket.
     */
    private void successPaymentStepEcr(String method, String mName, ModelOrderV2 modelOrderV2) {
        modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        modelOrderV2.getPaymentCustomOrder().setMethod(method);
        modelOrderV2.getPaymentCustomOrder().setMName(mName);
        this.modelOrderV2 = modelOrderV2;
        daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
        daoOrderV2.deleteCustomPayments(this.modelOrderV2);
        // A new DaoOrderV2 bound to the activity, which shadows the field, makes the final update
        // of the whole order.
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(this.activity);
        daoOrderV2.updateOrder(this.modelOrderV2);
        if (method.equals("ecr-bri")) {
            closeSocketECRBRI();
        }
        done = true;
        clearImage();
        viewAct.doneTransaction();
    }

    /**
     * Same persistence steps as successPaymentStepEcr, but on the field order and without closing
     * a socket. It is used for ECR_BRI_QRIS and needs the order to already have a custom payment.
     */
    private void successPaymentStepEcrBri(String typePayment, String mName) {
        this.modelOrderV2.getPaymentCustomOrder().setMethod(typePayment);
        this.modelOrderV2.getPaymentCustomOrder().setMName(mName);
        this.modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        daoOrderV2.updateTransactionIntegratedPayment(this.modelOrderV2);
        daoOrderV2.deleteCustomPayments(this.modelOrderV2);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity);
        daoOrderV2.updateOrder(modelOrderV2);

        done = true;
        clearImage();
        viewAct.doneTransaction();
    }


    /**
     * EDC BNI success with a card-specific method and name, for example edc-bni-debit with BNI
     * Debit. The persistence steps match the ECR success path: the integrated row, the
     * custom-payment delete and a full order update.
     */
    private void successPaymentStepEdcBni(String method, String mName) {
        this.modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        modelOrderV2.getPaymentCustomOrder().setMethod(method);
        modelOrderV2.getPaymentCustomOrder().setMName(mName);
        daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
        daoOrderV2.deleteCustomPayments(this.modelOrderV2);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity);
        daoOrderV2.updateOrder(modelOrderV2);
        done = true;
        clearImage();
        viewAct.doneTransaction();
    }

    /**
     * QR success path. It only updates the integrated-payment row with status 1 and the method.
     * The ECR and EDC paths, by contrast, also delete custom payments and save the whole order.
     */
    private void successPaymentStep(String method) {
        modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        modelOrderV2.getPaymentCustomOrder().setMethod(method);
        daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
        done = true;
        clearImage();
        viewAct.doneTransaction();
    }

    /**
     * Marks the payment finished and rolls it back. An order with order type 0 is deleted, and the
     * shared order copies in PayOrderActivityV2 and UtilsTransactionPaymentIntegration get a null
     * server id and id 0, so they no longer point at the deleted row. The integrated-payment rows
     * are then removed and the QR file is deleted. It shows nothing itself, and callers follow it
     * with showAlertFailed.
     */
    private void failedPaymentStep() {
        done = true;
        if (modelOrderV2.getOrderType() == 0) {
            daoOrderV2.deleteOrder(modelOrderV2);
            PayOrderActivityV2.modelOrderV2.setServerId(null);
            PayOrderActivityV2.modelOrderV2.setId(0);
            UtilsTransactionPaymentIntegration.modelOrderV2.setServerId(null);
            UtilsTransactionPaymentIntegration.modelOrderV2.setId(0);
        }
        daoOrderV2.deleteTableTransactionIntegratedPayments(modelOrderV2);
        clearImage();
    }

    /**
     * Same rollback as failedPaymentStep, run after a confirmed cancel. It does not set done. It
     * finishes by telling the view that the cancel is complete.
     */
    private void cancelTransactionLastStep() {
        if (modelOrderV2.getOrderType() == 0) {
            daoOrderV2.deleteOrder(modelOrderV2);
            PayOrderActivityV2.modelOrderV2.setServerId(null);
            PayOrderActivityV2.modelOrderV2.setId(0);
            UtilsTransactionPaymentIntegration.modelOrderV2.setServerId(null);
            UtilsTransactionPaymentIntegration.modelOrderV2.setId(0);
        }
        daoOrderV2.deleteTableTransactionIntegratedPayments(modelOrderV2);
        clearImage();
        viewAct.doneCancelTransaction();
    }

    /**
     * Alert for a failed payment that cannot be dismissed by tapping outside. Its OK button
     * reports doneCancelTransaction to the view, so the cashier must acknowledge the failure
     * before the screen moves on.
     */
    private void showAlertFailed(String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    viewAct.doneCancelTransaction();
                    dialogInterface.dismiss();
                })
                .show();
    }

    /**
     * Decides, for each type, whether the cancel was accepted. If it was,
     * cancelTransactionLastStep rolls back. If not, a dismissible dialog shows a message and the
     * screen stays open. Each branch that reads the reply takes its first payment, so the reply
     * needs at least one payment.
     */
    private void cancelProcessing(Object responseObject) {
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {

            // The cancel response is turned into a tree with Gson and read back as the typed GOPAY
            // cancel response.
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel)((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getCancelPaymentResponse()).getAsJsonObject();
            // GOPAY accepts the cancel only when the status code equals 200, ignoring case. Any
            // other code shows the reply's own status message.
            ResponseTransactionIntegrationCancelCancelPaymentResponse responseTransactionIntegrationCancel = new Gson().fromJson(jsonObject, ResponseTransactionIntegrationCancelCancelPaymentResponse.class);

            if (responseTransactionIntegrationCancel.getStatusCode().equalsIgnoreCase("200")) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage(responseTransactionIntegrationCancel.getStatusMessage());
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {

            // DANA reads the nested result info. A result status equal to SUCCESS_VAR, compared
            // case-sensitively, means the cancel went through. Anything else shows the result
            // message.
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel)((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getCancelPaymentResponse()).getAsJsonObject();
            IntegratedPaymentResponseDana danaResponse = new Gson().fromJson(jsonObject, IntegratedPaymentResponseDana.class);

            if (danaResponse.getResponse().getBody().getResultInfo().getResultStatus().equals(DANA_STATUS.SUCCESS_VAR)) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage(danaResponse.getResponse().getBody().getResultInfo().getResultMsg());
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {

            // LINKAJA rolls back as soon as the cancel reply arrives, without reading it.
            cancelTransactionLastStep();

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {

            // ShopeePay, EDC_BNI and the QRIS types count a cancel as done when the first payment
            // carries a deletedAt value. A null deletedAt means the backend kept the payment, and
            // a fixed message is shown instead.
            if (((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel)((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran ShopeePay");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {

            if (((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel) ((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran EDCBNIPay");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {

            if (((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel) ((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran Mandiri QRIS");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {

            if (((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel) ((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran BNI QRIS");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {

            if (((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel) ((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran BRI QRIS");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {

            if (((ResponseTransactionIntegrationCancelPayment) (((ResponseTransactionIntegrationCancel) ((ResponseTransactionIntegrationCancel) responseObject).getData()).getPayments().get(0))).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran BCA QRIS");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())) {

            // ECR_BRI reaches this branch from a terminal failure message in
            // responseHandlerECRBRI. The message object itself is not read.
            cancelTransactionLastStep();

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())
                || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {

            // ECR_BCA and ECR_BCA_QRIS reach this branch from responseHandlerECRBCA with a CREATED
            // or FAILED inquiry. The inquiry object is not read.
            cancelTransactionLastStep();

        }
    }

    /**
     * Records an approved BRI terminal message as the payment. For ECR_BRI, a missing custom
     * payment is created with method ecr-bri, a name chosen by whether the issuer name contains
     * lowercase debit, and the whole message stored as JSON; an existing one only gets the JSON.
     * successPaymentStepEcr then sets the method and name again from its own arguments.
     */
    private void checkStatuProcessingECR(SocketMessageECRBRI ecrbri) {
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())) {
            if (modelOrderV2.getPaymentCustomOrder() == null) {
                PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                paymentCustomOrder.setMethod("ecr-bri");
                if (ecrbri.getIssuerName().contains("debit")) {
                    paymentCustomOrder.setMName("ECR BRI Debit");
                } else {
                    paymentCustomOrder.setMName("ECR BRI Kredit");
                }
                paymentCustomOrder.setDataJson(new Gson().toJson(ecrbri));
                modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
            } else {
                modelOrderV2.getPaymentCustomOrder().setDataJson(new Gson().toJson(ecrbri));
            }
            successPaymentStepEcr("ecr-bri", activity.getString(R.string.payment_name_ecr_bri), modelOrderV2);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            // ECR_BRI_QRIS stores no message JSON. It only sets method ecr-bri-qris and the
            // resource name on the custom payment that already exists.
            successPaymentStepEcrBri("ecr-bri-qris", activity.getString(R.string.payment_name_ecr_bri_qris));
        }
    }

    /**
     * Turns a status reply into an outcome for the current type. GOPAY reads a nested transaction
     * status, DANA an acquirement status, and LINKAJA a status inside the nested reply. ShopeePay,
     * EDC_BNI and the QRIS types read the top-level status string. A missing or empty status
     * returns with nothing changed, and any status that is neither success nor failure, such as
     * pending, also leaves the screen waiting.
     */
    private void checkStatusProcessing(Object responseObject) {
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {

            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus) ((ResponseTransactionIntegrationCheckStatus) responseObject).getData()).getCheckStatusResponse()).getAsJsonObject();
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse responseTransactionIntegrationCheckStatus = new Gson().fromJson(jsonObject, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] responseTransactionIntegrationCheckStatus:" + responseTransactionIntegrationCheckStatus);

            // Settlement is recorded only while done is false. Cancel or expire, each matched
            // ignoring case, roll back and show a message naming which one. For example, a status
            // of EXPIRE matches expire and selects the expired text.
            if (responseTransactionIntegrationCheckStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.SETTLEMENT) && !done) {
                successPaymentStep("gopay");
            } else if ((responseTransactionIntegrationCheckStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL)
                    || responseTransactionIntegrationCheckStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) && !done) {

                failedPaymentStep();

                String statusMessage = "";
                if (responseTransactionIntegrationCheckStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL)) {
                    statusMessage = "GoPay canceled.";
                } else if (responseTransactionIntegrationCheckStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) {
                    statusMessage = "GoPay expired.";
                }

                showAlertFailed(statusMessage);
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {

            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus) ((ResponseTransactionIntegrationCheckStatus) responseObject).getData()).getCheckStatusResponse()).getAsJsonObject();
            IntegratedPaymentResponseDana danaResponse = new Gson().fromJson(jsonObject, IntegratedPaymentResponseDana.class);

            // Any missing link in the DANA reply, down to the acquirement status, returns with
            // nothing changed, so the payment stays pending and a later status call can settle it.
            if (danaResponse == null || danaResponse.getResponse() == null || danaResponse.getResponse().getBody().getStatusDetail() == null || danaResponse.getResponse().getBody().getStatusDetail().getAcquirementStatus() == null) {
                return;
            }

            // Acquirement statuses are compared case-sensitively. SUCCESS records method dana.
            // CLOSED and CANCELLED both roll back but show different messages. INIT and anything
            // else keep waiting.
            if (danaResponse.getResponse().getBody().getStatusDetail().getAcquirementStatus().equals(DANA_STATUS.SUCCESS)) {
                successPaymentStep("dana");
            } else if (danaResponse.getResponse().getBody().getStatusDetail().getAcquirementStatus().equals(DANA_STATUS.CLOSED)) {
                failedPaymentStep();
                showAlertFailed("Pembayaran menggunakan DANA gagal");
            } else if (danaResponse.getResponse().getBody().getStatusDetail().getAcquirementStatus().equals(DANA_STATUS.CANCELLED)) {
                failedPaymentStep();
                showAlertFailed("Pembayaran menggunakan DANA sudah dibatalkan");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {

            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus) ((ResponseTransactionIntegrationCheckStatus) responseObject).getData()).getCheckStatusResponse()).getAsJsonObject();
            IntegratedPaymentResponseLinkAja linkAjaResponse = new Gson().fromJson(jsonObject, IntegratedPaymentResponseLinkAja.class);

            // A reply without a status is treated as not yet known and leaves the payment pending.
            if (linkAjaResponse == null || linkAjaResponse.getStatus() == null) {
                return;
            }

            // Compared ignoring case with success and failed. On success the stored method is
            // LinkAja, with that capitalisation, unlike the lower-case method strings of the other
            // types.
            if (linkAjaResponse.getStatus().equalsIgnoreCase(LINKAJA_STATUS.SUCCESS)) {
                successPaymentStep("LinkAja");
            } else if (linkAjaResponse.getStatus().equalsIgnoreCase(LINKAJA_STATUS.FAILED)) {
                failedPaymentStep();
                showAlertFailed("Pembayaran menggunakan LinkAja gagal");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {

            // ShopeePay reads only the top-level status of the data object and never parses the
            // nested provider reply.
            String status = ((ResponseTransactionIntegrationCheckStatus) ((ResponseTransactionIntegrationCheckStatus) responseObject).getData()).getStatus();

            if (TextUtils.isEmpty(status)) {
                return;
            }

            if (status.equalsIgnoreCase(SHOPEEPAY_STATUS.SUCCESS)) {
                successPaymentStep("shopeepay");
            } else if (status.equalsIgnoreCase(SHOPEEPAY_STATUS.FAILED)) {
                failedPaymentStep();
                showAlertFailed("Pembayaran menggunakan ShopeePay gagal");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {

            // EDC_BNI parses the nested reply before checking the status, so the card details are
            // there on success. It reuses the SHOPEEPAY_STATUS values, which hold the same success
            // and failed strings.
            ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = ((ResponseTransactionIntegrationCheckStatus) responseObject);
            String status = ((ResponseTransactionIntegrationCheckStatus) responseTransactionIntegrationCheckStatus.getData()).getStatus();
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus) responseTransactionIntegrationCheckStatus.getData()).getCheckStatusResponse()).getAsJsonObject();
            IntegratedPaymentResponseEdcBniPayStatus integratedPaymentResponseEdcBniPayStatus = new Gson().fromJson(jsonObject, IntegratedPaymentResponseEdcBniPayStatus.class);

            if (TextUtils.isEmpty(status)) {
                return;
            }

            if (status.equalsIgnoreCase(SHOPEEPAY_STATUS.SUCCESS)) {
                if (integratedPaymentResponseEdcBniPayStatus != null) {
                    String mCard = "edc-bni";
                    String endingMCard = "BNI";
                    // Card type BNI_DEBIT, compared case-sensitively, gives method edc-bni-debit
                    // and name BNI Debit. Any other card type gives edc-bni-credit and BNI Credit.
                    if (integratedPaymentResponseEdcBniPayStatus.getDataResponseEdcBniPayStatus().getCardType().equals("BNI_DEBIT")) {
                        mCard = mCard + "-debit";
                        endingMCard = endingMCard + " Debit";
                    } else {
                        mCard = mCard + "-credit";
                        endingMCard = endingMCard + " Credit";
                    }
                    successPaymentStepEdcBni(mCard, endingMCard);
                } else {
                    // When the nested reply did not parse into an object, the generic method EDC
                    // BNI is recorded without a card-specific name.
                    successPaymentStep("EDC BNI");
                }
            } else if (status.equalsIgnoreCase(SHOPEEPAY_STATUS.FAILED)) {
                failedPaymentStep();
                showAlertFailed("Pembayaran menggunakan EDCBNIPay gagal");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {

            // Mandiri QRIS follows the ShopeePay pattern with its own status interface and records
            // method mandiri-qris on success.
            String status = ((ResponseTransactionIntegrationCheckStatus) ((ResponseTransactionIntegrationCheckStatus) responseObject).getData()).getStatus();

            if (TextUtils.isEmpty(status)) {
                return;
            }

            if (status.equalsIgnoreCase(MANDIRI_QRIS_STATUS.SUCCESS)) {
                successPaymentStep("mandiri-qris");
            } else if (status.equalsIgnoreCase(MANDIRI_QRIS_STATUS.FAILED)) {
                failedPaymentStep();
                showAlertFailed("Pembayaran menggunakan Mandiri QRIS gagal");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {

            // BNI QRIS follows the same pattern and records method bni-qris on success.
            String status = ((ResponseTransactionIntegrationCheckStatus) ((ResponseTransactionIntegrationCheckStatus) responseObject).getData()).getStatus();

            if (TextUtils.isEmpty(status)) {
                return;
            }

            if (status.equalsIgnoreCase(BNI_QRIS_STATUS.SUCCESS)) {
                successPaymentStep("bni-qris");
            } else if (status.equalsIgnoreCase(BNI_QRIS_STATUS.FAILED)) {
                failedPaymentStep();
                showAlertFailed("Pembayaran menggunakan BNI QRIS gagal");
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {

            // BRI_QRIS also parses the nested reply, but uses it only to word the failure message.
            ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = ((ResponseTransactionIntegrationCheckStatus) responseObject);
            String status = ((ResponseTransactionIntegrationCheckStatus) responseTransactionIntegrationCheckStatus.getData()).getStatus();
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus) responseTransactionIntegrationCheckStatus.getData()).getCheckStatusResponse()).getAsJsonObject();
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse responseTransactionIntegrationCheckStatus2 = new Gson().fromJson(jsonObject, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            if (TextUtils.isEmpty(status)) {
                return;
            }

            if (status.equalsIgnoreCase(BRI_QRIS_STATUS.SUCCESS)) {
                successPaymentStep("bri-qris");
            } else if (status.equalsIgnoreCase(BRI_QRIS_STATUS.FAILED) && !done) {
                failedPaymentStep();

                // The message is chosen in order. A nested transaction status of cancel or expire
                // picks a fixed text, and any other non-null transaction status leaves it empty.
                // With no transaction status, the response message is used when it is non-empty.
                // For example, status failed with transaction status expire shows BRI QRIS
                // expired.
                String message = "";
                if (responseTransactionIntegrationCheckStatus2.getTransactionStatus() != null) {
                    if (responseTransactionIntegrationCheckStatus2.getTransactionStatus().equalsIgnoreCase("cancel")) {
                        message = "Pembayaran menggunakan BRI QRIS gagal.";
                    } else if (responseTransactionIntegrationCheckStatus2.getTransactionStatus().equalsIgnoreCase("expire")) {
                        message = "BRI QRIS expired.";
                    }
                } else {
                    if (responseTransactionIntegrationCheckStatus2.getResponseMessage() != null && !TextUtils.isEmpty(responseTransactionIntegrationCheckStatus2.getResponseMessage())) {
                        message = responseTransactionIntegrationCheckStatus2.getResponseMessage();
                    }
                }

                showAlertFailed(message);
            }

        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {

            // BCA_QRIS mirrors the BRI_QRIS handling: it records bca-qris on success and uses BCA
            // wording in its failure messages.
            ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = ((ResponseTransactionIntegrationCheckStatus) responseObject);
            String status = ((ResponseTransactionIntegrationCheckStatus) responseTransactionIntegrationCheckStatus.getData()).getStatus();
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus) responseTransactionIntegrationCheckStatus.getData()).getCheckStatusResponse()).getAsJsonObject();
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse responseTransactionIntegrationCheckStatus2 = new Gson().fromJson(jsonObject, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            if (TextUtils.isEmpty(status)) {
                return;
            }

            if (status.equalsIgnoreCase(BCA_QRIS_STATUS.SUCCESS)) {
                successPaymentStep("bca-qris");
            } else if (status.equalsIgnoreCase(BCA_QRIS_STATUS.FAILED) && !done) {
                failedPaymentStep();

                // Same message choice as the BRI_QRIS branch: a cancel or expire text first, then
                // the response message when no transaction status is present, else an empty
                // message.
                String message = "";
                if (responseTransactionIntegrationCheckStatus2.getTransactionStatus() != null) {
                    if (responseTransactionIntegrationCheckStatus2.getTransactionStatus().equalsIgnoreCase("cancel")) {
                        message = "Pembayaran menggunakan BCA QRIS gagal.";
                    } else if (responseTransactionIntegrationCheckStatus2.getTransactionStatus().equalsIgnoreCase("expire")) {
                        message = "BCA QRIS expired.";
                    }
                } else {
                    if (responseTransactionIntegrationCheckStatus2.getResponseMessage() != null && !TextUtils.isEmpty(responseTransactionIntegrationCheckStatus2.getResponseMessage())) {
                        message = responseTransactionIntegrationCheckStatus2.getResponseMessage();
                    }
                }

                showAlertFailed(message);
            }

        }
    }

    /**
     * Must run before any other presenter call. It stores its arguments, opens DaoOrderV2 and
     * reads the order's stored integrated payments. Each QR type then sets the logo and toolbar,
     * parses the saved response string into its typed field and draws the QR. EDC_BNI shows the
     * amount without a QR. The ECR types arm the terminal handler and send the amount to the
     * terminal. The broadcast receiver is registered last for every type.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void init(ModelTransactionsIntegrationsPayment modelTransactionsGopay, ArrayList<ModelInstallments> modelInstallments,
                     ModelOrderV2 modelOrderV2, String typePayment, boolean isIntegratedAndFromSaved) {
        daoOrderV2 = new DaoOrderV2(this.activity);
        this.modelTransactionsGopay = modelTransactionsGopay;
        this.modelInstallments = modelInstallments;
        this.modelOrderV2 = modelOrderV2;
        this.typePayment = typePayment;
        this.isIntegratedAndFromSaved = isIntegratedAndFromSaved;
        paymentCustomOrders = daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2);

        // An order with no custom payment takes the one from the transaction, so the later success
        // steps have an object to update.
        if (this.modelOrderV2.getPaymentCustomOrder() == null) {
            this.modelOrderV2.setPaymentCustomOrder(modelTransactionsGopay.getPaymentCustomOrder());
        }

        // The total is the currency prefix followed by the formatted gross amount. longValue drops
        // any fractional part before formatting.
        viewAct.getTotalAmountView().setText(TransactionSharedPref.getCurrency(activity.getApplicationContext()) + HelperNumber.formatAccounting(modelTransactionsGopay.getGrossAmount().longValue()));

        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_gopay);

            viewAct.setToolbarTitle("GoPay", R.string.gopay_title, R.string.back_warning_message_gopay);
            // Gson parses with the raw ResponseTransactionIntegration class, so the type argument
            // is not checked at runtime. The setData method then re-reads the first payment
            // through Gson as the provider class to reach its QR string.
            responseTransactionIntegration = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataGopay(responseTransactionIntegration);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_dana);
            viewAct.setToolbarTitle("DANA", R.string.payment_name_dana, R.string.back_warning_message_dana);
            responseDana = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataDana(responseDana);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_linkaja);
            viewAct.setToolbarTitle("LinkAja", R.string.payment_name_linkaja, R.string.back_warning_message_linkaja);
            responseLinkAja = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataLinkAja(responseLinkAja);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_shopeepay);
            viewAct.setToolbarTitle("ShopeePay", R.string.payment_name_shopeepay, R.string.back_warning_message_shopeepay);
            responseShopeePay = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataShopeePay(responseShopeePay);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {
            // EDC_BNI has no QR. The QR layout is hidden and the amount goes to the separate EDC
            // amount view.
            viewAct.hideLayoutTransactionIntegration();
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency(activity.getApplicationContext()) + HelperNumber.formatAccounting(modelTransactionsGopay.getGrossAmount().longValue()));
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bni);
            viewAct.setToolbarTitle("EDC BNI", R.string.payment_name_edc_bni, R.string.back_warning_message_edc_bni);
            responseEdcBniPay = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataEdcBniPay(responseEdcBniPay);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_mandiri_qris);
            viewAct.setToolbarTitle("Mandiri QRIS", R.string.payment_name_mandiri_qris, R.string.back_warning_message_mandiri_qris);
            responseMandiriQRIS = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataMandiriQRIS(responseMandiriQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_bni_qris);
            viewAct.setToolbarTitle("BNI QRIS", R.string.payment_name_bni_qris, R.string.back_warning_message_bni_qris);
            responseBNIQRIS = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataBNIQRIS(responseBNIQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_bri_qris);
            viewAct.setToolbarTitle("BRI QRIS", R.string.payment_name_bri_qris, R.string.back_warning_message_bri_qris);
            responseBRIQRIS = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataBRIQRIS(responseBRIQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_bca_qris);
            viewAct.setToolbarTitle("BCA QRIS", R.string.payment_name_bca_qris, R.string.back_warning_message_bca_qris);
            responseBCAQRIS = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataBCAQRIS(responseBCAQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bri);
            // Arms responseHandlerECRBRI for the terminal's reply. While waiting, the ECR types
            // hide the QR layout and show the no-cancel text.
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bri));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency(activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BRI", R.string.payment_name_ecr_bri, R.string.back_warning_message_ecr_bri);
            // The BRI terminal request is sent with no receipt code. Its reply arrives as the
            // ECR_BRI_TRANSACTION_RESPONSE broadcast.
            viewAct.sendTransactionRequestECRBRI(modelTransactionsGopay.getGrossAmount(), typePayment, null);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bca));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency(activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BCA", R.string.payment_name_ecr_bca, R.string.back_warning_message_ecr_bca);
            // The BCA terminal request carries the order's receipt code. Its result arrives later
            // as an inquiry broadcast handled by responseHandlerECRBCA.
            viewAct.sendTransactionRequestAPOSBCA(modelTransactionsGopay.getGrossAmount(), typePayment, modelOrderV2.getReceiptCode());
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bca_qris));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency(activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BCA QRIS", R.string.payment_name_ecr_bca_qris, R.string.back_warning_message_ecr_bca_qris);
            HelperLog.d("[PaymentQRPresenter][init] modelOrderV2 getPaymentCustomOrder: " + modelOrderV2.getPaymentCustomOrder());
            // With stored integrated payments, the terminal is first asked about the existing
            // transaction using the first entry's data key. responseHandlerECRBCA sends a new
            // request only when that inquiry comes back null.
            if (!paymentCustomOrders.isEmpty()) {
                getInquiry(paymentCustomOrders.get(0).getDataKey());
            } else {
                viewAct.sendTransactionRequestAPOSBCA(modelTransactionsGopay.getGrossAmount(), typePayment, modelOrderV2.getReceiptCode());
            }
        }
        viewAct.setLogoPayment(logoPayment);
        registerBroadcastReceiver();
    }

    /**
     * Draws the QR from the first payment's QR string after calling the view's getStatus. The
     * payment is passed through Gson and read back as BNIQRIS.
     */
    private void setDataBNIQRIS(ResponseTransactionIntegration<BNIQRIS> responseBNIQRIS) {
        viewAct.getStatus();

        // get(0) needs at least one payment in the response. A response without payments cannot be
        // drawn.
        JsonElement element = new Gson().toJsonTree(responseBNIQRIS.getPayments().get(0)).getAsJsonObject();
        BNIQRIS bniqris = new Gson().fromJson(element.toString(), BNIQRIS.class);
        url = bniqris.getPaymentQrString();

        showImageQRDrawable(url);

        // The NMID row is shown only when the first payment's isShowNmid flag is set. When the
        // flag is false, the row keeps whatever visibility it had before.
        if (responseBNIQRIS.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseBNIQRIS.getPayments().get(0).getNMid());
        }
    }

    /**
     * Same steps as setDataBNIQRIS, except that it calls the view's getStatusBRI first.
     */
    private void setDataBRIQRIS(ResponseTransactionIntegration<BRIQRIS> responseBRIQRIS) {
        viewAct.getStatusBRI();

        JsonElement element = new Gson().toJsonTree(responseBRIQRIS.getPayments().get(0)).getAsJsonObject();
        BRIQRIS briqris = new Gson().fromJson(element.toString(), BRIQRIS.class);
        url = briqris.getPaymentQrString();

        showImageQRDrawable(url);

        if (responseBRIQRIS.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseBRIQRIS.getPayments().get(0).getNMid());
        }
    }

    /**
     * Same steps as setDataBRIQRIS, but it starts with the view's getStatusBCA.
     */
    private void setDataBCAQRIS(ResponseTransactionIntegration<BCAQRIS> responseBCAQRIS) {
        viewAct.getStatusBCA();

        JsonElement element = new Gson().toJsonTree(responseBCAQRIS.getPayments().get(0)).getAsJsonObject();
        BCAQRIS bcaqris = new Gson().fromJson(element.toString(), BCAQRIS.class);
        url = bcaqris.getPaymentQrString();

        showImageQRDrawable(url);

        if (responseBCAQRIS.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseBCAQRIS.getPayments().get(0).getNMid());
        }
    }

    /**
     * Same steps as the other QRIS setters, starting with the view's getStatusMandiri.
     */
    private void setDataMandiriQRIS(ResponseTransactionIntegration<MandiriQRIS> responseMandiriQRIS) {
        viewAct.getStatusMandiri();

        JsonElement element = new Gson().toJsonTree(responseMandiriQRIS.getPayments().get(0)).getAsJsonObject();
        MandiriQRIS mandiriQRIS = new Gson().fromJson(element.toString(), MandiriQRIS.class);
        url = mandiriQRIS.getPaymentQrString();

        showImageQRDrawable(url);

        if (responseMandiriQRIS.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseMandiriQRIS.getPayments().get(0).getNMid());
        }
    }

    /**
     * ShopeePay reads its QR string straight from the first payment, like the QRIS types, and
     * starts with the generic getStatus.
     */
    private void setDataShopeePay(ResponseTransactionIntegration<ShopeePay> responseShopeePay) {
        viewAct.getStatus();

        JsonElement element = new Gson().toJsonTree(responseShopeePay.getPayments().get(0)).getAsJsonObject();
        ShopeePay shopeePay = new Gson().fromJson(element.toString(), ShopeePay.class);
        url = shopeePay.getPaymentQrString();

        showImageQRDrawable(url);

        if (responseShopeePay.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseShopeePay.getPayments().get(0).getNMid());
        }
    }

    /**
     * EDC_BNI sets no url and draws no QR. It only calls getStatus and shows the NMID when
     * flagged, so reloadImage has nothing to redraw for it.
     */
    private void setDataEdcBniPay(ResponseTransactionIntegration<EdcBniPay> responseEdcBniPay) {
        viewAct.getStatus();

        if (responseEdcBniPay.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseEdcBniPay.getPayments().get(0).getNMid());
        }
    }

    /**
     * LinkAja's QR string sits inside the first payment's integrated response rather than on the
     * payment itself, so that inner object is what goes through Gson.
     */
    private void setDataLinkAja(ResponseTransactionIntegration<LinkAja> responseLinkAja) {
        viewAct.getStatus();

        JsonElement element = new Gson().toJsonTree(responseLinkAja.getPayments().get(0).getIntegratedPaymentResponse()).getAsJsonObject();
        LinkAja linkAja = new Gson().fromJson(element.toString(), LinkAja.class);
        url = linkAja.getQrString();

        showImageQRDrawable(url);

        if (responseLinkAja.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseLinkAja.getPayments().get(0).getNMid());
        }
    }

    /**
     * DANA draws the QR first and then inspects the embedded result info. A result code of F, in
     * any case, or a result status equal to FAILED_VAR rolls the payment back and shows the result
     * message. Otherwise the view's getStatus is called. Unlike the other setters, it calls
     * getStatus only in that second case.
     */
    private void setDataDana(ResponseTransactionIntegration<Dana> responseDana) {
        JsonElement element = new Gson().toJsonTree(responseDana.getPayments().get(0)).getAsJsonObject();
        Dana dana = new Gson().fromJson(element.toString(), Dana.class);
        url = dana.getPaymentQrString();

        showImageQRDrawable(url);

        if (dana.getIntegratedPaymentResponseDana() != null && dana.getIntegratedPaymentResponseDana().getResponse() != null
                && dana.getIntegratedPaymentResponseDana().getResponse().getBody() != null && dana.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo() != null
                && dana.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultCode() != null && (dana.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultCode().equalsIgnoreCase("F")
                || dana.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultStatus().equals(DANA_STATUS.FAILED_VAR))) {
            failedPaymentStep();
            showAlertFailed(dana.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultMsg());
        } else {
            viewAct.getStatus();
        }

        if (responseDana.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseDana.getPayments().get(0).getNMid());
        }
    }

    /**
     * GOPAY's QR comes from the URL of the first action in the integrated response. It is loaded
     * with Picasso instead of being generated from a stored string.
     */
    private void setDataGopay(ResponseTransactionIntegration<Gopay> responseTransactionIntegration) {
        viewAct.getStatus();

        JsonElement element = new Gson().toJsonTree(responseTransactionIntegration.getPayments().get(0).getIntegratedPaymentResponse()).getAsJsonObject();
        Gopay gopay = new Gson().fromJson(element.toString(), Gopay.class);
        ResponseTransactionIntegrationAction responseTransactionIntegrationAction = gopay.getActions().get(0);
        url = responseTransactionIntegrationAction.getUrl();

        showImageQR(url);

        // MSPU builds show the raw URL text under the QR; other builds hide that view.
        if (BuildConfig.MSPU) {
            viewAct.getQRUrlView().setVisibility(View.VISIBLE);
            viewAct.getQRUrlView().setText(responseTransactionIntegrationAction.getUrl());
        } else {
            viewAct.getQRUrlView().setVisibility(View.GONE);
        }

        if (responseTransactionIntegration.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseTransactionIntegration.getPayments().get(0).getNMid());
        }
    }

    /**
     * Loads the URL into the QR view with Picasso. On success, the view's image is replaced by a
     * QR generated locally from the same URL string, and that bitmap is kept and passed on through
     * sendQrCodeToViceScreen.
     */
    private void showImageQR(String url) {
        HelperLog.d("[PaymentQRPresenter] [showImageQR] url:" + url);

        Picasso.with(activity)
                .load(url)
                .into(viewAct.getQrView(), new Callback() {
                    @Override
                    public void onSuccess() {
                        HelperLog.d("[PaymentQRPresenter] [showImageQR] [onBitmapLoaded]");
                        // The image that Picasso loaded is overwritten here, so qrBitmap and the
                        // second screen both get the generated QR.
                        viewAct.getQrView().setImageDrawable(UtilsLayout.generateQrCodeWithSize(url, activity));
                        // The cast expects the generated drawable to be a BitmapDrawable.
                        qrBitmap = ((BitmapDrawable) viewAct.getQrView().getDrawable()).getBitmap();
                        viewAct.showQrCode();
                        sendQrCodeToViceScreen();
                    }

                    @Override
                    public void onError() {
                        HelperLog.d("[PaymentQRPresenter] [showImageQR] [onBitmapFailed]");
                        // keep retrying until the image loads
                        showImageQR(url);
                    }
                });
    }

    /**
     * A null or empty string is skipped and leaves the view unchanged. qrBitmap must be read from
     * the view before sendQrCodeToViceScreen, which uses it.
     */
    private void showImageQRDrawable(String url) {
        if (url != null && !url.equalsIgnoreCase("")) {
            viewAct.getQrView().setImageDrawable(UtilsLayout.generateQrCode(url, activity));
            qrBitmap = ((BitmapDrawable) viewAct.getQrView().getDrawable()).getBitmap();
            sendQrCodeToViceScreen();
            viewAct.showQrCode();

            if (BuildConfig.MSPU) {
                viewAct.getQRUrlView().setVisibility(View.VISIBLE);
                viewAct.getQRUrlView().setText(url);
            } else {
                viewAct.getQRUrlView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when HelperSetting.isSunmiDevice() is true and a bitmap exists. The bitmap is
     * saved to a file kept in the file field. The file's path goes to SunmiSenderAgent with the
     * total label and the formatted amount. The presentation screen then gets the order, the
     * bitmap and the logo.
     */
    private void sendQrCodeToViceScreen() {
        if (HelperSetting.isSunmiDevice()) {
            if (qrBitmap != null) {
                file = HelperUtils.saveImageBitmap(activity.getApplicationContext(), qrBitmap);
                String strAmount = HelperCurrency.format(modelTransactionsGopay.getGrossAmount().longValue());
                SunmiSenderAgent.sendQrCode(file.getPath(), activity.getString(R.string.total), strAmount);
                RoutePresentation.getInstance().updateScreenMain(3, modelOrderV2, null, qrBitmap, logoPayment);
            }
        }
    }

    /**
     * Deletes the saved QR file if there is one. Errors are printed and swallowed, so a failed
     * delete does not stop the success or failure step that called it.
     */
    private void clearImage() {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissible dialog for a refused cancel. Unlike showAlertFailed, it does not notify the
     * view, so the screen stays open and the cashier can retry or check the status.
     */
    private void dialogCancelMessage(String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Hands a paid transaction to FinishOrderActivity. First it sets the custom payment's method,
     * and for ECR types the display name, from typePayment or from the order's stored method. It
     * then fills the bundle for either a split payment or a whole-order payment. Finally it sets
     * RESULT_OK, starts the activity and finishes this one.
     */
    public void gotoSplitPayment(ModelTransactionsIntegrationsPayment modelTransactionsGopay, Activity activity) {
        viewAct.setTrueIsIntent();
        Intent intent = new Intent(activity, FinishOrderActivity.class);
        Bundle bundle = new Bundle();
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod(activity.getString(R.string.gopay_title));
            bundle.putString("payment_method", "gopay");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod(activity.getString(R.string.payment_name_dana));
            bundle.putString("payment_method", "dana");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod(activity.getString(R.string.payment_name_linkaja));
            bundle.putString("payment_method", "linkaja");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod(activity.getString(R.string.payment_name_shopeepay));
            bundle.putString("payment_method", "shopeepay");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod("ecr-bri");
            // ECR BRI names come from the stored terminal JSON. A transType containing 04 gives
            // ECR BRI QRIS. Otherwise an issuer name containing Debit, case-sensitive, gives ECR
            // BRI Debit, and anything else gives ECR BRI Kredit. Without stored JSON the name is
            // just ECR BRI.
            if (modelOrderV2.getPaymentCustomOrder() != null && modelOrderV2.getPaymentCustomOrder().getDataJson() != null) {
                modelTransactionsGopay.getPaymentCustomOrder().setDataJson(modelOrderV2.getPaymentCustomOrder().getDataJson());
                SocketMessageECRBRI ecrbri = new Gson().fromJson(modelOrderV2.getPaymentCustomOrder().getDataJson(), SocketMessageECRBRI.class);
                if (ecrbri.getTransType().contains("04")) {
                    modelTransactionsGopay.getPaymentCustomOrder().setMName("ECR BRI QRIS");
                } else {
                    if (ecrbri.getIssuerName().contains("Debit")) {
                        modelTransactionsGopay.getPaymentCustomOrder().setMName("ECR BRI Debit");
                    } else {
                        modelTransactionsGopay.getPaymentCustomOrder().setMName("ECR BRI Kredit");
                    }
                }
            } else {
                modelTransactionsGopay.getPaymentCustomOrder().setMName("ECR BRI");
            }
            HelperLog.d("[PaymentQRPresenter] [gotoSplitPayment] ECR BRI");
        } else if (modelOrderV2.getPaymentCustomOrder().getMethod().equals("edc-bni-credit")) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod("edc-bni-credit");
            modelTransactionsGopay.getPaymentCustomOrder().setMName("BNI Credit");
            HelperLog.d("[PaymentQRPresenter] [gotoSplitPayment] EDC BNI CREDIT");
        } else if (modelOrderV2.getPaymentCustomOrder().getMethod().equals("edc-bni-debit")) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod("edc-bni-debit");
            modelTransactionsGopay.getPaymentCustomOrder().setMName("BNI Debit");
            HelperLog.d("[PaymentQRPresenter] [gotoSplitPayment] EDC BNI DEBIT");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())) {
            modelTransactionsGopay.getPaymentCustomOrder().setMethod("ecr-bca");
            // For ECR BCA, the stored inquiry JSON is read back as PartnerInquiryData. A value of
            // a() that contains debit gives the Debit name, and other values give Kredit.
            if (modelOrderV2.getPaymentCustomOrder() != null && modelOrderV2.getPaymentCustomOrder().getDataJson() != null) {
                modelTransactionsGopay.getPaymentCustomOrder().setDataJson(modelOrderV2.getPaymentCustomOrder().getDataJson());
                PartnerInquiryData partnerInquiryData = new Gson().fromJson(modelOrderV2.getPaymentCustomOrder().getDataJson(), PartnerInquiryData.class);
                if (partnerInquiryData.a().contains("debit")) {
                    modelTransactionsGopay.getPaymentCustomOrder().setMName("ECR BCA Debit");
                } else {
                    modelTransactionsGopay.getPaymentCustomOrder().setMName("ECR BCA Kredit");
                }
            } else {
                modelTransactionsGopay.getPaymentCustomOrder().setMName("ECR BCA");
            }
        }

        bundle.putSerializable("integration_data", modelTransactionsGopay);
        // Split payments compute the balance left after this payment. totalPayment is this split's
        // amount plus the amount already recorded for the order. totalDue is the transaction's
        // final amount, or the order's final amount when that is 0. Example: split 40,000,
        // recorded 60,000 and due 150,000 give balance 50,000 and payment_type 1. With due 100,000
        // the balance is 0, payment_type becomes 0 and last_split_payment is set.
        if (modelTransactionsGopay.isSplit()) {
            DaoOrderV2 dao = new DaoOrderV2(activity.getApplicationContext());
            // This local order comes from the transaction and shadows the field. When it is null,
            // only the split amount counts toward totalPayment and no fallback for totalDue is
            // possible.
            ModelOrderV2 modelOrderV2 = modelTransactionsGopay.getModelOrderV2();
            long totalPayment = (long) modelTransactionsGopay.getModelSplitPayments().getAmount();
            if (modelOrderV2 != null) {
                totalPayment += dao.getTotalTransactionPayment(modelOrderV2).get("totalPayment");
            }
            long totalDue = (long) modelTransactionsGopay.getFinalAmount();
            if (totalDue == 0 && modelOrderV2 != null) {
                totalDue = modelOrderV2.getFinalAmount();
            }

            bundle.putDouble("split_payment_balance", totalDue - totalPayment);
            bundle.putByte("payment_type", (byte) 1);
            // Only exact equality marks the last split. For example, due 100,000 and paid 110,000
            // keep payment_type 1 with a balance of -10,000.
            if (totalPayment == totalDue) {
                bundle.putByte("payment_type", (byte) 0);
                bundle.putBoolean("last_split_payment", true);
            }

            bundle.putSerializable("data_order", modelOrderV2);
            // split_payment and payment_custom_order are read from the field, not from the
            // parameter, so both refer to the transaction given to init.
            bundle.putSerializable("split_payment", this.modelTransactionsGopay.getModelSplitPayments());
            intent.putExtra("payment_custom_order", (Parcelable) this.modelTransactionsGopay.getPaymentCustomOrder());
            intent.putExtra("receipt_code", modelTransactionsGopay.getReceiptCode());
            intent.putExtra("timestamp", modelTransactionsGopay.getOrderTimestamp());
            intent.putExtra("order_id", HelperSetting.currentOrderId);
        } else {
            // A whole-order payment passes the installments and the field order, flagged as
            // integrated.
            bundle.putSerializable("data_installment", modelInstallments);
            this.modelOrderV2.setIntegrations(true);
            bundle.putSerializable("data_order", this.modelOrderV2);
        }

        bundle.putSerializable("integration_data", modelTransactionsGopay);
        intent.putExtras(bundle);
        // RESULT_OK goes back to the caller that opened this screen before it finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Builds the status request for the QR types and EDC_BNI. The transaction id comes from the
     * typed response for typePayment. When none is set, as for the ECR types, no request is sent.
     * The reply returns through onSuccessWithData.
     */
    private void execTransactionIntegrationCheckStatus() {
        String transactionId = null;

        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            transactionId = responseTransactionIntegration.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            transactionId = responseDana.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            transactionId = responseLinkAja.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            transactionId = responseShopeePay.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {
            transactionId = responseEdcBniPay.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            transactionId = responseMandiriQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            transactionId = responseBNIQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            transactionId = responseBRIQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            transactionId = responseBCAQRIS.getId();
        }

        if (transactionId != null) {
            RequestTransactionIntegrationCheckStatus requestTransactionIntegrationCheckStatus = new RequestTransactionIntegrationCheckStatus();

            // The payment id is the first payment of the first non-empty response field, checked
            // in a fixed order. Since init fills only the field for its own type, this is normally
            // the current type's payment. It stays 0 if none is found.
            long transactionPaymentId = 0;
            if (responseTransactionIntegration != null && responseTransactionIntegration.getPayments() != null && responseTransactionIntegration.getPayments().size() > 0) {
                transactionPaymentId = responseTransactionIntegration.getPayments().get(0).getId();
            } else if (responseDana != null && responseDana.getPayments() != null && responseDana.getPayments().size() > 0) {
                transactionPaymentId = responseDana.getPayments().get(0).getId();
            } else if (responseLinkAja != null && responseLinkAja.getPayments() != null && responseLinkAja.getPayments().size() > 0) {
                transactionPaymentId = responseLinkAja.getPayments().get(0).getId();
            } else if (responseShopeePay != null && responseShopeePay.getPayments() != null && responseShopeePay.getPayments().size() > 0) {
                transactionPaymentId = responseShopeePay.getPayments().get(0).getId();
            } else if (responseEdcBniPay != null && responseEdcBniPay.getPayments() != null && responseEdcBniPay.getPayments().size() > 0) {
                transactionPaymentId = responseEdcBniPay.getPayments().get(0).getId();
            } else if (responseMandiriQRIS != null && responseMandiriQRIS.getPayments() != null && responseMandiriQRIS.getPayments().size() > 0) {
                transactionPaymentId = responseMandiriQRIS.getPayments().get(0).getId();
            } else if (responseBNIQRIS != null && responseBNIQRIS.getPayments() != null && responseBNIQRIS.getPayments().size() > 0) {
                transactionPaymentId = responseBNIQRIS.getPayments().get(0).getId();
            } else if (responseBRIQRIS != null && responseBRIQRIS.getPayments() != null && responseBRIQRIS.getPayments().size() > 0) {
                transactionPaymentId = responseBRIQRIS.getPayments().get(0).getId();
            } else if (responseBCAQRIS != null && responseBCAQRIS.getPayments() != null && responseBCAQRIS.getPayments().size() > 0) {
                transactionPaymentId = responseBCAQRIS.getPayments().get(0).getId();
            }

            HelperLog.d("[PaymentQRPresenter] [execTransactionIntegrationCheckStatus] transactionId:" + transactionId + ", paymentId:" + transactionPaymentId);
            requestTransactionIntegrationCheckStatus.setTransactionPaymentId(transactionPaymentId);

            // Each type sends the same request shape with a fresh reply object. The reply's class
            // is what routes it back to checkStatusProcessing.
            if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
                ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus<>();
                httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, responseTransactionIntegrationCheckStatus);
            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())) {

            } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {
                ArrayList<PaymentCustomOrder> scThansOrders = daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2);
                getInquiry(scThansOrders.get(0).getDataKey());
            }

        }
    }

    /**
     * Sends a cancel for the current type's stored transaction; the reply arrives in
     * onSuccessWithData and goes to cancelProcessing. The ECR types send no request and finish
     * locally.
     */
    private void execTransactionIntegrationCancel() {
        String transactionId = null;

        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            transactionId = responseTransactionIntegration.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            transactionId = responseDana.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            transactionId = responseLinkAja.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            transactionId = responseShopeePay.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {
            transactionId = responseEdcBniPay.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            transactionId = responseMandiriQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            transactionId = responseBNIQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            transactionId = responseBRIQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            transactionId = responseBCAQRIS.getId();
        }

        // The request is built even for the ECR types, whose transaction id stays null. Those
        // types finish in the last branch without sending it.
        RequestTransactionIntegrationCancel requestTransactionIntegrationCancel = new RequestTransactionIntegrationCancel();

        // Same fixed-order payment id lookup as in execTransactionIntegrationCheckStatus; it stays
        // 0 when no response field holds a payment.
        long transactionPaymentId = 0;
        if (responseTransactionIntegration != null && responseTransactionIntegration.getPayments() != null && responseTransactionIntegration.getPayments().size() > 0) {
            transactionPaymentId = responseTransactionIntegration.getPayments().get(0).getId();
        } else if (responseDana != null && responseDana.getPayments() != null && responseDana.getPayments().size() > 0) {
            transactionPaymentId = responseDana.getPayments().get(0).getId();
        } else if (responseLinkAja != null && responseLinkAja.getPayments() != null && responseLinkAja.getPayments().size() > 0) {
            transactionPaymentId = responseLinkAja.getPayments().get(0).getId();
        } else if (responseShopeePay != null && responseShopeePay.getPayments() != null && responseShopeePay.getPayments().size() > 0) {
            transactionPaymentId = responseShopeePay.getPayments().get(0).getId();
        } else if (responseEdcBniPay != null && responseEdcBniPay.getPayments() != null && responseEdcBniPay.getPayments().size() > 0) {
            transactionPaymentId = responseEdcBniPay.getPayments().get(0).getId();
        } else if (responseMandiriQRIS != null && responseMandiriQRIS.getPayments() != null && responseMandiriQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseMandiriQRIS.getPayments().get(0).getId();
        } else if (responseBNIQRIS != null && responseBNIQRIS.getPayments() != null && responseBNIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBNIQRIS.getPayments().get(0).getId();
        } else if (responseBRIQRIS != null && responseBRIQRIS.getPayments() != null && responseBRIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBRIQRIS.getPayments().get(0).getId();
        } else if (responseBCAQRIS != null && responseBCAQRIS.getPayments() != null && responseBCAQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBCAQRIS.getPayments().get(0).getId();
        }

        HelperLog.d("[PaymentQRPresenter] [execTransactionIntegrationCancel] transactionId:" + transactionId + ", paymentId:" + transactionPaymentId);
        requestTransactionIntegrationCancel.setTransactionPaymentId(transactionPaymentId);

        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            ResponseTransactionIntegrationCancel responseTransactionIntegrationCancel = new ResponseTransactionIntegrationCancel<>();
            httpConnectionManager.transactionIntegrationCancel(requestTransactionIntegrationCancel, transactionId, responseTransactionIntegrationCancel);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())
                || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())
                || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {

            cancelTransactionLastStep();

        }
    }

    /**
     * A local broadcast, delivered only to receivers registered with LocalBroadcastManager in this
     * app for the ECR_BRI_DISCONNECT action.
     */
    private void closeSocketECRBRI() {
        Intent intent = new Intent("ECR_BRI_DISCONNECT");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Handles one BRI terminal message, matched on its filler text. Approved with a cardholder
     * name records the payment. The listed failure texts close the socket and roll back through
     * cancelProcessing. Any other text, or Approved without a cardholder name, changes nothing.
     * The flag is cleared in every case, so later messages are ignored until init arms it again.
     */
    private void responseHandlerECRBRI(SocketMessageECRBRI socketMessageECRBRI) {
        if (!getResponseTransaction) return;
        HelperLog.d("[PaymentQRPresenter][responseHandlerECRBRI] Filter : " + socketMessageECRBRI.getFiller());
        switch (socketMessageECRBRI.getFiller()) {
            case "Approved":
                if (!TextUtils.isEmpty(socketMessageECRBRI.getCardholderName())) {
                    checkStatuProcessingECR(socketMessageECRBRI);
                }
                break;
            case "Dibatalkan Pengguna":
            case "Customer Card Not Found":
            case "Lakukan logon ulang":
            case "Kartu expired":
            case "(RC50) PIN salah":
            case "EDC Tidak Idle":
            case "Wajib Melakukan Settlement":
                closeSocketECRBRI();
                cancelProcessing(socketMessageECRBRI);
                break;
        }
        getResponseTransaction = false;
    }

    /**
     * Creates the receiver once and registers it for two actions: the BRI terminal reply and the
     * BCA inquiry reply.
     */
    public void registerBroadcastReceiver() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ECR_BRI_TRANSACTION_RESPONSE");
        filter.addAction("RESPONSE_INQUIRY_REQUEST_TRANSACTION");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(localBroadcastReceiver, filter);
    }

    /**
     * Pairs with registerBroadcastReceiver. The screen calls it in onDestroy, so a closed payment
     * screen no longer handles a terminal's reply.
     */
    public void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(localBroadcastReceiver);
    }

    /**
     * Inner, non-static receiver, so onReceive can call the presenter's handlers directly. Its
     * constructor is private, so only code inside the presenter creates it.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {

        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action carries nothing to route and is ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "ECR_BRI_TRANSACTION_RESPONSE":
                    // The BRI reply arrives as a JSON string in the DATA extra and is parsed with
                    // Gson before it is handed on.
                    String msgFromServer = intent.getStringExtra("DATA");
                    SocketMessageECRBRI parcelable = new Gson().fromJson(msgFromServer, SocketMessageECRBRI.class);
                    responseHandlerECRBRI(parcelable);
                    break;
                case "RESPONSE_INQUIRY_REQUEST_TRANSACTION":
                    // The BCA inquiry arrives as a parcelable extra. A null value is still passed
                    // on, and responseHandlerECRBCA reads it as meaning no matching transaction
                    // exists.
                    PartnerInquiryData partnerInquiryData = intent.getParcelableExtra("inquiry");
                    HelperLog.d("[PaymentQRPresenter][onReceive] inquiry : " + partnerInquiryData);
                    responseHandlerECRBCA(partnerInquiryData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Broadcasts an INQUIRY_REQUEST with the single-inquiry flag; the reply comes back as
     * RESPONSE_INQUIRY_REQUEST_TRANSACTION. Callers pass a stored data key here whatever the
     * parameter name says. A null or empty value is left out of the intent.
     */
    public void getInquiry(String receiptCode) {
        Intent intent = new Intent("INQUIRY_REQUEST");
        intent.putExtra("inquiry_flag", InquiryFlag.SINGLE.getValue());

        if (!TextUtils.isEmpty(receiptCode)) intent.putExtra("receipt_code", receiptCode);

        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);

    }

    /**
     * Acts on a BCA inquiry reply. Null means no matching transaction: a finishing activity is
     * left alone, a saved order asks the cashier first, and otherwise a new terminal request goes
     * out with the stored amount and data key. A reply whose c() differs from the stored data key
     * is ignored. d() picks the outcome: CREATED and FAILED roll back, SUCCESS records the
     * payment, and other states change nothing.
     */
    public void responseHandlerECRBCA(PartnerInquiryData partnerInquiryData) {
        HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] partnerInquiryData : " + partnerInquiryData);
        if (partnerInquiryData == null) {
            // These logs read the first stored payment, so this path needs paymentCustomOrders to
            // be non-empty.
            HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] paymentCustomOrders getDataKey : " + paymentCustomOrders.get(0).getDataKey());
            HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] paymentCustomOrders getMAmount : " + paymentCustomOrders.get(0).getMAmount());
            HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] modelOrderV2 getPayment : " + modelOrderV2.getPayment());
            if (activity.isFinishing()) return;
            if (isIntegratedAndFromSaved) {
                dialogReminderMessage(activity.getString(R.string.warning_message_ecr_bca_from_saved_transaction));
            } else {
                viewAct.sendTransactionRequestAPOSBCA(paymentCustomOrders.get(0).getMAmount(), typePayment, paymentCustomOrders.get(0).getDataKey());
            }
            return;
        }

        if (!paymentCustomOrders.get(0).getDataKey().equals(partnerInquiryData.c())) {
            return;
        }

        switch (partnerInquiryData.d().toString()) {
            case "CREATED":
            case "FAILED":
                cancelProcessing(partnerInquiryData);
                break;
            case "SUCCESS":
                String mMethod = "ecr-bca";
                String mName = "ECR BCA";
                String transactionType = "";

                // The method and name default to ecr-bca and ECR BCA, and a() refines them,
                // compared ignoring case. qr gives ecr-bca-qris and ECR BCA QRIS, while kredit and
                // debit keep ecr-bca with their own names. Example: a() returning QR matches qr. A
                // null or empty a() keeps the defaults.
                if (partnerInquiryData.a() != null)
                    transactionType = partnerInquiryData.a();
                if (!TextUtils.isEmpty(transactionType)) {
                    if (partnerInquiryData.a().equalsIgnoreCase("qr")) {
                        mMethod = "ecr-bca-qris";
                        mName = "ECR BCA QRIS";
                    } else if (partnerInquiryData.a().equalsIgnoreCase("kredit")) {
                        mMethod = "ecr-bca";
                        mName = "ECR BCA Kredit";
                    } else if (partnerInquiryData.a().equalsIgnoreCase("debit")) {
                        mMethod = "ecr-bca";
                        mName = "ECR BCA Debit";
                    }
                }
                // A missing custom payment is created from the chosen method and name. An existing
                // one only receives the inquiry as JSON, and successPaymentStepEcr then writes the
                // method and name onto it.
                if (this.modelOrderV2.getPaymentCustomOrder() == null) {
                    PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                    paymentCustomOrder.setMethod(mMethod);
                    paymentCustomOrder.setMName(mName);
                    paymentCustomOrder.setDataJson(new Gson().toJson(partnerInquiryData));
                    this.modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
                } else {
                    this.modelOrderV2.getPaymentCustomOrder().setDataJson(new Gson().toJson(partnerInquiryData));
                }
                successPaymentStepEcr(mMethod, mName, this.modelOrderV2);
                break;
        }
    }

    /**
     * The OK button resends the terminal request with the stored amount and data key. The negative
     * button runs the same path as a manual cancel, which for ECR BCA rolls back locally.
     */
    private void dialogReminderMessage(String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        viewAct.sendTransactionRequestAPOSBCA(paymentCustomOrders.get(0).getMAmount(), typePayment, paymentCustomOrders.get(0).getDataKey()))
                .setNegativeButton("Batalkan Transaksi", (dialog, which) -> {
                    dialog.dismiss();
                    cancelTransaction();
                }).show();
    }

    /**
     * GOPAY statuses, compared ignoring case with the nested transaction status. pending matches
     * no branch and keeps the screen waiting.
     */
    public interface GOPAY_STATUS {
        String PENDING = "pending";
        String SETTLEMENT = "settlement";
        String CANCEL = "cancel";
        String EXPIRE = "expire";
    }

    /**
     * DANA values are compared case-sensitively. SUCCESS, CLOSED and CANCELLED are checked against
     * the acquirement status, and the one-letter SUCCESS_VAR and FAILED_VAR against the result
     * status fields.
     */
    public interface DANA_STATUS {
        String INIT = "INIT";
        String CANCELLED = "CANCELLED";
        String SUCCESS = "SUCCESS";
        String SUCCESS_VAR = "S";
        String FAILED_VAR = "F";
        String CLOSED = "CLOSED";
    }

    /**
     * LinkAja statuses, compared ignoring case. pending matches no branch and keeps the screen
     * waiting.
     */
    public interface LINKAJA_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
    }

    /**
     * Also used by the EDC_BNI branch of checkStatusProcessing for its success and failed checks.
     */
    public interface SHOPEEPAY_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
    }

    /**
     * Mandiri QRIS statuses, compared ignoring case with the top-level status string.
     */
    public interface MANDIRI_QRIS_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
    }

    public interface QRIS_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
        String CANCEL = "cancel";
        String EXPIRE = "expire";
    }

    public interface DKI_QRIS_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
        String CANCEL = "cancel";
        String EXPIRE = "expire";
    }

    /**
     * BNI QRIS statuses, compared ignoring case with the top-level status string.
     */
    public interface BNI_QRIS_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
    }

    /**
     * BRI QRIS statuses. Only success and failed are checked; the cancel and expire texts in
     * checkStatusProcessing are matched as literals.
     */
    public interface BRI_QRIS_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
    }

    /**
     * BCA_QRIS checks only SUCCESS and FAILED from here. The nested cancel and expire texts are
     * matched as literals in checkStatusProcessing.
     */
    public interface BCA_QRIS_STATUS {
        String PENDING = "pending";
        String SUCCESS = "success";
        String FAILED = "failed";
        String CANCEL = "cancel";
        String EXPIRE = "expire";
    }

}
