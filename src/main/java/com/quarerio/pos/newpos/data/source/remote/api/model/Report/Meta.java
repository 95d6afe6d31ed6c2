/*
 * Holds paging figures that Gson reads from the count, total, page and per_page JSON keys; Lombok
 * generates the accessors, equals and hashCode.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class Meta {
    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("page")
    private int page;
    /**
     * The snake_case key per_page maps onto the camelCase field perPage.
     */
    @Expose
    @SerializedName("per_page")
    private int perPage;

}
