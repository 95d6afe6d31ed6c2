/*
 * Holds one reconciliation list entry, its id and device timestamp, with Lombok @Data generating
 * the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class ModelReconciliation {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Gson turns device_timestamp into a Date using the date handling of whichever Gson instance
     * parses the reply.
     */
    @Expose
    @SerializedName("device_timestamp")
    private Date deviceTimestamp;

}
