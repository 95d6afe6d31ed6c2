package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import lombok.Data;

import x5.JsonField;

@Data
public class IntegratedPaymentResponseEdcBniPay {
    /**
     * Either part stays null until set, so check before use.
     */
    @JsonField("response")
    private ResponseEdcBniPay responseEdcBniPay;

    @JsonField("data")
    private DataResponseEdcBniPay dataResponseEdcBniPay;
}
