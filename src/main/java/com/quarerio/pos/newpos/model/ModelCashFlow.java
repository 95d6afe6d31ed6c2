/*
 * Records one cash movement for Gson, mapping the id, timestamp, reconciliation, outlet, device
 * and cashier fields to snake_case JSON keys, with Lombok @Data adding accessors.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ModelCashFlow {

    @SerializedName("local_id")
    private int id;
    /**
     * Starts as an empty string, as serverId does, so neither is null before being set.
     */
    private String title = "";
    private long amount;
    private String type;
    @SerializedName("device_timestamp")
    private String timeStamp;
    @SerializedName("reconciliation_id")
    private int reconciliationId;
    @SerializedName("outlet_id")
    private String outletId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("cashier_id")
    private String cashierId;
    private boolean uploaded;
    private String serverId = "";
}
