package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import x5.c_2;

@Data
public class ResponseTransactionIntegrationVoidResponse {

    private String currency;
    @c_2("custom_field2")
    private String customField2;
    @c_2("custom_field3")
    private String customField3;
    @c_2("deleted_at")
    private Object deletedAt;
    @c_2("fraud_status")
    private String fraudStatus;
    /**
     * The amount is kept as a String, not a number.
     */
    @c_2("gross_amount")
    private String grossAmount;
    private String method;
    @c_2("order_id")
    private String orderId;
    @c_2("payment_type")
    private String paymentType;
    @c_2("signature_key")
    private String signatureKey;
    /**
     * statusCode and transactionPaymentId are primitive long, so they are never null; an unset
     * value reads as 0.
     */
    @c_2("status_code")
    private long statusCode;
    @c_2("status_message")
    private String statusMessage;
    @c_2("transaction_id")
    private String transactionId;
    @c_2("transaction_payment_id")
    private long transactionPaymentId;
    @c_2("transaction_status")
    private String transactionStatus;
    @c_2("transaction_time")
    private String transactionTime;
    /**
     * Unlike the other keys, this one is camelCase.
     */
    @c_2("responseMessage")
    private String responseMessage;
}
