/*
 * Holds the string read from the JSON key last_updated, plus two type labels, products and promos.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class LastUpdated {
    public static final String TYPE_PRODUCTS = "products";
    public static final String TYPE_PROMOS = "promos";

    @SerializedName("last_updated")
    private String lastUpdated;

}
