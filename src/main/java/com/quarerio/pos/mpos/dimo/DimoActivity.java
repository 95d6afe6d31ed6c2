/*
 * Runs one QR payment for the amount passed in the "amount" extra. It creates an invoice through
 * the API, shows the QR image for the returned invoice id and polls the payment status every
 * DELAY_CHECK_PAYMENT ms. Each outcome sets a result and finishes: RESULT_OK with "invoice_id" on
 * payment, or RESULT_CANCELED with "error_payment", "cancel" or "timeout". The shared state is
 * invoiceId, which stays unset until invoice creation succeeds, and handler, which carries both
 * the polling runnable and the DELAY_TIMEOUT cancellation.
 */
package com.quarerio.pos.mpos.dimo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.mpos.dimo.presenter.CallbackDimoPayment;
import com.quarerio.pos.mpos.dimo.rest.api.DimoApiInterface;
import com.quarerio.pos.mpos.dimo.rest.param.DimoParamCheckPayment;
import com.quarerio.pos.mpos.dimo.rest.param.DimoParamInvoiceCreation;
import com.quarerio.pos.mpos.dimo.rest.result.DimoResultCancelInvoice;
import com.quarerio.pos.mpos.dimo.rest.result.DimoResultCheckPayment;
import com.quarerio.pos.mpos.dimo.view.DimoPaymentView;
import com.quarerio.pos.newpos.activity.RetrofitServiceActivity;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.security.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DimoActivity extends RetrofitServiceActivity implements CallbackDimoPayment {

    /**
     * Created on the main thread in onCreate, so both posted runnables run there; onDestroy
     * empties it.
     */
    private Handler handler;

    public DimoPaymentView dimoPaymentView;
    private Gson gson;

    public static final int REQUEST_PAYMENT_DIMO = 871;

    /**
     * Stays null until createInvoice gets a 200 reply; checkPayment, onResume and onRefreshQRCode
     * do nothing while it is unset.
     */
    public String invoiceId = null;
    public final int DELAY_CHECK_PAYMENT = 2000;
    /**
     * With 2000 ms between polls, the 30000 ms timeout allows about 15 status checks before the
     * invoice is cancelled.
     */
    public final int DELAY_TIMEOUT = 30000;

    public String amount;
    public String[] payByQR;
    public DimoApiInterface dimoApiInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // createInvoice at the end of onCreate dereferences dimoApiInterface, so it has to be set
        // by then; onAddApiInterface is the only place here that sets it.
        initService();
        setContentView(R.layout.activity_payment_dimo);
        initActionBar();
        getSupportActionBar().setTitle(getResources().getString(R.string.dimo));


        // Element 0 is sent as apiKey and element 1 as pinCode in every request below.
        payByQR = SharedPreferenceProvider.getInstance().getPayByQR(this);
        gson = new Gson();

        amount = getIntent().getStringExtra("amount");

        dimoPaymentView = (DimoPaymentView) findViewById(R.id.dimoPaymentView);
        dimoPaymentView.setListener(this);

        HelperLog.d("DIMO amount " + amount);
        // Double.parseDouble throws if the extra is missing or not numeric, so callers must pass
        // the amount as a number string such as "12.5".
        dimoPaymentView.setAmount(HelperCurrency.format(Double.parseDouble(amount)));
        // The amount stays hidden and the loader stays visible until the QR bitmap arrives in
        // loadImageQRCode.
        dimoPaymentView.setShowAmount(View.INVISIBLE);
        dimoPaymentView.setShowQRLoading(View.VISIBLE);

        handler = new Handler();
        // The first check runs after 2000 ms; checkPayment sends nothing while invoiceId is unset,
        // so polls before invoice creation make no request.
        handler.postDelayed(mRunnableCheckPayment, DELAY_CHECK_PAYMENT);

        // Uses the polling Handler. After DELAY_TIMEOUT it cancels the invoice and reports
        // "timeout".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("timeout", true);
                        setResult(RESULT_CANCELED, intent);
                        cancelInvoice(intent);
                    }
                });
            }
        }, DELAY_TIMEOUT);

        // Runs after both timers are posted, so the timeout still ends the screen if this request
        // never answers.
        createInvoice(amount);
    }

    /**
     * Reposts itself after every check, so polling goes on until removeCallbacks or onDestroy
     * stops it; a check that has not answered yet does not hold back the next one.
     */
    public Runnable mRunnableCheckPayment = new Runnable() {
        @Override
        public void run() {
            Log.e("PayByQR", "mRunnableCheckPayment");
            checkPayment();
            handler.postDelayed(mRunnableCheckPayment, DELAY_CHECK_PAYMENT);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling and the timeout so neither runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button and the back button both cancel with "cancel" set, so the caller
                // can tell a user exit from a timeout.
                Intent intent = new Intent();
                intent.putExtra("cancel", true);
                cancelInvoice(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefreshQRCode() {
        if (invoiceId != null && invoiceId.length() > 0) {
            // The QR address is the decrypted base followed by /api/invoiceQRCode?invoiceId= and
            // the id.
            loadImageQRCode(EncryptionUtil.decryption(getApplicationContext(), "gjegnNsSvm1VTBrS5F5YuBJqFXNqdHHue53BByz29/WfrgLGPRAe3BuI0cFdHQnWCuREhrLTiAGDnIgHRIFTM8vU4y/3bGTVJqwFlf4Qi8jeHicVSl3qdypZnxqowEfGQSgetffg8GHGss/YIW2ZMc0oty/zBWbRwB5sc2NxiX2oMQS8uCxxzLJizsjKVCH4yj9FONpQZ0u2ax7+2ZoKanxfcWMs0rLDUcLQtZ5g3uYI1afagxEa/9q+lWmFCxXA869SlAmR3yFnQ0olekcWRWDazCwHyMRBXzS4YkY13vW0LDnKIFL1Zn8efoRnTCWN1erVyS+EjB08wffS0vtsig==") + "/api/invoiceQRCode?invoiceId=" + invoiceId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the QR when the screen returns; on the first resume invoiceId is normally still
        // null, so nothing loads here.
        if (invoiceId != null && invoiceId.length() > 0) {
            loadImageQRCode(EncryptionUtil.decryption(getApplicationContext(), "gjegnNsSvm1VTBrS5F5YuBJqFXNqdHHue53BByz29/WfrgLGPRAe3BuI0cFdHQnWCuREhrLTiAGDnIgHRIFTM8vU4y/3bGTVJqwFlf4Qi8jeHicVSl3qdypZnxqowEfGQSgetffg8GHGss/YIW2ZMc0oty/zBWbRwB5sc2NxiX2oMQS8uCxxzLJizsjKVCH4yj9FONpQZ0u2ax7+2ZoKanxfcWMs0rLDUcLQtZ5g3uYI1afagxEa/9q+lWmFCxXA869SlAmR3yFnQ0olekcWRWDazCwHyMRBXzS4YkY13vW0LDnKIFL1Zn8efoRnTCWN1erVyS+EjB08wffS0vtsig==") + "/api/invoiceQRCode?invoiceId=" + invoiceId);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("cancel", true);
        cancelInvoice(intent);
    }

    /**
     * Closes the screen only once the cancel request answers, and passes incomingIntent through as
     * the result.
     */
    public void cancelInvoice(Intent incomingIntent) {
        Map<String, String> map = new HashMap<>();
        map.put("apiKey", payByQR[0]);
        map.put("pinCode", payByQR[1]);
        map.put("invoiceId", invoiceId + "");

        dimoApiInterface.getInvoiceCancelled(map).enqueue(new Callback<DimoResultCancelInvoice>() {
            @Override
            public void onResponse(Call<DimoResultCancelInvoice> call, Response<DimoResultCancelInvoice> response) {
                handler.removeCallbacks(mRunnableCheckPayment);
                setResult(RESULT_CANCELED, incomingIntent);
                finish();
            }

            @Override
            public void onFailure(Call<DimoResultCancelInvoice> call, Throwable t) {
                // Finishes on failure too, so a network error while cancelling still returns
                // RESULT_CANCELED to the caller.
                handler.removeCallbacks(mRunnableCheckPayment);
                setResult(RESULT_CANCELED, incomingIntent);
                finish();
            }
        });
    }

    public void checkPayment() {
        if (invoiceId != null && invoiceId.length() != 0) {
            DimoParamCheckPayment param = new DimoParamCheckPayment();
            param.invoiceID = invoiceId;
            param.apiKey = payByQR[0];
            param.pinCode = payByQR[1];

            Map<String, String> map = new HashMap<>();
            map.put("apiKey", payByQR[0]);
            map.put("pinCode", payByQR[1]);
            map.put("invoiceId", invoiceId + "");

            dimoApiInterface.postCheckPayment(map).enqueue(new Callback<DimoResultCheckPayment>() {
                @Override
                public void onResponse(Call<DimoResultCheckPayment> call, Response<DimoResultCheckPayment> response) {
                    DimoResultCheckPayment result = response.body();
                    // A null body changes nothing, so the next poll simply tries again 2000 ms
                    // later.
                    if (result == null) return;

                    // Any result other than success ends the payment as error_payment. A success
                    // with no content or no merchantInformation does nothing and polling
                    // continues.
                    if (result.result.equals("success")) {
                        gson.toJson(result);

                        if (result.content != null && result.content.merchantInformation != null) {
                            // An empty merchantInformation skips parsing but still completes the
                            // payment below.
                            if (result.content.merchantInformation.length() > 0) {
                                ModelMerchantInformation modelMerchantInformation = new ModelMerchantInformation(result.content.merchantInformation);
                                modelMerchantInformation.generateMerchantInformation();
                                // Stores the parsed fields, serialized by Gson, in the static
                                // HelperSetting.traceNumber.
                                HelperSetting.traceNumber = gson.toJson(modelMerchantInformation);

                                gson.toJson(modelMerchantInformation);
                            }

                            handler.removeCallbacks(mRunnableCheckPayment);
                            Intent intent = new Intent();
                            intent.putExtra("invoice_id", invoiceId);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("error_payment", true);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                }

                // Network errors are ignored; the next scheduled poll retries.
                @Override
                public void onFailure(Call<DimoResultCheckPayment> call, Throwable t) {

                }
            });
        }
    }

    private void createInvoice(final String amountToPay) {
        DimoParamInvoiceCreation param = new DimoParamInvoiceCreation();
        param.apiKey = payByQR[0];
        param.pinCode = payByQR[1];
        param.amount = amountToPay;

        Map<String, String> map = new HashMap<>();
        map.put("apiKey", param.apiKey);
        map.put("pinCode", param.pinCode);
        map.put("amount", param.amount + "");
        // invoiceTagStart is not set here, so it carries whatever value DimoParamInvoiceCreation
        // holds.
        map.put("invoiceTagStart", param.invoiceTagStart + "");

        dimoApiInterface.getInvoiceCreation(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any status other than 200 ends the payment at once as error_payment.
                if (response.code() != 200) {
                    Intent intent = new Intent();
                    intent.putExtra("error_payment", true);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else {
                    Log.e("PayByQR", "" + response.body().toString());
                    // The whole response body is the invoice id; once it is set, the pending polls
                    // start sending checks.
                    invoiceId = response.body().toString();
                    loadImageQRCode(EncryptionUtil.decryption(getApplicationContext(), "gjegnNsSvm1VTBrS5F5YuBJqFXNqdHHue53BByz29/WfrgLGPRAe3BuI0cFdHQnWCuREhrLTiAGDnIgHRIFTM8vU4y/3bGTVJqwFlf4Qi8jeHicVSl3qdypZnxqowEfGQSgetffg8GHGss/YIW2ZMc0oty/zBWbRwB5sc2NxiX2oMQS8uCxxzLJizsjKVCH4yj9FONpQZ0u2ax7+2ZoKanxfcWMs0rLDUcLQtZ5g3uYI1afagxEa/9q+lWmFCxXA869SlAmR3yFnQ0olekcWRWDazCwHyMRBXzS4YkY13vW0LDnKIFL1Zn8efoRnTCWN1erVyS+EjB08wffS0vtsig==") + "/api/invoiceQRCode?invoiceId=" + invoiceId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onAddApiInterface(Retrofit retrofit) {
        dimoApiInterface = retrofit.create(DimoApiInterface.class);
    }

    @Override
    public Retrofit.Builder setRetrofitBuilder(String baseUrls) {
        // Ignores baseUrls and always builds Retrofit on the decrypted base address, the same one
        // the QR URL starts with.
        return super.setRetrofitBuilder(EncryptionUtil.decryption(getApplicationContext(), "gjegnNsSvm1VTBrS5F5YuBJqFXNqdHHue53BByz29/WfrgLGPRAe3BuI0cFdHQnWCuREhrLTiAGDnIgHRIFTM8vU4y/3bGTVJqwFlf4Qi8jeHicVSl3qdypZnxqowEfGQSgetffg8GHGss/YIW2ZMc0oty/zBWbRwB5sc2NxiX2oMQS8uCxxzLJizsjKVCH4yj9FONpQZ0u2ax7+2ZoKanxfcWMs0rLDUcLQtZ5g3uYI1afagxEa/9q+lWmFCxXA869SlAmR3yFnQ0olekcWRWDazCwHyMRBXzS4YkY13vW0LDnKIFL1Zn8efoRnTCWN1erVyS+EjB08wffS0vtsig=="));
    }

    private void loadImageQRCode(String url) {
        // The first request loads a bitmap into a custom target whose callbacks switch the view
        // between the loading, error and QR-with-amount states.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        dimoPaymentView.setShowQRError(View.VISIBLE);
                        dimoPaymentView.setShowQRLoading(View.INVISIBLE);
                        dimoPaymentView.setShowAmount(View.INVISIBLE);
                        Log.e("DIMO", "onLoadFailed glide");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dimoPaymentView.setShowQRLoading(View.VISIBLE);
                        dimoPaymentView.setShowQRError(View.INVISIBLE);
                        dimoPaymentView.setShowAmount(View.INVISIBLE);
                        Log.e("DIMO", "onStart glide");
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        dimoPaymentView.setShowQRLoading(View.INVISIBLE);
                        Log.e("DIMO", "onStop glide");
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> gldAnimation) {
                        // On success the QR image and the amount are shown, and the loader and
                        // error views are hidden.
                        dimoPaymentView.getIvDimoQRCode().setImageBitmap(resource);
                        dimoPaymentView.setShowQRError(View.INVISIBLE);
                        dimoPaymentView.setShowQRLoading(View.INVISIBLE);
                        dimoPaymentView.setShowAmount(View.VISIBLE);
                        Log.e("DIMO", "onResourceReady glide");
                    }
                });
        // A second request loads the same URL straight into the QR ImageView through Glide's own
        // view target.
        Glide.with(this)
                .load(url)
                .into(dimoPaymentView.getIvDimoQRCode());
    }
}
