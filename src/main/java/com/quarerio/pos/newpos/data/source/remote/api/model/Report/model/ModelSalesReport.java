/*
 * Holds sales totals decoded by Gson from snake_case JSON keys into camelCase fields, with Lombok
 * @Data generating the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ModelSalesReport {
    @Expose
    @SerializedName("sales_amount")
    private double salesAmount;

    @Expose
    @SerializedName("sales_average")
    private double salesAverage;

    /**
     * Unlike the other fields this is an int, so a fractional JSON number here makes Gson fail the
     * parse.
     */
    @Expose
    @SerializedName("transaction_count")
    private int transactionCount;

    @Expose
    @SerializedName("tax_amount")
    private double taxAmount;

    @Expose
    @SerializedName("service_amount")
    private double serviceAmount;

    @Expose
    @SerializedName("discount_amount")
    private double discountAmount;

    @Expose
    @SerializedName("product_discount_amount")
    private double productDiscountAmount;

    /**
     * Gson calls this no-argument constructor, so any key absent from the JSON leaves its field at
     * zero.
     */
    public ModelSalesReport() {
    }
}
