/*
 * Drives the screen that waits for an integrated payment. init reads the payment type name, sets
 * the title and logo, and then does one of two things: it renders a QR code from a server response
 * stored as JSON, or it asks a card terminal, through the view, to start a charge. Outcomes come
 * back on two paths. HTTP results of status and cancel calls arrive in onSuccessWithData, and
 * terminal replies arrive as local broadcasts caught by the inner receiver that init registers
 * last. Both paths end in the success, failed or cancel steps, which update the local order
 * tables, set the done flag and write results into the shared Transaction object. init must run
 * before any other method, because every branch reads the typePayment, modelOrderV2 and parsed
 * response fields that init sets.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr;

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
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.HttpRequest;

import com.bca.apos.FeatureType;
import com.bca.apos.InquiryFlag;
import com.bca.apos.PartnerInquiryData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarerio.pos.BuildConfig;
import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.repository.TransactionRepository;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.base.BasePresenter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.PaymentQRContract;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bcaqris.BCAQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris.BNIQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris.IntegratedPaymentResponseBNIQRISStatus;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.briqris.BRIQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana.Dana;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana.IntegratedPaymentResponseDana;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dkiqris.DKIQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dkiqris.IntegratedPaymentResponseDKIQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca.ECRAPOSBCA;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca.IntegratedPaymentResponseECRAPOSBCA;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.EdcBniPay;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.IntegratedPaymentResponseEdcBniPayStatus;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.linkAja.IntegratedPaymentResponseLinkAja;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.mandiriqris.MandiriQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.shopeepay.ShopeePay;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.yukkqris.IntegratedPaymentResponseYUKKQRIS;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.yukkqris.YUKKQRIS;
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
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatusCheckStatusResponse;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The view is reached through viewAct, the host screen through activity and HTTP calls through
 * httpConnectionManager, all inherited from BasePresenter. Every type decision compares
 * typePayment by string equality with an INTEGRATION_PAYMENT_TYPE constant name. Types are listed
 * in init, execTransactionIntegrationCancel, execTransactionIntegrationCheckStatus,
 * cancelProcessing and checkStatusProcessing, and a type missing from one of those chains does
 * nothing at that step.
 */
public class PaymentQRPresenter extends BasePresenter<PaymentQRContract.PaymentQRView> implements PaymentQRContract.PaymentQRPresenter {

    /**
     * Built in init from the activity. It reads and writes the local order table and the
     * integrated-payment rows that tie a payment attempt to an order.
     */
    private DaoOrderV2 daoOrderV2;
    /**
     * Holds the incoming payment for whichever type is active, not only GOPAY. It supplies the
     * gross amount that is shown and charged, and the stored server response JSON that init
     * parses.
     */
    private ModelTransactionsIntegrationsPayment modelTransactionsGopay;
    /**
     * Handed back unchanged to the caller through transaction.modelInstallments when
     * gotoSplitPayment runs for a payment that is not split.
     */
    private ArrayList<ModelInstallments> modelInstallments;
    private ModelOrderV2 modelOrderV2;
    /**
     * Created on first registration and reused, so unregisterBroadcastReceiver removes the same
     * instance that registerBroadcastReceiver added.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Set true by the success and failure steps. The GOPAY status branch and the failed branches
     * of the QRIS and APOS status checks test it, so a poll answer that arrives after the outcome
     * was handled does not fail or settle the order a second time.
     */
    private boolean done = false;
    /**
     * Logo picked in init. Besides going to the view, it is passed to the secondary display
     * together with the QR bitmap.
     */
    private Drawable logoPayment;
    /**
     * Source of the current QR. For GOPAY it is an image URL, for BCA_QRIS it is text given to the
     * base64 generator, and for the other QR types it is content text to encode. reloadImage
     * reuses it without parsing the response again.
     */
    private String url;
    /**
     * The last ECR_BRI_QRIS message read back from the stored payment row during a status check.
     * Its reference number becomes the transaction id, and the whole message is passed to
     * checkStatuProcessingECR.
     */
    private SocketMessageECRBRI messageECRBRI;
    /**
     * Gate for responseHandlerECRBRI. init sets it for the ECR_BRI and ECR_BCA families. A final
     * terminal reply clears it so later broadcasts are ignored, and checkStatuProcessingECR sets
     * it again while an ECR_BRI_QRIS payment still waits for its status reply.
     */
    private boolean getResponseTransaction = false;
    /**
     * Name of an INTEGRATION_PAYMENT_TYPE constant. cancelTransactionLastStep sets it to an empty
     * string, after which the type chains in this class find no matching branch, so later status
     * checks, reloads and terminal replies do nothing.
     */
    private String typePayment;
    /**
     * Source of the shared Transaction. gotoSplitPayment also calls setSplitPaymentBalance on it
     * for split payments.
     */
    private TransactionRepository transactionRepository;
    /**
     * Shared Transaction taken from the repository in init. Results reach the calling screen
     * through setValue on its fields and through its isIntegrationsPayment and
     * isPaymentIntegrationOnProgress flags.
     */
    private Transaction transaction;
    /**
     * Read only in responseHandlerECRBCA. When an inquiry finds nothing for an order reopened from
     * a saved transaction, the cashier is asked before a new terminal request is sent.
     */
    private boolean isIntegratedAndFromSaved;
    /**
     * Integrated-payment rows of the order, loaded once in init. Only the first row is used. Its
     * data key is the reference for ECR_BCA inquiries, and every inquiry reply must carry that
     * same reference to be handled.
     */
    private ArrayList<PaymentCustomOrder> paymentCustomOrders;

    @Override
    @SuppressLint("SetTextI18n")
    public void init(ModelTransactionsIntegrationsPayment modelTransactionsGopay
            , ArrayList<ModelInstallments> modelInstallments, ModelOrderV2 modelOrderV2
            , String typePayment, boolean isIntegratedAndFromSaved) {
        // Created before anything else, because the row lookup right below needs it.
        daoOrderV2 = new DaoOrderV2(activity);
        this.modelTransactionsGopay = modelTransactionsGopay;
        this.modelInstallments = modelInstallments;
        this.modelOrderV2 = modelOrderV2;
        this.typePayment = typePayment;
        this.isIntegratedAndFromSaved = isIntegratedAndFromSaved;

        // For the ECR_BCA types, a non-empty result means an earlier attempt exists for this
        // order, so init inquires about it instead of starting a second charge.
        paymentCustomOrders = daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2);

        DataRepository dataRepository = DataRepository.getInstance(activity.getApplicationContext());
        transactionRepository = dataRepository.getTransactionRepository();
        // Shared Transaction used by all later steps. Nothing in init writes to it; the outcome
        // steps and gotoSplitPayment do.
        transaction = transactionRepository.getTransaction(false);

        // Jika Order Payment nya kosong
        if (this.modelOrderV2.getPaymentCustomOrder() == null) {
            // The success steps and gotoSplitPayment call methods on the order's payment custom
            // order directly. An order without one therefore takes the incoming payment's, so
            // those calls have an object to work on.
            this.modelOrderV2.setPaymentCustomOrder(modelTransactionsGopay.getPaymentCustomOrder());
        }

        // show total amount
        viewAct.getTotalAmountView().setText(TransactionSharedPref.getCurrency(activity
                .getApplicationContext()) + HelperNumber.formatAccounting(modelTransactionsGopay
                .getGrossAmount().longValue()));

        // QR types parse the stored response JSON into their own field and render it through a
        // setData method. The ECR types instead hide the QR layout, show the amount in the
        // terminal layout and hand the charge to the view. A type name matching no branch leaves
        // logoPayment null, and only the amount is shown.
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_gopay);
            viewAct.setToolbarTitle("GoPay", R.string.gopay_title, R.string.back_warning_message_gopay);
            // Gson fills only a raw ResponseTransactionIntegration, because the generic parameter
            // on the field is not kept at run time. That is why each setData method turns the
            // payment entry back into JSON and parses it as its own class.
            responseTransactionIntegration = new Gson().fromJson(modelTransactionsGopay
                    .getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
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
            // EDC_BNI shows no QR. The amount goes to the terminal layout with a space after the
            // currency: if formatAccounting returns 15,000 and the currency is Rp, the text reads
            // "Rp 15,000". The QR layout filled above joins the same parts with no space.
            viewAct.hideLayoutTransactionIntegration();
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bni);
            viewAct.setToolbarTitle("EDC BNI", R.string.payment_name_edc_bni, R.string.back_warning_message_edc_bni);
            responseEdcBniPay = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            // EDC_BNI still parses the stored response, because its status checks and cancellation
            // read the response id and the first payment id.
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
            // Lets responseHandlerECRBRI act on terminal broadcasts for this payment. The APOS
            // branches below leave it false, so BRI broadcasts never affect them.
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            // Only ECR_BRI hides the manual status-check control. ECR_BRI_QRIS shows it, because
            // its status can be settled again from the message saved on the payment row.
            viewAct.checkStatusView(View.GONE);
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bri));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BRI", R.string.payment_name_ecr_bri, R.string.back_warning_message_ecr_bri);
            // The null last argument starts a new charge. checkStatuProcessingECR later calls the
            // same method with a null amount and a reference number to ask about an existing QRIS
            // payment.
            viewAct.sendTransactionRequestECRBRI(modelTransactionsGopay.getGrossAmount(), typePayment, null);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bri);
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.checkStatusView(View.VISIBLE);
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bri_qris));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BRI QRIS", R.string.payment_name_ecr_bri_qris, R.string.back_warning_message_ecr_bri_qris);
            viewAct.sendTransactionRequestECRBRI(modelTransactionsGopay.getGrossAmount(), typePayment, null);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bca));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BCA", R.string.payment_name_ecr_bca, R.string.back_warning_message_ecr_bca);
            // An earlier row means this order already went to the terminal. Its data key is kept,
            // or set to the receipt code when missing, and getInquiry asks about that reference.
            // With no row, a new request is sent with the receipt code as reference, and later
            // inquiry replies are matched against it.
            if (!paymentCustomOrders.isEmpty()) {
                paymentCustomOrders.get(0).setDataKey(paymentCustomOrders.get(0).getDataKey() != null ?
                        paymentCustomOrders.get(0).getDataKey() : modelOrderV2.getReceiptCode());
                getInquiry(paymentCustomOrders.get(0).getDataKey());
            } else {
                viewAct.sendTransactionRequestAPOSBCA(modelTransactionsGopay.getGrossAmount(),
                        typePayment, modelOrderV2.getReceiptCode());
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bca_qris));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BCA QRIS", R.string.payment_name_ecr_bca_qris, R.string.back_warning_message_ecr_bca_qris);
            // Same earlier-attempt check as ECR_BCA, so a reopened QRIS charge is inquired about
            // rather than sent to the terminal again.
            if (!paymentCustomOrders.isEmpty()) {
                paymentCustomOrders.get(0).setDataKey(paymentCustomOrders.get(0).getDataKey() != null ?
                        paymentCustomOrders.get(0).getDataKey() : modelOrderV2.getReceiptCode());
                getInquiry(paymentCustomOrders.get(0).getDataKey());
            } else {
                viewAct.sendTransactionRequestAPOSBCA(modelTransactionsGopay.getGrossAmount(),
                        typePayment, modelOrderV2.getReceiptCode());
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            getResponseTransaction = true;
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_bca_flazz));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.setToolbarTitle("ECR BCA FLAZZ", R.string.payment_name_ecr_bca_flazz, R.string.back_warning_message_ecr_bca_flazz);
            // Same earlier-attempt check as ECR_BCA, applied to the FLAZZ charge.
            if (!paymentCustomOrders.isEmpty()) {
                paymentCustomOrders.get(0).setDataKey(paymentCustomOrders.get(0).getDataKey() != null ?
                        paymentCustomOrders.get(0).getDataKey() : modelOrderV2.getReceiptCode());
                getInquiry(paymentCustomOrders.get(0).getDataKey());
            } else {
                viewAct.sendTransactionRequestAPOSBCA(modelTransactionsGopay.getGrossAmount(),
                        typePayment, modelOrderV2.getReceiptCode());
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_dki);
            viewAct.setToolbarTitle("DKI QRIS", R.string.dki_qris, R.string.back_warning_message_dki_qris);
            responseDKIQRIS = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataDKIQRIS(responseDKIQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.logo_qris);
            viewAct.setToolbarTitle("QRIS", R.string.yukk_qris, R.string.back_warning_message_yukk_qris);
            responseYUKKQRIS = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataYUKKQRIS(responseYUKKQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name())) {
            // The APOS types combine both paths. The request goes out through
            // sendTransactionRequestECRBRI with this type name, and the stored server response is
            // also parsed and rendered as a QR. Their outcome is then followed by HTTP status
            // checks rather than by broadcasts.
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.checkStatusView(View.VISIBLE);
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_apos_bca));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.sendTransactionRequestECRBRI(modelTransactionsGopay.getGrossAmount(), typePayment, null);
            viewAct.setToolbarTitle("ECR APOS BCA", R.string.ecr_apos_bca, R.string.back_warning_message_ecr_apos_bca);
            // All three APOS types share responseEcrAposBca, so cancellation and status checks
            // later treat them alike apart from naming.
            responseEcrAposBca = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataEcrAposBca(responseEcrAposBca);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.checkStatusView(View.VISIBLE);
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_apos_bca_qris));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.sendTransactionRequestECRBRI(modelTransactionsGopay.getGrossAmount(), typePayment, null);
            viewAct.setToolbarTitle("ECR APOS BCA QRIS", R.string.ecr_apos_bca_qris, R.string.back_warning_message_ecr_apos_bca_qris);
            responseEcrAposBca = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataEcrAposBca(responseEcrAposBca);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
            logoPayment = ContextCompat.getDrawable(activity, R.drawable.bca);
            viewAct.hideLayoutTransactionIntegration();
            viewAct.showTextNoCancel();
            viewAct.checkStatusView(View.VISIBLE);
            viewAct.setWaitingMessagePayment(activity.getString(R.string.waiting_payment_message) + " " + activity.getString(R.string.payment_name_ecr_apos_bca_flazz));
            viewAct.getTotalAmountViewEdcBni().setText(TransactionSharedPref.getCurrency
                    (activity.getApplicationContext()) + " " + HelperNumber.formatAccounting(
                            modelTransactionsGopay.getGrossAmount().longValue()));
            viewAct.sendTransactionRequestECRBRI(modelTransactionsGopay.getGrossAmount(), typePayment, null);
            viewAct.setToolbarTitle("ECR APOS BCA FLAZZ", R.string.ecr_apos_bca_flazz, R.string.back_warning_message_ecr_apos_bca_flazz);
            responseEcrAposBca = new Gson().fromJson(modelTransactionsGopay.getSResponseTransactionIntegration(), ResponseTransactionIntegration.class);
            setDataEcrAposBca(responseEcrAposBca);
        }
        if (logoPayment != null)
            viewAct.setLogoPayment(logoPayment);

        // Registered only after the type branches ran. unregisterBroadcastReceiver must be called
        // when the screen closes, so replies stop reaching this presenter.
        registerBroadcastReceiver();
    }

    /**
     * In init each branch fills only the field of its own type, so the others stay null. The
     * payment-id lookups in cancel and status checks take the first non-null field that has
     * payments, which under this rule is the active type's.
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
    private ResponseTransactionIntegration<DKIQRIS> responseDKIQRIS;
    private ResponseTransactionIntegration<YUKKQRIS> responseYUKKQRIS;
    private ResponseTransactionIntegration<ECRAPOSBCA> responseEcrAposBca;

    /**
     * Unlike the other QR types, the QR here is an image fetched from the URL in the first action.
     * The view's status check starts before the response is read.
     */
    private void setDataGopay(ResponseTransactionIntegration<Gopay> responseTransactionIntegration) {
        viewAct.getStatus();
        // Only the first payment's integrated response is read. Turning it into a JSON tree and
        // back converts Gson's untyped map into a Gopay object.
        JsonElement jsonElement = new Gson().toJsonTree(responseTransactionIntegration
                .getPayments().get(0).getIntegratedPaymentResponse()).getAsJsonObject();
        Gopay data = new Gson().fromJson(jsonElement.toString(), Gopay.class);

        ResponseTransactionIntegrationAction action = data.getActions().get(0);
        url = action.getUrl();
        showImageQRFromUrl(url);
        // MSPU builds also print the URL as text under the QR; other builds hide that text.
        if (BuildConfig.MSPU) {
            viewAct.getQRUrlView().setVisibility(View.VISIBLE);
            viewAct.getQRUrlView().setText(action.getUrl());
        } else {
            viewAct.getQRUrlView().setVisibility(View.GONE);
        }

        // The NMID line appears only when the first payment sets isShowNmid; nothing here hides it
        // again when the flag is false.
        if(responseTransactionIntegration.getPayments().get(0).isShowNmid) {
            viewAct.getQrViewQris().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setVisibility(View.VISIBLE);
            viewAct.getTvNMID().setText("NMID: " + responseTransactionIntegration.getPayments().get(0).getNMid());
        }
    }

    /**
     * Parses the whole first payment entry as Dana, not only its integrated response. It then
     * checks for an immediate failure before any status check starts.
     */
    private void setDataDana(ResponseTransactionIntegration<Dana> responseDana) {
        JsonElement jsonElement = new Gson().toJsonTree(responseDana
                .getPayments().get(0)).getAsJsonObject();
        Dana data = new Gson().fromJson(jsonElement.toString(), Dana.class);

        url = data.getPaymentQrString();
        // Rendering waits 1000 ms on a Handler bound to the calling thread's looper, so the
        // failure check below runs first. The render itself still happens afterwards.
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseDana.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseDana.getPayments().get(0).getNMid());
            }
        }, 1000);

        // A response counts as failed when its result code equals "F" ignoring case, or its result
        // status equals "F". A failure goes through failedPaymentStep and shows the result
        // message. Any other outcome starts the view's status check instead.
        if (data.getIntegratedPaymentResponseDana() != null &&
                data.getIntegratedPaymentResponseDana().getResponse() != null &&
                data.getIntegratedPaymentResponseDana().getResponse().getBody() != null &&
                data.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo() != null &&
                data.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultCode() != null &&
                (data.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultCode().equalsIgnoreCase(DANA_STATUS.FAILED_VAR) ||
                        data.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultStatus().equals(DANA_STATUS.FAILED_VAR))) {
            failedPaymentStep();
            showAlertFailed(data.getIntegratedPaymentResponseDana().getResponse().getBody().getResultInfo().getResultMsg());
        } else {
            viewAct.getStatus();
        }
    }

    /**
     * Reads the QR text from the first payment's integrated response, as GOPAY does, but renders
     * it locally instead of fetching an image. The status check starts first.
     */
    private void setDataLinkAja(ResponseTransactionIntegration<LinkAja> responseLinkAja) {
        viewAct.getStatus();
        JsonElement jsonElement = new Gson().toJsonTree(responseLinkAja
                .getPayments().get(0).getIntegratedPaymentResponse()).getAsJsonObject();
        LinkAja data = new Gson().fromJson(jsonElement.toString(), LinkAja.class);

        url = data.getQrString();
        // Uses the same 1000 ms delayed render and NMID rule as setDataDana.
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseLinkAja.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseLinkAja.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * Parses the whole first payment entry, like setDataDana, and renders its QR text after 1000
     * ms.
     */
    private void setDataShopeePay(ResponseTransactionIntegration<ShopeePay> responseShopeePay) {
        viewAct.getStatus();

        JsonElement jsonElement = new Gson().toJsonTree(responseShopeePay
                .getPayments().get(0)).getAsJsonObject();
        ShopeePay data = new Gson().fromJson(jsonElement.toString(), ShopeePay.class);

        url = data.getPaymentQrString();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseShopeePay.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseShopeePay.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * EDC_BNI shows no QR, so this only starts the view's status check.
     */
    private void setDataEdcBniPay(ResponseTransactionIntegration<EdcBniPay> responseEdcBniPay) {
        viewAct.getStatus();
    }

    /**
     * Starts the view's getStatusMandiri variant. The QR text sits one level down in the parsed
     * entry.
     */
    private void setDataMandiriQRIS(ResponseTransactionIntegration<MandiriQRIS> responseMandiriQRIS) {
        viewAct.getStatusMandiri();

        JsonElement jsonElement = new Gson().toJsonTree(responseMandiriQRIS
                .getPayments().get(0)).getAsJsonObject();
        MandiriQRIS data = new Gson().fromJson(jsonElement.toString(), MandiriQRIS.class);

        url = data.getIntegratedPaymentResponseMandiriQRIS().getQrContent();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseMandiriQRIS.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseMandiriQRIS.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * The QR text sits two levels down, under getDataResponseBNIQRIS, so the parsed entry must
     * carry both levels.
     */
    private void setDataBNIQRIS(ResponseTransactionIntegration<BNIQRIS> responseBNIQRIS) {
        viewAct.getStatus();

        JsonElement jsonElement = new Gson().toJsonTree(responseBNIQRIS
                .getPayments().get(0)).getAsJsonObject();
        BNIQRIS data = new Gson().fromJson(jsonElement.toString(), BNIQRIS.class);

        url = data.getIntegratedPaymentResponseBNIQRIS().getDataResponseBNIQRIS().getQrContent();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseBNIQRIS.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseBNIQRIS.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * Starts getStatusBRI, then renders the first entry's QR content after 1000 ms.
     */
    private void setDataBRIQRIS(ResponseTransactionIntegration<BRIQRIS> responseBRIQRIS) {
        viewAct.getStatusBRI();

        JsonElement jsonElement = new Gson().toJsonTree(responseBRIQRIS
                .getPayments().get(0)).getAsJsonObject();
        BRIQRIS data = new Gson().fromJson(jsonElement.toString(), BRIQRIS.class);

        url = data.getIntegratedPaymentResponseBRIQRIS().getQrContent();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseBRIQRIS.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseBRIQRIS.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * getQrImage holds the text that showImageQRDrawable hands to the base64 generator, which it
     * does for BCA_QRIS only.
     */
    private void setDataBCAQRIS(ResponseTransactionIntegration<BCAQRIS> responseBCAQRIS) {
        viewAct.getStatusBCA();

        JsonElement jsonElement = new Gson().toJsonTree(responseBCAQRIS
                .getPayments().get(0)).getAsJsonObject();
        BCAQRIS data = new Gson().fromJson(jsonElement.toString(), BCAQRIS.class);

        url = data.getIntegratedPaymentResponseBCAQRIS().getQrImage();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseBCAQRIS.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseBCAQRIS.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * getQrImage is read here too, but DKI_QRIS is not BCA_QRIS, so showImageQRDrawable encodes it
     * as QR content text.
     */
    private void setDataDKIQRIS(ResponseTransactionIntegration<DKIQRIS> responseDKIQRIS) {
        viewAct.getStatusDKI();

        JsonElement jsonElement = new Gson().toJsonTree(responseDKIQRIS
                .getPayments().get(0)).getAsJsonObject();
        DKIQRIS data = new Gson().fromJson(jsonElement.toString(), DKIQRIS.class);

        url = data.getIntegratedPaymentResponseDKIQRIS().getQrImage();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseDKIQRIS.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseDKIQRIS.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * Same pattern with getStatusYukkQRIS and the content under
     * getIntegratedPaymentResponseYUKKQRISQRIS.
     */
    private void setDataYUKKQRIS(ResponseTransactionIntegration<YUKKQRIS> responseYUKKQRIS) {
        viewAct.getStatusYukkQRIS();

        JsonElement jsonElement = new Gson().toJsonTree(responseYUKKQRIS
                .getPayments().get(0)).getAsJsonObject();
        YUKKQRIS data = new Gson().fromJson(jsonElement.toString(), YUKKQRIS.class);

        url = data.getIntegratedPaymentResponseYUKKQRISQRIS().getQrContent();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseYUKKQRIS.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseYUKKQRIS.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * Shared by the three APOS types. The view's getStatusEcrAposBca starts their status check,
     * and the QR content comes from the parsed entry.
     */
    private void setDataEcrAposBca(ResponseTransactionIntegration<ECRAPOSBCA> responseEcrAposBca) {
        viewAct.getStatusEcrAposBca();

        JsonElement jsonElement = new Gson().toJsonTree(responseEcrAposBca
                .getPayments().get(0)).getAsJsonObject();

        url = new Gson().fromJson(jsonElement.toString(), ECRAPOSBCA.class).getIntegratedPaymentResponseECRAPOSBCA().getQrContent();
        new Handler().postDelayed(() -> {
            showImageQRDrawable(url);
            if(responseEcrAposBca.getPayments().get(0).isShowNmid) {
                viewAct.getQrViewQris().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setVisibility(View.VISIBLE);
                viewAct.getTvNMID().setText("NMID: " + responseEcrAposBca.getPayments().get(0).getNMid());
            }
        }, 1000);
    }

    /**
     * Temporary image of the QR written for the secondary display. clearImage deletes it on every
     * final outcome.
     */
    private File file;
    /**
     * Last QR bitmap read back from the QR view. sendQrCodeToViceScreen does nothing while it is
     * null.
     */
    private Bitmap qrBitmap;

    /**
     * Acts only on devices where isSunmiDevice is true. The bitmap is saved to a file, and the
     * file path goes to SunmiSenderAgent with the total label and the formatted gross amount.
     * RoutePresentation receives the order, bitmap and logo with the value 103.
     */
    private void sendQrCodeToViceScreen() {
        if (HelperSetting.isSunmiDevice()) {
            if (qrBitmap != null) {
                file = HelperUtils.saveImageBitmap(activity.getApplicationContext(), qrBitmap);

                String totalAmountDescription = HelperCurrency.format(modelTransactionsGopay.getGrossAmount().longValue());
                SunmiSenderAgent.sendQrCode(file.getPath(), activity.getString(R.string.total), totalAmountDescription);

                RoutePresentation.getInstance().updateScreenMain(103, modelOrderV2, null, qrBitmap, logoPayment);
            }
        }
    }

    /**
     * Loads the QR image with Picasso straight into the QR view. A failed load starts the same
     * load again from onError, so loading repeats until one succeeds.
     */
    private void showImageQRFromUrl(String url) {
        HelperLog.d("[PaymentQRPresenter] [showImageQR] url:" + url);
        Picasso.with(activity)
                .load(url)
                .into(viewAct.getQrView(), new Callback() {
                    @Override
                    public void onSuccess() {
                        HelperLog.d("[PaymentQRPresenter] [showImageQR] [onBitmapLoaded]");
                        // Reads the loaded image back from the view as the BitmapDrawable that
                        // Picasso set, so it can be resized and sent to the secondary display.
                        qrBitmap = ((BitmapDrawable) viewAct.getQrView().getDrawable()).getBitmap();
                        // Fixes the view at 250 dp square and centres it. At density 2.0 that is
                        // 500 by 500 pixels; the side margins come out as 0 at any density.
                        final float scale = activity.getResources().getDisplayMetrics().density;
                        int width = (int) (250 * scale);
                        int height = (int) (250 * scale);
                        int weightSide = (int) (0 * scale);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        params.setMarginStart(weightSide);
                        params.setMarginEnd(weightSide);
                        params.gravity = Gravity.CENTER;
                        viewAct.getQrView().setLayoutParams(params);
                        viewAct.getQrView().setImageBitmap(qrBitmap);
                        viewAct.showQrCode();
                        // Sent only after the view holds the new bitmap, because
                        // sendQrCodeToViceScreen reads qrBitmap.
                        sendQrCodeToViceScreen();
                    }

                    @Override
                    public void onError() {
                        HelperLog.d("[PaymentQRPresenter] [showImageQR] [onBitmapFailed]");
                        showImageQRFromUrl(url);
                    }
                });
    }

    /**
     * Generates the QR locally from url. A null or empty url does nothing, so the QR stays hidden
     * and the secondary display is not updated.
     */
    private void showImageQRDrawable(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            // BCA_QRIS carries its QR as base64 text; every other type carries content to encode.
            if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
                viewAct.getQrView().setImageDrawable(UtilsLayout.generateQrCodeFromBase64WithSize(url, activity));
            } else {
                viewAct.getQrView().setImageDrawable(UtilsLayout.generateQrCodeWithSize(url, activity));
            }
            // The bitmap is read back from the generated drawable, so the secondary display gets
            // exactly what the view shows.
            qrBitmap = ((BitmapDrawable) viewAct.getQrView().getDrawable()).getBitmap();
            sendQrCodeToViceScreen();
            viewAct.showQrCode();
            // MSPU builds also print the raw QR text.
            if (BuildConfig.MSPU) {
                viewAct.getQRUrlView().setVisibility(View.VISIBLE);
                viewAct.getQRUrlView().setText(url);
            } else {
                viewAct.getQRUrlView().setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void sendNewTransaction() {
    }

    /**
     * Sends an INQUIRY_REQUEST broadcast with the single inquiry flag. receipt_code is added only
     * when non-empty, so a null or empty key sends the flag alone. Replies are picked up by the
     * receiver as RESPONSE_INQUIRY_REQUEST_TRANSACTION and handled by responseHandlerECRBCA.
     */
    public void getInquiry(String receiptCode) {
        // Ask the ECR BCA service for the status of the transaction
        Intent i = new Intent("INQUIRY_REQUEST");
        i.putExtra("inquiry_flag", InquiryFlag.SINGLE.getValue());
        if (!TextUtils.isEmpty(receiptCode))
            i.putExtra("receipt_code", receiptCode);

        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
    }

    /**
     * Only logs. A failed status or cancel call changes no state here, so the screen keeps
     * waiting.
     */
    @Override
    public void onError(Object result, HttpRequest httpRequest) {
        HelperLog.d("[PaymentQRActivity][onError]");
    }

    /**
     * Hands a successful payment back to the caller. It sets the method code and display name on
     * the new model's payment custom order according to the type, stores the result in the shared
     * Transaction and finishes the activity with RESULT_OK. Each branch calls
     * getPaymentCustomOrder on new_model_amount directly, so the new model must carry one.
     */
    public void gotoSplitPayment(ModelTransactionsIntegrationsPayment new_model_amount
            , Activity activity) {
        viewAct.setTrueIsIntent();
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            new_model_amount.getPaymentCustomOrder().setMethod("gopay");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            new_model_amount.getPaymentCustomOrder().setMethod("dana");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            new_model_amount.getPaymentCustomOrder().setMethod("linkaja");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            new_model_amount.getPaymentCustomOrder().setMethod("shopeepay");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name()) ||
                modelOrderV2.getPaymentCustomOrder()
                        .getMethod().equals("ecr-bri-qris")) {
            new_model_amount.getPaymentCustomOrder().setMethod("ecr-bri");
            if (modelOrderV2.getPaymentCustomOrder() != null &&
                    modelOrderV2.getPaymentCustomOrder().getDataJson() != null) {
                new_model_amount.getPaymentCustomOrder().setDataJson(modelOrderV2.getPaymentCustomOrder().getDataJson());
                SocketMessageECRBRI model = new Gson().fromJson(modelOrderV2.getPaymentCustomOrder().getDataJson(), SocketMessageECRBRI.class);
                // Messages with transaction type "04" or "05" are named ECR BRI QRIS. Any other
                // message takes its name from the issuer, and only names containing "Debit" with
                // that capitalisation become ECR BRI Debit.
                if (model.getTransType().equals("04") || model.getTransType().equals("05")) {
                    new_model_amount.getPaymentCustomOrder().setMethod("ecr-bri-qris");
                    new_model_amount.getPaymentCustomOrder().setMName("ECR BRI QRIS");
                } else {
                    if (model.getIssuerName().contains("Debit"))
                        new_model_amount.getPaymentCustomOrder().setMName("ECR BRI Debit");
                    else
                        new_model_amount.getPaymentCustomOrder().setMName("ECR BRI Kredit");
                }
            } else {
                new_model_amount.getPaymentCustomOrder().setMName("ECR BRI");
            }
        } else if (modelOrderV2.getPaymentCustomOrder()
                .getMethod().equals("edc-bni-credit")) {
            new_model_amount.getPaymentCustomOrder().setMethod("edc-bni-credit");
            new_model_amount.getPaymentCustomOrder().setMName("BNI Credit");
        } else if (modelOrderV2.getPaymentCustomOrder()
                .getMethod().equals("edc-bni-debit")) {
            new_model_amount.getPaymentCustomOrder().setMethod("edc-bni-debit");
            new_model_amount.getPaymentCustomOrder().setMName("BNI Debit");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())) {
            new_model_amount.getPaymentCustomOrder().setMethod("ecr-bca");
            if (modelOrderV2.getPaymentCustomOrder() != null &&
                    modelOrderV2.getPaymentCustomOrder().getDataJson() != null) {
                new_model_amount.getPaymentCustomOrder().setDataJson(modelOrderV2.getPaymentCustomOrder().getDataJson());
                new_model_amount.getPaymentCustomOrder().setMName(modelOrderV2.getPaymentCustomOrder().getMName());
                modelOrderV2.setPaymentType(new_model_amount.getPaymentCustomOrder().getMName());
            } else {
                new_model_amount.getPaymentCustomOrder().setMName("ECR BCA");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {
            // The QRIS and FLAZZ branches copy the terminal data when it exists and leave the new
            // model's own name unchanged. They fall back to a fixed name only when there is no
            // data.
            new_model_amount.getPaymentCustomOrder().setMethod("ecr-bca-qris");
            if (modelOrderV2.getPaymentCustomOrder() != null &&
                    modelOrderV2.getPaymentCustomOrder().getDataJson() != null) {
                new_model_amount.getPaymentCustomOrder().setDataJson(modelOrderV2.getPaymentCustomOrder().getDataJson());
            } else {
                new_model_amount.getPaymentCustomOrder().setMName("ECR BCA QRIS");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            new_model_amount.getPaymentCustomOrder().setMethod("ecr-bca-flazz");
            if (modelOrderV2.getPaymentCustomOrder() != null &&
                    modelOrderV2.getPaymentCustomOrder().getDataJson() != null) {
                new_model_amount.getPaymentCustomOrder().setDataJson(modelOrderV2.getPaymentCustomOrder().getDataJson());
            } else {
                new_model_amount.getPaymentCustomOrder().setMName("ECR BCA FLAZZ");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name())) {
            // ECR_APOS_BCA keeps the name on the order, which checkStatusProcessing may have
            // changed to a Debit or Kredit name after a successful check.
            new_model_amount.getPaymentCustomOrder().setMethod("ecr-apos-bca");
            if (modelOrderV2.getPaymentCustomOrder() != null &&
                    modelOrderV2.getPaymentCustomOrder().getMName() != null) {
                new_model_amount.getPaymentCustomOrder().setMName(modelOrderV2.getPaymentCustomOrder().getMName());
            } else {
                new_model_amount.getPaymentCustomOrder().setMName("ECR APOS BCA");
            }
        }

        // The new payment custom order also replaces the order's own, so the caller and the order
        // see one object.
        transaction.modelTransactionsIntegrationsPayment.setValue(new_model_amount);
        transaction.paymentCustomOrder.setValue(new_model_amount.getPaymentCustomOrder());
        modelOrderV2.setPaymentCustomOrder(new_model_amount.getPaymentCustomOrder());

        // A split payment hands over the order carried inside the new model and updates the split
        // balance. A full payment returns this order marked as integrated, together with the
        // installments.
        if (new_model_amount.isSplit()) {
            ModelOrderV2 modelOrderV2New = new_model_amount.getModelOrderV2();
            transactionRepository.setSplitPaymentBalance();
            transaction.modelOrder.setValue(modelOrderV2New);
        } else {
            transaction.modelInstallments.setValue(modelInstallments);
            modelOrderV2.setIntegrations(true);
            transaction.modelOrder.setValue(modelOrderV2);
        }

        // The paid amount is taken from the new model's gross amount, not from the order.
        transaction.paidAmount.setValue(new_model_amount.getGrossAmount());
        transaction.isIntegrationsPayment = true;
        // The result is set before finish, so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Compares the two ids ignoring case; when they differ nothing happens.
     */
    @Override
    public void checkOrderId(String orderId, String paidOrderId) {
        if (orderId.equalsIgnoreCase(paidOrderId)) {
            viewAct.successPaidGopay();
        }
    }

    /**
     * Passes false to showDialog, whereas the user-triggered cekStatusTransaction passes true;
     * both then run the same status check.
     */
    @Override
    public void getStatus() {
        httpConnectionManager.showDialog(false);
        execTransactionIntegrationCheckStatus();
    }

    /**
     * A null type has nothing to cancel, so the activity just closes. The ECR_BRI types first send
     * the disconnect broadcast, then go through the same cancel path as the other types.
     */
    @Override
    public void cancelTransaction() {
        httpConnectionManager.showDialog(true);
        if (typePayment != null) {
            if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name()) ||
                    typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
                closeSocketECRBRI();
            }
            execTransactionIntegrationCancel();
        } else {
            activity.finish();
        }
    }

    @Override
    public void cekStatusTransaction() {
        httpConnectionManager.showDialog(true);
        execTransactionIntegrationCheckStatus();
    }

    /**
     * Clears the order's integration flag, picks a transaction id and the first payment id, and
     * then either asks the server to cancel or, for the terminal types, cleans up locally at once.
     * A server answer comes back through onSuccessWithData to cancelProcessing.
     */
    private void execTransactionIntegrationCancel() {
        modelOrderV2.setIntegrations(false);

        // The fixed strings chosen for the ECR types are only logged, because those types never
        // reach the server cancel call below.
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
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())) {
            transactionId = "ecr-bri";
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            transactionId = "ecr-bri-qris";
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())) {
            transactionId = "ecr-bca";
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {
            transactionId = "ecr-bca-qris";
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            transactionId = "ecr-bca-flazz";
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name())) {
            transactionId = responseDKIQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            transactionId = responseYUKKQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
            transactionId = responseEcrAposBca.getId();
        }

        RequestTransactionIntegrationCancel request = new RequestTransactionIntegrationCancel();

        // id of the first payment of whichever integration response is loaded
        long transactionPaymentId = 0;
        // Example: for DANA only responseDana is filled, so the earlier tests skip the null GOPAY
        // field and the id of responseDana's first payment is taken. For the ECR_BRI and ECR_BCA
        // types no field is filled, and the id stays 0.
        if (responseTransactionIntegration != null && responseTransactionIntegration.getPayments() != null &&
                responseTransactionIntegration.getPayments().size() > 0) {
            transactionPaymentId = responseTransactionIntegration.getPayments().get(0).getId();
        } else if (responseDana != null && responseDana.getPayments() != null &&
                responseDana.getPayments().size() > 0) {
            transactionPaymentId = responseDana.getPayments().get(0).getId();
        } else if (responseLinkAja != null && responseLinkAja.getPayments() != null &&
                responseLinkAja.getPayments().size() > 0) {
            transactionPaymentId = responseLinkAja.getPayments().get(0).getId();
        } else if (responseShopeePay != null && responseShopeePay.getPayments() != null &&
                responseShopeePay.getPayments().size() > 0) {
            transactionPaymentId = responseShopeePay.getPayments().get(0).getId();
        } else if (responseEdcBniPay != null && responseEdcBniPay.getPayments() != null &&
                responseEdcBniPay.getPayments().size() > 0) {
            transactionPaymentId = responseEdcBniPay.getPayments().get(0).getId();
        } else if (responseMandiriQRIS != null && responseMandiriQRIS.getPayments() != null &&
                responseMandiriQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseMandiriQRIS.getPayments().get(0).getId();
        } else if (responseBNIQRIS != null && responseBNIQRIS.getPayments() != null &&
                responseBNIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBNIQRIS.getPayments().get(0).getId();
        } else if (responseBRIQRIS != null && responseBRIQRIS.getPayments() != null &&
                responseBRIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBRIQRIS.getPayments().get(0).getId();
        } else if (responseBCAQRIS != null && responseBCAQRIS.getPayments() != null &&
                responseBCAQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBCAQRIS.getPayments().get(0).getId();
        } else if (responseDKIQRIS != null && responseDKIQRIS.getPayments() != null &&
                responseDKIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseDKIQRIS.getPayments().get(0).getId();
        } else if (responseYUKKQRIS != null && responseYUKKQRIS.getPayments() != null &&
                responseYUKKQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseYUKKQRIS.getPayments().get(0).getId();
        } else if (responseEcrAposBca != null && responseEcrAposBca.getPayments() != null &&
                responseEcrAposBca.getPayments().size() > 0) {
            transactionPaymentId = responseEcrAposBca.getPayments().get(0).getId();
        }

        HelperLog.d("[PaymentQRPresenter] [execTransactionIntegrationCancel] transactionId:" + transactionId + ", paymentId:" + transactionPaymentId);
        request.setTransactionPaymentId(transactionPaymentId);

        // Server cancellation covers the QR wallet types and EDC_BNI. The terminal and APOS types
        // skip the server and go straight to cancelTransactionLastStep. A type in neither list,
        // including the empty name left after a cancel, sends nothing.
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            httpConnectionManager.transactionIntegrationCancel(request, transactionId, new ResponseTransactionIntegrationCancel<>());
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
            cancelTransactionLastStep();
        }
    }

    /**
     * Builds the status request for the active type and routes it. Server types go over HTTP,
     * ECR_BRI_QRIS is settled locally from its stored message, and the ECR_BCA types send a new
     * inquiry to the terminal service.
     */
    private void execTransactionIntegrationCheckStatus() {
        // ECR_BRI matches no branch below, so its id stays null and the method returns without any
        // check.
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
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            // ECR_BRI_QRIS reads the terminal message that checkStatuProcessingECR saved on the
            // first stored row. Gson returns null for a row holding no message, so the id stays
            // null and nothing is checked.
            PaymentCustomOrder paymentCustomOrder = daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2).get(0);
            messageECRBRI = new Gson().fromJson(paymentCustomOrder.getDataJson(), SocketMessageECRBRI.class);
            if (messageECRBRI != null) {
                transactionId = messageECRBRI.getRefNumber();
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            transactionId = responseBCAQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            // The ECR_BCA types use the receipt code only to pass the null check; the inquiry
            // below sends the stored row's data key instead.
            transactionId = modelOrderV2.getReceiptCode();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name())) {
            transactionId = responseDKIQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            transactionId = responseYUKKQRIS.getId();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
            transactionId = responseEcrAposBca.getId();
        }

        // Stops here for a type with no id, including ECR_BRI and the empty name left after a
        // cancel.
        if (transactionId == null)
            return;

        RequestTransactionIntegrationCheckStatus request = new RequestTransactionIntegrationCheckStatus();

        // id of the first payment of whichever integration response is loaded
        long transactionPaymentId = 0;
        // Same first-non-null lookup as in execTransactionIntegrationCancel; the ECR types leave
        // the id at 0.
        if (responseTransactionIntegration != null && responseTransactionIntegration.getPayments() != null &&
                responseTransactionIntegration.getPayments().size() > 0) {
            transactionPaymentId = responseTransactionIntegration.getPayments().get(0).getId();
        } else if (responseDana != null && responseDana.getPayments() != null &&
                responseDana.getPayments().size() > 0) {
            transactionPaymentId = responseDana.getPayments().get(0).getId();
        } else if (responseLinkAja != null && responseLinkAja.getPayments() != null &&
                responseLinkAja.getPayments().size() > 0) {
            transactionPaymentId = responseLinkAja.getPayments().get(0).getId();
        } else if (responseShopeePay != null && responseShopeePay.getPayments() != null &&
                responseShopeePay.getPayments().size() > 0) {
            transactionPaymentId = responseShopeePay.getPayments().get(0).getId();
        } else if (responseEdcBniPay != null && responseEdcBniPay.getPayments() != null &&
                responseEdcBniPay.getPayments().size() > 0) {
            transactionPaymentId = responseEdcBniPay.getPayments().get(0).getId();
        } else if (responseMandiriQRIS != null && responseMandiriQRIS.getPayments() != null &&
                responseMandiriQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseMandiriQRIS.getPayments().get(0).getId();
        } else if (responseBNIQRIS != null && responseBNIQRIS.getPayments() != null &&
                responseBNIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBNIQRIS.getPayments().get(0).getId();
        } else if (responseBRIQRIS != null && responseBRIQRIS.getPayments() != null &&
                responseBRIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBRIQRIS.getPayments().get(0).getId();
        } else if (responseBCAQRIS != null && responseBCAQRIS.getPayments() != null &&
                responseBCAQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseBCAQRIS.getPayments().get(0).getId();
        } else if (responseDKIQRIS != null && responseDKIQRIS.getPayments() != null &&
                responseDKIQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseDKIQRIS.getPayments().get(0).getId();
        } else if (responseYUKKQRIS != null && responseYUKKQRIS.getPayments() != null &&
                responseYUKKQRIS.getPayments().size() > 0) {
            transactionPaymentId = responseYUKKQRIS.getPayments().get(0).getId();
        } else if (responseEcrAposBca != null && responseEcrAposBca.getPayments() != null &&
                responseEcrAposBca.getPayments().size() > 0) {
            transactionPaymentId = responseEcrAposBca.getPayments().get(0).getId();
        }

        HelperLog.d("[PaymentQRPresenter] [execTransactionIntegrationCheckStatus] transactionId:" + transactionId + ", paymentId:" + transactionPaymentId);
        request.setTransactionPaymentId(transactionPaymentId);

        // The APOS types are checked over HTTP here, even though their cancellation never calls
        // the server.
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
            httpConnectionManager.transactionIntegrationCheckStatus(request, transactionId, new ResponseTransactionIntegrationCheckStatus<>());
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            // Runs the same handling as a live terminal reply, using the stored message in place
            // of a new one.
            checkStatuProcessingECR(messageECRBRI);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            // Sends the stored data key, which init filled from the receipt code when it was
            // missing, as the reference the inquiry reply must carry.
            getInquiry(daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2).get(0).getDataKey());
        }
    }

    /**
     * Only cancel and status results are handled; any other result type is ignored.
     */
    @Override
    public void onSuccessWithData(Object result) {
        HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] modelOrderV2:" + modelOrderV2);
        if (result instanceof ResponseTransactionIntegrationCancel) {
            cancelProcessing(result);
        } else if (result instanceof ResponseTransactionIntegrationCheckStatus) {
            checkStatusProcessing(result);
        }
    }

    /**
     * Called with a server cancel response, and also from the terminal handlers with a
     * SocketMessageECRBRI or a PartnerInquiryData. Those terminal calls arrive only for ECR types,
     * whose branches finish the cancel without reading the result. A cancel the server rejects
     * shows a dialog and leaves the screen waiting.
     */
    private void cancelProcessing(Object result) {
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            // Reads only the first payment's cancel response. A status code equal to the string
            // "200" counts as cancelled.
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCancel<?>) result)
                    .getData().getPayments().get(0).getCancelPaymentResponse()).getAsJsonObject();
            HelperLog.d("[PaymentQRPresenter][GopayeResponseStatus] jsonObject" + jsonObject);

            ResponseTransactionIntegrationCancelCancelPaymentResponse cancel = new Gson()
                    .fromJson(jsonObject, ResponseTransactionIntegrationCancelCancelPaymentResponse.class);

            if (cancel.getStatusCode().equalsIgnoreCase("200")) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage(cancel.getStatusMessage());
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCancel<?>) result)
                    .getData().getPayments().get(0).getCancelPaymentResponse()).getAsJsonObject();
            // A DANA cancel succeeds when the nested result status equals "S"; any other value
            // shows the server's result message.
            IntegratedPaymentResponseDana cancel = new Gson().fromJson(jsonObject, IntegratedPaymentResponseDana.class);

            if (cancel.getResponse().getBody().getResultInfo().getResultStatus().equals(DANA_STATUS.SUCCESS_VAR)) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage(cancel.getResponse().getBody().getResultInfo().getResultMsg());
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            // For LINKAJA, any cancel answer the server returns is treated as success.
            cancelTransactionLastStep();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            // From here on, a cancelled payment is recognised by a non-null deletedAt on the first
            // payment entry. The message shown on failure is a fixed string for each type.
            if (((ResponseTransactionIntegrationCancel<?>) result).getData().getPayments().get(0).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran ShopeePay");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {
            if (((ResponseTransactionIntegrationCancel<?>) result).getData().getPayments().get(0).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran EDCBNIPay");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            if (((ResponseTransactionIntegrationCancel<?>) result).getData().getPayments().get(0).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran Mandiri QRIS");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            if (((ResponseTransactionIntegrationCancel<?>) result).getData().getPayments().get(0).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran BNI QRIS");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            if (((ResponseTransactionIntegrationCancel<?>) result).getData().getPayments().get(0).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran BRI QRIS");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            if (((ResponseTransactionIntegrationCancel<?>) result).getData().getPayments().get(0).getDeletedAt() != null) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran BCA QRIS");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            cancelTransactionLastStep();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())) {
            cancelTransactionLastStep();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {
            cancelTransactionLastStep();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            cancelTransactionLastStep();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name())) {
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCancel<?>) result)
                    .getData().getPayments().get(0).getCancelPaymentResponse()).getAsJsonObject();
            IntegratedPaymentResponseDKIQRIS cancel = new Gson().fromJson(jsonObject, IntegratedPaymentResponseDKIQRIS.class);

            // DKI_QRIS checks deletedAt on the parsed cancel response rather than on the payment
            // entry, or accepts the response message "Successful." ignoring case.
            if (cancel.getDeletedAt() != null ||
                    cancel.getResponseMessage().equalsIgnoreCase("Successful.")) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran DKI QRIS");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCancel<?>) result)
                    .getData().getPayments().get(0).getCancelPaymentResponse()).getAsJsonObject();
            IntegratedPaymentResponseYUKKQRIS cancel = new Gson().fromJson(jsonObject, IntegratedPaymentResponseYUKKQRIS.class);

            // YUKK_QRIS accepts either a non-null deletedAt on the payment entry or a
            // "Successful." message.
            if (((ResponseTransactionIntegrationCancel<?>) result)
                    .getData().getPayments().get(0).getDeletedAt() != null ||
                    cancel.getResponseMessage().equalsIgnoreCase("Successful.")) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran QRIS");
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCancel<?>) result)
                    .getData().getPayments().get(0).getCancelPaymentResponse()).getAsJsonObject();
            IntegratedPaymentResponseECRAPOSBCA cancel = new Gson().fromJson(jsonObject, IntegratedPaymentResponseECRAPOSBCA.class);

            if (((ResponseTransactionIntegrationCancel<?>) result).getData().getPayments().get(0).getDeletedAt() != null ||
                    cancel.getResponseMessage().equalsIgnoreCase("Successful.")) {
                cancelTransactionLastStep();
            } else {
                dialogCancelMessage("Gagal membatalkan pembayaran ECR APOS BCA");
            }
        }
    }

    /**
     * Ends a cancelled payment. It clears the shared in-progress flags and decides whether the
     * order must be kept; if not, it deletes the order's integrated rows and, for order type 0,
     * the order itself. It then empties typePayment, deletes the QR file and tells the view.
     */
    private void cancelTransactionLastStep() {
        transaction.isPaymentIntegrationOnProgress = false;
        transaction.isIntegrationsPayment = false;
        boolean backoutBCA = typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name());
        // True for every type outside the ECR_BCA family. For the ECR_BCA types it is true only
        // when the order holds no terminal data. Example: an ECR_BCA order whose inquiry stored
        // DataJson gives false, so the order is kept; a GOPAY order gives true and is cleared.
        boolean isNullPaymentCustomOrder = !backoutBCA || (modelOrderV2.getPaymentCustomOrder() == null ||
                modelOrderV2.getPaymentCustomOrder().getDataJson() == null);
        boolean isPendingOnAPOSBCA = false;
        IntegratedPaymentResponseECRAPOSBCA status = null;
        // The APOS status is read from the first payment's integrated response, which init parsed
        // from the stored JSON.
        if (responseEcrAposBca != null) {
            JsonObject jsonObject = new Gson().toJsonTree(responseEcrAposBca.getPayments().get(0).getIntegratedPaymentResponse()).getAsJsonObject();
            status = new Gson().fromJson(jsonObject, IntegratedPaymentResponseECRAPOSBCA.class);
        }
        boolean isBackoutAPOSBCA = typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name());

        // For the APOS types, a missing latest status or the value "02" counts as pending, so the
        // order is kept. init always parses responseEcrAposBca for these types, so status is set
        // when this runs.
        if (isBackoutAPOSBCA) {
            if (status.getLatestTransactionStatus() == null ||
                    status.getLatestTransactionStatus().equals("02")) {
                isPendingOnAPOSBCA = true;
            }
        }

        // keep the order when the ECR payment still has data or APOS BCA has no final status
        if (!isNullPaymentCustomOrder || isPendingOnAPOSBCA) {
            transaction.modelOrder.setValue(modelOrderV2);
        } else {
            // The integrated rows are deleted first. For order type 0 the order row is deleted as
            // well, and its server id, id and payment are reset, so the next attempt starts as a
            // new order.
            daoOrderV2.deleteTableTransactionIntegratedPayments(modelOrderV2);
            if (modelOrderV2.getOrderType() == 0) {
                daoOrderV2.deleteOrder(modelOrderV2);
                modelOrderV2.setServerId(null);
                modelOrderV2.setIntegrations(false);
                modelOrderV2.setId(0);
                modelOrderV2.setPaymentCustomOrder(null);
                transaction.modelOrder.setValue(modelOrderV2);
            }
        }

        // An empty name makes later status checks, reloads and terminal callbacks find no matching
        // branch.
        typePayment = "";
        clearImage();
        viewAct.doneCancelTransaction();
    }

    /**
     * Reads each type's status answer. A success calls a success step; a definite failure calls
     * failedPaymentStep and shows an alert. Any other status, such as pending, does nothing and
     * leaves the screen waiting.
     */
    private void checkStatusProcessing(Object result) {
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse checkStatus = new Gson()
                    .fromJson(jsonObject, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] responseTransactionIntegrationCheckStatus:" + checkStatus);

            // Settlement counts as paid only while done is false. Cancel and expire fail with a
            // message naming which of the two occurred.
            if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.SETTLEMENT) && !done) {
                successPaymentStep("gopay");
            } else if ((checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL) ||
                    checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) && !done) {
                failedPaymentStep();

                String messageError = "";

                if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL)) {
                    messageError = "GoPay canceled.";
                } else if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) {
                    messageError = "GoPay expired.";
                }

                showAlertFailed(messageError);
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            IntegratedPaymentResponseDana status = new Gson().fromJson(jsonObject, IntegratedPaymentResponseDana.class);

            // DANA reads the acquirement status. SUCCESS completes the payment, CLOSED and
            // CANCELLED fail with different messages, and INIT or any other value leaves the
            // payment waiting.
            if (status != null && status.getResponse() != null && status.getResponse().getBody().getStatusDetail() != null &&
                    status.getResponse().getBody().getStatusDetail().getAcquirementStatus() != null) {
                if (status.getResponse().getBody().getStatusDetail().getAcquirementStatus().equals(DANA_STATUS.SUCCESS)) {
                    successPaymentStep("dana");
                } else if (status.getResponse().getBody().getStatusDetail().getAcquirementStatus().equals(DANA_STATUS.CLOSED)) {
                    failedPaymentStep();
                    showAlertFailed("Pembayaran menggunakan DANA gagal");
                } else if (status.getResponse().getBody().getStatusDetail().getAcquirementStatus().equals(DANA_STATUS.CANCELLED)) {
                    failedPaymentStep();
                    showAlertFailed("Pembayaran menggunakan DANA sudah dibatalkan");
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            IntegratedPaymentResponseLinkAja status = new Gson().fromJson(jsonObject, IntegratedPaymentResponseLinkAja.class);

            // LINKAJA compares its status, ignoring case, against the LINKAJA_STATUS values;
            // pending or unknown values change nothing.
            if (status != null && status.getStatus() != null) {
                if (status.getStatus().equalsIgnoreCase(LINKAJA_STATUS.SUCCESS)) {
                    successPaymentStep("LinkAja");
                } else if (status.getStatus().equalsIgnoreCase(LINKAJA_STATUS.FAILED)) {
                    failedPaymentStep();
                    showAlertFailed("Pembayaran menggunakan LinkAja gagal");
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            // SHOPEEPAY reads the status straight from the response data, without parsing a nested
            // response.
            String status = ((ResponseTransactionIntegrationCheckStatus<?>) result).getData().getStatus();

            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase(SHOPEEPAY_STATUS.SUCCESS)) {
                    successPaymentStep("shopeepay");
                } else if (status.equalsIgnoreCase(SHOPEEPAY_STATUS.FAILED)) {
                    failedPaymentStep();
                    showAlertFailed("Pembayaran menggunakan ShopeePay gagal");
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name())) {
            ResponseTransactionIntegrationCheckStatus<?> response = ((ResponseTransactionIntegrationCheckStatus<?>) result);

            String status = response.getData().getStatus();

            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            IntegratedPaymentResponseEdcBniPayStatus integratedPaymentResponseEdcBniPayStatus = new Gson().fromJson(jsonObject, IntegratedPaymentResponseEdcBniPayStatus.class);

            // The parsed EDC status chooses the card naming. Card type BNI_DEBIT gives the debit
            // method and name, and any other card type gives the credit ones.
            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    if (integratedPaymentResponseEdcBniPayStatus != null) {

                        String interestCode;
                        String interestName;

                        if (integratedPaymentResponseEdcBniPayStatus.getDataResponseEdcBniPayStatus().getCardType().equals("BNI_DEBIT")) {
                            interestCode = "edc-bni-debit";
                            interestName = "BNI Debit";
                        } else {
                            interestCode = "edc-bni-credit";
                            interestName = "BNI Credit";
                        }

                        successPaymentStepEdcBni(interestCode, interestName);
                    } else {
                        // Without parsed details, the order keeps the generic method text "EDC
                        // BNI" and no card name.
                        successPaymentStep("EDC BNI");
                    }
                } else if (status.equalsIgnoreCase("failed")) {
                    failedPaymentStep();
                    showAlertFailed("Pembayaran menggunakan EDCBNIPay gagal");
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            String status = ((ResponseTransactionIntegrationCheckStatus<?>) result).getData().getStatus();

            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    successPaymentStep("mandiri-qris");
                } else if (status.equalsIgnoreCase("failed")) {
                    failedPaymentStep();
                    showAlertFailed("Pembayaran menggunakan Mandiri QRIS gagal");
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            ResponseTransactionIntegrationCheckStatus<?> response = ((ResponseTransactionIntegrationCheckStatus<?>) result);

            String status = response.getData().getStatus();

            JsonObject jsonObject = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            IntegratedPaymentResponseBNIQRISStatus integratedPaymentResponseBNIQRISStatus = new Gson().fromJson(jsonObject, IntegratedPaymentResponseBNIQRISStatus.class);

            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    // A parsed BNI response goes through successPaymentStepQRIS, which also writes
                    // the name and updates the order row.
                    if (integratedPaymentResponseBNIQRISStatus != null) {
                        successPaymentStepQRIS("bni-qris", "BNI QRIS");
                    } else {
                        successPaymentStep("BNI QRIS");
                    }
                } else if (status.equalsIgnoreCase("failed")) {
                    failedPaymentStep();
                    showAlertFailed("Pembayaran menggunakan BNI QRIS gagal");
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            ResponseTransactionIntegrationCheckStatus<?> response = ((ResponseTransactionIntegrationCheckStatus<?>) result);

            String status = response.getData().getStatus();

            JsonObject jsonObjectBRI = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse checkStatus = new Gson()
                    .fromJson(jsonObjectBRI, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            // For BRI_QRIS, BCA_QRIS, DKI_QRIS and YUKK_QRIS, success does not test done but
            // failure does. The failure message comes from the GOPAY_STATUS cancel or expire value
            // when a transaction status exists, otherwise from the response message, otherwise it
            // stays empty. Example: a null transaction status and the response message Timeout
            // show Timeout.
            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    successPaymentStep("bri-qris");
                } else if (status.equalsIgnoreCase("failed") & !done) {
                    failedPaymentStep();
                    String messageError = "";
                    if (checkStatus.getTransactionStatus() != null) {
                        if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL)) {
                            messageError = "Pembayaran menggunakan BRI QRIS gagal.";
                        } else if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) {
                            messageError = "BRI QRIS expired.";
                        }
                    } else {
                        if (checkStatus.getResponseMessage() != null && !TextUtils.isEmpty(checkStatus.getResponseMessage())) {
                            messageError = checkStatus.getResponseMessage();
                        }
                    }
                    showAlertFailed(messageError);
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            ResponseTransactionIntegrationCheckStatus<?> response = ((ResponseTransactionIntegrationCheckStatus<?>) result);

            String status = response.getData().getStatus();

            JsonObject jsonObjectBCA = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse checkStatus = new Gson()
                    .fromJson(jsonObjectBCA, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    successPaymentStep("bca-qris");
                } else if (status.equalsIgnoreCase("failed") & !done) {
                    failedPaymentStep();
                    String messageError = "";
                    if (checkStatus.getTransactionStatus() != null) {
                        if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL)) {
                            messageError = "Pembayaran menggunakan BCA QRIS gagal.";
                        } else if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) {
                            messageError = "BCA QRIS expired.";
                        }
                    } else {
                        if (checkStatus.getResponseMessage() != null && !TextUtils.isEmpty(checkStatus.getResponseMessage())) {
                            messageError = checkStatus.getResponseMessage();
                        }
                    }
                    showAlertFailed(messageError);
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name())) {
            ResponseTransactionIntegrationCheckStatus<?> response = ((ResponseTransactionIntegrationCheckStatus<?>) result);

            String status = response.getData().getStatus();

            JsonObject jsonObjectDKI = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse checkStatus = new Gson()
                    .fromJson(jsonObjectDKI, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    successPaymentStep("dki-qris");
                } else if (status.equalsIgnoreCase("failed") & !done) {
                    failedPaymentStep();
                    String messageError = "";
                    if (checkStatus.getTransactionStatus() != null) {
                        if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL)) {
                            messageError = "Pembayaran menggunakan DKI QRIS gagal.";
                        } else if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) {
                            messageError = "DKI QRIS expired.";
                        }
                    } else {
                        if (checkStatus.getResponseMessage() != null && !TextUtils.isEmpty(checkStatus.getResponseMessage())) {
                            messageError = checkStatus.getResponseMessage();
                        }
                    }
                    showAlertFailed(messageError);
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            ResponseTransactionIntegrationCheckStatus<?> response = ((ResponseTransactionIntegrationCheckStatus<?>) result);

            String status = response.getData().getStatus();

            JsonObject jsonObjectYUKK = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result)
                    .getData().getCheckStatusResponse()).getAsJsonObject();
            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] YUKK Qris");
            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] jsonObject:" + jsonObjectYUKK);
            ResponseTransactionIntegrationCheckStatusCheckStatusResponse checkStatus = new Gson()
                    .fromJson(jsonObjectYUKK, ResponseTransactionIntegrationCheckStatusCheckStatusResponse.class);

            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] responseTransactionIntegrationCheckStatus:" + checkStatus);

            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    successPaymentStep("yukk-qris");
                } else if (status.equalsIgnoreCase("failed") & !done) {
                    failedPaymentStep();
                    String messageError = "";
                    if (checkStatus.getTransactionStatus() != null) {
                        if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.CANCEL)) {
                            messageError = "Pembayaran menggunakan QRIS gagal.";
                        } else if (checkStatus.getTransactionStatus().equalsIgnoreCase(GOPAY_STATUS.EXPIRE)) {
                            messageError = "QRIS expired.";
                        }
                    } else {
                        if (checkStatus.getResponseMessage() != null && !TextUtils.isEmpty(checkStatus.getResponseMessage())) {
                            messageError = checkStatus.getResponseMessage();
                        }
                    }
                    showAlertFailed(messageError);
                }
            }
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
            ResponseTransactionIntegrationCheckStatus<?> response = ((ResponseTransactionIntegrationCheckStatus<?>) result);

            String status = response.getData().getStatus();
            String transactionPaymentId = response.getData().getId();

            JsonObject jsonObjectECRAPOSBCA = new Gson().toJsonTree(((ResponseTransactionIntegrationCheckStatus<?>) result).getData().getCheckStatusResponse()).getAsJsonObject();
            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] ECR APOS BCA");
            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] jsonObject:" + jsonObjectECRAPOSBCA);

            IntegratedPaymentResponseECRAPOSBCA integratedPaymentResponseECRAPOSBCA = new Gson().fromJson(jsonObjectECRAPOSBCA, IntegratedPaymentResponseECRAPOSBCA.class);
            HelperLog.d("[PaymentQRPresenter] [onSuccessWithData] integratedPaymentResponseECRAPOSBCA:" + integratedPaymentResponseECRAPOSBCA);
            // APOS success stores the server data id as the order's server id before naming. For
            // ECR_APOS_BCA, an acquirer type of "debit" or "kredit" renames both the order and its
            // payment; any other value keeps the current name.
            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    modelOrderV2.setServerId(transactionPaymentId);
                    if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA.name())) {
                        if (integratedPaymentResponseECRAPOSBCA.getAdditionalInfo().getAcquirerType().equals("debit")) {
                            modelOrderV2.setPaymentType("ECR APOS BCA Debit");
                            modelOrderV2.getPaymentCustomOrder().setMName("ECR APOS BCA Debit");
                        } else if (integratedPaymentResponseECRAPOSBCA.getAdditionalInfo().getAcquirerType().equals("kredit")) {
                            modelOrderV2.setPaymentType("ECR APOS BCA Kredit");
                            modelOrderV2.getPaymentCustomOrder().setMName("ECR APOS BCA Kredit");
                        }
                        successPaymentStep("ecr-apos-bca");
                    } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_QRIS.name())) {
                        successPaymentStep("ecr-apos-bca-qris");
                    } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_APOS_BCA_FLAZZ.name())) {
                        successPaymentStep("ecr-apos-bca-flazz");
                    }
                } else if (status.equalsIgnoreCase("failed") & !done) {
                    failedPaymentStep();
                    String messageError = "";
                    if (integratedPaymentResponseECRAPOSBCA.getLatestTransactionStatus() != null) {
                        if (integratedPaymentResponseECRAPOSBCA.getLatestTransactionStatus().equalsIgnoreCase("06")) {
                            messageError = "Pembayaran menggunakan ECR APOS BCA gagal.";
                        } else if (integratedPaymentResponseECRAPOSBCA.getLatestTransactionStatus().equalsIgnoreCase("05")) {
                            messageError = "Pembayaran expired.";
                        }
                    } else {
                        if (integratedPaymentResponseECRAPOSBCA.getResponseMessage() != null && !TextUtils.isEmpty(integratedPaymentResponseECRAPOSBCA.getResponseMessage())) {
                            messageError = "Response : " + integratedPaymentResponseECRAPOSBCA.getResponseMessage() + " - " + integratedPaymentResponseECRAPOSBCA.getTransactionStatusDesc();
                        }
                    }
                    showAlertFailed(messageError);
                }
            }
        }
    }

    /**
     * Records a paid payment. It writes data status 1 and the given method code on the order's
     * payment, stores the integrated row and removes the order's custom payments. Unlike the EDC
     * and QRIS variants, it neither sets a name nor updates the order row.
     */
    private void successPaymentStep(final String paymentCode) {
        modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        modelOrderV2.getPaymentCustomOrder().setMethod(paymentCode);
        daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
        daoOrderV2.deleteCustomPayments(modelOrderV2);
        done = true;
        clearImage();
        viewAct.doneTransaction();
    }

    /**
     * Records a failed payment but does not close the screen. Callers follow it with
     * showAlertFailed, whose OK button resets the integration and calls doneCancelTransaction.
     */
    private void failedPaymentStep() {
        transaction.isPaymentIntegrationOnProgress = false;
        done = true;
        // As in cancelTransactionLastStep, an order of type 0 is deleted and reset so that a retry
        // creates a new order.
        if (modelOrderV2.getOrderType() == 0) {
            daoOrderV2.deleteOrder(modelOrderV2);
            modelOrderV2.setServerId(null);
            modelOrderV2.setId(0);
            modelOrderV2.setPaymentCustomOrder(null);
            transaction.modelOrder.setValue(modelOrderV2);
        }
        daoOrderV2.deleteTableTransactionIntegratedPayments(modelOrderV2);
        clearImage();
    }

    /**
     * The dialog cannot be cancelled, so the cashier must press OK, and that button is the only
     * way this dialog hands control back to the view.
     */
    private void showAlertFailed(String messageError) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.attention)
                .setMessage(messageError)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    resetIntegrations();
                    viewAct.doneCancelTransaction();
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Completes a terminal payment: it sets status 1, stores the row, removes custom payments and
     * updates the order row through a new DAO instance. Only the plain "ecr-bri" method sends the
     * disconnect broadcast here.
     */
    private void successPaymentStepEcr(ModelOrderV2 modelOrderV2) {
        modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        this.modelOrderV2 = modelOrderV2;
        daoOrderV2.updateTransactionIntegratedPayment(this.modelOrderV2);
        daoOrderV2.deleteCustomPayments(this.modelOrderV2);
        new DaoOrderV2(activity).updateOrder(this.modelOrderV2);
        if (this.modelOrderV2.getPaymentCustomOrder().getMethod().equals("ecr-bri")) {
            closeSocketECRBRI();
        }
        done = true;
        clearImage();
        viewAct.doneTransaction();
    }

    /**
     * Like successPaymentStep, but it also writes the card name and updates the order row, so
     * gotoSplitPayment later finds the edc-bni method and its name.
     */
    private void successPaymentStepEdcBni(final String paymentCode, final String paymentCodeName) {
        modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        modelOrderV2.getPaymentCustomOrder().setMethod(paymentCode);
        modelOrderV2.getPaymentCustomOrder().setMName(paymentCodeName);
        daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
        daoOrderV2.deleteCustomPayments(modelOrderV2);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity);
        daoOrderV2.updateOrder(modelOrderV2);
        done = true;
        clearImage();
        viewAct.doneTransaction();
    }

    /**
     * Same steps as successPaymentStepEdcBni, used when a BNI_QRIS success arrives with parsed
     * details.
     */
    private void successPaymentStepQRIS(final String paymentCode, final String paymentCodeName) {
        modelOrderV2.getPaymentCustomOrder().setDataStatus(1);
        modelOrderV2.getPaymentCustomOrder().setMethod(paymentCode);
        modelOrderV2.getPaymentCustomOrder().setMName(paymentCodeName);
        daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
        daoOrderV2.deleteCustomPayments(modelOrderV2);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(activity);
        daoOrderV2.updateOrder(modelOrderV2);
        done = true;
        clearImage();
        viewAct.doneTransaction();
    }

    /**
     * Redraws the QR from the stored url without parsing again. GOPAY fetches the image again
     * through Picasso and the other QR types regenerate it locally; the EDC, terminal and APOS
     * types have no branch.
     */
    @Override
    public void reloadImage() {
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.GOPAY.name())) {
            showImageQRFromUrl(url);
            HelperLog.d("[PaymentQRPresenter] [reloadImage] GOPAY");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DANA.name())) {
            showImageQRDrawable(url);
            HelperLog.d("[PaymentQRPresenter] [reloadImage] DANA");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.LINKAJA.name())) {
            showImageQRDrawable(url);
            HelperLog.d("[PaymentQRPresenter] [reloadImage] LINKAJA");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.SHOPEEPAY.name())) {
            showImageQRDrawable(url);
            HelperLog.d("[PaymentQRPresenter] [reloadImage] SHOPEEPAY");
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.MANDIRI_QRIS.name())) {
            HelperLog.d("[PaymentQRPresenter] [reloadImage] MANDIRI QRIS");
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BNI_QRIS.name())) {
            HelperLog.d("[PaymentQRPresenter] [reloadImage] BNI QRIS");
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BRI_QRIS.name())) {
            HelperLog.d("[PaymentQRPresenter] [reloadImage] BRI QRIS");
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.BCA_QRIS.name())) {
            HelperLog.d("[PaymentQRPresenter] [reloadImage] BCA QRIS");
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name())) {
            HelperLog.d("[PaymentQRPresenter] [reloadImage] DKI QRIS");
            showImageQRDrawable(url);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            HelperLog.d("[PaymentQRPresenter] [reloadImage] YUKK QRIS");
            showImageQRDrawable(url);
        }
    }

    /**
     * Runs the active QR type's setData method again, which parses the stored response again and
     * restarts the view's status check.
     */
    @Override
    public void getQRReload() {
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
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.DKI_QRIS.name())) {
            setDataDKIQRIS(responseDKIQRIS);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.YUKK_QRIS.name())) {
            setDataYUKKQRIS(responseYUKKQRIS);
        }
    }

    /**
     * Sent through the application-context manager, so it reaches any receiver registered there
     * for ECR_BRI_DISCONNECT.
     */
    private void closeSocketECRBRI() {
        Intent i = new Intent("ECR_BRI_DISCONNECT");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(i);
    }

    /**
     * Acts on BRI terminal replies only while getResponseTransaction is true and the type is
     * ECR_BRI or ECR_BRI_QRIS. The filler text then decides the outcome.
     */
    private void responseHandlerECRBRI(SocketMessageECRBRI socketMessageECRBRI) {
        if (!getResponseTransaction)
            return;

        HelperLog.d("[PaymentQRPresenter][responseHandlerECRBRI] Filter : " + socketMessageECRBRI.getFiller());

        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            // The listed filler texts end the payment as cancelled, except on messages with
            // transaction type "05", which are ignored so the wait goes on. "Approved" stops
            // listening and completes the payment. Any other text is ignored.
            switch (socketMessageECRBRI.getFiller()) {
                case "(RC50) PIN salah":
                case "EDC Tidak Idle":
                case "Lakukan logon ulang":
                case "Wajib Melakukan Settlement":
                case "Kartu expired":
                case "Dibatalkan Pengguna":
                case "Customer Card Not Found":
                    if (!socketMessageECRBRI.getTransType().equals("05")) {
                        getResponseTransaction = false;
                        closeSocketECRBRI();
                        cancelProcessing(socketMessageECRBRI);
                    }
                    break;
                case "Approved":
                    getResponseTransaction = false;
                    checkStatuProcessingECR(socketMessageECRBRI);
                    break;
            }
        }
    }

    /**
     * Persists the order's payment custom order into its integrated-payment row.
     */
    private void updateDataPayment(ModelOrderV2 modelOrderV2) {
        daoOrderV2.updateTransactionIntegratedPayment(modelOrderV2);
    }

    /**
     * Writes a BRI card reply into the order's payment: method ecr-bri, the whole message as JSON,
     * and a name chosen by a case-sensitive search for "debit" in the issuer name. Any issuer name
     * without that substring becomes ECR BRI Kredit. A payment is created when the order has none.
     */
    private void updateDataPaymentEcrBRI(SocketMessageECRBRI socketMessageECRBRI) {
        String issuerName = socketMessageECRBRI.getIssuerName();
        if (issuerName.contains("debit"))
            issuerName = "ECR BRI Debit";
        else
            issuerName = "ECR BRI Kredit";

        if (modelOrderV2.getPaymentCustomOrder() == null) {
            PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
            paymentCustomOrder.setMName(issuerName);
            paymentCustomOrder.setMethod("ecr-bri");
            paymentCustomOrder.setDataJson(new Gson().toJson(socketMessageECRBRI));
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        } else {
            modelOrderV2.getPaymentCustomOrder().setMName(issuerName);
            modelOrderV2.getPaymentCustomOrder().setMethod("ecr-bri");
            modelOrderV2.getPaymentCustomOrder().setDataJson(new Gson().toJson(socketMessageECRBRI));
        }
    }

    /**
     * Derives the method and name from a PartnerInquiryData. An a() equal to "qr" gives the QRIS
     * method; "kredit", "debit" and "flazz" keep ecr-bca with matching names; any other or null
     * value gives ecr-bca named ECR BCA. Example: "DEBIT" matches ignoring case and yields ECR BCA
     * Debit.
     */
    private void updatePaymentEcrBCA(PartnerInquiryData partnerInquiryData) {
        HelperLog.d("[PaymentQRPresenter][updatePaymentEcrBCA] getAcquirerType() : " + partnerInquiryData.a());
        HelperLog.d("[PaymentQRPresenter][updatePaymentEcrBCA] getFeatureType() : " + partnerInquiryData.b().getValue());

        String paymentMethod;
        String issuerName = "ECR BCA";

        if (partnerInquiryData.a() != null) {
            if (partnerInquiryData.a().equalsIgnoreCase("qr")) {
                issuerName = "ECR BCA QRIS";
                paymentMethod = "ecr-bca-qris";
            } else {
                paymentMethod = "ecr-bca";
                if (partnerInquiryData.a().equalsIgnoreCase("kredit")) {
                    issuerName = "ECR BCA Kredit";
                } else if (partnerInquiryData.a().equalsIgnoreCase("debit")) {
                    issuerName = "ECR BCA Debit";
                } else if (partnerInquiryData.a().equalsIgnoreCase("flazz")) {
                    issuerName = "ECR BCA FLAZZ";
                }
            }
        } else {
            paymentMethod = "ecr-bca";
        }

        // A new payment also takes its data key from c() and its amount from the order's payment.
        // An existing payment keeps its data key and amount.
        if (modelOrderV2.getPaymentCustomOrder() == null) {
            PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
            paymentCustomOrder.setMethod(paymentMethod);
            paymentCustomOrder.setMName(issuerName);
            paymentCustomOrder.setDataKey(partnerInquiryData.c());
            paymentCustomOrder.setMAmount(modelOrderV2.getPayment());
            paymentCustomOrder.setDataJson(new Gson().toJson(partnerInquiryData));
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        } else {
            modelOrderV2.getPaymentCustomOrder().setMethod(paymentMethod);
            modelOrderV2.getPaymentCustomOrder().setMName(issuerName);
            modelOrderV2.getPaymentCustomOrder().setDataJson(new Gson().toJson(partnerInquiryData));
        }
    }

    /**
     * ECR_BRI completes at once from the reply. For ECR_BRI_QRIS, a reply without a cardholder
     * name is not final: the message is saved, and after 1500 ms a status request carrying its
     * reference number and no amount goes to the terminal. A reply with a name completes the
     * payment.
     */
    private void checkStatuProcessingECR(SocketMessageECRBRI socketMessageECRBRI) {
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name())) {
            updateDataPaymentEcrBRI(socketMessageECRBRI);
            successPaymentStepEcr(modelOrderV2);
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name())) {
            if (TextUtils.isEmpty(socketMessageECRBRI.getCardholderName())) {
                // Listening resumes so that the terminal's next reply reaches this method again.
                getResponseTransaction = true;
                // Saving the message lets a later manual status check read it back in
                // execTransactionIntegrationCheckStatus.
                modelOrderV2.getPaymentCustomOrder().setDataJson(new Gson().toJson(socketMessageECRBRI));
                updateDataPayment(modelOrderV2);

                HelperLog.d("[PaymentQRActivity] readyyy");
                new Handler().postDelayed(() -> {
                    HelperLog.d("[PaymentQRActivity] gooo");
                    viewAct.sendTransactionRequestECRBRI(null, typePayment, socketMessageECRBRI.getRefNumber());
                }, 1500);
            } else {
                // A payment is created when the order has none, so that successPaymentStepEcr has
                // one to mark.
                if (modelOrderV2.getPaymentCustomOrder() == null) {
                    PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
                    paymentCustomOrder.setMethod("ecr-bri-qris");
                    paymentCustomOrder.setMName("ECR BRI QRIS");
                    paymentCustomOrder.setDataJson(new Gson().toJson(socketMessageECRBRI));
                    modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
                } else {
                    modelOrderV2.getPaymentCustomOrder().setDataJson(new Gson().toJson(socketMessageECRBRI));
                }
                successPaymentStepEcr(modelOrderV2);
            }
        }
    }

    /**
     * ECR BCA callback
     */

    public void responseHandlerECRBCA(PartnerInquiryData partnerInquiryData) {
        HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] partnerInquiryData : " + partnerInquiryData);

        // A null reply, or one whose b() equals UNKNOWN, is treated as no payment found for the
        // reference. A finishing activity stops here. A reopened saved transaction asks the
        // cashier first; otherwise a new request is sent with the stored amount and data key.
        if (partnerInquiryData == null || partnerInquiryData.b().equals(FeatureType.UNKNOWN)) {
            HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] paymentCustomOrders getDataKey : " + paymentCustomOrders.get(0).getDataKey());
            HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] paymentCustomOrders getMAmount : " + paymentCustomOrders.get(0).getMAmount());
            HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] modelOrderV2 getPayment : " + modelOrderV2.getPayment());

            if (activity.isFinishing())
                return;

            if (isIntegratedAndFromSaved) {
                dialogReminderMessage(activity.getString(R.string.warning_message_ecr_bca_from_saved_transaction));
            } else {
                viewAct.sendTransactionRequestAPOSBCA(paymentCustomOrders.get(0).getMAmount(),
                        typePayment, paymentCustomOrders.get(0).getDataKey());
            }

            return;
        }

        HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] getPartnerRefId : " + partnerInquiryData.c());
        HelperLog.d("[PaymentQRPresenter][responseHandlerECRBCA] paymentCustomOrders.get(0).getDataKey() : " + paymentCustomOrders.get(0).getDataKey());

        // ignore responses that belong to another transaction
        if (!paymentCustomOrders.get(0).getDataKey().equals(partnerInquiryData.c()))
            return;

        // CREATED only stores the terminal data. SUCCESS stores it and completes the payment
        // unless the order row already has status 's'. FAILED goes through cancelProcessing, whose
        // ECR_BCA branches cancel locally. Other states are ignored.
        switch (partnerInquiryData.d().toString()) {
            case "CREATED":
                updatePaymentEcrBCA(partnerInquiryData);
                updateDataPayment(modelOrderV2);
                break;
            case "SUCCESS":
                updatePaymentEcrBCA(partnerInquiryData);
                ModelOrderV2 modelOrderV2Temp = daoOrderV2.getOrderById(modelOrderV2.getId());
                // The order is read again from the table. A row already at status 's' is left
                // alone, so this reply does not run the success step on it.
                boolean isNotWait = modelOrderV2Temp != null && modelOrderV2Temp.getStatus() == 's';
                if (isNotWait) {
                    // order is already saved
                    return;
                } else {
                    successPaymentStepEcr(modelOrderV2);
                }
                break;
            case "FAILED":
                cancelProcessing(partnerInquiryData);
                break;
        }
    }

    /**
     * Shown only for saved transactions with no terminal match. Continue resends the stored amount
     * and key; cancel deletes the integrated rows first and then runs the normal cancel.
     */
    private void dialogReminderMessage(String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setPositiveButton("Lanjutkan", (dialog, which) -> {
                    dialog.dismiss();
                    viewAct.sendTransactionRequestAPOSBCA(
                            paymentCustomOrders.get(0).getMAmount(),
                            typePayment, paymentCustomOrders.get(0).getDataKey());
                })
                .setNegativeButton("Batalkan Transaksi", (dialog, which) -> {
                    dialog.dismiss();
                    daoOrderV2.deleteTableTransactionIntegratedPayments(modelOrderV2);
                    cancelTransaction();
                })
                .show();
    }

    /**
     * The dialog only closes itself. The payment stays pending, so the cashier can try to cancel
     * again or keep waiting.
     */
    private void dialogCancelMessage(String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.attention)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Inner and non-static, so onReceive calls the presenter's handlers directly. The private
     * constructor keeps creation inside this presenter.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {

        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            // Both BRI actions carry the reply as JSON in the DATA extra. The inquiry action
            // carries a parcelable PartnerInquiryData under "inquiry", which may be null and is
            // then handled as no match. Other actions are ignored.
            if (intent.getAction() != null) {
                SocketMessageECRBRI socketMessageECRBRI = new SocketMessageECRBRI();
                String data;
                switch (intent.getAction()) {
                    case "ECR_BRI_TRANSACTION_RESPONSE":
                    case "ECR_BRI_QRIS_STATUS_RESPONSE":
                        data = intent.getStringExtra("DATA");
                        socketMessageECRBRI = new Gson().fromJson(data, SocketMessageECRBRI.class);
                        responseHandlerECRBRI(socketMessageECRBRI);
                        break;
                    case "RESPONSE_INQUIRY_REQUEST_TRANSACTION":
                        PartnerInquiryData inquiryData = intent.getParcelableExtra("inquiry");
                        HelperLog.d("[PaymentQRPresenter][onReceive] inquiry : " + inquiryData);
                        responseHandlerECRBCA(inquiryData);
                        break;
                }
            }
        }
    }

    /**
     * Registers one reused receiver instance for the two BRI reply actions and the inquiry reply,
     * through the application-context LocalBroadcastManager.
     */
    public void registerBroadcastReceiver() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ECR_BRI_TRANSACTION_RESPONSE");
        filter.addAction("ECR_BRI_QRIS_STATUS_RESPONSE");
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
     * Deletes the temporary QR file if one was written. Any exception is printed and swallowed, so
     * the outcome steps that call this still reach the view. The field keeps its old reference.
     */
    private void clearImage() {
        try {
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the order currently held by the shared Transaction, which must already be set, clears
     * its integration flag and publishes it again.
     */
    private void resetIntegrations() {
        transaction.isIntegrationsPayment = false;
        ModelOrderV2 value = transaction.modelOrder.getValue();
        HelperLog.d("Order" + value.toString());
        value.setIntegrations(false);
        transaction.modelOrder.setValue(value);
    }

    /**
     * Compared with equalsIgnoreCase against the status in the response data.
     */
    public interface SHOPEEPAY_STATUS {
        String FAILED = "failed";
        String PENDING = "pending";
        String SUCCESS = "success";
    }

    /**
     * Compared, ignoring case, with the status parsed from a LINKAJA check response.
     */
    public interface LINKAJA_STATUS {
        String FAILED = "failed";
        String PENDING = "pending";
        String SUCCESS = "success";
    }

    /**
     * The full words are compared case-sensitively against the acquirement status. The one-letter
     * values are compared against result codes and statuses in setDataDana and cancelProcessing.
     */
    public interface DANA_STATUS {
        String CANCELLED = "CANCELLED";
        String CLOSED = "CLOSED";
        String FAILED_VAR = "F";
        String INIT = "INIT";
        String SUCCESS = "SUCCESS";
        String SUCCESS_VAR = "S";
    }

    /**
     * Also used by the BRI, BCA, DKI and YUKK QRIS status checks to recognise cancel and expire in
     * the transaction status.
     */
    public interface GOPAY_STATUS {
        String CANCEL = "cancel";
        String EXPIRE = "expire";
        String PENDING = "pending";
        String SETTLEMENT = "settlement";
    }

}
