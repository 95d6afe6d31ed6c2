/*
 * Pairs the "response" metadata block with the "data" payload that Gson reads from an integrated
 * payment response object.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseEdcBniPay {
    @SerializedName("response")
    private ResponseEdcBniPay responseEdcBniPay;

    @SerializedName("data")
    private DataResponseEdcBniPay dataResponseEdcBniPay;
}
