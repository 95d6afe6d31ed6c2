/*
 * Shows one stored order from the transaction history and voids it. setTransactionData loads the
 * order from the local database; for installment orders it first fetches installment detail from
 * the server. setData and calculateSubtotal then fill the views and decide which buttons can be
 * used. A void starts in clickVoid, which opens a reason dialog, and onVoidClicked then picks a
 * path by flag or by payment type: an immediate local reversal through doVoid, an installment
 * reversal uploaded in a chain of requests, or a request to an external terminal whose reply comes
 * back by local broadcast or HTTP callback and ends in doVoid. The paths share orderId,
 * modelOrder, reason, voidReason and the isVoid flags.
 */
package com.quarerio.pos.newpos.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.bca.apos.InquiryFlag;
import com.bca.apos.PartnerInquiryData;
import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragment;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.historytransaction.DialogVoidEDC;
import com.quarerio.pos.main.ui.transaction.historytransaction.DialogVoidEDC_;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.activity.NewTransactionHistoryActivityV2;
import com.quarerio.pos.newpos.adapter.TransactionDetailRvAdapterV2;
import com.quarerio.pos.newpos.callback.CallbackCheckStatusHistoryTransaction;
import com.quarerio.pos.newpos.callback.CallbackDialogCheckStatusVoidIntegration;
import com.quarerio.pos.newpos.callback.CallbackPoolingTimer;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVoidEDC;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogCancelOrder;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseVoidTransactionMddEDC;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.dialog.DialogCancelOrder;
import com.quarerio.pos.newpos.dialog.DialogCancelOrder_;
import com.quarerio.pos.newpos.dialog.DialogCheckStatusIntegrationVoid;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca.IntegratedPaymentResponseECRAPOSBCA;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca.IntegratedPaymentResponseVoidECRAPOSBCA;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.IntegratedPaymentResponseEdcBniPayStatus;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.Meta;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.ModelResponseInstallment;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.Payment;
import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.RequestPayInstallment;
import com.quarerio.pos.newpos.model.installments.ResponsePayInstallment;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationVoid;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseInstallmentById;
import com.quarerio.pos.newpos.model.response.ResponseTransaction;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.transactionV2.TransactionRequest;
import com.quarerio.pos.newpos.ppob.checkstatus.status.DialogCheckStatusPPOB;
import com.quarerio.pos.newpos.ppob.checkstatus.status.DialogCheckStatusPPOB_;
import com.quarerio.pos.newpos.ppob.data.model.ResponseCheckStatusTransactionPPOB;
import com.quarerio.pos.newpos.ppob.receiver.CallbackReceiverPPOB;
import com.quarerio.pos.newpos.ppob.receiver.ReceiverPPOB;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;
import com.quarerio.pos.newpos.utils.Constant;
import com.quarerio.pos.newpos.utils.UtilPPOB;
import com.quarerio.pos.newpos.utils.UtilsDummyKitchenPrinter;
import com.quarerio.pos.newpos.utils.UtilsIntegrationOrder;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByOrderId;
import com.quarerio.pos.newpos.utils.UtilsLocation;
import com.quarerio.pos.newpos.utils.UtilsPoolingTimer;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.newpos.utils.UtilsTransactionRequest;
import com.quarerio.pos.util.QuarerioUtil;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The fragment is its own click listener, network listener and dialog callback. Every reply from
 * the HttpConnectionManager instances it builds comes back to onSuccessWithData, onError or the
 * other listener methods here. Each reply is told apart by its runtime type and, for integration
 * check-status replies, also by isVoidEcrAposBCA.
 */
public class FragmentTransactionDetailV2 extends BaseFragment implements
        View.OnClickListener,
        CallbackDialogCancelOrder,
        ConnectionListener,
        CallBackDialogError,
        CallbackCheckStatusHistoryTransaction, CallbackReceiverPPOB,CallBackDialogVoidEDC {

    /**
     * Local database id of the order on screen, or -1 when the fragment was opened without one.
     * doVoid, doVoidTransactionECRBRI and doVoidECRBCA reassign it, so after a void it can point
     * at the reversal order instead of the original.
     */
    public int orderId;

    public DaoOrderV2 controllerOrder;

    public DaoCompanyV2 controllerCompany;

    public ControllerItemV2 controllerItem;

    private ControllerPaymentMethodOrder controllerPaymentMethodOrder;

    private ControllerIntegrationsOrder controllerIntegrationsOrder;

    private ControllerUserV2 controllerUserV2;

    public ControllerModifierV2 controllerModifier;

    public ControllerItemV2 controllerItemV2;

    public ControllerModifierV2 controllerModifierV2;

    public ControllerTaxServiceOrder controllerTaxServiceOrder;

    /**
     * Name of the order's table, or "-" when no table record is found. The print jobs receive it
     * only when the order's table_number is non-zero.
     */
    public String tableNumber = "-";

    public LinearLayout contentRedeemPoint;

    public CustomTextView labelRedeemPoint, tvRedeemPoint;

    public CustomTextView labelDiscount;

    public NestedScrollView nsvContent;

    public LinearLayout rlRoundAmount;

    public ModelOrderV2 modelOrder;

    private Button detail;
    private TextView installmentRemaining;
    private LinearLayout installmentDetail;
    private ArrayList<ModelInstallments> modelInstallments;

    public CustomTextView tvRoundAmount;

    /**
     * Becomes true once the order on screen has status 'v' or a void has finished. While it is
     * set, onVoidClicked refuses a second plain void.
     */
    private boolean isVoid = false;
    /**
     * Set by clickVoid to steer onVoidClicked to a terminal path instead of a payment-type branch.
     * isVoidEcrAposBCA also tells checkStatusProcessing how to read an integration check-status
     * reply, and each network callback clears it again.
     */
    private boolean isVoidECRBRIQris = false;
    private boolean isVoidECRBCA = false;
    private boolean isVoidEcrAposBCA = false;

    /**
     * Formats the timestamps and due dates sent in the installment reversal built by createPayment
     * and voidInstallmentAmmount.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

    public CustomTextView tvReceiptCode, tvPaymentType, tvCustomerName, tvGrabOrder, tvSubtotal, tvDiskon, tvAdminFee, tvTax, tvTotalPrice,
            tvCashierName, tvTableNumber, tvStatus, tvVoided,
            tvTaxName, tvServiceName, tvService, tvTime, tvSalesType, tvNote, tvDeliveryFeeAmount, tvPajakTerbayar, tvAdminFeeName;

    public RecyclerView rvItemList;

    public LinearLayout llPrint, llVoid, llCheckVoidStatus, llCustomerName,
            llTableNumber, llGrabOrder, llStatus, llrow3, statusEmpty, rlSubtotal, rlDiskon,
            rlService, rlPajak, rlAdminFee, llSalesType, llNotes, llDeliveryFee, rlPajakTerbayar;

    public ImageView ivGrabOrder;

    public View tvNoTransaction;
    public TransactionDetailRvAdapterV2 adapter;
    private boolean allPayDone = false;

    private CustomButton btnCekStatus;
    private Button btnPrint;
    private ModelOrderV2 orders;
    /**
     * Drive the installment payment upload loop in onSuccessWithData. doneSyncCount starts at 1
     * because setDataSyncPays sends entry 1 first, and counter holds the number of cloned
     * installments. Both go back to 1 and 0 when the loop ends.
     */
    public int doneSyncCount = 1;
    public int counter = 0;
    /**
     * newOrder is the unsaved reversal built by doVoidInstallment, and voidOrder is what
     * createWholeOrder returned for it. createPayment, sendDetailInstallment and cloneInstallment
     * read them after later network replies arrive, so both must stay set until the upload chain
     * ends.
     */
    private ModelOrderV2 newOrder;
    private ModelOrderV2 voidOrder;
    /**
     * Reason typed in the cancel dialog. voidReason (below) is the copy that doVoid receives when
     * a terminal confirms later; sendRequestVoidECRBRI and each polling tick fill it from this
     * field.
     */
    private String reason;
    public TextView tvButtonVoid, tvButtonCheckVoidStatus;
    private ProgressDialog progressDialog;

    private AlertDialog alertDialog;
    private String voidReason;
    /**
     * True only from openSocketECRBRI until the first connection reply, so the receiver acts on
     * one reply per connection check.
     */
    private boolean getResponseConnection = false;
    private MenuItem voidECRBriQris;
    private LocalBroadcastReceiver localBroadcastReceiver;
    private DialogCheckStatusIntegrationVoid dialogCheckStatusIntegrationVoid;
    private UtilsTransactionRequest utilsTransaction;
    /**
     * Read by the progress dialog's dismiss listener. false means code closed the dialog; true
     * means the user did, and only then is the user asked whether to abandon the void.
     */
    private boolean isShowProgressDialog = true;
    /**
     * Page number for the first PPOB status request; later pages are taken from the reply's meta.
     */
    public int page = 0;
    private DialogCheckStatusPPOB dialogCheckStatusPpob;

    private CallbackTransactionVoid callbackVoid;
    private DialogCancelOrder dialogCancelOrder;
    private DialogVoidEDC dialogVoidEDC;
    private ReceiverPPOB receiverPPOB;

    @Override
    public void onCheckClicked(View view) {

    }


    @Override
    public void ok() {
        // The finish call and the cast below both need an activity, so a detached fragment does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        // On a phone the whole history screen closes; on a tablet only the detail pane of the
        // history activity is hidden.
        if (getResources().getBoolean(R.bool.is_phone)) {
            getActivity().finish();
        } else {
            ((NewTransactionHistoryActivityV2) getActivity()).showHideVisibility(
                    View.GONE);
        }
        // Disables both buttons so neither action can run on the order that was on screen.
        tvButtonVoid.setEnabled(false);
        btnPrint.setEnabled(false);
    }

    /**
     * Maps the button label picked in the EDC void dialog to the key that clickVoid understands.
     * Any other label does nothing.
     */
    @Override
    public void resultDialog(String textButton) {
        HelperSetting.getECRBRITextButton(getContext());
        if (textButton.equals("ECR BRI QRIS")) {
            clickVoid("ecr-bri-qris");
        } else if (textButton.equals("ECR BCA")) {
            clickVoid("ecr-bca");
        }
    }
    /**
     * Runs after the user confirms the cancel dialog with a reason. Checks run in this order:
     * activity finishing, VOID permission, already voided. A terminal flag set in clickVoid then
     * wins over the payment type. Example: payment type "card" on an order that is not an
     * installment falls to the last branch and is reversed locally at once.
     */
    @Override
    public void onVoidClicked(String reason) {
        if (getActivity().isFinishing()) {
            return;
        }
        HelperLog.d("[FragmentTransactionDetailV2] clickVoid " + reason);
        this.reason = reason;
        if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.VOID)) {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk membatalkan transaksi", Toast.LENGTH_SHORT).show();
            return;
        }
        // clickVoid clears isVoid whenever it sets a terminal flag, so this check only stops a
        // repeated plain void.
        if (isVoid && !isVoidECRBRIQris && !isVoidECRBCA) {
            Toast.makeText(getActivity(), "Transaksi sudah dibatalkan", Toast.LENGTH_SHORT).show();
            return;
        }

        // Closes alertDialog if it is still showing before a void flow opens its own dialogs.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
        if(isVoidECRBRIQris){
            ECRBRICheck();
        }else if (isVoidECRBCA) {
            ECRBCACheck();
        } else if(isVoidEcrAposBCA){
            voidEcrAposBCA(modelOrder);
        }else if (modelOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.toString())) {
            doVoidKartuku(modelOrder.getTraceNumber(), modelOrder.getCard(), reason);
        } else if (modelOrder.isInstallment() && modelOrder.getRemainingInstallmentAmount() == 0) {
            doVoidInstallment(reason);
        } else if (modelOrder.getPaymentType().equalsIgnoreCase("BNI Debit") || modelOrder.getPaymentType().equalsIgnoreCase("BNI Credit")) {
            // These two payment types are voided through the server. The request carries the
            // integration payment id. A "success" reply in onSuccessWithData starts polling the
            // integration status until the terminal reports the void.
            HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
            httpConnectionManager.setShowError(false).setConnectionListener(this).setContext(getActivity()).showDialog(true);
            RequestTransactionIntegrationVoid rtiv = new RequestTransactionIntegrationVoid();
            rtiv.setTransactionPaymentId(new UtilsIntegrationOrder(modelOrder,getContext()).getIntegrationPaymentId());
            httpConnectionManager.voidMddEdcTransaction(rtiv);
        } else if (modelOrder.getPaymentType().equalsIgnoreCase("ECR BRI Debit") || modelOrder.getPaymentType().equalsIgnoreCase("ECR BRI Kredit") || modelOrder.getPaymentType().equalsIgnoreCase("ECR BRI QRIS")) {
            ECRBRICheck();
        } else {
            voidTransaction(reason, modelOrder);
        }
    }

    /**
     * If a terminal IP is configured but no connection is open, the socket is opened first, and
     * voidECRBRI runs later from the receiver once the connection reply reports success. With an
     * empty IP setting, or with a connection already open, the void request goes out straight
     * away.
     */
    private void ECRBRICheck(){
        String ecrBriIp = HelperSetting.getECRBRIIpAddress(getActivity());
        if (ecrBriIp.length() > 0 && !HelperSetting.getECRBRIConnectionStatus(getActivity())) {
            openSocketECRBRI();
        }
        else {
            voidECRBRI();
        }
    }
    private void ECRBCACheck(){
        voidECRBCA();
    }
    /**
     * Plain void with no external terminal. The order is reversed locally through doVoid, and the
     * order argument is not read.
     */
    private void voidTransaction(String reason, final ModelOrderV2 order) {
        doVoid(reason);
    }

    /**
     * Asks the server for the PPOB status of this order starting at page. onSuccessWithData
     * requests the remaining pages and then opens the status dialog.
     */
    private void checkStatus() {
        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        ((HttpConnectionManager) httpConnectionManager
                .setContext(getContext())
                .setConnectionListener(this))
                .setCallBackDialogError(this)
                .getCheckStatusTransactionPPOB(page, modelOrder.getServerId());
    }

    /**
     * Only the five payment types listed send a request; any other type returns without doing
     * anything. Setting isVoidEcrAposBCA after the request makes checkStatusProcessing hand the
     * reply to processingEcrAposBCA, which updates the stored status and the buttons.
     */
    public void checkVoidStatus(String paymentType){
        boolean isCheckStatus = paymentType.equals("ECR APOS BCA") || paymentType.equals("ECR APOS BCA Debit")
                || paymentType.equals("ECR APOS BCA Kredit") || paymentType.equals("ECR APOS BCA QRIS")
                || paymentType.equals("ECR APOS BCA FLAZZ");
        if (getActivity().isFinishing()) {
            return;
        }

        HelperLog.d("[FragmentTransactionDetailV2][checkVoidStatus] modelOrderV2: " + modelOrder.getServerId());
        if(isCheckStatus){
            HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
            httpConnectionManager.setShowError(false)
                    .setConnectionListener(this)
                    .setContext(getActivity())
                    .showDialog(true);
            ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus();
            long transactionPaymentId = new UtilsIntegrationOrder(modelOrder,getContext()).getIntegrationPaymentId();
            RequestTransactionIntegrationCheckStatus requestTransactionIntegrationCheckStatus = new RequestTransactionIntegrationCheckStatus();
            requestTransactionIntegrationCheckStatus.setTransactionPaymentId(transactionPaymentId);
            httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, modelOrder.getServerId(), responseTransactionIntegrationCheckStatus);
            isVoidEcrAposBCA = true;
        }
    }
    /**
     * Reached from onVoidClicked once clickVoid has set isVoidEcrAposBCA. It sends a void request
     * for the order's integration payment. The flag stays set, so the reply goes to
     * processingEcrAposBCA, and that method applies the local void only on a "03"/"void" result.
     */
    private void voidEcrAposBCA(ModelOrderV2 modelOrderV2){
        HelperLog.d("[FragmentTransactionDetailV2][voidEcrAposBCA] modelOrderV2: " + modelOrderV2);
        HelperLog.d("[FragmentTransactionDetailV2][voidEcrAposBCA] modelOrderV2: " + modelOrderV2.getServerId());
        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setShowError(false)
                .setConnectionListener(this)
                .setContext(getActivity())
                .showDialog(true);
        ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = new ResponseTransactionIntegrationCheckStatus();
        long transactionPaymentId = new UtilsIntegrationOrder(modelOrderV2,getContext()).getIntegrationPaymentId();
        RequestTransactionIntegrationVoid requestTransactionIntegrationVoid = new RequestTransactionIntegrationVoid();
        requestTransactionIntegrationVoid.setTransactionPaymentId(transactionPaymentId);
        httpConnectionManager.transactionIntegrationCheckVoid(requestTransactionIntegrationVoid, modelOrderV2.getServerId(), responseTransactionIntegrationCheckStatus);
    }

    /**
     * The same receiver instance is reused if this is called again. onDestroy unregisters it
     * through the application context, matching the registration here. "receiver_ppob_on_view" has
     * no case in LocalBroadcastReceiver, so those broadcasts do nothing here; receiverPPOB handles
     * them.
     */
    public void registerBroadcastReceiver() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_ppob_on_view");
        intentFilter.addAction("RESPONSE_INQUIRY_REQUEST_VOID");
        intentFilter.addAction("ECR_BRI_VOID_RESPONSE");
        intentFilter.addAction("ECR_BRI_QRIS_REFUND_RESPONSE");
        intentFilter.addAction("ECR_BRI_CONNECTED_BEFORE_VOID_RESPONSE");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                localBroadcastReceiver, intentFilter
        );
    }

    /**
     * Asks the terminal component for a single void by local broadcast. The outcome comes back as
     * RESPONSE_INQUIRY_REQUEST_VOID and ends in doVoidECRBCA.
     */
    private void voidECRBCA() {
        Intent intentBroadCastSmall = new Intent("VOID_REQUEST");
        intentBroadCastSmall.putExtra("inquiry_flag", InquiryFlag.SINGLE_VOID.getValue());
        intentBroadCastSmall.putExtra(
                "type",
                Constant.FeatureTypeECRBCA.VOID.getValue()
        );
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentBroadCastSmall);
    }

    /**
     * Both paths end in sendRequestVoidECRBRI. On the QRIS path the user types the reference id
     * into a numeric field, and it is read only when OK is pressed. On the other path the trace
     * number comes from the order's integration data under "ref_id".
     */
    private void voidECRBRI() {
        if (isVoidECRBRIQris) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("ECR BRI QRIS");
            builder.setMessage("Masukan Reff Id transaksi");
            final EditText input = new EditText(getContext());
            input.setRawInputType(Configuration.KEYBOARD_12KEY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins of 16 are scaled by convertPixelsToDp. On a 320 dpi screen that gives 16 / 2
            // = 8.
            lp.leftMargin = convertPixelsToDp(16f, getContext());
            lp.rightMargin = convertPixelsToDp(16f, getContext());
            input.setLayoutParams(lp);

            String message = "Mengirim pembatalan dengan ";
            message += "refId : ";
            final String finalMessage = message;
            builder.setView(input);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // the reference id is read once the user confirms
                    String inputText = String.valueOf(input.getText());
                    sendRequestVoidECRBRI(
                            "ECR_BRI_QRIS_REFUND",
                            inputText,
                            finalMessage + inputText);
                }
            });
            builder.show();
        } else {
            UtilsIntegrationOrder utilsIntegrationOrder = new UtilsIntegrationOrder(modelOrder,getContext());
            String traceNo = utilsIntegrationOrder.getTraceNo("ref_id");

            String message = "Mengirim pembatalan dengan ";
            message += "traceNo : ";
            final String finalMessage = message + traceNo;

            sendRequestVoidECRBRI("ECR_BRI_VOID", traceNo, finalMessage);
        }
    }

    /**
     * Broadcasts the request with its payload under "DATA" and copies reason into voidReason so
     * doVoid can use it when the reply arrives. isShowProgressDialog is set before showing, so
     * closing the progress dialog by hand asks for confirmation.
     */
    private void sendRequestVoidECRBRI(String action, String data, String messageVoid) {
        Intent intentBroadCastSmall = new Intent(action);
        intentBroadCastSmall.putExtra("DATA", data);
        voidReason = reason;
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentBroadCastSmall);
        Toast.makeText(getActivity(), messageVoid, Toast.LENGTH_SHORT).show();
        isShowProgressDialog = true;
        showProgressDialog();
    }

    /**
     * Sends the configured IP with a connect request. The reply arrives as
     * ECR_BRI_CONNECTED_BEFORE_VOID_RESPONSE, and the receiver acts on it only because
     * getResponseConnection is set here first.
     */
    private void openSocketECRBRI() {
        getResponseConnection = true;
        String messageConnectionECR = "Memeriksa Koneksi ECR BRI";
        Toast.makeText(getActivity(), messageConnectionECR, Toast.LENGTH_SHORT).show();
        Intent intentBroadCastSmall = new Intent("ECR_BRI_CONNECT");
        String ecrBriIp = HelperSetting.getECRBRIIpAddress(getActivity());
        intentBroadCastSmall.putExtra("DATA", ecrBriIp);
        intentBroadCastSmall.putExtra("DOCUMENT_NAME", "03");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentBroadCastSmall);
    }

    /**
     * One dialog instance is reused, and its listener is set again on each call. Cancelling it by
     * hand runs the listener with isShowProgressDialog true, which asks whether to abandon the
     * void: the negative button shows the progress dialog again, and the positive one disconnects
     * the terminal socket.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setMessage("Proses void, Periksa ECR anda...");
        progressDialog.setCancelable(true);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (!isShowProgressDialog) {
                    return;
                }

                new android.app.AlertDialog.Builder(getContext())
                        .setTitle(R.string.title_cancle_void)
                        .setMessage(R.string.message_cancle_void)
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                            showProgressDialog();
                        })
                        .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                            closeSocketECRBRI();
                            dialog1.dismiss();
                            Toast.makeText(getContext(), R.string.void_canceled, Toast.LENGTH_SHORT).show();
                        })
                        .show();
            }
        });
        progressDialog.show();
    }

    /**
     * Expects showProgressDialog to have run, since the dialog is created there. The flag is
     * cleared before dismiss because the dismiss listener reads it and must not ask the user
     * anything.
     */
    private void closeProgressDialog() {
        if (progressDialog.isShowing()) {
            isShowProgressDialog = false;
            progressDialog.dismiss();
        }
    }

    private void closeSocketECRBRI() {
        Intent intentBroadCastSmall = new Intent("ECR_BRI_DISCONNECT");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intentBroadCastSmall);
    }

    /**
     * Divides by the screen scale densityDpi / 160 and truncates to int. Example: px 16 at
     * densityDpi 480 gives 16 / 3.0 = 5.33, returned as 5.
     */
    public static int convertPixelsToDp(float px, Context context) {
        return (int) (px / ((float) context.getResources().getDisplayMetrics().densityDpi
                / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle must be present. A missing "order_id" key gives -1, and
        // onCreateView then clears the views instead of loading an order.
        Bundle args = getArguments();
        controllerUserV2 = new ControllerUserV2(getContext());
        orderId = args.getInt("order_id", -1);
        controllerOrder = new DaoOrderV2(getActivity());
        controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(getActivity());
        controllerIntegrationsOrder = new ControllerIntegrationsOrder(getActivity());
        controllerItem = new ControllerItemV2(getActivity());
        controllerModifier = new ControllerModifierV2(getActivity());
        controllerCompany = new DaoCompanyV2(getActivity());
        controllerItemV2 = new ControllerItemV2(getActivity());
        controllerModifierV2 = new ControllerModifierV2(getActivity());
        controllerTaxServiceOrder = new ControllerTaxServiceOrder(getActivity());

        HelperLog.d("[FragmentTransactionDetailV2][onCreate] orderId:" + orderId);

        // Registering in onCreate lets terminal replies reach the fragment before any view exists.
        registerBroadcastReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HelperLog.d("[FragmentTransactionDetailV2][onCreateView]");
        View view = inflater.inflate(R.layout.fragment_transaction_detail, container, false);

        bindViews(view);

        HelperLog.d("[FragmentTransactionDetailV2] onCreateView Order Id: " + orderId);

        // -1 means no order is selected, so the detail views are emptied.
        if (orderId == -1) {
            clearTransactionData();
        } else {
            setTransactionData(orderId);
        }

        return view;
    }

    /**
     * Loads the order and shows it. For status 'i', showing the order waits for the reply to
     * getDataInstallment, which stores the installments and then calls setData. Any other status
     * shows the order at once. setData reads the order from the database again itself.
     */
    public void setTransactionData(int orderId) {
        this.orderId = orderId;

        modelOrder = controllerOrder.getOrderById(orderId);

        if (modelOrder.getStatus() == 'i') {
            getDataInstallment();
        } else {
            setData();
        }

        // The check-status button shows for every order type except 0 and 3.
        if (modelOrder.getOrderType() != 0 && modelOrder.getOrderType() != 3) {
            btnCekStatus.setVisibility(View.VISIBLE);
        } else {
            btnCekStatus.setVisibility(View.GONE);
        }
    }

    /**
     * The ResponseInstallmentById reply re-enables void and print, stores the installments and
     * calls setData.
     */
    private void getDataInstallment() {
        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        ((HttpConnectionManager) httpConnectionManager
                .setContext(getContext())
                .setConnectionListener(this))
                .setCallBackDialogError(this)
                .getDetailInstallment(modelOrder.getServerId());
    }

    public void clearTransactionData() {
        // tvNoTransaction is bound only on the non-phone layout, so it is touched only on tablets.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvNoTransaction.setVisibility(View.VISIBLE);
            llPrint.setEnabled(false);
            btnPrint.setEnabled(false);
        }
        tvVoided.setVisibility(View.GONE);
        tvButtonVoid.setEnabled(false);
        tvButtonCheckVoidStatus.setEnabled(false);
        llVoid.setEnabled(false);
        llPrint.setEnabled(false);
        tvCustomerName.setText("");
        tvTotalPrice.setText("");
        tvReceiptCode.setText("");
        // An empty list clears the item rows left by an earlier order.
        adapter.setItems(new ArrayList<>());

        tvPaymentType.setText("");
        tvCashierName.setText("");
        tvSubtotal.setText("");
        tvDiskon.setText("");
        tvTaxName.setText(getString(R.string.tax));
        tvAdminFeeName.setText(getString(R.string.x_admin_fee));
        tvTax.setText("");
    }

    /**
     * Each layout binds its own views. The phone layout binds llrow3, tvTime and statusEmpty; the
     * other layout binds tvNoTransaction. The fields for the layout in use stay null otherwise, so
     * code that touches them checks the same resource boolean first. The adapter starts empty, and
     * calculateSubtotal fills it.
     */
    public void bindViews(View view) {
        if (getResources().getBoolean(R.bool.is_phone)) {
            llrow3 = view.findViewById(R.id.llrow3);
            tvTime = view.findViewById(R.id.tvTime);
            statusEmpty = view.findViewById(R.id.statusEmpty);
        } else {
            tvNoTransaction = view.findViewById(R.id.tvNoTransaction);
        }

        llTableNumber = view.findViewById(R.id.llTableNumber);
        llGrabOrder = view.findViewById(R.id.llGrabOrder);
        ivGrabOrder = view.findViewById(R.id.ivGrabOrder);
        tvGrabOrder = view.findViewById(R.id.tvGrabOrder);
        llStatus = view.findViewById(R.id.llStatus);
        tvTableNumber = view.findViewById(R.id.tvTableNumber);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvVoided = view.findViewById(R.id.tvVoided);
        tvPajakTerbayar = view.findViewById(R.id.tvPajakTerbayar);
        rlPajakTerbayar = view.findViewById(R.id.rlPajakTerbayar);
        rlSubtotal = view.findViewById(R.id.rlSubtotal);
        rlDiskon = view.findViewById(R.id.rlDiskon);
        rlPajak = view.findViewById(R.id.rlPajak);
        rlService = view.findViewById(R.id.rl_service);
        rlAdminFee = view.findViewById(R.id.rlAdminFee);
        tvCashierName = view.findViewById(R.id.tvCashierName);
        tvReceiptCode = view.findViewById(R.id.tvReceiptCode);
        tvPaymentType = view.findViewById(R.id.tvPaymentType);
        tvCustomerName = view.findViewById(R.id.tvCustomerName);
        rvItemList = view.findViewById(R.id.rvItemList);
        tvSubtotal = view.findViewById(R.id.tvSubtotal);
        tvDiskon = view.findViewById(R.id.tvDiskon);
        tvAdminFee = view.findViewById(R.id.tvAdminFee);
        tvAdminFeeName = view.findViewById(R.id.tvAdminFeeName);
        tvTax = view.findViewById(R.id.tvTax);
        tvTaxName = view.findViewById(R.id.tvTaxName);
        tvService = view.findViewById(R.id.tv_service);
        tvServiceName = view.findViewById(R.id.tv_service_name);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        llSalesType = view.findViewById(R.id.ll_sales_type);
        llCustomerName = view.findViewById(R.id.llCustomerName);
        llPrint = view.findViewById(R.id.llPrint);
        llVoid = view.findViewById(R.id.llVoid);
        llCheckVoidStatus = view.findViewById(R.id.llCheckVoidStatus);
        tvButtonVoid = view.findViewById(R.id.tvButtonVoid);
        tvButtonCheckVoidStatus = view.findViewById(R.id.tvButtonCheckVoidStatus);
        btnPrint = view.findViewById(R.id.tvButtonPrint);
        nsvContent = view.findViewById(R.id.nsvContent);
        rlRoundAmount = view.findViewById(R.id.rlRoundAmount);
        tvRoundAmount = view.findViewById(R.id.tvRoundAmount);
        labelDiscount = view.findViewById(R.id.label_discount);
        contentRedeemPoint = view.findViewById(R.id.view_redeem_point);
        labelRedeemPoint = view.findViewById(R.id.tv_redeem_point);
        tvRedeemPoint = view.findViewById(R.id.tv_redeemed_point);
        tvSalesType = view.findViewById(R.id.tv_sales_type);

        llNotes = view.findViewById(R.id.ll_notes);
        tvNote = view.findViewById(R.id.tv_note);
        llDeliveryFee = view.findViewById(R.id.ll_delivery_fee);
        tvDeliveryFeeAmount = view.findViewById(R.id.tv_delivery_fee_amount);

        installmentDetail = view.findViewById(R.id.installment_detail);
        installmentRemaining = view.findViewById(R.id.installment_remaining);

        btnCekStatus = view.findViewById(R.id.btnCekStatus);
        detail = view.findViewById(R.id.detail);

        rvItemList.setNestedScrollingEnabled(false);

        adapter = new TransactionDetailRvAdapterV2(
                getActivity(),
                new ArrayList<>());
        rvItemList.setAdapter(adapter);

        tvButtonVoid.setOnClickListener(this);
        tvButtonCheckVoidStatus.setOnClickListener(this);
        btnCekStatus.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        detail.setOnClickListener(this);

        // Hides the sales type row for users who are not V2. setData sets this row's visibility
        // again from the order's sales type JSON.
        if (!HelperSetting.isV2User(getContext()) != false) {
            llSalesType.setVisibility(View.GONE);
        }

        // Starts with the void row shown and the check-status row hidden. handleButtonCekStatus
        // may swap them once an order is loaded.
        showVoidButton();
    }

    /**
     * The void and check-status cases read modelOrder's payment type, so they need an order to be
     * loaded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCekStatus:
                checkStatus();
                break;
            case R.id.detail:
                detailAction();
                break;
            case R.id.tvButtonCheckVoidStatus:
                checkVoidStatus(modelOrder.getPaymentType());
                break;
            case R.id.tvButtonPrint:
                clickCetak();
                break;
            case R.id.tvButtonVoid:
                clickVoid(modelOrder.getPaymentType());
                break;
            default:
                break;
        }
    }


    /**
     * For the three payment types listed, the first integrated payment's dataStatus decides which
     * of the two rows is shown. processingEcrAposBCA writes that dataStatus, for example "07"
     * parsed to 7. With no integrated payment the method returns and leaves the rows as they were.
     * For other orders whose custom payment method is "ecr-apos-bca" it only logs, again leaving
     * the rows untouched.
     */
    private void handleButtonCekStatus() {
        if (modelOrder.getPaymentType().equals("ECR APOS BCA") ||
                modelOrder.getPaymentType().equals("ECR APOS BCA Debit") ||
                modelOrder.getPaymentType().equals("ECR APOS BCA Kredit")
        ) {
            ArrayList<PaymentCustomOrder> listPaymentCustomOrder = controllerIntegrationsOrder.getListPaymentIntegratedCustomOrderByOrderId(modelOrder.getId());
            if (listPaymentCustomOrder == null || listPaymentCustomOrder.isEmpty()) {
                return;
            }
            PaymentCustomOrder paymentCustomOrder = listPaymentCustomOrder.get(0);
            modelOrder.setPaymentCustomOrder(paymentCustomOrder);
            if (paymentCustomOrder.getDataStatus() > 0) {
               // status 7: void masih menunggu konfirmasi
               if(paymentCustomOrder.getDataStatus() == 7){
                   hideVoidButton();
               }
               else {
                   showVoidButton();
               }
            } else {
                showVoidButton();
            }
        } else if (modelOrder.getPaymentCustomOrder() != null && modelOrder.getPaymentCustomOrder().getMethod().equals("ecr-apos-bca")){
            HelperLog.d("[FragmentTransactionDetailV2][SetData] " + modelOrder.getPaymentCustomOrder());

        }else {
            showVoidButton();
        }
    }

    /**
     * For each item that is not bundling, it builds a cart row, computes the item's amount after
     * discount and after tax including modifiers, and adds these to subtotalPrice and totalTax. It
     * then applies the cart discount and sets the summary rows. The tax, service and admin fee
     * rows show the order's stored totals; the subtotal, discount and paid-tax rows use the
     * figures computed here.
     */
    public void calculateSubtotal(List<ModelItemV2> items, ModelOrderV2 order) {
        setDiscount(order);

        List<BeanCartItem> cart = new ArrayList<>();

        double subtotalPrice = 0;
        double totalTax = 0;

        for (ModelItemV2 item : items) {
            // Bundling rows are skipped completely: they are not shown and not summed.
            if (item.getType().equals("bundling")) {
                continue;
            }


            HelperLog.d("[FragmentTransactionDetailV2] tasa order.getCartDiscountUnit() : " + item.getTitle());
            // The type is tested first for an exact "discount" match, then for the substrings
            // free_product, ppob and custom_amount in that order. Anything else is a product, and
            // the first test that matches wins.
            BeanCartItem.Type itemType = BeanCartItem.Type.PRODUCT;
            if (item.getType().equals("discount")) {
                itemType = BeanCartItem.Type.DISCOUNT;
            } else if (item.getType().contains("free_product")) {
                itemType = BeanCartItem.Type.FREE_PRODUCT;
            } else if (item.getType().contains("ppob")) {
                itemType = BeanCartItem.Type.PPOB;
            } else if (item.getType().contains("custom_amount")) {
                itemType = BeanCartItem.Type.CUSTOM_AMOUNT;
            }

            BeanCartItem cartItem = new BeanCartItem(String.valueOf(item.getId()),
                    item.getOrderId(),
                    item.getTitle(),
                    item.getPrice(),
                    item.getPriceAmount(),
                    item.getTax(),
                    itemType,
                    item.getQty(),
                    item.getProduct_uuid(),
                    item.getProductId(),
                    item.getDiscount(),
                    item.getDiscountUnitV2(),
                    item.getRevision(),
                    item.isUseOutletTax(),
                    item.getCategory());

            cartItem.setNotes(item.getNote());

            // Only PPOB rows carry their JSON data and data status into the cart row.
            if (cartItem.getType().equals(BeanCartItem.Type.PPOB)) {
                cartItem.setDataJson(item.getDataJson());
                cartItem.setDataStatus(item.getDataStatus());
            }

            cartItem.setItemBasePrice(item.getItemBasePrice());
            double itemPrice = item.getPrice();
            HelperLog.d("[FragmentTransactionDetailV2] itemPrice : " + itemPrice);
            double itemDiscount = 0;

            // A rupiah discount is per unit and is scaled by |qty|. A percent discount is a
            // rounded share of the line. Example: price 10000, qty 2, discount 10 percent gives
            // round(2 × 10000 × 10 / 100) = 2000, so 18000 after discount. With a rupiah discount
            // of 500 the discount is 500 × 2 = 1000.
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                itemDiscount = item.getDiscount() * Math.abs(item.getQty());
            } else {
                itemDiscount = Math.round(Math.abs(item.getQty()) * itemPrice * item.getDiscount() / 100);
            }
            HelperLog.d("[FragmentTransactionDetailV2] itemDiscount : " + itemDiscount);

            double itemPriceAfterDiscount = Math.abs(item.getQty()) * itemPrice - itemDiscount;

            // Discount rows with a negative priceAmount take that amount directly instead of |qty|
            // × price.
            if (cartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && item.getPriceAmount() < 0) {
                itemPriceAfterDiscount = item.getPriceAmount() - itemDiscount;
            }

            HelperLog.d("[FragmentTransactionDetailV2] itemPriceAfterDiscount : " + itemPriceAfterDiscount);
            double itemTax;
            // With a rupiah discount, tax is taken on the undiscounted line and is not rounded.
            // With a percent discount it is rounded on the discounted line. Example with tax 10:
            // rupiah gives 10000 × 2 × 10 / 100 = 2000; percent gives round(10 × 18000 / 100) =
            // 1800, so 19800 after tax.
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                itemTax = itemPrice * Math.abs(item.getQty()) * item.getTax() / 100;

            } else {
                itemTax = Math.round(item.getTax() * itemPriceAfterDiscount / 100);
            }
            HelperLog.d("[FragmentTransactionDetailV2] itemTax : " + itemTax);
            double itemPriceAfterTax = itemPriceAfterDiscount + itemTax;

            if (cartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && item.getPriceAmount() < 0) {
                itemPriceAfterTax = item.getPriceAmount() + itemTax;
            }

            // The amounts above use |qty|, so a negative quantity flips the sign here. Example:
            // qty -2 on the line above gives -19800.
            if (item.getQty() < 0) {
                itemPriceAfterTax = itemPriceAfterTax * -1;
            }

            HelperLog.d("[FragmentTransactionDetailV2] itemPriceAfterTax : " + itemPriceAfterTax);

            // ambil data tax dan service order
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(getContext());
            // The database is opened before the query and closed right after. The list is stored
            // on the order so the tax, service and admin fee title lookups below can find their
            // names. This happens only inside the loop, so with no non-bundling item the order
            // keeps the list it already had.
            controllerTaxServiceOrder.read();
            ArrayList<ModelTaxServiceOrder> modelTaxServiceOrderList = controllerTaxServiceOrder.getAllDataTaxUsingOrderId(
                    order.getId(), null, null);
            controllerTaxServiceOrder.closeDatabase();
            order.setListTaxService(modelTaxServiceOrderList);

            ArrayList<ModelModifierV2> modifiers = controllerModifier.getModifiersByItemId(item.getId());
            ArrayList<ModelModifierV2> modifier2 = new ArrayList<>();

            // The cart row gets copies of the modifiers, while the price figures below are read
            // from the original m.
            for (ModelModifierV2 m : modifiers) {
                ModelModifierV2 ml = new ModelModifierV2();

                ml.setId(m.getId());
                ml.setName(m.getName());
                ml.setDisplayName(m.getDisplayName());
                ml.setProduct_uuid(m.getProduct_uuid());
                ml.setPrice(m.getPrice());
                ml.setBasePrice(m.getBasePrice());
                ml.setTax(m.getTax());
                ml.setQty(m.getQty());
                ml.setDiscount(m.getDiscount());
                ml.setDiscountUnit(m.getDiscountUnit());

                modifier2.add(ml);

                HelperLog.d("[FragmentTransactionDetailV2] m : " + ml);

                double modifierPrice = m.getPrice();
                HelperLog.d("[FragmentTransactionDetailV2] modifierPrice : " + modifierPrice);
                double modifierDiscount = 0;

                // modifier discount
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    modifierDiscount = Math.round(Math.abs(m.getQty()) * modifierPrice * Math.abs(item.getQty()) * item.getDiscount() / 100);
                    HelperLog.d("[FragmentTransactionDetailV2] modifierDiscount : " + modifierDiscount);
                }

                // modifier price
                double modifierPriceAfterDiscount = Math.abs(m.getQty()) * modifierPrice * Math.abs(item.getQty()) - modifierDiscount;
                HelperLog.d("[FragmentTransactionDetailV2] modifierPriceAfterDiscount : " + modifierPriceAfterDiscount);

                // modifier tax
                double modifierTax = 0;
                // With a rupiah item discount the modifier tax is not scaled by item qty. Example:
                // round(2000 × 1 × 10 / 100) = 200, added to an undiscounted 4000.
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    modifierTax = Math.round(modifierPrice * Math.abs(m.getQty()) * item.getTax() / 100);
                } else {
                    modifierTax = Math.round(item.getTax() * modifierPriceAfterDiscount / 100);
                }

                double modifierPriceAfterTax = modifierPriceAfterDiscount + modifierTax;

                // The sign flips when either quantity is negative.
                if (m.getQty() < 0 || item.getQty() < 0) {
                    modifierPriceAfterTax = modifierPriceAfterTax * -1;
                }

                // Modifier tax and modifier total are added into the item's own figures, so the
                // summary includes them.
                itemTax = itemTax + modifierTax;

                itemPriceAfterTax = itemPriceAfterTax + modifierPriceAfterTax;

            }

            cartItem.setModifierV2(modifier2);
            cart.add(cartItem);
            totalTax += itemTax;
            subtotalPrice += itemPriceAfterTax;
            HelperLog.d("[FragmentTransactionDetailV2] totalTax : " + totalTax);
        }

        UtilsTax utilsTax = new UtilsTax(getContext());
        double cartDiscount = 0;
        boolean isTaxPaid = false;
        HelperLog.d("[FragmentTransactionDetailV2] order.getCartDiscountUnit() : " + order.getCartDiscountUnit().toString());
        // A percent cart discount is the rounded |percent × subtotal / 100|, given the subtotal's
        // sign. Example: 10 percent of 19800 is 1980, and of -19800 is -1980. A percent of 100 or
        // more marks tax as paid, which hides the paid-tax row.
        if (order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            cartDiscount = order.getCartDiscount();
        } else {
            cartDiscount = ((double) Math.round((double) Math.round(Math.abs((order.getCartDiscount() *
                    subtotalPrice / 100))))) * (subtotalPrice < 0 ? -1 : 1);
            isTaxPaid = order.getCartDiscount() >= 100;
        }
        HelperLog.d("[FragmentTransactionDetailV2] order.getCartDiscount() : " + order.getCartDiscount());
        HelperLog.d("[FragmentTransactionDetailV2] cartDiscount : " + cartDiscount);
        HelperLog.d("[FragmentTransactionDetailV2] totalTax : " + totalTax);
        HelperLog.d("[FragmentTransactionDetailV2] subtotalPrice : " + subtotalPrice);
        HelperLog.d("[FragmentTransactionDetailV2] order.getTotalTaxAmount() : " + order.getTotalTaxAmount());

        // The paid-tax row shows only when tax is not marked paid and the computed tax is
        // non-zero.
        rlPajakTerbayar.setVisibility(isTaxPaid ? View.GONE : (totalTax == 0 ? View.GONE : View.VISIBLE));

        if (totalTax != 0) {
            // The figure shown is the order's stored tax plus the tax computed here. Example:
            // stored 1800 plus computed 1800 shows 3600.
            double pajakTerbayar = order.getTotalTaxAmount() + totalTax;
            HelperLog.d("[FragmentTransactionDetailV2] pajakTerbayar : " + pajakTerbayar);
            tvPajakTerbayar.setText(HelperNumber.format(pajakTerbayar));
        }

        if (order.getTotalAdminFeeAmount() != 0) {
            tvAdminFeeName.setText(utilsTax.getTitleTaxOrService("admin_fee",
                    order.getListTaxService(), modelOrder.getUseServiceCharge()));
            tvAdminFee.setText(HelperNumber.format(order.getTotalAdminFeeAmount()));
        } else {
            rlAdminFee.setVisibility(View.GONE);
        }

        if (order.getTotalTaxAmount() != 0) {
            tvTaxName.setText(utilsTax.getTitleTaxOrService("tax",
                    order.getListTaxService(), modelOrder.getUseServiceCharge()));
            tvTax.setText(HelperNumber.format(order.getTotalTaxAmount()));
        } else {
            rlPajak.setVisibility(View.GONE);
        }

        /* service */
        if (order.getTotalServiceAmount() != 0) {
            tvServiceName.setText(utilsTax.getTitleTaxOrService("service",
                    order.getListTaxService(), modelOrder.getUseServiceCharge()));
            tvService.setText(HelperNumber.format(order.getTotalServiceAmount()));
            rlService.setVisibility(View.VISIBLE);
        } else {
            rlService.setVisibility(View.GONE);
        }
        // The summary rows are set again only when discount, rounding, tax or service is non-zero.
        // Otherwise subtotal and discount are hidden, and the tax, admin fee and service rows keep
        // the visibility set just above.
        if (cartDiscount != 0 || modelOrder.getRoundAmount() != 0
                || order.getTotalTaxAmount() != 0 || order.getTotalServiceAmount() != 0) {
            rlDiskon.setVisibility(cartDiscount != 0 ?
                    View.VISIBLE : View.GONE);
            rlPajak.setVisibility(order.getTotalTaxAmount() != 0 ? View.VISIBLE : View.GONE);
            rlAdminFee.setVisibility(order.getTotalAdminFeeAmount() != 0 ?
                    View.VISIBLE : View.GONE);
            rlService.setVisibility(order.getTotalServiceAmount() != 0 ?
                    View.VISIBLE : View.GONE);

            rlSubtotal.setVisibility(subtotalPrice == 0 ? View.GONE : View.VISIBLE);
            tvSubtotal.setText(HelperNumber.format(Math.round(subtotalPrice)));
            // The discount shown is capped at the size of the subtotal. Example: a cart discount
            // of 25000 on a subtotal of 20000 shows 20000. It is positive on a reversal order
            // (voidedOrderId set) and negative otherwise, here -20000.
            double discAmount = Math.abs(cartDiscount)
                    <= Math.abs(subtotalPrice) ?
                    Math.abs(cartDiscount) : Math.abs(subtotalPrice);

            tvDiskon.setText(HelperNumber.format(discAmount *
                    (modelOrder.getVoidedOrderId() != null ?
                            1 : -1)));
        } else {
            rlSubtotal.setVisibility(View.GONE);
            rlDiskon.setVisibility(View.GONE);
        }

        adapter.setItems(cart);
    }

    /**
     * Reloads the order and its payment custom order and fills every section. It decides void and
     * print state in steps where later writes replace earlier ones. At the end the content scrolls
     * back to the top.
     */
    private void setData() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvNoTransaction.setVisibility(View.GONE);
            if (getActivity() instanceof NewTransactionHistoryActivityV2) {
                ((NewTransactionHistoryActivityV2) getActivity()).showHideVisibility(
                        View.VISIBLE);
            }
        }

        modelOrder =
                controllerOrder.getOrderById(orderId);

        // cari payment custom order
        PaymentCustomOrder paymentCustomOrder = controllerPaymentMethodOrder.getPaymentCustomOrderByOrderNumber(orderId);
        // Attached to modelOrder so the payment name and the button checks below can read it.
        modelOrder.setPaymentCustomOrder(paymentCustomOrder);

        ModelTable modelTable =
                new ControllerTable(getActivity()).getTableById(modelOrder.getTable_number());
        tableNumber =
                (modelTable != null ? modelTable.getName() : "-");

        List<ModelItemV2> itemOrder =
                controllerItem.getItemsByOrderIdForTransaction(orderId);
        llPrint.setEnabled(true);

        // For a voided order the reason is shown when non-empty, and the void row turns grey and
        // unclickable. The void row is shown again in place of the check-status row.
        if (modelOrder.getStatus() == 'v') {
            isVoid = true;

            if (modelOrder.getVoidReason() != null && modelOrder.getVoidReason().length() > 0) {
                String voidText = getContext().getResources().getString(R.string.pesanan_telah_dibatalkan_with_reason) + " " + modelOrder.getVoidReason();
                tvVoided.setText(voidText);
            }

            tvVoided.setVisibility(View.VISIBLE);
            tvButtonVoid.setClickable(false);
            llVoid.setBackground(getResources().getDrawable(R.drawable.rounded_grey_3dp));
            showVoidButton();

        } else {
            // A non-voided order gets its rows from the integration status. The void background is
            // red only with VOID permission.
            handleButtonCekStatus();
            isVoid = false;
            tvVoided.setVisibility(View.GONE);
            if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.VOID)) {
                llVoid.setBackgroundResource(R.drawable.rounded_grey_3dp);
            } else {
                llVoid.setBackgroundResource(R.drawable.rounded_red_3dp);
            }


        }
        // An empty or null JSON gives a null SalesType, so isLiveOrder is false. A mode matching
        // one of the two names, ignoring case, makes it true.
        SalesType salesType = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);

        boolean isLiveOrder = salesType != null && salesType.getMode() != null && (salesType.getMode().equalsIgnoreCase("quarerio-live") || salesType.getMode().equalsIgnoreCase("digiresto"));

        boolean isEcrBriQris = modelOrder.getPaymentType().equals("ECR BRI QRIS");
        boolean isEcrBriDebit = modelOrder.getPaymentType().equals("ECR BRI Debit") || modelOrder.getPaymentType().equals("ECR BRI Kredit");
        boolean isEcrBca = modelOrder.getPaymentType().equals("ECR BCA") || modelOrder.getPaymentType().equals("ECR BCA Debit")
                || modelOrder.getPaymentType().equals("ECR BCA Kredit");
        boolean isEcrBcaQris = modelOrder.getPaymentType().equals("ECR BCA QRIS");
        boolean isEcrAposBCA = modelOrder.getPaymentType().equals("ECR APOS BCA") ||
                modelOrder.getPaymentType().equals("ECR APOS BCA Debit") ||
                modelOrder.getPaymentType().equals("ECR APOS BCA Kredit");
        boolean isEcrAposBcaQris = modelOrder.getPaymentType().equals("ECR APOS BCA QRIS");
        boolean isEcrAposBcaFlazz = modelOrder.getPaymentType().equals("ECR APOS BCA FLAZZ");

        // && binds tighter than ||, so the first clause is integrations AND live AND not debit.
        // Order type 1, order type 3 that is live and not debit, or any voucher name also disable
        // void.
        if (modelOrder.isIntegrations() && isLiveOrder && !isEcrBriDebit ||
                modelOrder.getOrderType() == 1 ||
                (modelOrder.getOrderType() == 3 && isLiveOrder && !isEcrBriDebit) ||
                modelOrder.getVoucherName() != null) {
            tvVoided.setVisibility(View.GONE);
            HelperLog.d("[FragmentTransactionDetailV2] [Integration PaymentType] " + modelOrder.getPaymentType());
            tvButtonVoid.setEnabled(false);
            tvButtonVoid.setClickable(false);
            llVoid.setEnabled(false);
        } else {
            tvButtonVoid.setEnabled(true);
            tvButtonVoid.setClickable(true);
            llVoid.setEnabled(true);
        }

        // A voided order stays unclickable no matter what the block above set.
        if (modelOrder.getStatus() == 'v') {
            tvButtonVoid.setClickable(false);
            llVoid.setEnabled(false);
        }

        tvCustomerName.setText(modelOrder.getCustomerName() != null
                && modelOrder.getCustomerName().length() > 0 ? "" + modelOrder.getCustomerName() : "-");
        tvTotalPrice.setText(HelperNumber.format(modelOrder.getFinalAmount()));

        // When the delivery has a method, its fee is taken off the total shown, overwriting the
        // text set just above. Example: final 55000 with fee 5000 shows 50000.
        long totalPrice = modelOrder.getFinalAmount();
        if (!TextUtils.isEmpty(modelOrder.getDeliveryJson())) {
            Delivery delivery = new Gson().fromJson(modelOrder.getDeliveryJson(), Delivery.class);

            if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                totalPrice = (long) (totalPrice - delivery.getFee());
            }
        }

        tvTotalPrice.setText(HelperNumber.format(totalPrice));

        calculateSubtotal(itemOrder, modelOrder);

        HelperLog.d("[FragmentTransactionDetailV2] [setData] order " + modelOrder);

        tvReceiptCode.setText(modelOrder.getReceiptCode());

        tvCashierName.setText(controllerUserV2.getNameById(modelOrder.getOperatorId()));

        // nama pelanggan tidak ditampilkan jika kosong.
        llCustomerName.setVisibility(modelOrder.getCustomerName() != null
                && modelOrder.getCustomerName().length() > 0 ?
                View.VISIBLE : View.GONE);

        llTableNumber.setVisibility(modelOrder.getTable_number() > 0 ?
                View.VISIBLE : View.GONE);

        llGrabOrder.setVisibility(View.GONE);
        // The integration row appears only for order type 3 with integration info, and its icon
        // depends on the integration type. Type 0 shows the second alias when there are at least
        // two aliases; otherwise the text view keeps its earlier text. The other types show the
        // receipt code.
        if (modelOrder.getOrderType() == 3 && modelOrder.getOrderIntegration() != null) {
            if (modelOrder.getOrderIntegration().getType() == 0) {
                ivGrabOrder.setImageResource(R.drawable.ic_grab_colored);
                if (modelOrder.getOrderAliases() != null && modelOrder.getOrderAliases().length > 1) {
                    tvGrabOrder.setText(modelOrder.getOrderAliases()[1]);
                }
            } else if (modelOrder.getOrderIntegration().getType() == 1) {
                ivGrabOrder.setImageResource(R.drawable.ic_quarerio_prime_colored);
                tvGrabOrder.setText(modelOrder.getReceiptCode());
            } else if (modelOrder.getOrderIntegration().getType() == 6) {
                ivGrabOrder.setImageResource(R.drawable.ic_pawoonorder_logo);
                tvGrabOrder.setText(modelOrder.getReceiptCode());
            } else if (modelOrder.getOrderIntegration().getType() == 2 ||
                    modelOrder.getOrderIntegration().getType() == 3) {
                ivGrabOrder.setImageResource(R.drawable.ic_digiresto_red_logo);
                tvGrabOrder.setText(modelOrder.getReceiptCode());
            } else {
                ivGrabOrder.setImageResource(R.drawable.ic_order_online_colored);
                tvGrabOrder.setText(modelOrder.getReceiptCode());
            }

            llGrabOrder.setVisibility(View.VISIBLE);

        }

        llStatus.setVisibility(View.GONE);
        // The status row is used only for order type 3. Status 's' shows the success text; any
        // other status shows the void text in red.
        if (modelOrder.getOrderType() == 3) {
            llStatus.setVisibility(View.VISIBLE);
            if (modelOrder.getStatus() == 's') {
                tvStatus.setText(getResources().getString(R.string.sukses));
                tvStatus.setTextColor(getResources().getColor(R.color.cyan_selection));
            } else {
                tvStatus.setText(getResources().getString(R.string.void_str));
                tvStatus.setTextColor(getResources().getColor(R.color.red_notification));
            }
        }

        tvTableNumber.setText(tableNumber);

        rlRoundAmount.setVisibility(modelOrder.getRoundAmount() != 0 ? View.VISIBLE : View.GONE);
        tvRoundAmount.setText(HelperNumber.format(modelOrder.getRoundAmount()));

        contentRedeemPoint.setVisibility(modelOrder.getRedeemedPoint() != 0 ? View.VISIBLE : View.GONE);
        tvRedeemPoint.setText(HelperNumber.format(modelOrder.getRedeemedPoint()));

        // Phone layout only. Row 3 is hidden when customer, table and integration rows are all
        // hidden. statusEmpty is hidden when only the integration row is shown. The time is
        // formatted as HH:mm.
        if (getResources().getBoolean(R.bool.is_phone)) {
            if (llCustomerName.getVisibility() == View.GONE &&
                    llTableNumber.getVisibility() == View.GONE &&
                    llGrabOrder.getVisibility() == View.GONE) {
                llrow3.setVisibility(View.GONE);
            }

            if (llCustomerName.getVisibility() == View.GONE &&
                    llTableNumber.getVisibility() == View.GONE &&
                    llGrabOrder.getVisibility() == View.VISIBLE) {
                statusEmpty.setVisibility(View.GONE);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(modelOrder.getTimestamp());
            tvTime.setText(HelperDate.formatString(calendar.getTime(), "HH:mm"));
        }

        // An installment order that is fully paid can be voided only when
        // getAllDataIsIntegratedPaid returns null; a partly paid one is disabled and greyed.
        // Non-installment orders are enabled again here. The integration block further down writes
        // the final enabled state.
        if (modelOrder.isInstallment()){
            installmentDetail.setVisibility(View.VISIBLE);

            if (modelOrder.getRemainingInstallmentAmount() == 0){
                installmentRemaining.setText(getActivity().getResources().getText(R.string.text_fully_paid));
                ControllerInstallments controllerInstallments = new ControllerInstallments(getActivity());
                if (controllerInstallments.getAllDataIsIntegratedPaid(modelOrder.getId()) == null){
                    tvButtonVoid.setEnabled(true);
                    llVoid.setBackgroundResource(R.drawable.rounded_red_3dp);
                    llVoid.setEnabled(true);
                }
            } else {
                installmentRemaining.setText(HelperCurrency.format(getContext(), modelOrder.getRemainingInstallmentAmount()));
                tvButtonVoid.setEnabled(false);
                tvButtonVoid.setClickable(false);
                llVoid.setBackgroundResource(R.drawable.rounded_grey_3dp);
                llVoid.setEnabled(false);
            }
        } else {
            installmentDetail.setVisibility(View.GONE);

            tvButtonVoid.setEnabled(true);
            llVoid.setEnabled(true);
        }

        // Sets the payment label and icon. pay_by_qr also disables the void row at this point.
        switch (modelOrder.getPaymentType()) {
            case "cash":
                tvPaymentType.setText(getString(R.string.cash));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_tunai_24dp),
                        null, null, null);
                break;
            case "card":
                tvPaymentType.setText(getString(R.string.card));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_credit_card_24dp),
                        null, null, null);
                break;
            case "multi":
                tvPaymentType.setText(getString(R.string.multi));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_tunai_24dp),
                        null, null, null);
                break;
            case "e-cash":
                tvPaymentType.setText(getString(R.string.ecash_title));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_credit_card_24dp),
                        null, null, null);
                break;
            case "pay-up":
                tvPaymentType.setText(getString(R.string.label_pay_uc));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_credit_card_24dp),
                        null, null, null);
                break;
            case "pay_by_qr":
                tvPaymentType.setText(getString(R.string.dimo));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_pay_by_qr),
                        null, null, null);

                llVoid.setEnabled(false);
                break;
            case "kartuku":
                tvPaymentType.setText(getString(R.string.kartuku));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_credit_card_24dp),
                        null, null, null);

                break;
            case "yap!":
                tvPaymentType.setText(getString(R.string.yap_title));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_credit_card_24dp),
                        null, null, null);

                break;
            default:
                // The name is the custom payment's name when there is one, otherwise the raw
                // payment type. Online orders get a prefix; other orders pass through
                // checkPaymentIntegration. Debit orders of the isEcrBriDebit types then add their
                // "ref_no". Example: name "X" with ref "123" gives "X - 123".
                SalesType salesType2 = null;
                if (!TextUtils.isEmpty(modelOrder.getSalesTypeJson())) {
                    salesType2 = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
                }
                String paymentName = modelOrder.getPaymentCustomOrder() != null ?
                        modelOrder.getPaymentCustomOrder().getMName() : modelOrder.getPaymentType();
                if (Constant.isOnlineOrder(salesType2)) {
                    paymentName = Constant.addQuarerioPrefixPayment(salesType2, paymentName);
                } else {
                    paymentName = QuarerioUtil.checkPaymentIntegration(modelOrder.isIntegrations(), paymentName);
                }
                if (isEcrBriDebit) {
                    UtilsIntegrationOrder utilsIntegrationOrder = new UtilsIntegrationOrder(modelOrder, getContext());
                    String refNo = utilsIntegrationOrder.getTraceNo("ref_no");
                    if (refNo != null && refNo.length() > 0) {
                        paymentName = paymentName + " - " + refNo;
                    }
                }

                String newPaymentName = "";

                IntegrationsOrder integrationsOrder = controllerIntegrationsOrder.getIntegrationPaymentByReceiptCode(modelOrder.getReceiptCode());

                // For the isEcrBca types that have an integration record found by receipt code,
                // the record's JSON is parsed as PartnerInquiryData. A value from a() equal to
                // "kredit", ignoring case, appends " - Credit"; any other value appends " -
                // Debit".
                if (isEcrBca && integrationsOrder != null) {
                    String json=integrationsOrder.getDataJson();
                    PartnerInquiryData partnerInquiryData = new Gson().fromJson(json,PartnerInquiryData.class);
                    if(partnerInquiryData!=null){
                        String type = partnerInquiryData.a();
                        newPaymentName = " - "+ (type.equalsIgnoreCase("kredit")? "Credit" :"Debit");
                    }
                }
                tvPaymentType.setText(paymentName+newPaymentName);
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                        getResources()
                                .getDrawable(R.drawable.ic_credit_card_24dp),
                        null, null, null);
                break;
        }

        // A non-null getPonta disables void at this step.
        if (modelOrder.getPonta() != null) {
            tvButtonVoid.setEnabled(false);
            llVoid.setEnabled(false);
        }

        boolean isIntegratedPayment = false;
        if(modelOrder != null) {
            isIntegratedPayment = Constant.isIntegratedPayment(modelOrder.getPaymentType());
        }
        boolean isQuarerioPaymentType = modelOrder.getPaymentType().contains("Quarerio Order - ")
                || modelOrder.getPaymentType().contains("Quarerio Order-") || modelOrder.getPaymentType().contains("Digiresto-")
                || modelOrder.getPaymentType().contains("Digiresto - ");

        SalesType salesType2 = new UtilsSalesType().getSalesType(modelOrder);


        // "Dine in" here covers Quarerio Order dine-in without an integrated payment, plus every ECR
        // BRI debit or credit and ECR APOS BCA order. Those stay voidable even when marked as
        // integrations.
        boolean isDineInQuarerioOrder = salesType2 != null && salesType2.getMode() != null && salesType2.getMode().equals("quarerio-order") && salesType2.getName().equalsIgnoreCase("Quarerio Order - Dine In");

        isDineInQuarerioOrder = isDineInQuarerioOrder && !isIntegratedPayment;

        isDineInQuarerioOrder = isDineInQuarerioOrder || isEcrBriDebit || isEcrAposBCA;

        boolean isIntegratedQuarerioOrder = modelOrder.isIntegrations() && isQuarerioPaymentType;

        // Void is off for integration orders outside that group and for integrations paid with a
        // Quarerio Order or Digiresto payment name. Otherwise it is switched back on.
        if (modelOrder.isIntegrations() && !isDineInQuarerioOrder || isIntegratedQuarerioOrder) {
            tvButtonVoid.setEnabled(false);
            llVoid.setEnabled(false);
        } else {
            tvButtonVoid.setEnabled(true);
            llVoid.setEnabled(true);
        }

        // The block above writes the final enabled state of both void views, since no later step
        // in setData changes it. A disabled row turns grey; an enabled one keeps whatever
        // background earlier steps gave it.
        if (!llVoid.isEnabled()) {
            llVoid.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_grey_3dp));
        }

        // A reversal order of type 1 cannot be printed; every other order can.
        if (modelOrder.getVoidedOrderId() != null) {
            if (modelOrder.getOrderType() == 1) {
                btnPrint.setEnabled(false);
                llPrint.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_grey_3dp));
            } else {
                btnPrint.setEnabled(true);
                llPrint.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_blue_3dp));
            }
        } else {
            btnPrint.setEnabled(true);
            llPrint.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_blue_3dp));
        }

        // The sales type row shows only when the JSON holds a non-empty name.
        llSalesType.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(modelOrder.getSalesTypeJson())) {
            SalesType orderSalesType = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
            if (orderSalesType != null && !TextUtils.isEmpty(orderSalesType.getName())) {
                llSalesType.setVisibility(View.VISIBLE);
                tvSalesType.setText(orderSalesType.getName());
            }
        }

        llDeliveryFee.setVisibility(View.GONE);
        llNotes.setVisibility(View.GONE);
        // The note is built from the order's note followed by courier details when the delivery
        // has a method. Example: note "no ice" with no courier name or phone gives "no ice, Nama
        // Kurir : -, No Hp Kurir : -". The notes row stays hidden when the result is empty.
        String note = "";
        String additionalParams = "";

        if (!TextUtils.isEmpty(modelOrder.getNote())) {
            note = modelOrder.getNote();
        }

        if (!TextUtils.isEmpty(modelOrder.getDeliveryJson())) {
            Delivery delivery = new Gson().fromJson(modelOrder.getDeliveryJson(), Delivery.class);

            if (delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                additionalParams = "Nama Kurir : ";
                additionalParams += TextUtils.isEmpty(delivery.getCourierName()) ? "-" : delivery.getCourierName();
                additionalParams += ", ";
                additionalParams += "No Hp Kurir : ";
                additionalParams += !TextUtils.isEmpty(delivery.getCourierPhone()) ? delivery.getCourierPhone() : "-";
            }
        }

        if (!TextUtils.isEmpty(additionalParams)) {
            note += ", ";
            note += additionalParams;
        }


        if (!note.equals("")) {
            llNotes.setVisibility(View.VISIBLE);
            tvNote.setText(note);
        }

        nsvContent.smoothScrollTo(0, 0);
    }

    public void setDiscount(ModelOrderV2 order){
        // UtilsTransaction sets the discount label text for this order.
        UtilsTransaction utilTransaction = new UtilsTransaction(getContext());
        utilTransaction.setTitleDiscount(order, labelDiscount);
    }

    /**
     * Any earlier dialog that still holds a dialog is dismissed first. With isShow, a new one is
     * created. Its cancel action stops the polling timer with callbacks, so onStopPooling shows
     * its cancel toast.
     */
    private void showDialogCheckStatusVoidIntegration(boolean isShow) {
        if (dialogCheckStatusIntegrationVoid != null && dialogCheckStatusIntegrationVoid.getDialog() != null) {
            dialogCheckStatusIntegrationVoid.dismiss();
        }
        if (isShow) {
            if (dialogCheckStatusIntegrationVoid != null && dialogCheckStatusIntegrationVoid.getDialog() != null && dialogCheckStatusIntegrationVoid.getDialog().isShowing()) {
                return;
            }
            dialogCheckStatusIntegrationVoid = DialogCheckStatusIntegrationVoid.newInstance();
            dialogCheckStatusIntegrationVoid.setCallback(new CallbackDialogCheckStatusVoidIntegration() {
                @Override
                public void cancelVoid() {
                    dialogCheckStatusIntegrationVoid.dismiss();
                    UtilsPoolingTimer.getInstance().stopTask();
                }
            });
            dialogCheckStatusIntegrationVoid.show(getChildFragmentManager(), "dialog_check_status_void");
        }
    }

    /**
     * The OK button copies the content to the clipboard before closing.
     */
    private void showDialogHtmlPrintContent(String content) {
        new Dialogmanager().showDialog(getContext(), true, "Html Content Print", content, "okeh",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("label copy", content));
                        dialog.dismiss();
                    }
                }, getContext().getResources().getString(R.string.cancel));
    }

    /**
     * At least one of the two print permissions is required. Each print option is shown only with
     * its permission. Any click, including the close icon, runs the chosen action and then
     * dismisses the dialog.
     */
    public void clickCetak() {
        /* Handle click button cetak struk */
        HelperLog.d("[FragmentTransactionDetailV2] clickCetak");

        if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_RECEIPT) &&
                !HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN)) {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk mencetak ulang", Toast.LENGTH_SHORT).show();
            return;
        }

        final boolean isPrintKitchenEnable = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN);
        final boolean isPrintReceiptEnable = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_RECEIPT);

        final AlertDialog alertDialogPrint = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View cetakView = mInflater.inflate(R.layout.dialog_view_cetak, null);
        ImageView ivClose = cetakView.findViewById(R.id.ivClose);
        LinearLayout llCetakStruk = cetakView.findViewById(R.id.llCetakStruk);
        LinearLayout llCetakDapur = cetakView.findViewById(R.id.llCetakDapur);

        llCetakStruk.setVisibility(isPrintReceiptEnable ? View.VISIBLE : View.GONE);
        llCetakDapur.setVisibility(isPrintKitchenEnable ? View.VISIBLE : View.GONE);

        OnSafeClickListener onSafeClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                switch (v.getId()) {
                    case R.id.llCetakDapur:
                        HelperLog.d("Cek Button llCetakDapur ");
                        onPrintKitchen();
                        break;
                    case R.id.llCetakStruk:
                        HelperLog.d("Cek Button llCetakStruk ");
                        onPrintInvoice();
                        break;
                }
                alertDialogPrint.dismiss();
            }
        };

        llCetakStruk.setOnClickListener(onSafeClickListener);
        llCetakDapur.setOnClickListener(onSafeClickListener);
        ivClose.setOnClickListener(onSafeClickListener);

        alertDialogPrint.setView(cetakView);
        alertDialogPrint.show();
    }

    /**
     * Called from the void button with the order's payment type, and from resultDialog with
     * "ecr-bri-qris" or "ecr-bca". It sets the matching flag and opens the cancel dialog;
     * confirming that dialog calls onVoidClicked. If the cancel dialog is already showing, nothing
     * new opens.
     */
    public void clickVoid(String paymentMethod) {
        boolean isEcrAposBca = paymentMethod.equals("ECR APOS BCA") ||
                paymentMethod.equals("ECR APOS BCA Debit") ||
                paymentMethod.equals("ECR APOS BCA Kredit") ||
                paymentMethod.equals("ECR APOS BCA QRIS") ||
                paymentMethod.equals("ECR APOS BCA FLAZZ");
        if (getActivity().isFinishing()) {
            return;
        }
        if (paymentMethod.equals("ecr-bri-qris")) {
            isVoid = false;
            isVoidECRBRIQris = true;
        } else if (paymentMethod.equals("ecr-bca")) {
            isVoid = false;
            isVoidECRBCA = true;
        } else if (isEcrAposBca){
            isVoid = false;
            isVoidEcrAposBCA = true;
        } else {
            // Any other payment clears the two terminal flags so an earlier terminal choice does
            // not steer this void. isVoidEcrAposBCA is left as it is.
            isVoidECRBRIQris = false;
            isVoidECRBCA = false;
        }

        // tidak show jika sebelumnya dialog sudah tampil
        if(dialogCancelOrder != null && dialogCancelOrder.getDialog() != null && dialogCancelOrder.getDialog().isShowing()){ return; }
        // keluar dari dialog edc jika edc dialog dibuka
        if (dialogVoidEDC != null) {
            dialogVoidEDC.dismiss();
        }

        dialogCancelOrder = DialogCancelOrder_.builder().build();
        dialogCancelOrder.setCallback(this);
        dialogCancelOrder.show(getChildFragmentManager(), "");
    }

    public void onPrintInvoice() {
        /* Handle click button cetak struk */
        HelperLog.d("[onPrintReceipt] order_id: " + orderId);

        // The table name is sent only when the order has a table; otherwise an empty string is
        // sent.
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(
                new JobPrint(
                        JobPrint.PRINT_TYPE.RECEIPT_REPRINT,
                        orderId,
                        modelOrder.getTable_number() == 0 ?
                                "" : tableNumber));
    }

    /**
     * Queues a kitchen print of all items and also calls printKitchenAll on the dummy kitchen
     * printer for the same order.
     */
    public void onPrintKitchen() {
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(
                new JobPrint(
                        JobPrint.PRINT_TYPE.KITCHEN_ALL,
                        orderId,
                        modelOrder.getTable_number() == 0 ?
                                "" : tableNumber,
                        true
                )
        );

        UtilsDummyKitchenPrinter utilsDummyKitchenPrinter = new UtilsDummyKitchenPrinter(getContext());
        utilsDummyKitchenPrinter.printKitchenAll(orderId);
    }

    /**
     * Every local void and every terminal-confirmed void ends here. The original is marked 'v', a
     * reversal order with negated amounts, quantities and payments is inserted, and stock is
     * restored. Then the screen is reloaded and callbackVoid is notified.
     */
    private void doVoid(String reason) {

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(getActivity());
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(getActivity());
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(getActivity());
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getActivity());

        ModelOrderV2 order = daoOrderV2.getOrderById(orderId);
        // Each item's qty is added back to the product found by the item's product uuid. Example:
        // stock 5 with qty 2 becomes 7. When the product's id differs from its uuid, the product
        // looked up by that id gets the qty back as well.
        for (ModelItemV2 item : controllerItemV2.getItemsByOrderId(orderId)) {
            ModelProduct product = controllerProductV2.getProductByUUId(item.getProduct_uuid());
            if (product != null) {
                product.setStock((float) (product.getStock() + item.getQty()));
                controllerProductV2.updateProductByUUID(product);
                ModelProduct mainProduct = controllerProductV2.getProductByUUId(product.getId());
                if (mainProduct != null && !product.getId().equals(product.getUuid())) {
                    mainProduct.setStock((float) (mainProduct.getStock() + item.getQty()));
                    controllerProductV2.updateProductByUUID(mainProduct);
                }
            }
        }

        // currentOrderId holds the original's id while the void runs and is reset to 0 near the
        // end.
        HelperSetting.currentOrderId = order.getId();

        // Payments are read before the status changes. Integration orders read from the
        // integration table; all others read from the custom payment table.
        ArrayList<PaymentCustomOrder> integrationPayment;
        if (!order.isIntegrations()){
            integrationPayment = controllerPaymentMethodOrder.getListPaymentCustomOrderByOrderId(orderId);
        } else {
            integrationPayment = controllerIntegrationsOrder.getListPaymentIntegratedCustomOrderByOrderId(orderId);
        }

        // The original is saved as voided first. A second read then supplies the object that
        // becomes the reversal.
        order.setStatus('v');
        order.setVoidReason(reason);
        daoOrderV2.updateOrder(order);
        ModelOrderV2 realOrder = daoOrderV2.getOrderById(order.getId());
        // An empty server id and uploaded set to false mark the reversal as not yet sent.
        // voidedOrderId links it to the original, and getOrderByVoidOrderId below uses that link.
        realOrder.setServerId("");
        realOrder.setTimestamp(System.currentTimeMillis());
        if (realOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            realOrder.setCartDiscount(realOrder.getCartDiscount());
        }
        // Money fields change sign. Example: a final amount of 50000 becomes -50000.
        realOrder.setPayment(realOrder.getPayment() * -1);
        realOrder.setCash(realOrder.getCash() * -1);
        realOrder.setCard(realOrder.getCard() * -1);
        realOrder.setChange(realOrder.getChange() * -1);
        realOrder.setRoundAmount(realOrder.getRoundAmount() * -1);
        realOrder.setSubtotalAmount(realOrder.getSubtotalAmount() * -1);
        realOrder.setTotalTaxAmount(realOrder.getTotalTaxAmount() * -1);
        realOrder.setTotalServiceAmount(realOrder.getTotalServiceAmount() * -1);
        realOrder.setTotalAdminFeeAmount(realOrder.getTotalAdminFeeAmount() * -1);
        realOrder.setFinalAmount(realOrder.getFinalAmount() * -1);
        realOrder.setOperatorId(HelperSetting.getEmployeeId(getActivity()));
        realOrder.setReconciled(false);
        realOrder.setUploaded(false);
        realOrder.setVoidedOrderId(order.getId());
        realOrder.setListTaxService(voidTaxAndService(order.getListTaxService()));
        realOrder.setVoidReason(reason);
        realOrder.setRedeemedPoint(realOrder.getRedeemedPoint() * -1);
        if (getActivity() != null){
            new UtilsLocation(getActivity()).setDataLatLng(realOrder);
        }

        // For ECR BCA the Quarerio order id is copied even when empty. On every other path it is
        // copied only when non-empty.
        if (isVoidECRBCA) {
            realOrder.setQuarerioOrderId(order.getQuarerioOrderId());
        } else {
            HelperLog.d("[FragmentTransactionDetailV2][doVoid] order.getQuarerioOrderId() : " + order.getQuarerioOrderId());
            if (!TextUtils.isEmpty(order.getQuarerioOrderId())) {
                realOrder.setQuarerioOrderId(order.getQuarerioOrderId());
            }
        }
        // The receipt code is encoded from realOrder as it is at this point, before its id is set
        // to -1 and its order number is assigned.
        realOrder.setReceiptCode(daoOrderV2.encodeReceiptCode(realOrder));
        List<ModelItemV2> items = new ArrayList<>();
        // Items are read again from the original with negated quantities, and so are their
        // modifiers.
        for (ModelItemV2 item : controllerItemV2.getItemsByOrderId(order.getId())) {
            item.setOrderId(realOrder.getId());
            item.setQty(item.getQty() * -1);
            List<ModelModifierV2> modifiers = new ArrayList<>();
            for (ModelModifierV2 modifier : controllerModifierV2.getModifiersByItemId(item.getId())) {
                modifier.setQty(modifier.getQty() * -1);
                modifier.setItemId(item.getId());
                modifiers.add(modifier);
            }
            item.setModifiers(modifiers);
            items.add(item);
        }
        realOrder.setItems(items);
        realOrder.setId(-1);
        // The order number is the last inserted number plus one.
        realOrder.setOrder_number(daoOrderV2.getLastInsertedOrderNumber() + 1);
        HelperLog.d("[FragmentTransactionDetailV2] old order_id " + orderId);
        SalesType salesType = new UtilsSalesType().getSalesType(order);
        boolean isDineInQuarerio = salesType != null && salesType.getMode() != null && salesType.getMode().equals("quarerio-order") && salesType.getName().equalsIgnoreCase("Quarerio Order - Dine In");
        boolean isPaymentECRBRI = order.getPaymentType().equals("ECR BRI Debit") || order.getPaymentType().equals("ECR BRI Kredit") || order.getPaymentType().equals("ECR BRI QRIS");
        if (integrationPayment.size() != 0) {


            // Inside the loop isPaymentECRBRI is reassigned from each payment's method, so after
            // the loop it holds the last payment's value, and that value feeds the orderId choice
            // below. Each payment's amount and change are negated and its type becomes "custom".
            for (int i = 0; i < integrationPayment.size(); i++) {
                isPaymentECRBRI = integrationPayment.get(i).getMethod().equals("ecr-bri") || integrationPayment.get(i).getMethod().equals("ecr-bri-qris");
                // Only Quarerio dine-in and ECR BRI payments get id -1. The rest keep their stored
                // id.
                if (isDineInQuarerio || isPaymentECRBRI) {
                    integrationPayment.get(i).setId(-1);
                }
                integrationPayment.get(i).setType("custom");
                integrationPayment.get(i).setMAmount(integrationPayment.get(i).getMAmount() * -1);
                integrationPayment.get(i).setChange(integrationPayment.get(i).getChange() * -1);
            }
            realOrder.setPaymentCustomOrders(integrationPayment);
        }

        // The reversal is inserted only when none exists yet for this original, so a repeated
        // confirmation adds no second reversal.
        ModelOrderV2 tempModelOrder = daoOrderV2.getOrderByVoidOrderId(realOrder.getVoidedOrderId());
        if (tempModelOrder == null) {
            daoOrderV2.createWholeOrder(realOrder);
        }

        // For Quarerio dine-in or ECR BRI, orderId stays on the original, so the reload below shows
        // the voided original. Otherwise the screen moves to the newly inserted reversal.
        if (!(isDineInQuarerio || isPaymentECRBRI)) {
            orderId = daoOrderV2.getLastInsertedId();
        }
        HelperLog.d("[FragmentTransactionDetailV2] new order_id " + orderId);
        HelperSetting.currentOrderId = 0;
        // Reloads whichever order orderId now names, and callbackVoid receives that same id.
        setTransactionData(orderId);
        isVoidECRBCA = false;
        isVoid = true;
        if (callbackVoid != null) {
            callbackVoid.onVoid(orderId);
        }
    }


    /**
     * Works like doVoid, but the reversal also gets status 'v' and a negated paid installment
     * amount. After it is inserted it is uploaded through syncTransaction. The screen is refreshed
     * only when the upload chain ends in onSuccessWithData.
     */
    private void doVoidInstallment(String reason) {
        HelperLog.d("[FragmentTransactionDetailV2][doVoidInstallment] reason:" + reason);
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(getActivity());
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(getActivity());
        ControllerModifierV2 controllerModifierV2 = new ControllerModifierV2(getActivity());
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getActivity());
        ControllerPaymentMethodOrder paymentMethodOrder = new ControllerPaymentMethodOrder(getActivity());

        ModelOrderV2 order = daoOrderV2.getOrderById(orderId);
        // Stock is restored only for products whose uuid equals their id, looked up by the item's
        // product id.
        for (ModelItemV2 item : controllerItemV2.getItemsByOrderId(orderId)) {
            ModelProduct product = controllerProductV2.getProductById(item.getProductId());
            if (product != null && product.getUuid().equalsIgnoreCase(product.getId())) {
                product.setStock((float) (product.getStock() + item.getQty()));
                controllerProductV2.updateProductByUUID(product);
            }
        }
        HelperSetting.currentOrderId = order.getId();

        ArrayList<PaymentCustomOrder> integrationPayment = paymentMethodOrder.getListPaymentCustomOrderByOrderId(orderId);

        order.setStatus('v');
        order.setVoidReason(reason);
        daoOrderV2.updateOrder(order);

        newOrder = new ModelOrderV2();
        newOrder = daoOrderV2.getOrderById(order.getId());
        newOrder.setServerId("");
        newOrder.setTimestamp(System.currentTimeMillis());
        // A rupiah cart discount is negated; a percent one is kept as it is.
        if (newOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            newOrder.setCartDiscount(newOrder.getCartDiscount() * -1);
        }
        newOrder.setPayment(newOrder.getPayment() * -1);
        newOrder.setCash(newOrder.getCash() * -1);
        newOrder.setCard(newOrder.getCard() * -1);
        newOrder.setChange(newOrder.getChange() * -1);
        newOrder.setRoundAmount(newOrder.getRoundAmount() * -1);
        newOrder.setSubtotalAmount(newOrder.getSubtotalAmount() * -1);
        newOrder.setTotalTaxAmount(newOrder.getTotalTaxAmount() * -1);
        newOrder.setTotalServiceAmount(newOrder.getTotalServiceAmount() * -1);
        newOrder.setTotalAdminFeeAmount(newOrder.getTotalAdminFeeAmount() * -1);
        newOrder.setFinalAmount(newOrder.getFinalAmount() * -1);
        newOrder.setOperatorId(HelperSetting.getEmployeeId(getActivity()));
        newOrder.setReconciled(false);
        newOrder.setStatus('v');
        newOrder.setUploaded(false);
        newOrder.setVoidedOrderId(order.getId());
        newOrder.setListTaxService(voidTaxAndService(order.getListTaxService()));
        newOrder.setVoidReason(reason);
        newOrder.setRedeemedPoint(newOrder.getRedeemedPoint() * -1);
        newOrder.setPaidInstallmentAmount(newOrder.getPaidInstallmentAmount() * -1);
        newOrder.setNumberOfInstallment(newOrder.getNumberOfInstallment());

        String receiptCode = daoOrderV2.encodeReceiptCode(newOrder);
        newOrder.setReceiptCode(receiptCode);

        List<ModelItemV2> items = new ArrayList<>();
        for (ModelItemV2 item : controllerItemV2.getItemsByOrderId(order.getId())) {
            item.setOrderId(newOrder.getId());
            item.setQty(item.getQty() * -1);
            List<ModelModifierV2> modifiers = new ArrayList<>();
            for (ModelModifierV2 modifier : controllerModifierV2.getModifiersByItemId(item.getId())) {
                modifier.setQty(modifier.getQty() * -1);
                modifier.setItemId(item.getId());
                modifiers.add(modifier);
            }
            item.setModifiers(modifiers);
            items.add(item);
        }
        if (getActivity() != null) {
            new UtilsLocation(getActivity()).setDataLatLng(newOrder);
        }
        newOrder.setItems(items);
        newOrder.setId(-1);
        // The order number is the original's id plus one.
        newOrder.setOrder_number(orderId + 1);
        if (integrationPayment.size() != 0) {
            for (int i = 0; i < integrationPayment.size(); i++) {
                integrationPayment.get(i).setType("custom");
                integrationPayment.get(i).setMAmount(integrationPayment.get(i).getMAmount() * -1);
                integrationPayment.get(i).setChange(integrationPayment.get(i).getChange() * -1);
            }
            newOrder.setPaymentCustomOrders(integrationPayment);
        }

        List<ModelOrderV2> listOrder = new ArrayList<>();
        listOrder.add(newOrder);

        voidOrder = new ModelOrderV2();
        // The order returned by createWholeOrder is kept for the later steps. A null result stops
        // the flow before any upload.
        voidOrder = daoOrderV2.createWholeOrder(newOrder);

        if (voidOrder != null) {
            syncTransaction(listOrder);
        }

    }

    /**
     * Builds the transaction requests from listOrder, then replaces them with the output of
     * createPayment, which uses only the first one. The result is serialized to JSON and sent. The
     * ResponseTransaction reply goes to sendDetailInstallment.
     */
    private void syncTransaction(List<ModelOrderV2> listOrder) {
        HelperLog.d("[FragmentTransactionDetailV2][syncTransaction] uploadOrder:" + listOrder);
        utilsTransaction = new UtilsTransactionRequest(getActivity(), simpleDateFormat, new DaoOrderV2(getContext()));
        ArrayList<TransactionRequest> transactionRequest = utilsTransaction.getTransactionRequest(listOrder);

        transactionRequest = createPayment(transactionRequest);
        Gson gson = new Gson();
        String json = gson.toJson(transactionRequest);
        HelperLog.d("[FragmentTransactionDetailV2][syncTransaction] json:" + json);

        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setShowError(false).setConnectionListener(this).setContext(getActivity()).showDialog(true);
        BaseModelResponse<String> modelResponse = new BaseModelResponse<>();
        modelResponse.setData(json);
        httpConnectionManager.sendTransaction(modelResponse);
    }

    /**
     * Uploads entry i of modelInstallments against the server id of orders. When the product
     * markup is non-zero, change carries the base value and changeMarkup the full one. Method
     * "others" also sends the company payment method id.
     */
    private void syncMorePayment(int i) {
        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setShowError(false).setConnectionListener(this).setContext(getActivity()).showDialog(true);
        String serverId = orders.getServerId();

        SalesType salesType = new UtilsSalesType().getSalesType(orders);
        RequestPayInstallment requestPayInstallment = new RequestPayInstallment();
        requestPayInstallment.setReceiptCode(orders.getReceiptCode());
        requestPayInstallment.setCashierId(HelperSetting.getEmployeeId(getActivity()));
        requestPayInstallment.setCustomerEmail(null);
        requestPayInstallment.setCustomerPhone(null);
        requestPayInstallment.setChange((long) modelInstallments.get(i).getChange());

        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
            requestPayInstallment.setChange((long) modelInstallments.get(i).getChangeBase());
            requestPayInstallment.setChangeMarkup((long) modelInstallments.get(i).getChange());
        }
        HelperLog.d("[FragmentTransactionDetailV2][changeBase] " + (long) modelInstallments.get(i).getChangeBase());

        long aLong = modelInstallments.get(i).getPaidDate();
        Date dateNow = new Date(aLong);

        String format = HelperDate.simpleDateFormat.format(dateNow);
        requestPayInstallment.setPaymentDate(format);
        requestPayInstallment.setTitle(modelInstallments.get(i).getPaymentMethodName());
        requestPayInstallment.setMethod(modelInstallments.get(i).getPaymentMethod());
        if (modelInstallments.get(i).getPaymentMethod().equals("others")) {
            requestPayInstallment.setCompanyPaymentMethodId(modelInstallments.get(i).getPaymentMethodId());
        }
        requestPayInstallment.setNotes(modelInstallments.get(i).getNotes());

        ArrayList<RequestPayInstallment.ItemsBean> itemsBeanList = new ArrayList<>();
        RequestPayInstallment.ItemsBean itemsBean = new RequestPayInstallment.ItemsBean();
        itemsBean.setPaymentId(modelInstallments.get(i).getServerUuid());
        itemsBeanList.add(itemsBean);
        requestPayInstallment.setItems(itemsBeanList);

        String request = new Gson().toJson(requestPayInstallment);
        BaseModelResponse<String> modelResponse = new BaseModelResponse<>();
        modelResponse.setData(request);

        httpConnectionManager.sendPaymentInstallment(modelResponse, serverId);
    }

    /**
     * Opens TransactionActivity for this order with the installment detail flag set.
     */
    private void detailAction() {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        bundle.putBoolean("detail_installment", true);
        Intent intent = new Intent(getActivity(), TransactionActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses only the first request. It sets installment fields, a down payment taken from stored
     * installment 0 and negated, and the later installments through voidInstallmentAmmount. The
     * payment method is the custom payment's method when there is one, otherwise "cash".
     */
    private ArrayList<TransactionRequest> createPayment(ArrayList<TransactionRequest> transactionRequest) {
        HelperLog.d("[FragmentTransactionDetailV2][createPayment]transactionRequest:" + transactionRequest);
        ArrayList<TransactionRequest> requests = new ArrayList<>();
        ControllerInstallments controllerInstallments = new ControllerInstallments(getActivity());
        controllerInstallments.read();
        UtilsTransaction utilsTransaction = new UtilsTransaction(getActivity());
        utilsTransaction.setVoided(true);

        TransactionRequest data = transactionRequest.get(0);

        HelperLog.d("[FragmentTransactionDetailV2][createPayment]data:" + data);
        data.setInstallment(1);
        data.setInstallmentPeriod(newOrder.getNumberOfInstallment());
        data.setInstallmentType("custom");
        ArrayList<Payment> payments = new ArrayList<>();
        ArrayList<ModelInstallments> installments = controllerInstallments.getAllDataByOrderId(orderId);
        // Expects at least one stored installment for the original order. Entry 0 supplies the
        // down payment amount.
        ModelInstallments modelInstallments = installments.get(0);
        Payment payment = new Payment();

        if (modelInstallments != null) {
            payment.setMAmount(((long) modelInstallments.getDpAmount()) * -1);
            payment.setMTitle(modelInstallments.getPaymentMethodName());
            payment.setMTimestamp(simpleDateFormat.format(modelInstallments.getPaidDate()));
        }
        payment.setMChange(0.0);
        if (newOrder.getPaymentCustomOrder() != null) {
            payment.setMMethod(newOrder.getPaymentCustomOrder().getMethod());
        } else {
            payment.setMMethod("cash");
        }
        payment.setInstallments(voidInstallmentAmmount(installments));
        payments.add(payment);

        ArrayList<ModelPromoV2> modelPromosV2 = new ArrayList<>();
        ModelPromoV2 modelPromoV2 = null;
        // Promo JSON is parsed only when checkJson accepts it. Malformed JSON is logged and
        // treated as no promo.
        try {
            String promoJson = voidOrder.getPromoJson();
            if (utilsTransaction.checkJson(promoJson)) {
                modelPromoV2 = new Gson().fromJson(voidOrder.getPromoJson(), ModelPromoV2.class);
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
        }

        if (modelPromoV2 != null) {
            modelPromosV2.add(modelPromoV2);
        }

        // The cart discount is applied only when it is non-zero and is not a promo. For a percent
        // discount the amount uses data.getSubtotal() before setSubtotal below replaces it.
        // Example: 10 percent of 50000 gives 5000 with title "Diskon 10%".
        if (voidOrder.getCartDiscount() != 0 && !utilsTransaction.checkDiscountIsPromo(voidOrder, modelPromoV2)) {
            switch (voidOrder.getCartDiscountUnit()) {
                case PERCENT:
                    data.setMDiscountPercentage(voidOrder.getCartDiscount());
                    data.setMDiscountAmount(Math.round(data.getSubtotal() * voidOrder.getCartDiscount() / 100));
                    data.setMDiscountTitle("Diskon " + HelperNumber.format(voidOrder.getCartDiscount()) + "%");
                    break;
                case RUPIAH:
                    data.setMDiscountAmount(voidOrder.getCartDiscount());
                    data.setMDiscountTitle("Diskon " +
                            TransactionSharedPref.getCurrency(getContext()) +
                            HelperNumber.formatAccounting(voidOrder.getCartDiscount()));
                    break;
            }
        }

        data.setMItems(utilsTransaction.setItemTransaction(voidOrder));
        data.setMPayments(payments);
        double itemAmount = utilsTransaction.itemAmount(data);
        data.setMTotalItemAmount(itemAmount);
        data.setMTotalItemDiscount(utilsTransaction.getTotalItemDiscount(data));
        data.setSubtotal(newOrder.getSubtotalAmount());

        // Promos are listed only when no discount amount was set.
        data.setPromos(data.getMDiscountAmount() == 0 ? utilsTransaction.makeListPromoTransaction(data.getSubtotal(), modelPromosV2, newOrder) : new ArrayList<>());
        utilsTransaction.mergeTrxPromosWithTrxPromoItem(data, voidOrder);
        data.setMTotalTax(newOrder.getTotalTaxAmount());
        data.setMRoundAmount(newOrder.getRoundAmount());

        double totalDiscount = utilsTransaction.getTotalDiscount(data);
        data.setTotalDiscount(totalDiscount);
        double totalDiscountReceipt = utilsTransaction.getTotalDiscountReceipt(data);
        data.setTotalDiscountReceipt(totalDiscountReceipt);

        data.setMTotalService(String.valueOf(newOrder.getTotalServiceAmount()));
        utilsTransaction.setTaxAndServices(data, newOrder);

        requests.add(data);

        return requests;
    }

    /**
     * Starts at index 1 because entry 0 is sent as the down payment in createPayment. Example: 4
     * stored installments give 3 entries. With product markup, the markup amount is the negated
     * amount and the main amount is the negated base amount.
     */
    private ArrayList<Installments> voidInstallmentAmmount(ArrayList<ModelInstallments> modelInstallmentsXYZ) {
        ArrayList<Installments> pi = new ArrayList<>();

        SalesType salesType = new UtilsSalesType().getSalesType(newOrder);

        for (int i = 1; i < modelInstallmentsXYZ.size(); i++) {
            Installments installment = new Installments();
            installment.setMAmount((modelInstallmentsXYZ.get(i).getAmount()) * -1);
            if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
                installment.setMAmountMarkup(modelInstallmentsXYZ.get(i).getAmount() * -1);
                installment.setMAmount((modelInstallmentsXYZ.get(i).getInstallmentAmountBase()) * -1);
            }

            installment.setMDueAt(simpleDateFormat.format(modelInstallmentsXYZ.get(i).getDueDate()));
            installment.setMPaymentDate(simpleDateFormat.format(modelInstallmentsXYZ.get(i).getPaidDate()));
            pi.add(installment);
        }

        return pi;
    }

    /**
     * Copies each installment of the original, read through the orderId field, into a negated
     * record for orderIds. Its uuid is the receipt code plus "-" plus the index. The server uuid
     * is matched by position in the first response's data list. Only positive down payment and
     * amount values are copied, negated. The upload then starts in setDataSyncPays.
     */
    private void cloneInstallment(int orderIds, ArrayList<ModelResponseInstallment> modelResponseInstallments) {
        ControllerInstallments controllerInstallments = new ControllerInstallments(getActivity());
        controllerInstallments.read();
        ArrayList<ModelInstallments> modelInstallments = controllerInstallments.getAllDataByOrderId(orderId);
        ArrayList<ModelInstallments> installments = new ArrayList<>();
        int c = 0;
        counter = modelInstallments.size() - 1;

        for (ModelInstallments modelInstallmentsX : modelInstallments) {
            ModelInstallments installment = new ModelInstallments();
            installment.setInstallmentNumber(modelInstallmentsX.getInstallmentNumber());
            installment.setUuid(voidOrder.getReceiptCode() + "-" + c);
            installment.setOrderId(orderIds);
            installment.setServerUuid(modelResponseInstallments.get(0).getData().get(c).getId());
            if (modelInstallmentsX.getDpAmount() > 0) {
                installment.setDpAmount(modelInstallmentsX.getDpAmount() * -1);
            }
            if (modelInstallmentsX.getAmount() > 0) {
                installment.setAmount(modelInstallmentsX.getAmount() * -1);
            }
            installment.setDueDate(modelInstallmentsX.getDueDate());
            installment.setPaidStatus(modelInstallmentsX.isPaidStatus());
            if (modelInstallmentsX.getReconcileId() != null) {
                installment.setReconcileId(modelInstallmentsX.getReconcileId());
                installment.setReconciled(modelInstallmentsX.isReconciled());
            } else {
                installment.setReconcileId(null);
                installment.setReconciled(false);
            }
            installment.setNotes(modelInstallmentsX.getNotes());
            installment.setCashier(modelInstallmentsX.getCashier());
            installment.setPaidDate(modelInstallmentsX.getPaidDate());
            installment.setPaymentMethodName(modelInstallmentsX.getPaymentMethodName());
            installment.setPaymentMethod(modelInstallmentsX.getPaymentMethod());
            installment.setPaymentMethodType(modelInstallmentsX.getPaymentMethodType());
            installment.setPaymentMethodId(modelInstallmentsX.getPaymentMethodId());
            installment.setChange(modelInstallmentsX.getChange() * -1);
            installment.setChangeBase(modelInstallmentsX.getChangeBase() * -1);
            c++;

            controllerInstallments.write();
            controllerInstallments.createData(installment);
            installments.add(installment);
        }
        setDataSyncPays(installments);
    }

    /**
     * Starts the upload loop at entry 1, so the list needs at least two entries. counter becomes
     * the list size. Example: 4 entries send 1 here; onSuccessWithData then sends 2 and 3, and
     * finishes when doneSyncCount reaches 4.
     */
    private void setDataSyncPays(ArrayList<ModelInstallments> data) {
        modelInstallments = data;
        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setShowError(false).setConnectionListener(this).setContext(getActivity()).showDialog(true);

        counter = data.size();
        String serverId = orders.getServerId();
        SalesType salesType = new UtilsSalesType().getSalesType(orders);

        RequestPayInstallment requestPayInstallment = new RequestPayInstallment();
        requestPayInstallment.setReceiptCode(orders.getReceiptCode());
        requestPayInstallment.setCashierId(HelperSetting.getEmployeeId(getActivity()));
        requestPayInstallment.setCustomerEmail(null);
        requestPayInstallment.setCustomerPhone(null);
        requestPayInstallment.setChange((long) data.get(1).getChange());
        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
            requestPayInstallment.setChange((long) data.get(1).getChangeBase());
            requestPayInstallment.setChangeMarkup((long) data.get(1).getChange());
        }
        HelperLog.d("[FragmentTransactionDetailV2][changeBase] " + (long) data.get(1).getChangeBase());

        long aLong = data.get(1).getPaidDate();
        Date dateNow = new Date(aLong);

        String format = HelperDate.simpleDateFormat.format(dateNow);
        requestPayInstallment.setPaymentDate(format);
        requestPayInstallment.setTitle(data.get(1).getPaymentMethodName());
        requestPayInstallment.setMethod(data.get(1).getPaymentMethod());
        if (data.get(1).getPaymentMethod().equals("others")) {
            requestPayInstallment.setCompanyPaymentMethodId(data.get(1).getPaymentMethodId());
        }
        requestPayInstallment.setNotes(data.get(1).getNotes());

        ArrayList<RequestPayInstallment.ItemsBean> itemsBeanList = new ArrayList<>();
        RequestPayInstallment.ItemsBean itemsBean = new RequestPayInstallment.ItemsBean();
        itemsBean.setPaymentId(data.get(1).getServerUuid());
        itemsBeanList.add(itemsBean);
        requestPayInstallment.setItems(itemsBeanList);

        String request = new Gson().toJson(requestPayInstallment);
        BaseModelResponse<String> modelResponse = new BaseModelResponse<>();
        modelResponse.setData(request);

        httpConnectionManager.sendPaymentInstallment(modelResponse, serverId);
    }

    /**
     * Negates each amount in place and returns the same list. A null list is returned as null.
     */
    private ArrayList<ModelTaxServiceOrder> voidTaxAndService(ArrayList<ModelTaxServiceOrder> listTaxService) {
        if (listTaxService != null) {
            for (ModelTaxServiceOrder taxServiceOrder : listTaxService) {
                taxServiceOrder.setAmount(taxServiceOrder.getAmount() * -1);
            }
        }
        return listTaxService;
    }


    /**
     * Clears the terminal flag and stops polling without triggering its callbacks.
     */
    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String tagId) {
        HelperLog.d("[FragmentTransaction] unAuthorized");
        isVoidEcrAposBCA = false;
        UtilsPoolingTimer.getInstance().stopTaskWithNoCallback();
    }

    @Override
    public void block() {

    }

    @Override
    public void churn() {

    }

    /**
     * The terminal-specific message appears only while isVoidEcrAposBCA is set. Polling always
     * stops with callbacks, so an active poll also shows its cancel toast.
     */
    @Override
    public void onError(Object data, HttpRequest httpRequest) {
        HelperLog.d("[FragmentTransaction] onError");
        if (data instanceof ResponseTransactionIntegrationCheckStatus) {
            if (isVoidEcrAposBCA) {
                isVoidEcrAposBCA = false;
                Toast.makeText(getContext(), "Terjadi Kesalahan saat void transaksi ini", Toast.LENGTH_SHORT).show();
            }
        } else {
            (Toast.makeText(getContext(), "Opss.Sepertinya terjadi Kesalahan", Toast.LENGTH_SHORT)).show();
        }
        UtilsPoolingTimer.getInstance().stopTask();
    }

    /**
     * Clearing the flag makes the next check-status reply read as a non-terminal integration
     * status.
     */
    @Override
    public void onMessageSuccess(String message) {
        isVoidEcrAposBCA = false;
        HelperLog.d("[FragmentTransaction] onMessageSuccess");
    }

    @Override
    public void onSuccessNull() {
        isVoidEcrAposBCA = false;
        HelperLog.d("[FragmentTransaction] onSuccessNull");
    }

    /**
     * Routes each reply by type. Check-status goes to checkStatusProcessing. Installment detail is
     * stored and shown. A voucher cancel runs doVoid. A transaction upload continues the
     * installment chain. Installment payments advance the upload loop. PPOB pages and EDC void
     * replies are handled further down.
     */
    @Override
    public void onSuccessWithData(Object data) {
        if (data instanceof ResponseTransactionIntegrationCheckStatus) {
            checkStatusProcessing(data);
        } else {
            if (data instanceof ResponseInstallmentById) {
                tvButtonVoid.setEnabled(true);
                btnPrint.setEnabled(true);

                ControllerInstallments installments = new ControllerInstallments(getContext());
                installments.bulkData(((ResponseInstallmentById) data).getData());

                setData();
                return;
            } else if (data instanceof ResponseCancelVoucher) {
                doVoid(reason);
                return;
            } else if (data instanceof ResponseTransaction) {
                sendDetailInstallment(((ResponseTransaction) data).getData());
                return;
            } else if (data instanceof ResponsePayInstallment) {
                // Each reply moves to the next entry until doneSyncCount reaches counter.
                doneSyncCount = doneSyncCount + 1;
                if (doneSyncCount != counter) {
                    syncMorePayment(doneSyncCount);
                } else {
                    doneSyncCount = 1;
                    counter = 0;
                    // The screen moves to the reversal, and currentOrderId is set to its id plus
                    // one.
                    setTransactionData(voidOrder.getId());
                    HelperSetting.currentOrderId = voidOrder.getId() + 1;

                    isVoid = true;
                    if (callbackVoid != null) {
                        callbackVoid.onVoid(voidOrder.getId());
                    }
                }
                return;
            }
        }

        if (data instanceof ResponseCheckStatusTransactionPPOB) {
            Context context = getContext();
            ResponseCheckStatusTransactionPPOB responseCheckStatusTransactionPPOB = (ResponseCheckStatusTransactionPPOB) data;
            UtilPPOB.saveDataCheckStatusPPOB(context, (ArrayList) responseCheckStatusTransactionPPOB.getData(), modelOrder.getReceiptCode());

            Meta meta = responseCheckStatusTransactionPPOB.getMeta();
            long total = meta.getTotal();
            int maxPage = 0;

            // Page count is ceil(total / maxItem). Example: total 45 with maxItem 20 gives 3
            // pages, so page 1 fetches page 2 and page 3 opens the dialog. A total of 0 gives 0
            // pages and opens the dialog at once.
            if (total > 0L) {
                if (total > meta.getMaxItem()) {
                    maxPage = (int) Math.ceil((double) total / meta.getMaxItem());
                } else {
                    maxPage = 1;
                }
            }

            if ((int) meta.getPage() < maxPage) {
                HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
                ((HttpConnectionManager) httpConnectionManager
                        .setContext(getContext())
                        .setConnectionListener(this))
                        .setCallBackDialogError(this)
                        .getCheckStatusTransactionPPOB((int) (meta.getPage() + 1), modelOrder.getServerId());
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                dialogCheckStatusPpob = DialogCheckStatusPPOB_.builder()
                        .idOrder(modelOrder.getId())
                        .build();

                dialogCheckStatusPpob.show(getChildFragmentManager(), "");
            }
        }

        // A "success" status starts polling the integration status; any other non-empty status
        // shows a failure toast. An empty status does nothing.
        if (data instanceof ResponseVoidTransactionMddEDC) {
            String status = ((ResponseVoidTransactionMddEDC) data).getDataResponseEdcBniPay().getStatus();
            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), "Berhasil menghubungkan ke EDC!", Toast.LENGTH_SHORT).show();
                    startCheckIntegrationStatusPool();
                } else {
                    Toast.makeText(getActivity(), "Gagal menghubungkan ke EDC!", Toast.LENGTH_SHORT).show();
                    HelperLog.d("[FragmentTransactionDetailV2] [ResponseVoidTransactionMddEDC] " + status);
                }
            }
        }
    }

    /**
     * Called on each polling tick with no loading dialog. It is skipped while the payment id is 0
     * or the transaction id is null.
     */
    private void checkIntegrationTransactionStatus() {
        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setShowError(false)
                .setConnectionListener(this)
                .setContext(getActivity())
                .showDialog(false);
        String transactionId = new UtilsIntegrationOrder(modelOrder,getContext()).getTransactionId();
        long transactionPaymentId = new UtilsIntegrationOrder(modelOrder,getContext()).getIntegrationPaymentId();

        HelperLog.d("[FragmentTransactionDetailV2] [Integration PaymentId] " + transactionPaymentId +
                " [Integration transactionId] " + transactionId);

        if (transactionPaymentId != 0 && transactionId != null) {
            RequestTransactionIntegrationCheckStatus requestTransactionIntegrationCheckStatus = new RequestTransactionIntegrationCheckStatus();
            requestTransactionIntegrationCheckStatus.setTransactionPaymentId(transactionPaymentId);
            httpConnectionManager.transactionIntegrationCheckStatus(requestTransactionIntegrationCheckStatus, transactionId, new ResponseTransactionIntegrationCheckStatus());
        }
    }

    /**
     * While isVoidEcrAposBCA is set, the reply goes to processingEcrAposBCA. Otherwise the reply's
     * data is unwrapped into the same response type and its status is read.
     */
    private void checkStatusProcessing(Object data) {
        HelperLog.d("[FragmentTransactionDetailV2][CheckTransactionIntegrationStatus] isVoidEcrAposBCA: " + isVoidEcrAposBCA);
        if(isVoidEcrAposBCA){
            ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = (ResponseTransactionIntegrationCheckStatus) data;
            processingEcrAposBCA((ResponseTransactionIntegrationCheckStatus<IntegratedPaymentResponseVoidECRAPOSBCA>) responseTransactionIntegrationCheckStatus.getData());
        }else {
            ResponseTransactionIntegrationCheckStatus responseTransactionIntegrationCheckStatus = (ResponseTransactionIntegrationCheckStatus) data;
            responseTransactionIntegrationCheckStatus = (ResponseTransactionIntegrationCheckStatus) responseTransactionIntegrationCheckStatus.getData();
            String status = responseTransactionIntegrationCheckStatus.getStatus();

            if (!TextUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("success")) {
                    JsonObject jsonObject = new Gson().toJsonTree(responseTransactionIntegrationCheckStatus.getCheckStatusResponse()).getAsJsonObject();
                    IntegratedPaymentResponseEdcBniPayStatus integratedPaymentResponseEdcBniPayStatus = new Gson().fromJson(jsonObject, IntegratedPaymentResponseEdcBniPayStatus.class);
                    HelperLog.d("[FragmentTransactionDetailV2] [CheckTransactionIntegrationStatus] response " + integratedPaymentResponseEdcBniPayStatus.getDataResponseEdcBniPayStatus());
                    if (responseTransactionIntegrationCheckStatus.getCheckStatusResponse() != null && integratedPaymentResponseEdcBniPayStatus.getDataResponseEdcBniPayStatus() != null) {
                        HelperLog.d("[FragmentTransactionDetailV2] [CheckTransactionIntegrationStatus][trxType] " + integratedPaymentResponseEdcBniPayStatus.getDataResponseEdcBniPayStatus().getTrxType());
                        // A trxType of "void" stops polling silently and applies the local void
                        // with voidReason. Any other trxType leaves the timer running for the next
                        // tick.
                        if (integratedPaymentResponseEdcBniPayStatus.getDataResponseEdcBniPayStatus().getTrxType().equalsIgnoreCase("void")) {
                            if (dialogCheckStatusIntegrationVoid != null) {
                                dialogCheckStatusIntegrationVoid.dismiss();
                            }
                            UtilsPoolingTimer.getInstance().stopTaskWithNoCallback();
                            doVoid(voidReason);
                        }
                    }
                } else {
                    // A status other than success ends polling without voiding.
                    if (dialogCheckStatusIntegrationVoid != null) {
                        dialogCheckStatusIntegrationVoid.dismiss();
                    }
                    UtilsPoolingTimer.getInstance().stopTaskWithNoCallback();
                    HelperLog.d("[FragmentTransactionDetailV2] [CheckTransactionIntegrationStatus] failed");
                }
            }
        }

    }


    @Override
    public void onSuccessPPOB(String serverId) {
        // Only a result for this order's server id reloads the view and refreshes an open status
        // dialog.
        if (serverId.equals(modelOrder.getServerId())) {
            setTransactionData(orderId);

            if (dialogCheckStatusPpob != null) {
                dialogCheckStatusPpob.refreshData();
            }
        }
    }

    @Override
    public void onFailedPPOB(String serverId) {
        if (serverId.equals(modelOrder.getServerId())) {
            setTransactionData(orderId);

            if (dialogCheckStatusPpob != null) {
                dialogCheckStatusPpob.refreshData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiverPPOB);
    }

    @Override
    public void onDestroy() {
        // Stops polling without running its callbacks before the fragment goes away.
        UtilsPoolingTimer.getInstance().stopTaskWithNoCallback();
        // Pairs with onCreate, which registers the ECR receiver, so a closed screen hears no reply.
        LocalBroadcastManager.getInstance(requireActivity().getApplicationContext()).unregisterReceiver(localBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();
        PrintingStar.getInstance().setContext(getContext());
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(getContext());
        PrintingStar.getInstance().setFinishListener(null);

        // A new PPOB receiver is made on each resume and registered until onPause.
        receiverPPOB = new ReceiverPPOB(this);
        registerReceiverPPOB();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        HelperLog.d("onAttach 1");
        super.onAttach(context);
        HelperLog.d("onAttach 2");
    }


    /**
     * Handles the terminal replies for void, QR refund, connection check and inquiry on the void
     * request.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {
        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                SocketMessageECRBRI socketMessageECRBRI = new SocketMessageECRBRI();
                String action = intent.getAction();
                switch (action) {
                    case "ECR_BRI_VOID_RESPONSE":
                    case "ECR_BRI_QRIS_REFUND_RESPONSE": {
                        String dataResponse = intent.getStringExtra("DATA");
                        doVoidTransactionECRBRI(dataResponse);
                        break;
                    }
                    case "ECR_BRI_CONNECTED_BEFORE_VOID_RESPONSE": {
                        boolean statusResponse = intent.getBooleanExtra("STATUS", false);
                        String dataResponse = intent.getStringExtra("DATA");
                        // Acts only on the reply to a check started by openSocketECRBRI, and
                        // clears the flag so later replies are ignored.
                        if (getResponseConnection) {
                            getResponseConnection = false;
                            if (statusResponse) {
                                voidECRBRI();
                            } else {
                                final String errorMessage;
                                // Reply text containing "opened successfully" or "already opened"
                                // gets the IP address hint. Any other text is appended to the
                                // error message. The code calls contains on the text, so this
                                // branch expects a non-null DATA extra.
                                if (dataResponse.contains("opened successfully") || dataResponse.contains("already opened")) {
                                    errorMessage = "ECR BRI Terjadi Kesalahan. Pastikan IP Address sudah benar";
                                } else {
                                    errorMessage = "ECR BRI Terjadi Kesalahan : " + dataResponse;
                                }
                                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                    case "RESPONSE_INQUIRY_REQUEST_VOID": {
                        PartnerInquiryData partnerInquiryData = intent.getParcelableExtra("inquiry");
                        HelperLog.d("[FragmentTransactionDetailV2][onReceive] inquiry : " + partnerInquiryData);
                        doVoidECRBCA(partnerInquiryData);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Nothing happens unless the reply parses and the fragment is attached. The progress dialog is
     * closed without asking the user. The socket is disconnected after either outcome.
     */
    private void doVoidTransactionECRBRI(String dataResponse) {
        SocketMessageECRBRI socketMessageECRBRI = new Gson().fromJson(dataResponse, SocketMessageECRBRI.class);
        if (socketMessageECRBRI != null && getActivity() != null) {
            isShowProgressDialog = false;
            closeProgressDialog();
            String messageString = socketMessageECRBRI.getFiller();
            if (messageString.equalsIgnoreCase("Approved")) {
                Toast.makeText(getActivity(), "Berhasil Melakukan Void", Toast.LENGTH_SHORT).show();
                IntegrationsOrder integrationsOrder;
                ArrayList<IntegrationsOrder> ordersQRISECRBRI = controllerIntegrationsOrder.getIntegrationPaymentByPaymentMethod("ecr-bri-qris");
                HelperLog.d("[FragmentTransactionDetailV2][doVoidTransactionECRBRI] integrationsOrder : " + ordersQRISECRBRI);
                if (ordersQRISECRBRI != null) {
                    for (IntegrationsOrder integrationsOrders : ordersQRISECRBRI) {
                        integrationsOrder = integrationsOrders;
                        SocketMessageECRBRI refNumber = new Gson().fromJson(integrationsOrder.getDataJson(), SocketMessageECRBRI.class);
                        // Among the stored records with method "ecr-bri-qris", the one whose ref
                        // number matches the reply's becomes orderId. With no match, orderId stays
                        // unchanged.
                        if (refNumber.getRefNumber().equals(socketMessageECRBRI.getRefNumber())) {
                            orderId = (int) integrationsOrder.getOrderID();
                            HelperLog.d("[FragmentTransactionDetailV2][doVoidTransactionECRBRI] orderId : " + orderId);
                            break;
                        }
                    }
                }
                // The flag is cleared before doVoid so later voids take the normal path.
                isVoidECRBRIQris = false;
                doVoid(voidReason);
            } else {
                Toast.makeText(getActivity(), "Gagal Melakukan Void", Toast.LENGTH_SHORT).show();
                HelperLog.d("[FragmentTransactionDetailV2] [voidTransactionECRBRI] " + socketMessageECRBRI);
            }
            closeSocketECRBRI();
        }
    }

    /**
     * When d() holds the void status value, c() is passed to getOrderByReceiptCode; a found order
     * replaces orderId before doVoid runs. Any other status shows a failure toast.
     */
    public void doVoidECRBCA(PartnerInquiryData partnerInquiryData) {
        HelperLog.d("partnerInquiryData : " + partnerInquiryData);
        if (partnerInquiryData != null && getActivity() != null) {
            if (partnerInquiryData.d().getValue().equals(Constant.TransactionStatusECRBCA.VOID.getValue())) {
                Toast.makeText(getActivity(), "Berhasil Melakukan Void", Toast.LENGTH_SHORT).show();
                ModelOrderV2 order = controllerOrder.getOrderByReceiptCode(partnerInquiryData.c());
                HelperLog.d("[FragmentTransactionDetailV2][doVoidTransactionECRBRI] order : " + order);
                if (order != null) {
                    orderId = order.getId();
                    HelperLog.d("[FragmentTransactionDetailV2][doVoidTransactionECRBRI] orderId : " + orderId);
                }
                doVoid(voidReason);
            } else {
                Toast.makeText(getActivity(), "Gagal Melakukan Void", Toast.LENGTH_SHORT).show();
                HelperLog.d("[FragmentTransactionDetailV2] [voidTransactionECRBRI] " + partnerInquiryData);
            }
        }
    }

    public void setCallbackVoid(CallbackTransactionVoid callbackVoid) {
        this.callbackVoid = callbackVoid;
    }

    /**
     * If the EDC dialog is already showing, no second one opens. The chosen button text comes back
     * through resultDialog.
     */
    public void onClickVoidEDC() {
        if(dialogVoidEDC != null && dialogVoidEDC.getDialog() != null && dialogVoidEDC.getDialog().isShowing()){ return; }
        dialogVoidEDC = DialogVoidEDC_.builder().build();
        dialogVoidEDC.setCallBackDialogVoidEDC(this);
        dialogVoidEDC.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Stores each returned server id on voidOrder. orders keeps the result of the last update. The
     * installments are cloned only when that result is non-null, using the first response's
     * installments.
     */
    private void sendDetailInstallment(ArrayList<ModelResponseId> modelResponseIdArrayList) {
        for (ModelResponseId modelResponseId : modelResponseIdArrayList) {
            voidOrder.setServerId(modelResponseId.getId());
            voidOrder.setUploaded(true);
            try {
                orders = new ModelOrderV2();
                orders = controllerOrder.updateWholeOrder(voidOrder, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (orders != null){
            cloneInstallment(voidOrder.getId(), modelResponseIdArrayList.get(0).getInstallments());
        }
    }

    /**
     * A null trace number only shows a toast. Otherwise the request is built with currentOrderId,
     * and the result comes back to onActivityResult.
     */
    public void doVoidKartuku(String traceNumber, long total, String reason) {
        if (traceNumber == null) {
            Toast.makeText(getActivity(), "Trace Number not found", Toast.LENGTH_SHORT).show();
        } else {
            String request = KartukuRequest.createVoidRequest(getActivity(), traceNumber, HelperSetting.currentOrderId + "");
            Intent intent = new Intent(getActivity(), KartukuActivity.class);
            intent.putExtra("KARTUKU", request);
            intent.putExtra("EXTRA_TOTAL", total);
            startActivityForResult(intent, KartukuRequest.REQUEST_KARTUKU);
        }
    }

    /**
     * Returns null for users who are not V2. A kitchen print gets kitchen items only; any other
     * case gets the items that are not deleted for the given status, plus tax, service and payment
     * lists.
     */
    public ModelOrderV2 getDataOrder(int orderId, boolean isKitchenCetak, int status) {
        ModelOrderV2 order = null;

        if (HelperSetting.isV2User(getContext())) {
            List<ModelItemV2> itemV2List = new ArrayList<>();
            if (isKitchenCetak) {
                itemV2List = controllerItemV2.getItemsForKitchenByOrderId(orderId);
            } else {
                itemV2List = controllerItemV2.getNotDeletedItemsByOrderId(orderId, status);
            }
            for (ModelItemV2 item : itemV2List) {
                item.setModifiers(controllerModifierV2.getAllModifiersByItemId(item.getId()));
            }

            order = controllerOrder.getOrderById(orderId);
            order.setItems(itemV2List);

            if (!isKitchenCetak) {
                order.setListTaxService(controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(orderId));

                order.setPaymentCustomOrders(new UtilsListPaymentsByOrderId(getContext()).getListPaymentsByOrderId(orderId));
            }
        }

        return order;
    }

    /**
     * RETURN_CODE "00" applies the local void with an empty reason. Any other code shows a failure
     * toast, or an IP hint when no IP is set. The code casts the extra and reads it, so it expects
     * both to be present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KartukuRequest.REQUEST_KARTUKU) {
                HashMap<String, String> response = (HashMap<String, String>) data.getSerializableExtra("KARTUKU");
                String respCode = response.get("RETURN_CODE");
                if (respCode.equals("00")) {
                    doVoid("");
                    Toast.makeText(getActivity(), R.string.label_void_transaction_success, Toast.LENGTH_SHORT).show();
                } else {
                    String ipAddress = HelperSetting.getKartukuIpTitle(getActivity());
                    if (ipAddress.trim().length() != 0) {
                        Toast.makeText(getActivity(), R.string.label_failed_void_transaction, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void registerReceiverPPOB() {
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                receiverPPOB,
                new IntentFilter("receiver_ppob_on_view")
        );
    }


    /**
     * The void row and the check-status row are always shown one at a time.
     */
    private void showVoidButton(){
        llVoid.setVisibility(View.VISIBLE);
        llCheckVoidStatus.setVisibility(View.GONE);
    }

    private void hideVoidButton(){
        llVoid.setVisibility(View.GONE);
        llCheckVoidStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the waiting dialog and starts the timer with a limit of 180. Each tick copies reason
     * into voidReason and checks the status. A timeout shows an alert, and a stop with callbacks
     * shows a toast.
     */
    private void startCheckIntegrationStatusPool() {
        showDialogCheckStatusVoidIntegration(true);
        UtilsPoolingTimer.getInstance().startTask(new CallbackPoolingTimer() {
            @Override
            public void doStartPool() {
                HelperLog.d("[FragmentTransactionDetailV2] [Timer Pool] task executed");
                voidReason = reason;
                checkIntegrationTransactionStatus();
            }

            @Override
            public void onPoolingTimeout() {
                HelperLog.d("[FragmentTransactionDetailV2] [Timer Pool] timeout");
                if (dialogCheckStatusIntegrationVoid != null) {
                    dialogCheckStatusIntegrationVoid.dismiss();
                }
                getActivity().runOnUiThread(() -> new Dialogmanager()
                        .setCallBackDialogError(FragmentTransactionDetailV2.this)
                        .newAlertDialog("Timeout", "Waktu habis! proses void pada transaksi gagal!", "OK", getActivity()));
            }

            @Override
            public void onStopPooling() {
                if (dialogCheckStatusIntegrationVoid != null) {
                    dialogCheckStatusIntegrationVoid.dismiss();
                }
                getActivity().runOnUiThread(() ->
                        Toast.makeText(
                                getActivity(), "Proses void dibatalkan!",
                                Toast.LENGTH_SHORT
                        ).show()
                );
            }

        }).stopAtInterval(180);
    }

    /**
     * The flag is cleared first, so later replies take the other branch. Only a "failed" or
     * "success" status updates the stored state and the rows. The void response is read first, and
     * the check-status response only when there is no void response.
     */
    private void processingEcrAposBCA(ResponseTransactionIntegrationCheckStatus<IntegratedPaymentResponseVoidECRAPOSBCA> data){
        isVoidEcrAposBCA = false;
        String status = data.getStatus();
        if (!TextUtils.isEmpty(status)) {
            boolean isFailed = status.equalsIgnoreCase("failed");
            boolean isSuccess = status.equalsIgnoreCase("success");
            if (isFailed || isSuccess) {
                int dataStatus = 0;
                String latestTransactionStatus = "";
                String transactionStatusDesc = "";
                if(data.getVoidResponse() != null){
                    JsonObject jsonObject = new Gson().toJsonTree(data.getVoidResponse()).getAsJsonObject();
                    IntegratedPaymentResponseVoidECRAPOSBCA integratedPaymentResponseVoidECRAPOSBCA = new Gson().fromJson(jsonObject, IntegratedPaymentResponseVoidECRAPOSBCA.class);
                    latestTransactionStatus = integratedPaymentResponseVoidECRAPOSBCA.getLatestTransactionStatus();
                    transactionStatusDesc = integratedPaymentResponseVoidECRAPOSBCA.getTransactionStatusDesc();
                    // The status string is parsed to an int for storage. Example: "07" becomes 7,
                    // which handleButtonCekStatus reads as pending.
                    dataStatus = Integer.parseInt(integratedPaymentResponseVoidECRAPOSBCA.getLatestTransactionStatus());
                }
                else if(data.getCheckStatusResponse() != null){
                    JsonObject jsonObject = new Gson().toJsonTree(data.getCheckStatusResponse()).getAsJsonObject();
                    IntegratedPaymentResponseECRAPOSBCA integratedPaymentResponseECRAPOSBCA = new Gson().fromJson(jsonObject, IntegratedPaymentResponseECRAPOSBCA.class);
                    latestTransactionStatus = integratedPaymentResponseECRAPOSBCA.getLatestTransactionStatus();
                    transactionStatusDesc = integratedPaymentResponseECRAPOSBCA.getTransactionStatusDesc();
                    dataStatus = Integer.parseInt(integratedPaymentResponseECRAPOSBCA.getLatestTransactionStatus());
                }
                ArrayList<PaymentCustomOrder> listPaymentCustomOrder = controllerIntegrationsOrder.getListPaymentIntegratedCustomOrderByOrderId(modelOrder.getId());
                if (listPaymentCustomOrder != null && !listPaymentCustomOrder.isEmpty()) {
                    PaymentCustomOrder paymentCustomOrder = listPaymentCustomOrder.get(0);
                    paymentCustomOrder.setDataStatus(dataStatus);
                    controllerIntegrationsOrder.updateIntegrationPament(paymentCustomOrder);
                }
                // "03" with "void" stops polling and applies the local void. "07" with
                // "pending_void" shows the check-status row. Any other pair shows the void row.
                if(latestTransactionStatus.equalsIgnoreCase("03") && transactionStatusDesc.equalsIgnoreCase("void")){

                    if (dialogCheckStatusIntegrationVoid != null) {
                        dialogCheckStatusIntegrationVoid.dismiss();
                    }
                    UtilsPoolingTimer.getInstance().stopTaskWithNoCallback();
                    doVoid(voidReason);
                    showVoidButton();
                }
                else if(latestTransactionStatus.equalsIgnoreCase("07") && transactionStatusDesc.equalsIgnoreCase("pending_void")){

                    hideVoidButton();
                    if (dialogCheckStatusIntegrationVoid != null) {
                        dialogCheckStatusIntegrationVoid.dismiss();
                    }
                    UtilsPoolingTimer.getInstance().stopTaskWithNoCallback();
                }
                else {
                    showVoidButton();
                }

            } else {
                // A status other than failed or success stops polling without changing the order.
                if (dialogCheckStatusIntegrationVoid != null) {
                    dialogCheckStatusIntegrationVoid.dismiss();
                }
                UtilsPoolingTimer.getInstance().stopTaskWithNoCallback();
                HelperLog.d("[FragmentTransactionDetailV2] [CheckTransactionIntegrationStatus] failed");
            }
        }
    }
}
