/*
 * Product reference inside promo details, which Gson fills from the JSON keys product_id and
 * title.
 */
package com.quarerio.waiterlibs.model.transactionV2.promo.promoDetail;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ProductBuy {
    @SerializedName("product_id")
    private String productId;
    private String title;
}
