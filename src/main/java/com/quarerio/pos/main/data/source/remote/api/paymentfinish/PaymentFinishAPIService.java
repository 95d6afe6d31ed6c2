/*
 * Declares the Retrofit form-encoded POST calls used by PaymentFinishAPI. Each call sends its
 * payload in one data field, and the ids are substituted into the path.
 */
package com.quarerio.pos.main.data.source.remote.api.paymentfinish;

import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.installments.ResponsePayInstallment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentFinishAPIService {
    /**
     * Records an installment payment for one transaction of an outlet, and the response is parsed
     * into ResponsePayInstallment.
     */
    @FormUrlEncoded
    @POST("/v2/outlets/{outletId}/transactions/{transactionId}/installments")
    Call<ResponsePayInstallment> sendPaymentInstallment(@Field("data") String manifest,
                                                        @Path("outletId") String outletId,
                                                        @Path("transactionId") String transactionId);

    /**
     * Syncs transactions for an outlet, and the response body is parsed as a list of
     * ModelResponseId.
     */
    @FormUrlEncoded
    @POST("/v2/outlets/{outletId}/sync")
    Call<ArrayList<ModelResponseId>> sendTransaction(@Field("data") String request,
                                                     @Path("outletId") String outletId);
}
