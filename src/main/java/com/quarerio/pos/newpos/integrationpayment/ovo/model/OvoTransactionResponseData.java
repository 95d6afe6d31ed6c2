/*
 * Holds the fields of a transaction result read from JSON by Gson: store details, customer name
 * and id, cash and points used, earned and balances, and payment type. Lombok generates accessors,
 * equals, hashCode and toString. Every field is a String, so amounts and balances arrive as text
 * and callers must parse them before doing arithmetic.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class OvoTransactionResponseData {

    /**
     * Each key matches its field name, so these annotations only keep the JSON keys fixed if a
     * field is renamed.
     */
    @SerializedName("storeAddress1")
    private String storeAddress1;
    @SerializedName("ovoid")
    private String ovoid;
    @SerializedName("cashUsed")
    private String cashUsed;
    @SerializedName("storeAddress2")
    private String storeAddress2;
    @SerializedName("ovoPointsEarned")
    private String ovoPointsEarned;
    @SerializedName("cashBalance")
    private String cashBalance;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("storeName")
    private String storeName;
    @SerializedName("ovoPointsUsed")
    private String ovoPointsUsed;
    @SerializedName("ovoPointsBalance")
    private String ovoPointsBalance;
    @SerializedName("storeCode")
    private String storeCode;
    @SerializedName("paymentType")
    private String paymentType;
}
