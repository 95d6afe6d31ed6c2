package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

@Data
public class LastUpdated {
    /**
     * Static, so Lombok leaves these out of accessors, equals and toString.
     */
    public static final String TYPE_PRODUCTS = "products";
    public static final String TYPE_PROMOS = "promos";

    @c_2("last_updated")
    private String lastUpdated;

}
