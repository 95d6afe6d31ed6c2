package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import x5.c_2;

@Data
public class IntegratedPaymentResponseDana {
    @c_2("response")
    private Response response;
    /**
     * Signature stays a plain string, separate from the nested response.
     */
    @c_2("signature")
    private String signature;

}
