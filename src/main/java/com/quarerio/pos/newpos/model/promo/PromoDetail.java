package com.quarerio.pos.newpos.model.promo;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * One detail of a promo: the products to buy, the products given and the category it applies to.
 */
@Data
public class PromoDetail implements Serializable {

    @SerializedName("product_buy")
    private BaseModelResponse<ArrayList<Product>> productBuy;

    @SerializedName("product_get")
    private BaseModelResponse<ArrayList<Product>> productGet;

    @SerializedName("category")
    private BaseModelResponse<ProductCategory> category;
}
