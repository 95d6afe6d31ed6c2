package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import lombok.Data;

import x5.JsonField;

@Data
public class ResponseEdcBniPay {
    /**
     * Primitive int, so an unset code reads as 0.
     */
    @JsonField("code")
    private int code;

    @JsonField("message")
    private String message;

    @JsonField("latency")
    private double latency;

    @JsonField("host")
    private String host;
}
