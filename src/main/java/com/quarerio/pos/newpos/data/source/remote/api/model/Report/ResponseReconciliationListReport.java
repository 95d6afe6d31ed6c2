/*
 * Maps the reconciliation list reply with its own fields instead of extending ApiResponse, so Gson
 * fills a list of ModelReconciliation entries from "data" and a Meta object from "meta", with
 * Lombok @Data generating the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliation;

import java.util.List;

import lombok.Data;

@Data
public class ResponseReconciliationListReport {

    @Expose
    @SerializedName("data")
    private List<ModelReconciliation> data;

    @Expose
    @SerializedName("meta")
    private Meta meta;

}
