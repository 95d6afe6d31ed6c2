/*
 * Groups the product and category lists of a promotion's details, each mapped from its own JSON
 * key.
 */
package com.quarerio.waiterlibs.model.transactionV2.promo.promoDetail;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class PromoDetail {
    /**
     * A key missing from the JSON leaves its list null, not empty, so check before iterating.
     */
    @SerializedName("product_buy")
    private ArrayList<ProductBuy> productBuys;
    @SerializedName("product_get")
    private ArrayList<ProductGet> productGets;
    @SerializedName("product_category_buy")
    private ArrayList<ProductCategory> productCategories;
}
