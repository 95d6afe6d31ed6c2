/*
 * Holds the provider's QR response as Gson parses it. Lombok @Data supplies the accessors and
 * equality methods.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.shopeepay;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseShopeePay {
    @SerializedName("request_id")
    private String requestId;
    /**
     * Gson fills this from the JSON key errcode, and a missing key leaves it at the int default of
     * 0.
     */
    @SerializedName("errcode")
    private int errorCode;
    @SerializedName("debug_msg")
    private String debugMsg;
    @SerializedName("qr_content")
    private String qrContent;
    @SerializedName("qr_url")
    private String qrUrl;
    @SerializedName("store_name")
    private String storeName;
}
