/*
 * Models one line item of a transaction, with every value held as a String, including amounts,
 * prices, discounts and quantity. Gson reads and writes each field under the snake_case key in its
 * annotation. Lombok's @Data supplies the getters, setters, equals and hashCode.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Item {
    @SerializedName(value = "amount")
    private String mAmount;

    @SerializedName(value = "cost")
    private String mCost;

    @SerializedName(value = "discount_amount")
    private String mDiscountAmount;

    @SerializedName(value = "discount_percentage")
    private String mDiscountPercentage;

    @SerializedName(value = "discount_title")
    private String mDiscountTitle;

    @SerializedName(value = "modifiers_amount")
    private String mModifiersAmount;

    @SerializedName(value = "modifiers_cost")
    private String mModifiersCost;

    @SerializedName(value = "price")
    private String mPrice;

    @SerializedName(value = "product_id")
    private String mProductId;

    @SerializedName(value = "promo_id")
    private String mPromoId;

    /**
     * Quantity is text here, so callers must parse it before doing arithmetic.
     */
    @SerializedName(value = "qty")
    private String mQty;

    @SerializedName(value = "title")
    private String mTitle;
}
