/*
 * Wraps a single category id, which Gson maps from the JSON key product_category_id.
 */
package com.quarerio.waiterlibs.model.transactionV2.promo.promoDetail;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ProductCategory {
    @SerializedName("product_category_id")
    private String productCategoryId;
}
