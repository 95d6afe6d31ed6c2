/*
 * Lombok data holder, filled by Gson, that pairs a favorite's id with the id of the product it
 * refers to.
 */
package com.quarerio.pos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelProductFavorite {

    @SerializedName("favorite_id")
    private String favoriteId;

    @SerializedName("favorite_product_id")
    private String favoriteProductId;

}
