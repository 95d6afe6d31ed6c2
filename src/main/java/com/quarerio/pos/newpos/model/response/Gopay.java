package com.quarerio.pos.newpos.model.response;

import java.util.List;

import lombok.Data;

import json.JsonKey;

import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationAction;

/**
 * Every value, amount and time included, is held as a String; parse it before doing arithmetic or
 * comparing.
 */
@Data
public class Gopay {

    private List<ResponseTransactionIntegrationAction> actions;

    private String currency;

    @JsonKey("fraud_status")
    private String fraudStatus;

    /**
     * Gross amount stays text here, so numeric checks belong to callers.
     */
    @JsonKey("gross_amount")
    private String grossAmount;

    @JsonKey("order_id")
    private String orderId;

    @JsonKey("payment_type")
    private String paymentType;

    @JsonKey("status_code")
    private String statusCode;

    @JsonKey("status_message")
    private String statusMessage;

    @JsonKey("transaction_id")
    private String transactionId;

    @JsonKey("transaction_status")
    private String transactionStatus;

    @JsonKey("transaction_time")
    private String transactionTime;
}
