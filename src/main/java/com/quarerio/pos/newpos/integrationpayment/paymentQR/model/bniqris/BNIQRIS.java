/*
 * Binds a BNI QRIS payment record from JSON and nests the provider's response under
 * integrated_payment_response.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class BNIQRIS {

    @SerializedName("id") private int id;
    @SerializedName("payment_qr_string") private String paymentQrString;
    @SerializedName("method") private String method;
    /**
     * Gson builds this nested object recursively, and a missing key leaves it null.
     */
    @SerializedName("integrated_payment_response") private IntegratedPaymentResponseBNIQRIS integratedPaymentResponseBNIQRIS;

}
