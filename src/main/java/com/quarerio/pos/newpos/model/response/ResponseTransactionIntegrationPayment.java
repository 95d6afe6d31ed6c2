/*
 * Payment response whose provider-specific payload type T is fixed by the Gson type token the
 * caller uses.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseTransactionIntegrationPayment<T> {
    private long id;
    @SerializedName("integrated_payment_response")
    private T integratedPaymentResponse;
    private String method;
    @SerializedName("payment_qr_string")
    private String paymentQrString;
    /**
     * Lombok names this boolean's accessors isShowNmid() and setShowNmid().
     */
    @SerializedName("is_show_nmid")
    public boolean isShowNmid;
    @SerializedName("nmid")
    private String nMid;
}
