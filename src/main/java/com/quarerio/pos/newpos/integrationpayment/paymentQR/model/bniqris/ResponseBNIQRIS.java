/*
 * Header shared by both reply models. Code and latency are primitives, so absent keys leave 0 and
 * 0.0.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseBNIQRIS {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("latency")
    private double latency;
    @SerializedName("host")
    private String host;
}
