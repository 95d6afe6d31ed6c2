/*
 * Wraps one product category id, read from the product_category_id JSON key.
 */
package com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ProductCategory {

    @SerializedName("product_category_id")
    private String productCategoryId;
}
