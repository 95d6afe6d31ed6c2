/*
 * Retrofit service with three calls, each sending its map entries as URL query parameters. Every
 * path starts with "/", so it resolves against the base URL's host and drops the base URL's path.
 */
package com.quarerio.pos.mpos.dimo.rest.api;

import com.quarerio.pos.mpos.dimo.rest.result.DimoResultCancelInvoice;
import com.quarerio.pos.mpos.dimo.rest.result.DimoResultCheckPayment;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DimoApiInterface {
    /**
     * The body comes back as a raw String, so the Retrofit instance needs a converter that can
     * produce strings.
     */
    @GET("/api/createInvoice")
    Call<String> getInvoiceCreation(@QueryMap Map<String, String> param);

    @GET("/api/cancelInvoice")
    Call<DimoResultCancelInvoice> getInvoiceCancelled(@QueryMap Map<String, String> param);

    /**
     * Even on this POST, the map goes into the query string, not the request body.
     */
    @POST("/flashiz_api_in_idr/banking/v2/merchant/checkPayment")
    Call<DimoResultCheckPayment> postCheckPayment(@QueryMap Map<String, String> param);
}
