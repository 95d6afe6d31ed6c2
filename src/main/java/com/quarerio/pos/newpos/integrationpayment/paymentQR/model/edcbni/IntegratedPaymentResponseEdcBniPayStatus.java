package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import java.io.Serializable;

import lombok.Data;

import x5.JsonField;

@Data
public class IntegratedPaymentResponseEdcBniPayStatus implements Serializable {
    @JsonField("response")
    private ResponseEdcBniPay responseEdcBniPay;

    @JsonField("data")
    private DataResponseEdcBniPayStatus dataResponseEdcBniPayStatus;

    /**
     * Text here, unlike the int code in ResponseEdcBniPay.
     */
    @JsonField("status_code")
    private String statusCode;

    @JsonField("transaction_payment_id")
    private int transactionPaymentId;

    @JsonField("method")
    private String method;
}
