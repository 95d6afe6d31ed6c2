/*
 * Holds one product row of the sales report, with Lombok @Data generating accessors for the name,
 * amount and quantity.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ModelProductSalesReport {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("amount")
    private double amount;

    /**
     * Quantity is kept as a String, unlike amount, so callers must parse it before doing any
     * arithmetic.
     */
    @Expose
    @SerializedName("qty")
    private String qty;

}
