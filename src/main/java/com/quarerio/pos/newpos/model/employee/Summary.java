/*
 * Gson-mapped summary holding an outlet count read from total_outlet and a first_product_android
 * flag.
 */
package com.quarerio.pos.newpos.model.employee;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Summary {
    @SerializedName("total_outlet")
    private int totalOutlet;

    @SerializedName("first_product_android")
    private boolean firstProductAndroid;
}
