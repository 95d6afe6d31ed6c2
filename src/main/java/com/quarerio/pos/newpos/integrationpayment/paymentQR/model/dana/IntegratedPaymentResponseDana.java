/*
 * Pairs the parsed Response tree with the signature string that Gson reads alongside the response
 * key.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseDana {
    @SerializedName("response")
    private Response response;
    @SerializedName("signature")
    private String signature;

}
