/*
 * Holds one payment-method row of the report, its name and the amount that Gson reads into a
 * double, with Lombok @Data generating the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ModelPaymentMethodReport {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("amount")
    private double amount;

}
