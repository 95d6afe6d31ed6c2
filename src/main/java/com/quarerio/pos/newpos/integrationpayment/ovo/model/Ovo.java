/*
 * Mirrors a JSON payment record whose keys match the field names, with nested request and response
 * data objects. Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Ovo {
    @SerializedName("type")
    private String type;
    @SerializedName("processingCode")
    private String processingCode;
    /**
     * Gson parses amount, traceNumber and referenceNumber as int, so a value with a fraction or
     * outside int range fails to parse. A missing key leaves the field at 0.
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("date")
    private String date;
    @SerializedName("traceNumber")
    private int traceNumber;
    @SerializedName("hostTime")
    private String hostTime;
    @SerializedName("hostDate")
    private String hostDate;
    @SerializedName("referenceNumber")
    private int referenceNumber;
    @SerializedName("approvalCode")
    private String approvalCode;
    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("tid")
    private String tid;
    @SerializedName("mid")
    private String mid;
    @SerializedName("transactionRequestData")
    private OvoTransactionRequestData transactionRequestData;
    @SerializedName("transactionResponseData")
    private OvoTransactionResponseData transactionResponseData;


}
