/*
 * Status reply model: beside the shared header and a status data block, Gson also binds a status
 * code, payment id and method.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseBNIQRISStatus {
    @SerializedName("response")
    private ResponseBNIQRIS responseBNIQRIS;

    @SerializedName("data")
    private DataResponseBNIQRISStatus dataResponseBNIQRISStatus;

    @SerializedName("status_code")
    private String statusCode;

    /**
     * Primitive int, so an absent key leaves 0 instead of null.
     */
    @SerializedName("transaction_payment_id")
    private int transactionPaymentId;

    @SerializedName("method")
    private String method;
}
