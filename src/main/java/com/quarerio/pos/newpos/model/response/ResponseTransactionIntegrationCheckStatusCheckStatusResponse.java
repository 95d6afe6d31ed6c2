package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import x5.c_2;

/**
 * Lombok gives every field a getter and setter and bases equals and hashCode on all fields.
 * statusCode and transactionPaymentId are primitive longs, so they read 0 when never set.
 */
@Data
public class ResponseTransactionIntegrationCheckStatusCheckStatusResponse {
    private String currency;
    @c_2("custom_field2")
    private String customField2;
    @c_2("custom_field3")
    private String customField3;
    @c_2("deleted_at")
    private Object deletedAt;
    @c_2("fraud_status")
    private String fraudStatus;
    @c_2("gross_amount")
    private String grossAmount;
    private String method;
    @c_2("order_id")
    private String orderId;
    @c_2("payment_type")
    private String paymentType;
    @c_2("signature_key")
    private String signatureKey;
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
    @c_2("responseMessage")
    private String responseMessage;
}
