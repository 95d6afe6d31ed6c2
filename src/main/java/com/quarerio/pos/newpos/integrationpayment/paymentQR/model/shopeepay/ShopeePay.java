package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.shopeepay;

import lombok.Data;

import x5.c_2;

@Data
public class ShopeePay {
    @c_2("id")
    private int id;
    @c_2("payment_qr_string")
    private String paymentQrString;
    @c_2("method")
    private String method;
    @c_2("integrated_payment_response")
    private IntegratedPaymentResponseShopeePay integratedPaymentResponseShopeePay;
}
