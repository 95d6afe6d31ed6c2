package com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail;

import java.util.ArrayList;

import lombok.Data;

import x5.JsonName;

@Data
public class PromoDetail {

    @JsonName("product_buy")
    private ArrayList<ProductBuy> productBuys;

    @JsonName("product_get")
    private ArrayList<ProductGet> productGets;

    @JsonName("product_category_buy")
    private ArrayList<ProductCategory> productCategories;
}
