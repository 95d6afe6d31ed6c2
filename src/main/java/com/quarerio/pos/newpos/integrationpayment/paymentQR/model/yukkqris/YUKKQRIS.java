/*
 * Gson maps a QR payment record's JSON keys (id, QR string, method, nested integrated payment
 * response) onto these fields, and Lombok's @Data generates their accessors.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.yukkqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class YUKKQRIS {
    @SerializedName("id")
    private int id;
    @SerializedName("payment_qr_string")
    private String paymentQrString;
    @SerializedName("method")
    private String method;
    @SerializedName("integrated_payment_response")
    private IntegratedPaymentResponseYUKKQRIS integratedPaymentResponseYUKKQRISQRIS;
}
