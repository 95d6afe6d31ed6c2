/*
 * Holds a transaction reply as a plain data object. Gson fills each field from the snake_case JSON
 * key named in its annotation. Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseTransactionIntegrationVoidResponse {

    private String currency;
    @SerializedName("custom_field2")
    private String customField2;
    @SerializedName("custom_field3")
    private String customField3;
    /**
     * Typed as Object so Gson keeps whatever JSON type arrives, such as null, a string, or a
     * number read as Double.
     */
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
    /**
     * Primitive long, so a missing key leaves 0 rather than null, and a non-numeric value makes
     * parsing fail.
     */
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
    @SerializedName("responseMessage")
    private String responseMessage;
}
