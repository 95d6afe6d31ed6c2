package com.quarerio.pos.newpos.model.promo;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * A product named in a promo detail, with its quantity and, for bundles, its discount.
 */
@Data
public class Product implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("qty")
    private int mQty;

    @SerializedName("item_index")
    private int mItemIndex;

    @SerializedName("amount")
    private double amount;

    @SerializedName("discount")
    private double discount;

    @SerializedName("discount_type")
    private String discountType;

    @SerializedName("product_outlet")
    private BaseModelResponse<ProductOutlet> productOutlet;
}
