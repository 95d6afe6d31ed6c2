package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import lombok.Data;

import x5.JsonField;

@Data
public class EdcBniPay {
    /**
     * Primitive int, so an id never set reads as 0, not null.
     */
    @JsonField("id")
    private int id;

    @JsonField("payment_qr_string")
    private String paymentQrString;

    @JsonField("method")
    private String method;

    @JsonField("integrated_payment_response")
    private IntegratedPaymentResponseEdcBniPay integratedPaymentResponseEdcBniPay;
}
