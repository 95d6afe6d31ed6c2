/*
 * Groups a promo's buy products, get products and buy categories as lists; a list stays null when
 * its JSON key is absent.
 */
package com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class PromoDetail {

    @SerializedName("product_buy")
    private ArrayList<ProductBuy> productBuys;

    @SerializedName("product_get")
    private ArrayList<ProductGet> productGets;

    @SerializedName("product_category_buy")
    private ArrayList<ProductCategory> productCategories;
}
