/*
 * The request body for the finish call; all four values are strings, including duration.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestFinishTableManagement {

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("table_uuid")
    private String table_uuid;

    @Expose
    @SerializedName("receipt_code")
    private String receipt_code;
}
