package com.quarerio.pos.newpos.model.promo;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import java.io.Serializable;

import lombok.Data;

/**
 * A product of a promo detail (bought or given): id, quantity, price, discount and the outlet data of the product.
 */
@Data
public class Product implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("qty")
    private int mQty;
    @SerializedName("amount")
    private double amount;
    @SerializedName("discount")
    private double discount;
    @SerializedName("discount_type")
    private String discountType;
    @SerializedName("item_index")
    private int mItemIndex;
    @SerializedName("product_outlet")
    private BaseModelResponse<ProductOutlet> productOutlet;
}
