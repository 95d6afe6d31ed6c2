package com.quarerio.pos.newpos.model.promo;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import java.util.ArrayList;
import java.io.Serializable;

import lombok.Data;

/**
 * Detail of a promo: the products to buy, the products given, and the category it applies to.
 */
@Data
public class PromoDetail implements Serializable {
    @SerializedName("product_buy")
    private BaseModelResponse<ArrayList<Product>> productBuy;
    @SerializedName("product_get")
    private BaseModelResponse<ArrayList<Product>> productGet;
    @SerializedName("product_category_buy")
    private BaseModelResponse<ProductCategory> category;
}
