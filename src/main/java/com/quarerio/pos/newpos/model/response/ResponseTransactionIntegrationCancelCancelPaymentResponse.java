/*
 * Holds one cancel-payment result read from JSON by Gson, which fills each field through its
 * @SerializedName key; Lombok's @Data supplies getters, setters, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseTransactionIntegrationCancelCancelPaymentResponse {
    private String currency;


    @SerializedName("fraud_status")
    private String fraudStatus;


    /**
     * Kept as a String, so the amount is carried as text with no numeric parsing here.
     */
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
