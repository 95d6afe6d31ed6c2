/*
 * Shows a QR or terminal payment screen for an order and keeps it in step with a presenter until
 * the payment completes, expires or is cancelled. Views and extras are filled in by the subclass
 * before init runs. init then shows a loading state, registers a local broadcast receiver that
 * uses this activity as its payment callback, attaches itself to the presenter through setViewAct
 * and hands over the order data. The presenter works the screen through the view methods: starting
 * status polling at a chosen interval, swapping layouts and reporting success or cancellation. One
 * Timer, created in init, holds every polling task, and the completion, cancellation, retry and
 * destroy paths cancel it.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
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
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ModelTransactionsIntegrationsPayment;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.gopay.ModelResponseGopay;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.receiver.ReceiverPaymentIntegration;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("Registered")
public class PaymentQRActivity extends BaseActivityV2 implements PaymentQRContract.PaymentQRView, CallbackGopay {

    /**
     * Built with this activity as its CallbackGopay; it is registered for "listener_gopay" in init
     * and unregistered in onDestroy.
     */
    private ReceiverPaymentIntegration mMessageReceiver;

    /**
     * Must run before a payment result can arrive, because LocalBroadcastManager does not keep
     * broadcasts sent while no receiver is registered.
     */
    private void initListener() {
        mMessageReceiver = new ReceiverPaymentIntegration(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("listener_gopay"));
    }

    /**
     * Please make variable to serializable class for passing to other activity
     */

    public ModelTransactionsIntegrationsPayment modelTransactionsIntegrationsPayment;
    /**
     * These fields are filled from intent extras by the subclass before init runs, and are passed
     * unchanged to presenter.init; an absent extra leaves null or false.
     */
    public ArrayList<ModelInstallments> modelInstallments;
    public ModelOrderV2 modelOrderV2;
    public String typePayment;
    public boolean isIntegratedAndFromSaved;

    public Toolbar toolbar;

    /**
     * Holds the QR payment content; hideLayoutTransactionIntegration hides it and shows
     * lTransactionIntegrationEdcBni instead.
     */
    public LinearLayout lTransactionIntegration;

    public LinearLayout lTransactionIntegrationEdcBni;

    /**
     * onExpired hides this layout and shows qrCodeErrorLayout in its place.
     */
    public LinearLayout qrCodeSuccessLayout;

    public LinearLayout qrCodeErrorLayout;

    public TextView
            totalAmount,
            totalAmountEdcBni,
            imageUrl,
            titleError,
            tvNMID;

    public TextView tvWaitingPaymentMessage;

    public TextView tvSubWaitingPaymentMessage;

    public TextView tvNoCancelMessage;

    public ImageView
            qrCode,
            imgQris;

    public ImageView
            logoPayment;

    public FrameLayout parentQr;

    /**
     * A click runs checkStatusTransaction; showTextNoCancel and checkStatusView can hide it.
     */
    public CustomButton cbCheckStatus;

    public PaymentQRPresenter presenter;

    /**
     * Stays null until init injects it into parentQr, hence the null check in showQrCode.
     */
    private CustomStateView customStateView;

    /**
     * A single Timer thread runs every status poll, so presenter.getStatus is called off the main
     * thread.
     */
    private Timer timer;

    /**
     * Title and message of the back-press confirmation; they stay empty until setToolbarTitle runs
     * while an action bar exists.
     */
    private String cancelTitleString = "";
    private String cancelMessageString = "";

    /**
     * Called from the subclass's onViewChanged after all views are bound, so parentQr and toolbar
     * are usable here. The loading state is shown first, the receiver registered and the timer
     * created before the presenter is touched.
     */
    public void init() {
        super.initTab();

        customStateView = CustomStateView.inject(parentQr, this);
        customStateView.showLoading();

        initListener();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null ) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        timer = new Timer();

        // The view is attached before presenter.init, so any view method init calls back into,
        // such as a getStatus variant, finds the timer already created.
        presenter.setViewAct(this);

        HelperLog.d("[PaymentQRActivity] [init] modelTransactionsIntegrationsPayment:" + modelTransactionsIntegrationsPayment);
        HelperLog.d("[PaymentQRActivity] [init] modelInstallments:" + modelInstallments);
        HelperLog.d("[paymentQR/PaymentQRActivity] [init] modelOrderV2:" + modelOrderV2);

        presenter.init(modelTransactionsIntegrationsPayment, modelInstallments, modelOrderV2, typePayment, isIntegratedAndFromSaved);

        // On Sunmi hardware the secondary presentation screen is refreshed with this order; reload
        // repeats the same call.
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(3, modelOrderV2, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back never closes the screen directly. It asks for confirmation with the texts from
     * setToolbarTitle, and OK only asks the presenter to cancel; finish is called from
     * doneCancelTransaction or from triggerExpired's negative button.
     */
    @Override
    public void onBackPressed() {
        isIntentToPayOrder = true;
        new AlertDialog.Builder(PaymentQRActivity.this)
                .setTitle(cancelTitleString)
                .setMessage(cancelMessageString)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    presenter.cancelTransaction();
                }).show();
    }

    /**
     * Polling stops first so no timer task calls the presenter after the screen is gone. Then this
     * activity's receiver is removed and the presenter is asked to unregister its own.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        presenter.unregisterBroadcastReceiver();
        super.onDestroy();
    }

    /**
     * Handles the menu reload item: the loading state stays up until showQrCode switches back to
     * the content.
     */
    public void reloadIsClicked() {
        customStateView.showLoading();
        presenter.reloadImage();
    }

    /**
     * Click handler of the R.id.reload view. It requests a fresh QR, refreshes the Sunmi screen
     * and resets the error title, which onExpired may have set to the expired text.
     */
    public void reload() {
        presenter.getQRReload();
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(3, modelOrderV2, null);
        }
        titleError.setText(R.string.qr_code_error_warning);
    }

    public void checkStatusTransaction() {
        presenter.cekStatusTransaction();
    }

    @Override
    public void successPaidGopay() {
        presenter.gotoSplitPayment(modelTransactionsIntegrationsPayment, this);
    }

    /**
     * Expects a ModelResponseGopay; any other type throws ClassCastException. This transaction's
     * receipt code and the response's order id go to presenter.checkOrderId.
     */
    @Override
    public void onPaid(Object o) {
        ModelResponseGopay res = (ModelResponseGopay) o;
        presenter.checkOrderId(modelTransactionsIntegrationsPayment.getReceiptCode(),res.getOrderId());
    }

    @Override
    public void onPending(Object object) {

    }

    @Override
    public void onExpired(Object o) {
        qrCodeSuccessLayout.setVisibility(View.GONE);
        qrCodeErrorLayout.setVisibility(View.VISIBLE);
        titleError.setText(R.string.expired_gopay);
    }

    /**
     * Adds a repeating poll to the shared timer: the first run is immediate (delay 0), then every
     * 15 s. Each call adds one more task, so two calls mean two polls per period until the timer
     * is cancelled.
     */
    @Override
    public void getStatus() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 15000); // 15 Second
    }

    /**
     * Same pattern with a 60 s period: polls at 0 s, 60 s, 120 s and so on.
     */
    @Override
    public void getStatusMandiri() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 60000); // 1 Minutes
    }

    /**
     * 30 s period; getStatusEcrAposBca, getStatusYukkQRIS, getStatusBRI and getStatusDKI use the
     * same interval.
     */
    @Override
    public void getStatusBCA() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000); // 30 Second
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
    public void getStatusYukkQRIS() {
        HelperLog.d("[PaymentQRActivity][getStatusYukkQRIS]");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000);
    }

    @Override
    public void getStatusBRI() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000); // 30 Second
    }

    @Override
    public void getStatusDKI() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.getStatus();
            }
        }, 0, 30000); // 30 Second
    }

    @Override
    public void setWaitingMessagePayment(String message) {
        tvWaitingPaymentMessage.setText(message);
    }

    /**
     * Hides the check-status button and shows the two no-cancel message views.
     */
    @Override
    public void showTextNoCancel() {
        cbCheckStatus.setVisibility(View.GONE);
        tvSubWaitingPaymentMessage.setVisibility(View.VISIBLE);
        tvNoCancelMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTrueIsIntent() {
        isIntentToPayOrder = true;
    }

    /**
     * Polling stops before the hand-off to split payment, so no poll fires while it runs.
     */
    @Override
    public void doneTransaction() {
        timer.cancel();
        successPaidGopay();
    }

    /**
     * cancel ends the timer thread and drops its scheduled tasks, purge clears the queue, and
     * finish closes the screen.
     */
    @Override
    public void doneCancelTransaction() {
        timer.cancel();
        timer.purge();
        finish();
    }

    /**
     * The isFinishing check avoids showing a dialog on an activity that is closing. Both buttons
     * stop polling: the negative one closes the screen, the positive one asks the presenter to
     * send a new transaction.
     */
    @Override
    public void triggerExpired() {
        if(!isFinishing()){
            new AlertDialog.Builder(PaymentQRActivity.this)
                    .setTitle(R.string.payment_failed)
                    .setMessage(R.string.failed_payment_connection_problem)
                    .setNegativeButton(R.string.change_payment_method, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        timer.cancel();
                        timer.purge();
                        finish();
                    })
                    .setPositiveButton(R.string.coba_lagi, (dialogInterface, i) -> {
                        timer.cancel();
                        timer.purge();
                        presenter.sendNewTransaction();
                    })
                    .show();
        }
    }

    /**
     * Despite its name, the argument is any View visibility constant, for example View.VISIBLE or
     * View.GONE.
     */
    @Override
    public void checkStatusView(int gone) {
        cbCheckStatus.setVisibility(gone);
    }

    @Override
    public void hideLayoutTransactionIntegration() {
        lTransactionIntegration.setVisibility(View.GONE);
        lTransactionIntegrationEdcBni.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the amount under "DATA" to whatever local receiver listens for
     * "ECR_BRI_SEND_TRANSACTION".
     */
    @Override
    public void sendTransactionRequestECRBRI(Long totalAmount, String nmid, String tid) {
        Intent intent = new Intent("ECR_BRI_SEND_TRANSACTION");
        intent.putExtra("DATA", totalAmount);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void sendTransactionRequestAPOSBCA(long totalAmount, String nmid, String tid) {
    }

    @Override
    public void setLogoPayment(Drawable logo) {
        logoPayment.setImageDrawable(logo);
    }

    /**
     * Raw view getters like this one let the presenter fill the widgets directly; each returns
     * null if the layout lacks the id.
     */
    @Override
    public ImageView getQrView() {
        return qrCode;
    }

    @Override
    public ImageView getQrViewQris() {
        return imgQris;
    }

    @Override
    public LinearLayout getLayoutSuccess() {
        return qrCodeSuccessLayout;
    }

    @Override
    public LinearLayout getLayoutError() {
        return qrCodeErrorLayout;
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
    public TextView getTvNMID() {
        return tvNMID;
    }

    @Override
    public TextView getQRUrlView() {
        return imageUrl;
    }

    /**
     * messageCancel and warningMessage are string resource ids resolved right away. Without an
     * action bar, neither the title nor the back-dialog texts are set.
     */
    @Override
    public void setToolbarTitle(String title, int messageCancel, int warningMessage) {
        if (getSupportActionBar() != null ) {
            getSupportActionBar().setTitle(title);
            cancelTitleString = getString(messageCancel);
            cancelMessageString = getString(warningMessage);
        }
    }

    @Override
    public void showQrCode() {
        if(customStateView != null){
            customStateView.showContent();
        }
    }
}
