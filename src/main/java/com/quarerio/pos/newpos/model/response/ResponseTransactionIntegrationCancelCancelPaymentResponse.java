package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import x5.JsonName;

/**
 * Every field is held as a String, including gross_amount and status_code. They must be parsed
 * before any numeric comparison and read null when left unset.
 */
@Data
public class ResponseTransactionIntegrationCancelCancelPaymentResponse {
    private String currency;


    @JsonName("fraud_status")
    private String fraudStatus;


    @JsonName("gross_amount")
    private String grossAmount;


    @JsonName("order_id")
    private String orderId;


    @JsonName("payment_type")
    private String paymentType;


    @JsonName("status_code")
    private String statusCode;


    @JsonName("status_message")
    private String statusMessage;


    @JsonName("transaction_id")
    private String transactionId;


    @JsonName("transaction_status")
    private String transactionStatus;


    @JsonName("transaction_time")
    private String transactionTime;
}
