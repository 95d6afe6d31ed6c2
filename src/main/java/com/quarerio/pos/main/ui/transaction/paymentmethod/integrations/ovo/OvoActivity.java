/*
 * Runs a wallet payment by phone number. Keypad presses build the number, payClick hands it to the
 * presenter, and the screen then switches to a loading panel until the presenter calls back with
 * doneTransaction, failedPayment, expiredOvo or displayInvalidPhoneNumber. While loading, three
 * timers share state: a countdown counts seconds into counter, a handler polls connectivity every
 * 5 s and asks for the status once counter passes 80, and another handler requests expiry after
 * 125 s. The flags isErrorAlready and isExpireAlready keep the connection-problem dialog and the
 * expiry from both acting. The public fields, presenter first, must be set before init runs.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.ovo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.activity.BaseActivityV2;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.integrationpayment.ovo.OvoContract;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.utils.network.NetworkChangeUtils;
import com.quarerio.pos.newpos.utils.network.NetworkUtil;

import java.util.ArrayList;

@SuppressLint("Registered")
public class OvoActivity extends BaseActivityV2
        implements OvoContract.OvoView, NetworkChangeUtils.onChangeConnection {

    /**
     * Used by init and by every user action; it calls back into this activity through
     * OvoContract.OvoView once setViewAct has run.
     */
    public OvoPresenter presenter;
    public Toolbar toolbar;
    public Button btnPay;
    public Button btnCheckStatus;
    public TextView tvPhone;
    public TextView tvErrorPhone;
    public TextView tvPrice;
    public TextView tvLoadingMessage;
    public LinearLayout contentOvo;
    public LinearLayout contentLoadingOvo;
    private NetworkChangeUtils networkChangeUtils;
    private BroadcastReceiver receiverConnection;
    public final int MAX_LENGTH_PHONE = 15;
    /**
     * One string per keypress, taken from the tapped view's tag; checkClick joins them into
     * tvPhone.
     */
    private ArrayList<String> inputs = new ArrayList<>();
    public String price;
    public String dataJson;
    /**
     * Read from the is_phone resource; on phone layouts the pay button is hidden while loading and
     * shown again on an invalid number.
     */
    private boolean isPhone;
    public boolean isContinue;
    public byte orderType;
    public byte typePayment;
    public int white;
    public long billedAmount;
    public ModelOrderV2 modelOrderV2;
    public PaymentCustom selectedPaymentCustom;
    public PaymentCustomOrder paymentCustomOrder;
    public ModelSplitPayment modelSplitPayment;
    public ArrayList<ModelInstallments> modelInstallments;
    public ModelParentInstallments modelParentInstallments;
    public ModelPoint modelPoint;
    public boolean isTablet;
    /**
     * Set by failedPayment and cleared by showLoadingSuccessOvo; while it is set, expiredOvo shows
     * nothing, so a failure is not followed by a timeout dialog.
     */
    private boolean isFailed;
    private String title = null;
    private String message = null;
    private String buttonOne = null;
    private String buttonTwo = null;
    /**
     * Seconds since the last showLoadingSuccessOvo, fed by the countdown; connectionState stops
     * polling and checks the status once it passes 80.
     */
    private int counter = 0;
    private CountDownTimer countDownTimer;
    private Handler handleShowConnection;
    private Handler handlerExpired;
    /**
     * isErrorAlready stops the expiry runnable once the connection dialog has appeared, and
     * isExpireAlready stops that dialog once expiry has fired; this class only ever sets them to
     * true.
     */
    private boolean isErrorAlready = false;
    private boolean isExpireAlready = false;

    @SuppressLint("SetTextI18n")
    public void init() {
        presenter.setViewAct(this);
        networkChangeUtils = new NetworkChangeUtils(this);
        // This is the receiver that onResume registers and onPause unregisters, so init must run
        // before the first onResume.
        receiverConnection = networkChangeUtils.getReceiver();
        isPhone = getResources().getBoolean(R.bool.is_phone);
        presenter.init(modelOrderV2, typePayment, orderType, billedAmount, paymentCustomOrder, selectedPaymentCustom,
                modelSplitPayment, modelInstallments, modelParentInstallments, isContinue, modelPoint);

        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setToolbarBackground();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvPrice.setText(price);
        // Resumes a payment that was already sent: loading starts at once and the status is
        // queried instead of waiting for a number.
        if (isContinue) {
            UtilsLayout.ViewInvisibleAnimatedChange(this, tvLoadingMessage, btnCheckStatus);
            showLoadingOvo();
            presenter.checkStatusOvo();    // first checking if payment status of ovo is success or failed
        }

        // On devices that HelperSetting flags, the presentation screen is updated with this order
        // and payment.
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(102, modelOrderV2, paymentCustomOrder);
        }
    }

    @Override
    public void showLoadingOvo() {
        showLoadingSuccessOvo();
    }

    /**
     * Back and the toolbar's up item both go through cancelOvo, so neither leaves while the
     * loading panel is visible.
     */
    @Override
    public void onBackPressed() {
        cancelOvo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        cancelOvo();
        return true;
    }

    /**
     * Does nothing on an empty number; otherwise it drops the last digit and redraws.
     */
    public void backspace() {
        if (inputs.size() > 0) {
            inputs.remove(inputs.size() - 1);
            checkClick();
        }
    }

    public void numberClick(View view) {
        // Accepts a digit while fewer than 15 are stored, so entry stops at 15 digits.
        if (inputs.size() < MAX_LENGTH_PHONE) {
            // The tag must be a String, or the cast throws ClassCastException.
            String value = (String) view.getTag();
            inputs.add(value);
            checkClick();
        }
    }

    /**
     * Rebuilds the whole number from inputs on every change rather than editing tvPhone's current
     * text.
     */
    private void checkClick() {
        StringBuilder newNumber = new StringBuilder();
        for (int i = 0; i < inputs.size(); i++) {
            String input = inputs.get(i);
            newNumber.append(input);
        }
        tvPhone.setText(newNumber.toString());

        // hide the error message once the number changes
        if (tvErrorPhone.getVisibility() == View.VISIBLE) UtilsLayout.ViewHideInvisibleAnimatedChange(this, tvErrorPhone);
    }

    /**
     * Enables pay from 10 characters on: 9 digits keep it disabled, and 10 to 15 enable it.
     */
    public void onChangePhoneNumber() {
        int count = tvPhone.getText().toString().trim().length();
        if (count >= 10) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    public void onClickCheckStatus() {
        presenter.checkStatusOvo();
    }

    /**
     * Without internet only the alert appears and the number is kept; otherwise the trimmed number
     * is sent and loading starts.
     */
    public void payClick(View view) {
        if (checkInternetConnection()) {
            String phone = tvPhone.getText().toString().trim();
            presenter.execOvo(phone);
            showLoadingOvo();
        }
    }

    /**
     * Each call resets counter and isFailed, restarts the countdown and the status polling, and
     * schedules expiry 125 s later. The countdown only feeds counter.
     */
    private void showLoadingSuccessOvo() {
        isFailed = false;
        counter = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handleShowConnection != null) {
            handleShowConnection.removeCallbacksAndMessages(null);
        }
        // Runs 300 s with a tick each second, which is longer than the 125 s expiry, so counter
        // keeps counting through the whole wait.
        countDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // counts elapsed seconds
                counter = counter + 1;
            }

            @Override
            public void onFinish() {
            }
        }.start();

        UtilsLayout.ViewAnimatedChange(this, contentOvo, contentLoadingOvo);
        if (isPhone) {
            btnPay.setVisibility(View.GONE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }

        // A fresh Handler is made on each call; the runnable checks isErrorAlready when it fires,
        // not when it is posted.
        handlerExpired = new Handler();
        Runnable runnable = () -> {
            if (!isErrorAlready) {
                isExpireAlready = true;
                presenter.expiredRequest();
            }
        };
        handlerExpired.postDelayed(runnable, 125000);
        // The first connectivity poll runs 5 s after loading starts.
        checkConnection();
    }

    /**
     * Undoes showLoadingSuccessOvo: it returns to the entry form with the error shown, restores up
     * navigation and the title, and cancels expiry and polling. The countdown keeps running until
     * the next loading restarts it.
     */
    @Override
    public void displayInvalidPhoneNumber() {
        tvErrorPhone.setVisibility(View.VISIBLE);
        if (isPhone) {
            btnPay.setVisibility(View.VISIBLE);
        }
        UtilsLayout.ViewAnimatedChange(this, contentLoadingOvo, contentOvo);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.ovo_payment));
        }

        if (handlerExpired != null) {
            handlerExpired.removeCallbacksAndMessages(null);
        }
        if (handleShowConnection != null) {
            handleShowConnection.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void expiredOvo() {
        // Skipped once failedPayment has run or while the activity is finishing. The dialog can't
        // be cancelled, so its only button, which finishes the activity, is the way out.
        if (!isFinishing() && !isFailed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_error_timeout)
                    .setCancelable(false)
                    .setMessage(R.string.expired_ovo)
                    .setNegativeButton(R.string.coba_lagi, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .show();
        }
    }

    private void cancelOvo() {
        // Leaves only when the loading panel is not visible, so back presses during a payment are
        // ignored.
        if (contentLoadingOvo.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    public void failedPayment(String invoice) {
        // Set before the timers are cleared, so an expiredOvo call arriving afterwards stays
        // silent.
        isFailed = true;
        if (handlerExpired != null) {
            handlerExpired.removeCallbacksAndMessages(null);
        }
        if (handleShowConnection != null) {
            handleShowConnection.removeCallbacksAndMessages(null);
        }

        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(invoice)
                    .setCancelable(false)
                    .setNegativeButton(R.string.coba_lagi, (dialog, i) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .show();
        }
    }

    @Override
    public void doneTransaction() {
        HelperLog.d("[OvoActivity].[doneTransaction]");
        // The wait is over: its expiry would delete the paid order and hand it to the next sale.
        if (handlerExpired != null) {
            handlerExpired.removeCallbacksAndMessages(null);
        }
        if (handleShowConnection != null) {
            handleShowConnection.removeCallbacksAndMessages(null);
        }

        // The payment result is handed to the transaction before RESULT_OK is returned to the
        // caller.
        presenter.setDataToTransaction();

        setResult(RESULT_OK);
        finish();
    }

    private void setToolbarBackground() {
        ModelCompany company = new ControllerCompany(this).getCompany();
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            // A theme color that parseColor rejects is only logged, and the toolbar keeps its
            // current background.
            try {
                // The color is stored without the leading hash, so "FF5722" becomes "#FF5722".
                String colorString = "#" + company.getThemeColor();
                toolbar.setBackgroundColor(Color.parseColor(colorString));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void checkConnection() {
        // Replaces the handler reference, so removeCallbacksAndMessages elsewhere reaches only the
        // latest poll.
        handleShowConnection = new Handler();
        Runnable runnable = this::connectionState;
        handleShowConnection.postDelayed(runnable, 5000);
    }

    /**
     * When disconnected, it shows the connection dialog unless expiry has fired, and polling stops
     * until that dialog's first button restarts it. When connected, it reschedules itself every 5
     * s until counter exceeds 80, then calls checkStatusOvo once and stops. With one tick per
     * second, that happens roughly 80 to 85 s after loading began.
     */
    private void connectionState() {
        HelperLog.d("OvoActivity", "connectionState", "", String.valueOf(counter));
        if (NetworkUtil.getConnectivityStatusString(this) == NetworkUtil.NETWORK_STATUS_NOT_CONNECTED) {
            if (!isExpireAlready) displayConnectionProblem();
        } else {
            if (counter > 80) {
                presenter.checkStatusOvo();
                HelperLog.d("OvoActivity", "connectionState", "Update Started", String.valueOf(counter));
            } else {
                checkConnection();
            }
        }
    }

    @Override
    public void displayConnectionProblem() {
        // Set first so a pending expiry runnable does nothing from now on.
        isErrorAlready = true;

        title = getResources().getString(R.string.ovo_title_failed_pay);
        message = getResources().getString(R.string.ovo_message_failed_pay);
        buttonOne = getResources().getString(R.string.ovo_activate_connection);
        buttonTwo = getResources().getString(R.string.ovo_continue_later);

        // The first button retries by restarting polling; the second abandons the payment and
        // returns to TransactionActivity.
        new Dialogmanager().dialogCustom(new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom Dialog) {
                Dialog.dismiss();
                checkConnection();
            }

            @Override
            public void clickButtonTwo(DialogCustom Dialog) {
                goToMainActivity();
            }
        }, (byte) 0, getSupportFragmentManager(), title, message, buttonOne, buttonTwo, true);
    }

    private void goToMainActivity() {
        // Clears the presenter's transaction data before the new TransactionActivity starts with
        // "first" set to true.
        presenter.transaction.resetData();
        Intent intent = new Intent(getApplicationContext(), TransactionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("first", true);
        blastNewTable();
        startActivity(intent);
        finish();
    }

    private boolean checkInternetConnection() {
        if (!HelperConnection.isInternetAvailable(this)) {
            // No dialog is shown on a finishing activity, but false is returned either way.
            if (!isFinishing()) noInternetAlert();
            return false;
        }
        return true;
    }

    private void noInternetAlert() {
        title = getResources().getString(R.string.ovo_title_failed_pay);
        message = getResources().getString(R.string.ovo_message_failed_pay);
        buttonOne = getResources().getString(R.string.coba_lagi);
        buttonTwo = getResources().getString(R.string.change_payment_method);

        // Retry only closes the dialog and keeps the number for another pay tap; the second button
        // finishes the activity.
        new Dialogmanager().
                dialogCustom(new CallBackDialogCustom() {
                                 @Override
                                 public void clickButtonOne(DialogCustom Dialog) {
                                     Dialog.dismiss();
                                 }

                                 @Override
                                 public void clickButtonTwo(DialogCustom Dialog) {
                                     finish();
                                 }
                             }, (byte) 0, getSupportFragmentManager(),
                        title, message, buttonOne, buttonTwo, false);
    }

    /**
     * Connectivity changes are only logged; the loading flow relies on connectionState's own
     * polling.
     */
    @Override
    public void onNotConnected() {
        HelperLog.d("[OvoActivity][onNotConnected]: disconnected");
    }

    @Override
    public void onConnected() {
        HelperLog.d("[OvoActivity][onConnected]: connected");
    }

    @Override
    public void onDestroy() {
        HelperLog.d("OvoActivity", "onDestroy", "", "Called");

        // Every pending timer is cleared so none fires into a destroyed activity.
        if (handlerExpired != null) {
            handlerExpired.removeCallbacksAndMessages(null);
        }
        if (handleShowConnection != null) {
            handleShowConnection.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter.unregisterBroadcastReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is in the foreground.
        unregisterReceiver(receiverConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiverConnection, intentFilter);
    }
}
