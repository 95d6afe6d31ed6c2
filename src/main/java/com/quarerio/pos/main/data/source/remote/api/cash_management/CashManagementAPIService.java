/*
 * Declares two form-encoded POST endpoints. Each sends one string in the data field and returns an
 * APIResponse wrapping a list of ModelResponseId.
 */
package com.quarerio.pos.main.data.source.remote.api.cash_management;

import com.quarerio.pos.main.util.livedata.vo.APIResponse;
import com.quarerio.pos.newpos.model.ModelResponseId;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CashManagementAPIService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/v2/cash_flows")
    @FormUrlEncoded
    Call<APIResponse<ArrayList<ModelResponseId>>> sendCashFlow(@Field("data") String data);

    @POST("/v2/reconciliations")
    @FormUrlEncoded
    Call<APIResponse<ArrayList<ModelResponseId>>> sendReconcile(@Field("data") String data);
}
