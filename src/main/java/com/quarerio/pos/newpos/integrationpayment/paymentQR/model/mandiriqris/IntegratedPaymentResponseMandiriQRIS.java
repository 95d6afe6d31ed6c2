/*
 * Maps a QR payment reply whose JSON keys mix camelCase and snake_case. Each SerializedName must
 * match the reply's key spelling exactly, or Gson leaves that field at its default. Lombok
 * supplies the accessors, toString, equals and hashCode.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.mandiriqris;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class IntegratedPaymentResponseMandiriQRIS {

    @SerializedName("authorizationDate")
    private String authorizationDate;

    /**
     * This is an int while transactionTime is a String, so a non-numeric value under this key
     * makes Gson parsing fail.
     */
    @SerializedName("authorizationTime")
    private int authorizationTime;

    @SerializedName("status_code")
    private String statusCode;

    /**
     * The field keeps its snake_case name, so Lombok's getter is getTransaction_payment_id.
     */
    @SerializedName("transaction_payment_id")
    private int transaction_payment_id;

    @SerializedName("method")
    private String method;

    @SerializedName("transactionDate")
    private String transactionDate;

    @SerializedName("transactionTime")
    private String transactionTime;

    @SerializedName("terminalID")
    private String terminalID;

    @SerializedName("responseCode")
    private String responseCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("merchantTransactionID")
    private String merchantTransactionID;

    @SerializedName("channelType")
    private String channelType;

    /**
     * The doubled "ff" is part of the key and must stay as written to keep matching.
     */
    @SerializedName("refferenceNumber")
    private String refferenceNumber;

    @SerializedName("billRefferenceNumber")
    private String billRefferenceNumber;

    @SerializedName("qrContent")
    private String qrContent;

    /**
     * This is a String here, unlike the nested object used in the other reply, so a JSON object
     * under this key fails to parse.
     */
    @SerializedName("deleted_at")
    private String deletedAt;

}
