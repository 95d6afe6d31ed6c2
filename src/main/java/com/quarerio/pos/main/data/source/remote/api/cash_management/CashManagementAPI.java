/*
 * Sends cash flow and reconciliation data to the server and hands the reply to callers as
 * LiveData. Each call builds a CashManagementAPIService through QuarerioAPIManager, enqueues the
 * Retrofit call and returns a fresh MutableLiveData at once. The callback later sets the parsed
 * body on success or null on a transport failure. The singleton stores only the application
 * context.
 */
package com.quarerio.pos.main.data.source.remote.api.cash_management;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.data.source.remote.api.QuarerioAPIManager;
import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;
import com.quarerio.pos.newpos.model.request.RequestCashFlow;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

public class CashManagementAPI {

    private static final String TAG = "CashManagementAPI";
    private static volatile CashManagementAPI mInstance = null;

    private final Context mApplicationContext;

    private CashManagementAPI(@NonNull Context context)
    {
        mApplicationContext = context;
    }

    public static CashManagementAPI getInstance(@NonNull Context context)
    {
        if(mInstance == null)
        {
            synchronized (CashManagementAPI.class)
            {
                if(mInstance == null)
                {
                    // Double-checked locking on the volatile field creates one instance, and it
                    // keeps the first caller's application context.
                    mInstance = new CashManagementAPI(context.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    public LiveData<APIResponse<ArrayList<ModelResponseId>>> cashflow(RequestCashFlow request){

        // A new LiveData per call, so each observer sees only the reply to its own request.
        MutableLiveData<APIResponse<ArrayList<ModelResponseId>>> cashflow =
                new MutableLiveData<>();

        CashManagementAPIService service
                = QuarerioAPIManager.createService(CashManagementAPIService.class);

        // enqueue runs the request off the calling thread and returns immediately, so the LiveData
        // is still empty when it is returned.
        service.sendCashFlow(request.getData()).enqueue(
                new Callback<APIResponse<ArrayList<ModelResponseId>>>() {
                    @Override
                    public void onResponse(
                            Call<APIResponse<ArrayList<ModelResponseId>>> call,
                            Response<APIResponse<ArrayList<ModelResponseId>>> response) {
                        // For a non-2xx status nothing is set and observers get no value; null
                        // arrives only through onFailure. Retrofit's default Android executor runs
                        // this callback on the main thread, where setValue must be called.
                        if (response.isSuccessful()){
                            cashflow.setValue(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<APIResponse<ArrayList<ModelResponseId>>> call,
                                          Throwable t) {
                        // The error is logged and observers receive null.
                        Log.e(TAG, "Error message : " + t.getMessage() );
                        cashflow.setValue(null);
                    }
                }
        );

        return cashflow;
    }

    @NonNull
    public LiveData<APIResponse<ArrayList<ModelResponseId>>>
        sendReconcile(ArrayList<ModelSendRecon> reconcileArrayList){

        MutableLiveData<APIResponse<ArrayList<ModelResponseId>>> recon = new MutableLiveData<>();
        // Serialize the list to JSON for the form field
        String data = new Gson().toJson(reconcileArrayList);
        CashManagementAPIService service = QuarerioAPIManager
                .createService(CashManagementAPIService.class);
        // The JSON text goes in the data form field: a list of two ModelSendRecon objects becomes
        // a two-element JSON array, and an empty list becomes [].
        service.sendReconcile(data).enqueue(new Callback<APIResponse<ArrayList<ModelResponseId>>>() {
            @Override
            public void onResponse(Call<APIResponse<ArrayList<ModelResponseId>>> call,
                                   Response<APIResponse<ArrayList<ModelResponseId>>> response) {
                // As in cashflow, a non-2xx status leaves recon without a value.
                if (response.isSuccessful()){
                    recon.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<APIResponse<ArrayList<ModelResponseId>>> call,
                                  Throwable t) {
                // Failures are logged under the tag ERROR and observers receive null.
                Log.e("ERROR","Error message : " + t.getMessage() );
                recon.setValue(null);
            }
        });

        return recon;
    }

}
