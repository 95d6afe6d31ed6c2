/*
 * Wraps the two payment-finishing endpoints of PaymentFinishAPIService in a process-wide
 * singleton. Each call builds a Retrofit service through QuarerioAPIManager, enqueues the request
 * and returns a fresh MutableLiveData that the callback fills later. Callers must observe the
 * result rather than read it at once. Transport failures are logged under TAG and delivered as a
 * null value.
 */
package com.quarerio.pos.main.data.source.remote.api.paymentfinish;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.data.source.remote.api.QuarerioAPIManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.installments.ResponsePayInstallment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentFinishAPI {
    private static final String TAG = PaymentFinishAPI.class.getSimpleName();
    /**
     * volatile lets other threads see the fully built instance published inside the double-checked
     * lock in getInstance.
     */
    private static volatile PaymentFinishAPI mInstance;
    private final Context mApplicationContext;

    private PaymentFinishAPI(@NonNull Context context) {
        mApplicationContext = context;
    }

    public static PaymentFinishAPI getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (PaymentFinishAPI.class) {
                if (mInstance == null)
                    mInstance = new PaymentFinishAPI(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    /**
     * Returns at once, and the value arrives later through the Retrofit callback on the main
     * thread. A successful response sets the body, which may be null. A non-successful response
     * sets null.
     */
    @NonNull
    public LiveData<ResponsePayInstallment> sendPaymentInstallment(BaseModelResponse<String> manifest, String outletId, String transactionId) {
        MutableLiveData<ResponsePayInstallment> liveData = new MutableLiveData<>();
        // Only the data payload of the manifest is sent, as the form field data, and the outlet
        // and transaction ids fill the URL path.
        QuarerioAPIManager.createService(PaymentFinishAPIService.class).sendPaymentInstallment(manifest.getData(), outletId, transactionId).enqueue(new Callback<ResponsePayInstallment>() {
            @Override
            public void onResponse(Call<ResponsePayInstallment> call, Response<ResponsePayInstallment> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponsePayInstallment> call, Throwable t) {
                Log.e(TAG, "Error message : " + t.getMessage());
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * Posts the whole manifest to the outlet sync endpoint and returns LiveData that later holds
     * the list of ids from the response body.
     */
    @NonNull
    public LiveData<ArrayList<ModelResponseId>> sendTransaction(BaseModelResponse<String> manifest, String outletId) {
        MutableLiveData<ArrayList<ModelResponseId>> liveData = new MutableLiveData<>();
        // Unlike sendPaymentInstallment, this sends the string form of the entire manifest object
        // rather than manifest.getData().
        QuarerioAPIManager.createService(PaymentFinishAPIService.class).sendTransaction(manifest.toString(), outletId).enqueue(new Callback<ArrayList<ModelResponseId>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelResponseId>> call, Response<ArrayList<ModelResponseId>> response) {
                // A non-successful HTTP status sets no value here, so observers receive nothing in
                // that case. Only a transport failure in onFailure delivers null.
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelResponseId>> call, Throwable t) {
                Log.e(TAG, "Error message : " + t.getMessage());
                liveData.setValue(null);
            }
        });
        return liveData;
    }

}
