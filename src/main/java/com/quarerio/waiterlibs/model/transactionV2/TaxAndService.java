/*
 * Holds one tax or service charge on a transaction, as a percentage and an amount, mapped to JSON
 * keys by Gson.
 */
package com.quarerio.waiterlibs.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class TaxAndService {
    public static final String TYPE_TAX = "tax";
    public static final String TYPE_SERVICE = "service";

    @SerializedName("amount")
    private double mAmount;

    @SerializedName("percentage")
    private double mPercentage;

    @SerializedName("tax_and_service_id")
    private String mTaxAndServiceId;

    @SerializedName("title")
    private String mTitle;

    /**
     * Compare this against TYPE_TAX or TYPE_SERVICE; the generated setter accepts any string.
     */
    @SerializedName("type")
    private String mType;
}
