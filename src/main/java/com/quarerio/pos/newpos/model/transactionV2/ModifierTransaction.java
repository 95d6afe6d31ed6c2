/*
 * Models one modifier applied in a transaction, with money values as doubles and quantity as an
 * int, mapped by Gson to JSON.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModifierTransaction {
    /**
     * This field has no annotation, so Gson uses its field name as the JSON key, as it does for
     * price, title and qty.
     */
    private double amount;

    @SerializedName(value = "amount_markup")
    private double mAmountMarkup;

    private double price;

    @SerializedName(value = "discount_title")
    private String discountTitle;

    @SerializedName(value = "discount_amount")
    private double discountAmount;

    @SerializedName(value = "discount_amount_markup")
    private double mDiscountAmountMarkup;

    @SerializedName(value = "discount_percentage")
    private double discountPercentage;

    /**
     * Serialized under modifier_id, so the JSON key differs from the field name.
     */
    @SerializedName(value = "modifier_id")
    private String id;

    private String title;

    private int qty;
}
