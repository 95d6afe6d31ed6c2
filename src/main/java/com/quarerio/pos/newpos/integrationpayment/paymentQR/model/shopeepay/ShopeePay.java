/*
 * Holds a Gson-mapped QR payment payload whose integrated_payment_response object is parsed into
 * the nested response type. Lombok @Data adds the accessors.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.shopeepay;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ShopeePay {
    /**
     * If the JSON has no id, this stays at 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("payment_qr_string")
    private String paymentQrString;
    @SerializedName("method")
    private String method;
    @SerializedName("integrated_payment_response")
    private IntegratedPaymentResponseShopeePay integratedPaymentResponseShopeePay;
}
