/*
 * Gson-mapped BCA QRIS payment record holding the id, QR string, method and nested integration
 * response, with accessors supplied by Lombok @Data.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bcaqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class BCAQRIS {

    @SerializedName("id")
    private int id;
    @SerializedName("payment_qr_string")
    private String paymentQrString;
    @SerializedName("method")
    private String method;
    @SerializedName("integrated_payment_response")
    private IntegratedPaymentResponseBCAQRIS integratedPaymentResponseBCAQRIS;
}
