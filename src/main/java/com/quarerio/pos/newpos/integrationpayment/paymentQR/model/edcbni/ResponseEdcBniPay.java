/*
 * Carries a reply's metadata block: a numeric result code, a message, a latency and a host, each
 * bound by Gson to the key shown.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseEdcBniPay implements Serializable {
    /**
     * Because this is a primitive int, a missing "code" key parses as 0, so 0 cannot be told apart
     * from an absent code.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("latency")
    private double latency;

    @SerializedName("host")
    private String host;
}
