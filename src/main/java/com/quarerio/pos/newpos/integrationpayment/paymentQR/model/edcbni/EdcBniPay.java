/*
 * Holds one payment record that Gson fills from the JSON keys named in each @SerializedName, while
 * Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class EdcBniPay {
    @SerializedName("id")
    private int id;

    @SerializedName("payment_qr_string")
    private String paymentQrString;

    @SerializedName("method")
    private String method;

    @SerializedName("integrated_payment_response")
    private IntegratedPaymentResponseEdcBniPay integratedPaymentResponseEdcBniPay;
}
