/*
 * Holds a Gson-mapped QR payment payload. Lombok @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.mandiriqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class MandiriQRIS {
    @SerializedName("id")
    private  int id;
    @SerializedName("payment_qr_string")
    private  String paymentQrString;
    @SerializedName("method")
    private  String method;
    /**
     * The JSON key is integrated_payment_response, although the Java field has a different name.
     */
    @SerializedName("integrated_payment_response")
    private  IntegratedPaymentResponseMandiriQRIS integratedPaymentResponseMandiriQRIS;


}
