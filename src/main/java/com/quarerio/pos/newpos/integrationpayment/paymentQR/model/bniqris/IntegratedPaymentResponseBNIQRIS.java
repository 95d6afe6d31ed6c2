/*
 * Wraps one reply: Gson fills the header from the "response" key and the payload from "data", and
 * a missing key leaves that field null.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseBNIQRIS {

    @SerializedName("response")
    private ResponseBNIQRIS responseBNIQRIS;

    @SerializedName("data")
    private DataResponseBNIQRIS dataResponseBNIQRIS;
}
