package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import x5.c_2;

/**
 * Status replies use IntegratedPaymentResponseBNIQRISStatus instead, which has a different data
 * type.
 */
@Data
public class IntegratedPaymentResponseBNIQRIS {

    @c_2("response")
    private ResponseBNIQRIS responseBNIQRIS;

    @c_2("data")
    private DataResponseBNIQRIS dataResponseBNIQRIS;
}
