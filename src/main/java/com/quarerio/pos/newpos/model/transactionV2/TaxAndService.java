/*
 * Describes one tax or service charge line; Gson maps its fields to JSON keys and Lombok generates
 * the accessors.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class TaxAndService {

    /**
     * These are the expected values for mType, but the field is a plain String, so any other value
     * can still be stored.
     */
    public static final String TYPE_TAX = "tax";
    public static final String TYPE_SERVICE = "service";

    @SerializedName("amount")
    private double mAmount;

    @SerializedName("amount_markup")
    private double mAmountMarkup;

    /**
     * The percentage is stored exactly as received, and nothing here enforces a range on it.
     */
    @SerializedName("percentage")
    private double mPercentage;

    @SerializedName("tax_and_service_id")
    private String mTaxAndServiceId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("type")
    private String mType;

    @SerializedName("model")
    private String mMode;

    @SerializedName("sales_type_id")
    private String mSalesTypeId;


}
