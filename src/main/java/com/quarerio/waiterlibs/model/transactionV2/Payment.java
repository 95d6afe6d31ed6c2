/*
 * Records one payment against a transaction, with its method, amount, change given and timestamp,
 * mapped to JSON keys by Gson.
 */
package com.quarerio.waiterlibs.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Payment {
    /**
     * This is a long, so the JSON amount must be whole, while change stays a double.
     */
    @SerializedName("amount")
    private long mAmount;

    @SerializedName("change")
    private double mChange;

    @SerializedName("details")
    private Details mDetails;

    @SerializedName("method")
    private String mMethod;

    @SerializedName("payment_method_id")
    private String mPaymentMethodId;

    @SerializedName("timestamp")
    private String mTimestamp;

    @SerializedName("title")
    private String mTitle;
}
