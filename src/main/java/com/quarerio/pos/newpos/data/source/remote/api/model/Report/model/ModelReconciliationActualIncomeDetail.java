/*
 * Holds one actual-income line of a reconciliation, a name with its amount, with Lombok @Data
 * generating the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ModelReconciliationActualIncomeDetail {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("amount")
    private double amount;

}
