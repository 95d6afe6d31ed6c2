package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A promo applied to a transaction or item, as a transaction read back from the server carries it;
 * the numbers come as strings.
 */
@Data
public class BasePromoTransactionGet {
    private String title;
    private String discount;

    @SerializedName("promo_type")
    private String promoType;

    private String type;

    @SerializedName("promo_id")
    private String promoID;

    private String amount;

    private String qty;
}
