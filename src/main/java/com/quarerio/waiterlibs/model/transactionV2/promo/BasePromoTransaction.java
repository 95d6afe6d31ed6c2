/*
 * Holds one promotion entry that Gson reads from or writes to JSON, with Lombok @Data generating
 * accessors, equals, hashCode and toString.
 */
package com.quarerio.waiterlibs.model.transactionV2.promo;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class BasePromoTransaction {
    private String title;
    private double discount;
    @SerializedName("promo_type")
    private String promoType;
    private String type;
    @SerializedName("promo_id")
    private String promoID;
    private double amount;
    @SerializedName("min_qty")
    private long minQty;
    @SerializedName("min_purchase")
    private double minPurchase;
    @SerializedName("get_qty")
    private double getQty;
    private double qty;
}
