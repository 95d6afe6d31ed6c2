/*
 * Holds a payment transaction reply that Gson fills from JSON, with @SerializedName mapping
 * snake_case keys such as gross_amount onto camelCase fields and Lombok's @Data generating the
 * accessors, equals, hashCode and toString. Amounts and times stay Strings, so callers must parse
 * them.
 */
package com.quarerio.pos.newpos.model.response;

import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationAction;

@Data
public class Gopay {

    private List<ResponseTransactionIntegrationAction> actions;

    private String currency;

    @SerializedName("fraud_status")
    private String fraudStatus;

    @SerializedName("gross_amount")
    private String grossAmount;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("transaction_status")
    private String transactionStatus;

    @SerializedName("transaction_time")
    private String transactionTime;
}
