/*
 * Carries one titled amount entry mapped to JSON by Gson, built the same way as the inbound detail
 * type.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ModelReconciliationTypeOutDetail {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("amount")
    private double amount;
}
