/*
 * Gson maps the JSON of a transaction status check onto this Lombok-generated bean, with
 * SerializedName linking each snake_case key to its camelCase field. Lombok's Data supplies the
 * getters, setters, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseTransactionIntegrationCheckStatusCheckStatusResponse {
    private String currency;
    @SerializedName("custom_field2")
    private String customField2;
    @SerializedName("custom_field3")
    private String customField3;
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("fraud_status")
    private String fraudStatus;
    @SerializedName("gross_amount")
    private String grossAmount;
    private String method;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("signature_key")
    private String signatureKey;
    @SerializedName("status_code")
    private long statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("transaction_payment_id")
    private long transactionPaymentId;
    @SerializedName("transaction_status")
    private String transactionStatus;
    @SerializedName("transaction_time")
    private String transactionTime;
    /**
     * Unlike the other keys, this JSON key is camelCase.
     */
    @SerializedName("responseMessage")
    private String responseMessage;
}
