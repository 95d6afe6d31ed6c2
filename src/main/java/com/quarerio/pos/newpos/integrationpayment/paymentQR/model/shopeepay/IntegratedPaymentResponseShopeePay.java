package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.shopeepay;

import lombok.Data;

import x5.c_2;

@Data
public class IntegratedPaymentResponseShopeePay {
    @c_2("request_id")
    private String requestId;
    /**
     * Primitive int, so an unset error code reads as 0 and cannot be null.
     */
    @c_2("errcode")
    private int errorCode;
    @c_2("debug_msg")
    private String debugMsg;
    @c_2("qr_content")
    private String qrContent;
    @c_2("qr_url")
    private String qrUrl;
    @c_2("store_name")
    private String storeName;
}
