/*
 * Gson fills one line item from snake_case JSON keys, and Lombok's @Data generates accessors,
 * equals, hashCode and toString. Every field, including amounts, prices, percentages and quantity,
 * is kept as the String that was sent, so callers must parse them before doing arithmetic.
 */
package com.quarerio.waiterlibs.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Item
{
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("cost")
    private String mCost;
    @SerializedName("discount_amount")
    private String mDiscountAmount;
    @SerializedName("discount_percentage")
    private String mDiscountPercentage;
    @SerializedName("discount_title")
    private String mDiscountTitle;
    /**
     * The modifier totals are separate fields from the base amount and cost above.
     */
    @SerializedName("modifiers_amount")
    private String mModifiersAmount;
    @SerializedName("modifiers_cost")
    private String mModifiersCost;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("product_id")
    private String mProductId;
    @SerializedName("promo_id")
    private String mPromoId;
    @SerializedName("qty")
    private String mQty;
    @SerializedName("title")
    private String mTitle;

    /**
     * Lombok's generated equals calls this on the other object, so only Item instances can equal
     * an Item.
     */
    public boolean canEqual(Object o)
    {
        return o instanceof Item;
    }
}
