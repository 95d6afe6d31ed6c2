/*
 * Holds one modifier applied to an item, as one entry of that item's modifiers list.
 */
package com.quarerio.waiterlibs.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModifierTransaction {
    private double amount;
    private double price;
    @SerializedName("discount_title")
    private String discountTitle;
    @SerializedName("discount_amount")
    private double discountAmount;
    @SerializedName("discount_percentage")
    private double discountPercentage;
    @SerializedName("modifier_id")
    private String id;
    private String title;
    /**
     * This is an int, so the JSON quantity must be whole.
     */
    private int qty;
}
