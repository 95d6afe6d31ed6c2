/*
 * Runs a phone-number payment screen: a keypad builds the number, the presenter sends the payment
 * request and checks its status, and the activity switches between an input panel and a loading
 * panel. The fields are filled in from outside before init, which binds the presenter and passes
 * it the order data. Once loading starts, three pieces of state run together: a one-second
 * counter, a 125-second expiry handler and a 5-second connection poll. The flags isFailed,
 * isErrorAlready and isExpireAlready keep the failure, connection and expiry dialogs from
 * stacking. Each end path calls finish, either back to the caller, on to the presenter's result
 * intent, or to the main screen with the cart reset.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.activity.BaseActivityV2;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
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
public class OvoActivity  extends BaseActivityV2 implements OvoContract.OvoView, NetworkChangeUtils.onChangeConnection {

    public Toolbar toolbar;
    public LinearLayout contentOvo, contentLoadingOvo;
    public TextView tvPhone, tvErrorPhone, tvPrice, tvLoadingMessage;
    public Button btnCheckStatus, btnPay;
    private Handler handlerExpired;
    /**
     * Seconds elapsed since the loading panel was last shown, counted by countDownTimer and read
     * by connectionState.
     */
    private int counter = 0;
    public final int MAX_LENGTH_PHONE = 15;
    public OvoPresenter presenter;
    /**
     * One entry per keypad press, taken from the pressed view's tag; tvPhone always shows these
     * entries joined in order.
     */
    private ArrayList<String> inputs = new ArrayList<>();
    private Handler handleShowConnection;
    private BroadcastReceiver receiverConnection;

    public String dataJson;

    public boolean isContinue;
    public byte orderType, typePayment;

    public long billedAmount;
    public ModelOrderV2 modelOrderV2;
    public PaymentCustomOrder paymentCustomOrder;
    public PaymentCustom selectedPaymentCustom;
    public ModelSplitPayment modelSplitPayment;
    public ArrayList<ModelInstallments> modelInstallments;
    public ModelParentInstallments modelParentInstallments;
    public ModelPoint modelPoint;

    public String price;
    public int white;
    private boolean isPhone;
    public boolean isTablet;
    private CountDownTimer countDownTimer;
    private NetworkChangeUtils networkChangeUtils;

    /**
     * Scratch texts shared by displayConnectionProblem and noInternetAlert; each dialog overwrites
     * all four before use.
     */
    private String title = null, message = null, buttonOne = null, buttonTwo = null;
    /**
     * isErrorAlready stops the expiry runnable once a connection dialog has been shown,
     * isExpireAlready stops further connection dialogs once expiry has fired, and isFailed stops
     * the expiry dialog after a failed payment.
     */
    private boolean isFailed, isErrorAlready = false, isExpireAlready = false;


    @SuppressLint("SetTextI18n")
    public void init() {
        // The view must be bound before presenter.init so that callbacks fired during init can
        // reach this activity.
        presenter.setViewAct(this);
        networkChangeUtils = new NetworkChangeUtils(this);
        // onResume registers this receiver and onPause unregisters it, so init must run before the
        // first onResume.
        receiverConnection = networkChangeUtils.getReceiver();
        isPhone = getResources().getBoolean(R.bool.is_phone);

        presenter.init(modelOrderV2, typePayment, orderType, billedAmount, paymentCustomOrder, selectedPaymentCustom, modelSplitPayment, modelInstallments, modelParentInstallments, isContinue, modelPoint);

        if (isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setToolbarBackground();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvPrice.setText(price);

        // Resuming an existing transaction skips the keypad: the status button is hidden, the
        // loading panel and its timers start, and the status is checked at once.
        if (isContinue) {
            UtilsLayout.ViewInvisibleAnimatedChange(this, tvLoadingMessage, btnCheckStatus);
            showLoadingOvo();
            presenter.checkStatusOvo();
        }

        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(2, modelOrderV2, paymentCustomOrder);
        }
    }

    private void checkConnection() {
        // A new Handler replaces the field each time, and onDestroy clears only the handler held
        // at that point.
        handleShowConnection = new Handler();

        Runnable runnable = this::connectionState;

        handleShowConnection.postDelayed(runnable, 5000);

    }

    private void connectionState() {
        HelperLog.d("OvoActivity", "connectionState", "", String.valueOf(counter));
        // With no network, the poll stops here and the connection dialog is shown, unless expiry
        // has already fired. Its first button restarts the poll.
        if (NetworkUtil.getConnectivityStatusString(this) == NetworkUtil.NETWORK_STATUS_NOT_CONNECTED) {
            if (!isExpireAlready) {
                displayConnectionProblem();
            }
        } else {
            // counter goes up once a second, so the status is checked again only after more than
            // 80 seconds of loading; for example, at counter 40 the poll re-arms for another 5 s,
            // and at 85 it checks the status and stops polling.
            if (counter > 80) {
                presenter.checkStatusOvo();
                HelperLog.d("OvoActivity", "connectionState", "Update Started", String.valueOf(counter));
            } else {
                checkConnection();
            }
        }
    }

    private void cancelOvo() {
        // Back and up do nothing while the loading panel is visible, so the user cannot leave
        // during a pending request.
        if (contentLoadingOvo.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    private void checkClick() {
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < inputs.size(); i++) {
            temp.append(inputs.get(i));
        }
        tvPhone.setText(temp.toString());
        // Any edit hides a visible invalid-number error.
        if (tvErrorPhone.getVisibility() == View.VISIBLE){
            UtilsLayout.ViewHideInvisibleAnimatedChange(this, tvErrorPhone);
        }
    }

    public void numberClick(View view){
        // Presses beyond 15 entries are ignored.
        if (inputs.size() < MAX_LENGTH_PHONE){
            inputs.add((String) view.getTag());
            checkClick();
        }
    }

    public void backspace(){
        // Backspace on an empty number does nothing.
        if (inputs.size() > 0) {
            inputs.remove(inputs.size() - 1);
            checkClick();
        }
    }

    public void payClick(View view){
        // With no network, the alert is shown and neither the request nor the loading panel
        // starts.
        if (checkInternetConnection()) {
            String edtTel = tvPhone.getText().toString().trim();
            presenter.execOvo(edtTel);
            showLoadingOvo();
        }
    }

    public void onClickCheckStatus() {
        presenter.checkStatusOvo();
    }

    @Override
    public void onDestroy() {
        HelperLog.d("OvoActivity", "onDestroy", "", "Called");
        // Drops the pending expiry and connection runnables and stops the counter, so none of them
        // fire against a destroyed activity.
        if (handlerExpired != null) {
            handlerExpired.removeCallbacksAndMessages(null);
        }
        if (handleShowConnection != null) {
            handleShowConnection.removeCallbacksAndMessages(null);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void displayInvalidPhoneNumber() {
        tvErrorPhone.setVisibility(View.VISIBLE);
        if (isPhone){
            btnPay.setVisibility(View.VISIBLE);
        }
        // Returns to the input panel and restores the up arrow and title that
        // showLoadingSuccessOvo removed.
        UtilsLayout.ViewAnimatedChange(this, contentLoadingOvo, contentOvo);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.ovo_payment));
        }
        // Cancels the pending expiry, since the request has ended with a validation error.
        if (handlerExpired != null) {
            handlerExpired.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showLoadingOvo() {
        showLoadingSuccessOvo();
    }

    @Override
    public void displayConnectionProblem() {
        // Set before the dialog appears, so a later expiry runnable will not call
        // presenter.expiredRequest over it.
        isErrorAlready = true;
        title = getResources().getString(R.string.ovo_title_failed_pay);
        message = getResources().getString(R.string.ovo_message_failed_pay);
        buttonOne = getResources().getString(R.string.ovo_activate_connection);
        buttonTwo = getResources().getString(R.string.ovo_continue_later);

        new Dialogmanager().dialogCustom(new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialogCustom) {
                dialogCustom.dismiss();
                checkConnection();
            }

            @Override
            public void clickButtonTwo(DialogCustom dialogCustom) {
                // Gives up on this payment and returns to the main screen with the cart and order
                // session reset.
                goToMainActivity();
            }
        }, (byte) 0, getSupportFragmentManager(), title, message, buttonOne, buttonTwo, true);
    }

    private void goToMainActivity() {
        ModelCartV2.clear(this);
        MainActivity2.mEditedOrder = null;
        // Inherited flag, set before leaving through the main-screen intent.
        isIntentToPayOrder = true;

        // V2 users start the next order with id 0 and no customer. Legacy users get the next
        // stored id, so a last inserted id of 41 gives 42.
        if (HelperSetting.isV2User(this)) {
            // reset cart data
            ControllerCartV2.getSplitBillItems().clear();
            HelperSetting.splitParentOrderId = -1;
            HelperSetting.currentOrderId = 0;
            HelperSetting.customerId = null;
            HelperSetting.customerUUID = null;
        } else {
            ControllerCart.getSplitBillItems().clear();
            HelperSetting.splitParentOrderId = -1;
            HelperSetting.currentOrderId = new ControllerOrder(this).getLastInsertedId() + 1;
        }

        Intent i;
        // The target depends on two switches, V2 or legacy and phone or tablet, giving one of four
        // main activities.
        if (HelperSetting.isV2User(this)) {
            if (getResources().getBoolean(R.bool.is_phone)) {
                i = new Intent(getApplicationContext(), MainActivity2.class);
            } else {
                i = new Intent(getApplicationContext(), MainActivityTabletV2.class);
            }
        } else {
            if (getResources().getBoolean(R.bool.is_phone)) {
                i = new Intent(getApplicationContext(), MainActivity.class);
            } else {
                i = new Intent(getApplicationContext(), MainActivityTablet.class);
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("first", true);
        blastNewTable();
        startActivity(i);
        finish();
    }

    @Override
    public void doneTransaction() {
        // The result is set before the presenter's intent is started and this activity finishes.
        setResult(RESULT_OK);
        startActivity(presenter.getIntentWithData());
        finish();
    }

    private boolean checkInternetConnection() {
        if (!HelperConnection.isInternetAvailable(this)) {
            // No dialog is shown while the activity is finishing, but false is still returned.
            if (!isFinishing()) {
                noInternetAlert();
            }
            return false;
        }

        return true;
    }

    private void noInternetAlert() {
        title = getResources().getString(R.string.ovo_title_failed_pay);
        message = getResources().getString(R.string.ovo_message_failed_pay);
        buttonOne = getResources().getString(R.string.coba_lagi);
        buttonTwo = getResources().getString(R.string.change_payment_method);

        new Dialogmanager().dialogCustom(new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialogCustom) {
                // Retry only closes the dialog; the user must press pay again.
                dialogCustom.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom dialogCustom) {
                finish();
            }
        }, (byte) 0, getSupportFragmentManager(), title, message, buttonOne, buttonTwo, false);
    }

    @Override
    public void failedPayment(String msg) {
        // Marks the payment as failed so that expiredOvo shows nothing, and drops the pending
        // expiry runnable.
        isFailed = true;
        if (handlerExpired != null) {
            handlerExpired.removeCallbacksAndMessages(null);
        }
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.coba_lagi, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .show();
        }
    }

    @Override
    public void expiredOvo() {
        // Skipped after a failed payment, so the user sees the failure dialog rather than a
        // timeout on top of it.
        if (!isFinishing() && !isFailed) {
            new AlertDialog.Builder(OvoActivity.this)
                    .setTitle(R.string.title_error_timeout)
                    .setCancelable(false)
                    .setMessage(R.string.expired_ovo)
                    .setNegativeButton(R.string.coba_lagi, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so the receiver is only registered while the
        // activity is in the foreground.
        unregisterReceiver(receiverConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(receiverConnection, intentFilter);
    }

    @Override
    public void onBackPressed() {
        cancelOvo();
    }

    // region :: Toolbar
    private void setToolbarBackground() {
        ModelCompany company = new ControllerCompany(this).getCompany();

        // The stored theme colour has no leading '#'. A value with bad hex digits
        // or length leaves the default toolbar colour.
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, goes through cancelOvo and is reported as
        // handled.
        cancelOvo();
        return true;
    }
    // endregion Toolbar

    private void showLoadingSuccessOvo() {
        // Resets the failure flag and the elapsed counter so a new attempt starts from zero.
        isFailed = false;
        counter = 0;
        // The previous timer is cancelled first so two timers never increase counter at the same
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 5*60*1000 = 300000 ms ticking every 1000 ms, so counter reaches about 300 and then stays
        // there, since onFinish does nothing.
        countDownTimer = new CountDownTimer(5*60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
               counter += 1;
            }

            @Override
            public void onFinish() {

            }
        }.start();
        UtilsLayout.ViewAnimatedChange(this, contentOvo, contentLoadingOvo);
        if (isPhone){
            btnPay.setVisibility(View.GONE);
        }
        if (getSupportActionBar() != null) {
            // Hides the up arrow and title while loading; displayInvalidPhoneNumber restores them.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }

        handlerExpired = new Handler();
        // After 125000 ms (125 s) the presenter is told the request expired, unless a connection
        // dialog has been shown; isExpireAlready then keeps connectionState from showing one.
        Runnable runnable = () -> {
          if (!isErrorAlready) {
              isExpireAlready = true;
              presenter.expiredRequest();
          }
        };
        handlerExpired.postDelayed(runnable, 125000);
    }

    public void onChangePhoneNumber() {
        // The trimmed number must have at least 10 characters to enable pay, so 9 digits leave it
        // disabled and 10 enable it.
        if (tvPhone.getText().toString().trim().length() >= 10){
            btnPay.setEnabled(true);
        }else {
            btnPay.setEnabled(false);
        }
    }

    @Override
    public void onConnected() {
        // Connectivity changes are only logged here; the poll in connectionState does its own
        // network check.
        HelperLog.d("[OvoActivity][onConnected]: connected");
    }

    @Override
    public void onNotConnected() {
        HelperLog.d("[OvoActivity][onNotConnected]: disconnected");
    }

}
