/*
 * Top-level record Gson fills from snake_case keys, linking a QR string and method to the nested
 * tree rooted at IntegratedPaymentResponseDana.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Dana {
    /**
     * Primitive int, so an absent id reads as 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("payment_qr_string")
    private String paymentQrString;

    @SerializedName("method")
    private String method;

    @SerializedName("integrated_payment_response")
    private IntegratedPaymentResponseDana integratedPaymentResponseDana;
}
