/*
 * Takes a six-digit e-cash PIN on an on-screen keypad, charges the amount passed in the launching
 * intent through EcashPresenter, and then saves, prints and hands off the order. Each digit is
 * pushed onto pinStack and ticks the matching checkbox; the sixth digit triggers hitEcashLoginAPI,
 * whose success path calls doAfterPay. That either queues a save-order job or, with installments,
 * goes straight to the finish screen. EventBus handlers continue the chain: a saved order queues
 * printing, and once every printer is idle, redirectToPaymentSuccess opens FinishOrderActivity.
 * Errors from the presenter's errorSubject open dialogs offering retry or another payment method.
 */
package com.quarerio.pos.ecash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.birbit.android.jobqueue.JobManager;
import com.quarerio.pos.R;
import com.quarerio.pos.activity.SimplerBaseActivity;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.ecash.response.PurchaseResponse;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.event.EventPrintFinished;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.job.JobSaveOrder;
import com.quarerio.pos.newpos.customview.CirclePinView;
import com.quarerio.pos.newpos.job.JobSaveOrderV2;
import com.quarerio.pos.newpos.model.ModelEcashTransaction;
import com.quarerio.pos.newpos.model.ModelFinishTransaction;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Stack;

public class EcashPaymentActivity extends SimplerBaseActivity implements View.OnClickListener {

    public static final int REQUEST_PAYMENT_ECASH = 873;

    public CirclePinView cpv0, cpv1, cpv2, cpv3, cpv4, cpv5, cpv6, cpv7, cpv8, cpv9;

    private ModelEcashTransaction modelEcashTransaction;
    /**
     * Holds the long "amount" extra as a decimal string (15000 becomes "15000"). It is parsed back
     * with Long.parseLong when the order is saved and the finish screen is built; onCreate
     * overwrites this starting value.
     */
    private String amount = "1";
    private ProgressDialog progressDialog;

    /**
     * This is set only for V2 users and read only in their branches; for other users it stays
     * null.
     */
    private PaymentCustomOrder paymentCustomOrder;
    private EcashComponent ecashComponent;


    /**
     * Holds the success subscription from the presenter, which disposes itself once a purchase
     * response arrives.
     */
    private Disposable disposable;
    /**
     * Holds the subscription to the presenter's errorSubject. The previous one is disposed before
     * each new payment attempt, so only one error listener is live.
     */
    private Disposable errorDisposable;

    public EcashPresenter ecashPresenter;


    /* Kondisi saat print */
    private boolean isPrinting = false;

    /* Mengisi stack yang berisi pin yang dipilih oleh user */
    private Stack<Integer> pinStack;

    /* Objek checkbox untuk digunakan memfill pin */
    private CheckBox[] cbFillPin;

    /**
     * Keeps the launching intent's extras, which hold the order and installment data that
     * redirectToPaymentSuccess and doAfterPay read later.
     */
    private Bundle bundle;


    /* ---------- Checkbox penanda pin yang sudah terisi ---------- */
    @BindView(R.id.firstCheckbox)
    public CheckBox firstCheckbox;
    @BindView(R.id.secondCheckbox)
    public CheckBox secondCheckbox;
    @BindView(R.id.thirdCheckbox)
    public CheckBox thirdCheckbox;
    @BindView(R.id.fourthCheckbox)
    public CheckBox fourthCheckbox;
    @BindView(R.id.fifthCheckbox)
    public CheckBox fifthCheckbox;
    @BindView(R.id.sixthCheckbox)
    public CheckBox sixthCheckbox;


    /* Saat activity dibuat */
    @Override
    public void onCreate() {
        // The view is bound before setupUI and setCbFillPin because cbFillPin copies the
        // ButterKnife-bound checkbox fields, which stay null until bind runs.
        setContentView(R.layout.activity_ecash_payment);
        ButterKnife.bind(this);
        setupUI();
        setCbFillPin();

        // The component injects ecashPresenter here, and it must be set before a sixth digit
        // reaches hitEcashLoginAPI.
        ecashComponent = DaggerEcashComponent.builder()
                .applicationComponent(((QuarerioApplication) getApplication()).getApplicationComponent())
                .ecashPaymentModule(new EcashPaymentModule(this))
                .build();

        ecashComponent.inject(this);
        // getLong returns 0 when the extra is missing, so a missing amount becomes "0". getExtras
        // must not return null here.
        amount = getIntent().getExtras().getLong("amount") + "";

        if (HelperSetting.isV2User(this)) {
            paymentCustomOrder = getIntent().getParcelableExtra("payment_custom_order");
        }

        bundle = getIntent().getExtras();
        progressDialog = new ProgressDialog(EcashPaymentActivity.this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void redirectToPaymentSuccess() {
        try {
            Intent intent = new Intent(this, FinishOrderActivity.class);
            ModelFinishTransaction transaction = new ModelFinishTransaction();
            transaction.setBilledAmount(Long.parseLong(amount));
            transaction.setPaidAmount(Long.parseLong(amount));
            transaction.setPaymentMethod(getString(R.string.ecash));
            transaction.setOrderId(HelperSetting.currentOrderId);
            if(bundle != null) {
                transaction.setModelOrderV2((ModelOrderV2) bundle.getSerializable("data_order"));
                transaction.setInstallments((ArrayList) bundle.getSerializable("data_installment"));
            }

            if (HelperSetting.isV2User(this)) {
                transaction.setPaymentCustomOrder(paymentCustomOrder);
            }

            // This local bundle shadows the field and carries only the transaction under "data";
            // the order and installment extras travel inside the transaction.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", transaction);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } catch (NumberFormatException e) {
            finish();
        }
    }


    @OnClick(R.id.cpvClear)
    public void onClearPinClicked() {

        // With no digits entered, the clear key does nothing. Otherwise it unticks the last
        // digit's box at index size - 1 (the third box when three digits are stacked) before
        // popping that digit.
        if (!(pinStack.size() == 0)) {
            cbFillPin[pinStack.size() - 1].setChecked(false);
            pinStack.pop();
        }
        return;
    }

    public class TaskPrinting extends AsyncTask<String, Void, Boolean> {

        private TaskPrinting() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            isPrinting = true;
        }

        @Override
        public Boolean doInBackground(String... params) {

            boolean isPrintNotFinished = false;
            int i = 0;
            while (isPrinting && !isPrintNotFinished) {
                if (i >= 30) {
                    isPrintNotFinished = true;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    HelperLog.d("[TaskPrinting] InterruptedException");
                    e.printStackTrace();
                }
                i++;
            }
            return isPrintNotFinished;
        }

        @Override
        public void onPostExecute(Boolean isPrintNotFinished) {
            super.onPostExecute(isPrintNotFinished);

            if (isPrintNotFinished) {
                dismissProgressDialog();

                new androidx.appcompat.app.AlertDialog.Builder(EcashPaymentActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.printing_too_long)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToMainActivity();
                            }
                        })
                        .show();
            }
        }
    }

    @Subscribe
    public void onEventOrderSaved(final EventOrderSaved event) {
        // EventBus delivers on the posting thread by default, which may be a job thread, so the
        // handling is moved to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.isSucceed()) {
                    event.isCreate();

                    JobPrint.PRINT_TYPE printType = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT;

                    // Queues both kitchen and receipt printing for the saved order;
                    // onEventPrintFinished moves on once printing ends.
                    QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(printType, event.getId(), event.getTableName()));

                    event.getTableName();
                }else{
                    // A failed save closes the progress dialog and only informs the user.
                    dismissProgressDialog();
                    new androidx.appcompat.app.AlertDialog.Builder(EcashPaymentActivity.this)
                            .setTitle(R.string.attention)
                            .setMessage(R.string.save_order_failed)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }
        });



    }


    @Subscribe
    public void onEventPrintFinished(final EventPrintFinished event) {

        HelperLog.d("[FinishOrderActivity] [onEventPrintFinished] event.getMessage(): " + event.getMessage() + " event.getPrinterType() " + event.getPrinterType());

        EcashPaymentActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each event shows its message, if it has one. The dialog is dismissed and the
                // finish screen opened only when HelperPrinter reports every printer idle, so
                // events that arrive while another printer is busy do not redirect.
                if (!TextUtils.isEmpty(event.getMessage())) {
                    Toast.makeText(EcashPaymentActivity.this, event.getMessage(), Toast.LENGTH_SHORT).show();
                }
                HelperPrinter.getInstance().setContext(getApplicationContext());
                if (HelperPrinter.isAllPrinterIdle()) {
                    dismissProgressDialog();
                    redirectToPaymentSuccess();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // EventBus throws if a registered subscriber registers again, and this check keeps
        // repeated onResume calls harmless. Unregistering happens only in onDestroy, so events
        // still arrive while the activity is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onClick(View v) {
        // The clear key is not routed here; ButterKnife's @OnClick binds it to onClearPinClicked.
        switch (v.getId()) {
            case R.id.cpv0:
            case R.id.cpv1:
            case R.id.cpv2:
            case R.id.cpv3:
            case R.id.cpv4:
            case R.id.cpv5:
            case R.id.cpv6:
            case R.id.cpv7:
            case R.id.cpv8:
            case R.id.cpv9:
                buttonNumbersOnClick(v);
                break;
            default:
                break;
        }
    }

    public void buttonNumbersOnClick(View view) {
        /* Jika stack pin sudah berisi 6 angka, abaikan input */
        if (pinStack.size() == 6) {
            return;
        }

        /* Memasukkan tag int pada stack pin */
        pinStack.add(Integer.parseInt(view.getTag() + ""));

        /* Mengisi checkbox sesuai angka yang didapat */
        cbFillPin[pinStack.size() - 1].setChecked(true);

        /* Apabila stack sudah 6 dan data pin telah terisi, lakukan pembayaran */
        if (pinStack.size() == 6) {

            // Without a connection the full PIN is kept, so the dialog's retry can resend the same
            // digits.
            if(checkIfInternetConnectionIsAvailable()) {
                showProgressDialog();
                String pin = getPin();
                hitEcashLoginAPI(amount, pin);
            } else {
                showNoInternetConnectionDialog();
            }
        }
    }

    private void clearAllPin() {
        pinStack.clear();
        cbFillPin[0].setChecked(false);
        cbFillPin[1].setChecked(false);
        cbFillPin[2].setChecked(false);
        cbFillPin[3].setChecked(false);
        cbFillPin[4].setChecked(false);
        cbFillPin[5].setChecked(false);
    }

    private Boolean checkIfInternetConnectionIsAvailable() {
        return HelperConnection.isInternetAvailable(this);
    }

    private String getPin() {
        String pin = "";
        // Stack.get indexes from the first digit pushed, so entry order is kept: pressing 1, 2, 3,
        // 4, 5, 6 gives "123456". The stack must hold six digits, or get throws.
        for(int i = 0; i < 6; i++) {
            pin = pin + String.valueOf(pinStack.get(i));
        }
        return pin;
    }

    private void showProgressDialog() {
        if(progressDialog != null) {
            // The dialog is not cancelable, so the user cannot dismiss it while payment is
            // pending. The isShowing check stops it from being shown twice.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.menunggu_pembayaran_ecash));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /* Pembuatan dan pengisian setiap objek checkbox sesuai stack pin */
    private void setCbFillPin() {
        // Box i marks digit i + 1, which matches the size - 1 index used when digits are pushed
        // and popped.
        pinStack = new Stack<>();
        cbFillPin = new CheckBox[6];
        cbFillPin[0] = firstCheckbox;
        cbFillPin[1] = secondCheckbox;
        cbFillPin[2] = thirdCheckbox;
        cbFillPin[3] = fourthCheckbox;
        cbFillPin[4] = fifthCheckbox;
        cbFillPin[5] = sixthCheckbox;
    }


    /* ---------- Mensetting onclicklistener dari setiap number button ---------- */
    private void setupUI() {
        cpv1 = findViewById(R.id.cpv1);
        cpv2 = findViewById(R.id.cpv2);
        cpv3 = findViewById(R.id.cpv3);
        cpv4 = findViewById(R.id.cpv4);
        cpv5 = findViewById(R.id.cpv5);
        cpv6 = findViewById(R.id.cpv6);
        cpv7 = findViewById(R.id.cpv7);
        cpv8 = findViewById(R.id.cpv8);
        cpv9 = findViewById(R.id.cpv9);
        cpv0 = findViewById(R.id.cpv0);

        cpv1.setOnClickListener(this);
        cpv2.setOnClickListener(this);
        cpv3.setOnClickListener(this);
        cpv4.setOnClickListener(this);
        cpv5.setOnClickListener(this);
        cpv6.setOnClickListener(this);
        cpv7.setOnClickListener(this);
        cpv8.setOnClickListener(this);
        cpv9.setOnClickListener(this);
        cpv0.setOnClickListener(this);
    }


    public void goToMainActivity() {
        // Clears split-bill state and sets currentOrderId one past the last stored order (a last
        // id of 41 gives 42) before returning to the main screen.
        ControllerCart.getSplitBillItems().clear();
        HelperSetting.splitParentOrderId = -1;

        ControllerOrder controllerOrder = new ControllerOrder(this);
        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
        Intent mIntent;

        // A boolean resource decides between the tablet and phone main screens.
        if(getResources().getBoolean(R.bool.is_tablet)) {
            mIntent = new Intent(getApplicationContext(), MainActivityTablet.class);
        } else {
            mIntent = new Intent(getApplicationContext(), MainActivity.class);
        }

        // NEW_TASK with CLEAR_TASK empties the task, so this activity and the screens behind it
        // are removed from the back stack.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
    }

    public void hitEcashLoginAPI(final String amount, String pin) {
        // A retry disposes the previous error listener first, so one failure does not open a
        // dialog for every past attempt.
        if (errorDisposable != null && !errorDisposable.isDisposed()) {
            errorDisposable.dispose();
        }
        disposable = ecashPresenter.hitEcashLoginApi(amount, pin, new Consumer<PurchaseResponse>() {
            @Override
            public void accept(PurchaseResponse purchaseResponse) throws Exception {
                dismissProgressDialog();
                // The subscription is dropped after its first response, so any later emission does
                // not run doAfterPay again.
                disposable.dispose();
                doAfterPay();
            }
        });

        // Errors come through the presenter's shared errorSubject, not this call's subscription.
        // They are observed on the main thread because the handler shows dialogs.
        errorDisposable = ecashPresenter.errorSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VolleyError>() {
            @Override
            public void accept(VolleyError volleyError) throws Exception {
                HelperLog.d("[EcashPaymentActivity] Error Cash");
                dismissProgressDialog();
                //Check if there is no connection
                if(volleyError instanceof NoConnectionError){
                    showNoInternetConnectionDialog();
                } else {
                    // The underlying cause's message is shown when there is one; otherwise the
                    // generic payment-failed title doubles as the message.
                    if (volleyError.getCause() != null) {
                        showEcashPaymentFailedAlert(volleyError.getCause().getMessage());
                    } else {
                        showEcashPaymentFailedAlert(getString(R.string.title_error_payment_fail_dimo));
                    }
                }
            }
        });
    }


    public void showNoInternetConnectionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_error_payment_fail_dimo)
                .setMessage(R.string.error_connection_ecash)
                .setNegativeButton(R.string.dimo_button_change_pay_method, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.dimo_button_coba_lagi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Resends the digits still held in pinStack, which were not cleared when
                        // this dialog opened.
                        hitEcashLoginAPI(amount, getPin());
                    }
                })
                .show();
    }


    public void showEcashPaymentFailedAlert(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.title_error_payment_fail_dimo)
                .setMessage(message)
                .setNegativeButton(R.string.dimo_button_change_pay_method, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.dimo_button_coba_lagi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Retrying here means entering the PIN again: the boxes are cleared and
                        // both subscriptions dropped, and the sixth new digit subscribes afresh.
                        clearAllPin();
                        //Dispose all disposable
                        disposable.dispose();
                        errorDisposable.dispose();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing here stops presenter callbacks from touching this activity after it is
        // destroyed.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if(errorDisposable != null && !errorDisposable.isDisposed()) {
            errorDisposable.dispose();
        }

        EventBus.getDefault().unregister(this);
    }
    private void doAfterPay() {
        JobManager jobManager = QuarerioApplication.getInstance().getJobManager();

        // For V2 users, the payment details go onto paymentCustomOrder, marked as an "integration"
        // payment of the full amount with zero change.
        if (HelperSetting.isV2User(getApplicationContext())) {
            try {
                paymentCustomOrder.setOrderID(HelperSetting.currentOrderId);
                paymentCustomOrder.setMethod(getString(R.string.ecash));
                paymentCustomOrder.setType("integration");
                paymentCustomOrder.setMAmount(Long.parseLong(amount));
                paymentCustomOrder.setChange(0L);
                paymentCustomOrder.setOrderID(HelperSetting.currentOrderId);

                // Installments, found on either the payment object or the extras, skip saving and
                // printing and go straight to the finish screen.
                if(paymentCustomOrder.getModelParentInstallments() != null || bundle.getSerializable("data_installment") != null) {
                    redirectToPaymentSuccess();
                    return;
                }

                // The flow continues in onEventOrderSaved once the saved-order event is posted.
                jobManager.addJobInBackground(new JobSaveOrderV2(HelperSetting.currentOrderId, paymentCustomOrder, Long.parseLong(amount), "","",""));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Non-V2 users save through JobSaveOrder with the ECash method and no payment object.
            jobManager.addJobInBackground(new JobSaveOrder(HelperSetting.currentOrderId, BeanOrder.PaymentMethod.ECash, Long.parseLong(amount),"",""));
        }
    }
}
