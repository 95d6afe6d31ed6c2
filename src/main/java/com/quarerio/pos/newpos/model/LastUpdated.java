/*
 * Wraps the last_updated JSON string and carries string constants that name data sets such as
 * products, users and taxes.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class LastUpdated {
    public static final String TYPE_PRODUCTS = "products";
    public static final String TYPE_USERS = "users";
    public static final String TYPE_TAXES_SERVICES = "taxes";
    public static final String TYPE_PROMOS = "promos";
    public static final String TYPE_COMMISSIONS = "commission";
    public static final String TYPE_CUSTOMER = "customers";
    public static final String TYPE_PRODUCTS_VARIANTS = "products_variants";

    /**
     * Kept as a plain String, so Gson does no date parsing here.
     */
    @SerializedName("last_updated")
    private String lastUpdated;

}
