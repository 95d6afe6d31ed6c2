package com.quarerio.pos.model;

import lombok.Data;

import x5.c_2;

/**
 * Pairs a favorite entry id with the id of its product.
 */
@Data
public class ModelProductFavorite {

    @c_2("favorite_id")
    private String favoriteId;

    @c_2("favorite_product_id")
    private String favoriteProductId;

}
