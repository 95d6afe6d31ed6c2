/*
 * Holds a payment status reply that reuses the same "response" metadata block but carries a
 * status-specific data payload along with a status code, payment id and method.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseEdcBniPayStatus implements Serializable {
    @SerializedName("response")
    private ResponseEdcBniPay responseEdcBniPay;

    @SerializedName("data")
    private DataResponseEdcBniPayStatus dataResponseEdcBniPayStatus;

    @SerializedName("status_code")
    private String statusCode;

    /**
     * Because this is a primitive int, a reply without this key leaves it at 0 instead of null.
     */
    @SerializedName("transaction_payment_id")
    private int transactionPaymentId;

    @SerializedName("method")
    private String method;
}
