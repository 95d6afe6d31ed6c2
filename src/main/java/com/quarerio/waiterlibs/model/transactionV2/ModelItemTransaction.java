/*
 * Holds one line item of a transaction for Gson to map to and from JSON: price, cost, quantity,
 * discounts and subtotal, plus nested modifier and promo lists. Lombok's @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.quarerio.waiterlibs.model.transactionV2;

import com.quarerio.waiterlibs.model.transactionV2.promo.PromoItemTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelItemTransaction {
    @SerializedName("amount")
    private double mAmount;

    @SerializedName("cost")
    private double mCost;

    @SerializedName("discount_amount")
    private double mDiscountAmount;

    @SerializedName("discount_percentage")
    private double mDiscountPercentage;

    @SerializedName("discount_title")
    private String mDiscountTitle;

    @SerializedName("modifiers_cost")
    private double mModifiersCost;

    @SerializedName("price")
    private double mPrice;

    @SerializedName("product_id")
    private String mProductId;

    private ArrayList<PromoItemTransaction> promos;

    @SerializedName("qty")
    private double mQty;

    @SerializedName("title")
    private String mTitle;

    private List<ModifierTransaction> modifiers;

    /**
     * This is a long, unlike the double fields here, so a fractional JSON value fails to parse.
     */
    @SerializedName("modifiers_amount")
    private long mModifiersAmount;

    @SerializedName("subtotal")
    private double mSubtotalItem;

    @SerializedName("modifiers_discount")
    private double mModifiersDiscount;
}
