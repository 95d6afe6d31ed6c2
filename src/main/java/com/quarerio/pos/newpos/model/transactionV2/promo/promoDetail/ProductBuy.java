/*
 * Describes one product in a promo's buy list; qty, amount and amount_markup map by field name.
 */
package com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ProductBuy {

    @SerializedName("product_id")
    private String productId;

    private String title;

    private double qty, amount, amount_markup;

    @SerializedName("item_index")
    private int itemIndex;
}
