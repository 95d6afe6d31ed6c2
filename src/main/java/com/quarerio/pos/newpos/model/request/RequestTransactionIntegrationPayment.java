/*
 * Gson request body describing one payment inside an integrated transaction, mapping the Java
 * fields to the server's snake_case JSON keys; Lombok's @Data supplies the getters, setters,
 * equals and hashCode.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestTransactionIntegrationPayment {
    @SerializedName("id")
    private int id;
    /**
     * The m prefix never reaches the wire: mAmount is sent and read as amount, mAmountMarkup as
     * amount_markup.
     */
    @SerializedName("amount")
    private double mAmount;
    @SerializedName("amount_markup")
    private double mAmountMarkup;
    @SerializedName("change")
    private double mChange;
    @SerializedName("change_markup")
    private double mChangeMarkup;
    @SerializedName("integrated_payment_status")
    private int mIntegratedPaymentStatus;
    @SerializedName("method")
    private String mMethod;
    @SerializedName("timestamp")
    private String mTimestamp;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("detail_payment")
    private String mDetailPayment;
}
