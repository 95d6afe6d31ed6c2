/*
 * The request body for the config call: @SerializedName fixes each JSON key, and @Expose marks the
 * fields Gson keeps when it filters by that annotation.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestConfigTableManagement {


    @Expose
    @SerializedName("device_id")
    private String device_id;


    /**
     * As a primitive int, status is sent as 0 when it is never set.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("table_uuid")
    private String table_uuid;
}
