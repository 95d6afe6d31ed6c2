package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import x5.c_2;

@Data
public class ResponseBNIQRIS {
    /**
     * These are primitive fields, so code stays 0 and latency stays 0.0 when not set.
     */
    @c_2("code")
    private int code;
    @c_2("message")
    private String message;
    @c_2("latency")
    private double latency;
    @c_2("host")
    private String host;
}
