package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import x5.c_2;

@Data
public class IntegratedPaymentResponseBNIQRISStatus {
    @c_2("response")
    private ResponseBNIQRIS responseBNIQRIS;

    @c_2("data")
    private DataResponseBNIQRISStatus dataResponseBNIQRISStatus;

    @c_2("status_code")
    private String statusCode;

    /**
     * This is a primitive int, so it stays 0 when not set and 0 cannot be told apart from a
     * missing id.
     */
    @c_2("transaction_payment_id")
    private int transactionPaymentId;

    @c_2("method")
    private String method;
}
