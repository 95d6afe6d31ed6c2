package com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail;

import lombok.Data;

import x5.JsonName;

/**
 * With a single field, the generated equals compares only the category id.
 */
@Data
public class ProductCategory {

    @JsonName("product_category_id")
    private String productCategoryId;
}
