package com.quarerio.waiterlibs.model.promo;

import com.google.gson.annotations.SerializedName;
import com.quarerio.waiterlibs.model.BaseModelResponse;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * Detail of a promo: the products to buy, the products given, and the category it applies to.
 */
@Data
public class PromoDetail implements Serializable {
    @SerializedName("product_buy")
    private BaseModelResponse<ArrayList<ProductBuy>> productBuy;
    @SerializedName("product_get")
    private BaseModelResponse<ArrayList<ProductBuy>> productGet;
    @SerializedName("product_category_buy")
    private BaseModelResponse<ProductCategory> category;
}
