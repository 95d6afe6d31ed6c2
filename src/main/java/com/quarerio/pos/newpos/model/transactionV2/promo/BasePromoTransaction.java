/*
 * Holds the promo fields shared by promo transaction records, mapped to and from JSON by Gson,
 * with Lombok generating accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.model.transactionV2.promo;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class BasePromoTransaction {
    private String title;
    private double discount;

    @SerializedName("discount_markup")
    private double mDiscountMarkup;

    @SerializedName("promo_type")
    private String promoType;

    /**
     * Fields without SerializedName use their own names as JSON keys, so title, discount, type,
     * amount and qty appear as is.
     */
    private String type;

    @SerializedName("promo_id")
    private String promoID;

    private double amount;

    @SerializedName("amount_markup")
    private double mAmountMarkup;

    @SerializedName("min_qty")
    private double minQty;

    @SerializedName("min_purchase")
    private double minPurchase;

    @SerializedName("get_qty")
    private double getQty;

    private double qty;

    @SerializedName("discount_type")
    private String discountType;

    @SerializedName("title_markup")
    private String titleMarkup;
}
