/*
 * Runs a payment screen that shows a QR code, or waits on a payment terminal, until an order is
 * paid or cancelled. Fields are filled before init runs, and init then hands the order,
 * installments and payment type to the presenter. The presenter drives the screen through the
 * view-contract methods here: it sets the toolbar texts, shows the code, pushes terminal requests
 * out as local broadcasts, and asks for status polling. Each polling request schedules
 * presenter.getStatus on one shared Timer. That Timer is cancelled when the payment is done, when
 * it is cancelled, when the retry dialog is answered, or when the screen is destroyed. Payment
 * events come back through a local broadcast receiver that is built with this activity as its
 * callback.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.BaseActivityV2;
import com.quarerio.pos.newpos.callback.CallbackGopay;
import com.quarerio.pos.newpos.custom.CustomStateView;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.PaymentQRContract;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.gopay.ModelResponseGopay;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.receiver.ReceiverPaymentIntegration;
import com.quarerio.pos.newpos.utils.Constant;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Concrete views, the presenter and the intent values are assigned from outside before init runs,
 * so every public field here must be set by then.
 */
@SuppressLint("Registered")
public class PaymentQRActivity extends BaseActivityV2 implements PaymentQRContract.PaymentQRView, CallbackGopay {
    /**
     * These stay empty until setToolbarTitle resolves them, and they are set only when an action
     * bar exists. A back press before that shows a dialog with a blank title and message.
     */
    private String cancelTitleString = "";
    private String cancelMessageString = "";

    public PaymentQRPresenter presenter;

    public Toolbar toolbar;
    public LinearLayout lTransactionIntegration;
    public LinearLayout lTransactionIntegrationEdcBni;
    public LinearLayout qrCodeSuccessLayout;
    public LinearLayout qrCodeErrorLayout;
    public TextView totalAmount;
    public TextView totalAmountEdcBni;
    public ImageView qrCode;
    public TextView imageUrl;
    public TextView titleError;
    public TextView tvNMID;
    public FrameLayout parentQr;
    public ImageView logoPayment;
    public ImageView imgQris;
    public CustomButton cbCheckStatus;
    public TextView tvWaitingPaymentMessage;
    public TextView tvSubWaitingPaymentMessage;
    public TextView tvNoCancelMessage;

    //Utils
    private ReceiverPaymentIntegration mMessageReceiver;
    /**
     * One timer is shared by every polling method. It is created in init, and onDestroy and the
     * completion paths cancel it.
     */
    private Timer timer;
    private Handler.Callback callback;

    //Variable
    public ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment;
    public ArrayList<ModelInstallments> modelInstallments;
    public ModelOrderV2 modelOrderV2;
    public String typePayment;
    public boolean isIntegratedAndFromSaved;
    private CustomStateView customStateView;

    /**
     * Order matters here. The state view needs parentQr already bound, and the loading state stays
     * up until showQrCode. The receiver and the timer must exist before presenter.init, because
     * the presenter may start polling or expect events during it. setViewAct must also come before
     * presenter.init so the presenter has a view to call back.
     */
    public void init() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            super.initTab();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        customStateView = CustomStateView.inject(parentQr, this);
        customStateView.showLoading();
        initListener();
        setSupportActionBar(toolbar);
        timer = new Timer();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        presenter.setViewAct(this);
        // The DAO is used only to log the saved integrated-payment list for this order.
        DaoOrderV2 daoOrderV2= new DaoOrderV2(getApplicationContext());
        HelperLog.d("[PaymentQRActivity] [init] modelTransactionsIntegrationsPayment:"+modelTransactionsIntegrationsPayment);
        HelperLog.d("[PaymentQRActivity] [init] modelInstallments:"+modelInstallments);
        HelperLog.d("[qr/PaymentQRActivity] [init] modelOrderV2:"+modelOrderV2);
        HelperLog.d("[qr/PaymentQRActivity] [init] modelOrderV2:"+ daoOrderV2.getListTransactionIntegratedPayment(modelOrderV2));
        presenter.init(modelTransactionsIntegrationsPayment, modelInstallments, modelOrderV2, typePayment, isIntegratedAndFromSaved);
    }

    @Override
    public void setToolbarTitle(String title, int titlePage, int messageDialog) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            this.cancelTitleString = getString(titlePage);
            this.cancelMessageString = getString(messageDialog);
        }
    }

    @Override
    public void onBackPressed() {
        // The inherited flag is set before the dialog appears, so it stays set even if the user
        // then picks cancel.
        isIntentToPayOrder = true;
        new AlertDialog.Builder(PaymentQRActivity.this)
                .setTitle(cancelTitleString)
                .setMessage(cancelMessageString)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    // Only the positive button cancels. The presenter then decides when to call
                    // doneCancelTransaction, which stops polling and closes the screen.
                    presenter.cancelTransaction();
                })
                .show();
    }

    private void initListener() {
        mMessageReceiver = new ReceiverPaymentIntegration(this);
        // Only local broadcasts inside this app with this exact action string reach the receiver.
        // It stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("listener_gopay"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        HelperLog.d("[PaymentQRActivity] [onCreateOptionsMenu]");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reload_barcode, menu);
        MenuItem item = menu.findItem(R.id.reload_barcode);
        // The reload action is hidden for the six terminal-driven payment types, where there is no
        // QR image to reload. A null typePayment leaves it visible.
        if (typePayment != null && (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.EDC_BNI.name()) || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BRI_QRIS.name()) || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name()) ||
                typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name()) || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name()))) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The loading state is shown before the reload so the old code is hidden until the
        // presenter calls showQrCode again. The super result is still returned.
        if (item.getItemId() == R.id.reload_barcode) {
            customStateView.showLoading();
            presenter.reloadImage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so no poll runs against a screen being torn down. Then both
        // this activity's receiver and the presenter's receivers are released.
        timer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        presenter.unregisterBroadcastReceiver();
        super.onDestroy();
    }

    @Override
    public TextView getTotalAmountView() {
        return totalAmount;
    }

    @Override
    public TextView getTotalAmountViewEdcBni() {
        return totalAmountEdcBni;
    }

    @Override
    public TextView getQRUrlView() {
        return imageUrl;
    }

    @Override
    public ImageView getQrView() {
        return qrCode;
    }

    @Override
    public ImageView getQrViewQris() {
        return imgQris;
    }

    @Override
    public TextView getTvNMID() {
        return tvNMID;
    }

    @Override
    public void setLogoPayment(Drawable logo) {
        logoPayment.setImageDrawable(logo);
    }

    @Override
    public void showQrCode() {
        // customStateView is set only in init, so a call that arrives earlier is ignored instead
        // of throwing.
        if (customStateView != null)
            customStateView.showContent();
    }

    @Override
    public void setTrueIsIntent() {
        isIntentToPayOrder = true;
    }

    @Override
    public void sendTransactionRequestAPOSBCA(long grandTotal, String typePayment, String qrString) {
        // The payment type is mapped to the terminal feature value: card, QR or the third feature
        // type. Any other type sends an empty type. For example, the QR type name yields the QR
        // feature value, and the amount and receipt code are sent unchanged.
        String typeFeature;
        String orderId = qrString;
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name())){
            typeFeature = Constant.FeatureTypeECRBCA.CARD.getValue();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name())) {
            typeFeature = Constant.FeatureTypeECRBCA.QRIS.getValue();
        } else if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            typeFeature = Constant.FeatureTypeECRBCA.FLAZZ.getValue();
        } else {
            typeFeature = "";
        }
        // The QR string is reused as the receipt code. The request reaches only receivers in this
        // process that listen for this action.
        Intent intent = new Intent("TRANSACTION_REQUEST");
        intent.putExtra("type", typeFeature);
        intent.putExtra("amount", grandTotal);
        intent.putExtra("receipt_code", orderId);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void sendTransactionRequestECRBRI(Long grandTotal, String typePayment, String qrString) {
        Intent intent;
        String orderId = qrString;
        // A null total marks a status query for an existing transaction, identified by the QR
        // string. A non-null total starts a new transaction, and the payment type is sent as the
        // document name.
        if (grandTotal == null) {
            intent = new Intent("ECR_BRI_QRIS_STATUS");
            intent.putExtra("DATA", orderId);
        } else {
            intent = new Intent("ECR_BRI_SEND_TRANSACTION");
            intent.putExtra("DATA", grandTotal);
            intent.putExtra("DOCUMENT_NAME", typePayment);
        }

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void reload() {
        presenter.getQRReload();
        // On that device family a secondary screen is also refreshed with the current order. The
        // error title is reset so a previous expiry message does not linger.
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(
                    103, modelOrderV2, null);
        }
        titleError.setText(R.string.qr_code_error_warning);
    }

    @Override
    public void getStatusDKI() {
        HelperLog.d("[PaymentQRActivity][getStatusDKI]");
        // With delay 0 and period 30000 the first poll runs at once and then every 30 seconds.
        // Each run happens on the timer's background thread, not the main thread. Every call adds
        // another task to the same timer, so calling this twice doubles the polling rate.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000);
    }

    @Override
    public void getStatusBCA() {
        HelperLog.d("[PaymentQRActivity][getStatusBCA]");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000);
    }

    @Override
    public void getStatusBRI() {
        HelperLog.d("[PaymentQRActivity][getStatusBRI]");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000);
    }

    @Override
    public void getStatusEcrAposBca() {
        HelperLog.d("[PaymentQRActivity][getStatusEcrAposBca]");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000);
    }

    @Override
    public void getStatusMandiri() {
        // This type polls every 60 seconds instead of 30, again starting at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 60000);
    }

    @Override
    public void getStatusYukkQRIS() {
        HelperLog.d("[PaymentQRActivity][getStatusYukkQRIS]");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000);
    }

    public void checkStatusTransaction(){
        presenter.cekStatusTransaction();
    }

    @Override
    public LinearLayout getLayoutError() {
        return qrCodeErrorLayout;
    }

    @Override
    public LinearLayout getLayoutSuccess() {
        return qrCodeSuccessLayout;
    }

    @Override
    public void getStatus() {
        // The generic status path polls fastest, every 15 seconds, starting immediately.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 15000);
    }

    @Override
    public void onPending(Object object) {

    }

    @Override
    public void onPaid(Object object) {
        // The callback object must be the response model or the cast throws. The presenter
        // compares this order's receipt code with the order id in the response.
        ModelResponseGopay response = (ModelResponseGopay) object;
        presenter.checkOrderId(modelTransactionsIntegrationsPayment.getReceiptCode(), response.getOrderId());
    }

    @Override
    public void onExpired(Object object) {
        // An expiry swaps the success layout for the error layout and shows the expiry title.
        // Polling is not stopped here.
        qrCodeSuccessLayout.setVisibility(View.GONE);
        qrCodeErrorLayout.setVisibility(View.VISIBLE);
        titleError.setText(R.string.expired_gopay);
    }

    @Override
    public void doneTransaction() {
        // Polling is stopped before moving on, so no further status check races the hand-off to
        // split payment.
        timer.cancel();
        successPaidGopay();
        HelperLog.d("[PaymentQRActivity][doneTransaction]");

    }

    @Override
    public void successPaidGopay() {
        presenter.gotoSplitPayment(modelTransactionsIntegrationsPayment, this);
    }

    @Override
    public void hideLayoutTransactionIntegration() {
        lTransactionIntegration.setVisibility(View.GONE);
        lTransactionIntegrationEdcBni.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after creation, so the
        // presenter re-queries each time the screen returns to the front.
        presenter.getInquiry(null);
    }

    @Override
    public void doneCancelTransaction() {
        // purge drops the cancelled tasks from the timer queue before the activity finishes.
        timer.cancel();
        timer.purge();
        this.finish();
    }

    @Override
    public void setWaitingMessagePayment(String strMessage) {
        tvWaitingPaymentMessage.setText(strMessage);
    }

    @Override
    public void showTextNoCancel() {
        // The manual check-status button appears only for the three terminal types listed. Unlike
        // the menu check, typePayment must be non-null here.
        if (typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_QRIS.name()) || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA.name()) || typePayment.equals(Constant.INTEGRATION_PAYMENT_TYPE.ECR_BCA_FLAZZ.name())) {
            cbCheckStatus.setVisibility(View.VISIBLE);
        } else {
            cbCheckStatus.setVisibility(View.GONE);
        }
        tvSubWaitingPaymentMessage.setVisibility(View.VISIBLE);
        tvNoCancelMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void triggerExpired() {
        // The dialog is skipped once the activity is finishing, because it would have no valid
        // window to attach to.
        if (!isFinishing()) {
            new AlertDialog.Builder(PaymentQRActivity.this)
                    .setTitle(R.string.payment_failed)
                    .setMessage(R.string.failed_payment_connection_problem)
                    .setNegativeButton(R.string.change_payment_method, (dialog, which) -> {
                        // Changing the payment method stops polling and closes the screen,
                        // returning to the previous one.
                        dialog.dismiss();
                        timer.cancel();
                        timer.purge();
                        finish();
                    })
                    .setPositiveButton(R.string.coba_lagi, (dialog, which) -> {
                        // A retry stops the current polling before the presenter sends a new
                        // transaction.
                        timer.cancel();
                        timer.purge();
                        presenter.sendNewTransaction();
                    })
                    .show();
        }
    }

    @Override
    public void checkStatusView(int visible) {
        cbCheckStatus.setVisibility(visible);
    }
}
