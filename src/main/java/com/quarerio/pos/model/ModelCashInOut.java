/*
 * Lombok @Data generates the accessors, equals, hashCode and toString. Gson maps operator to
 * cashier_id, timestamp to device_timestamp, notes to title and reconcileId to reconciliation_id.
 */
package com.quarerio.pos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelCashInOut {
    private int id;
    @SerializedName("cashier_id")
    private String operator;
    @SerializedName("device_timestamp")
    private long timestamp;
    private String type;
    private long amount;
    @SerializedName("title")
    private String notes;
    @SerializedName("reconciliation_id")
    private int reconcileId;
    @SerializedName("outlet_id")
    private String outletId;
    @SerializedName("device_id")
    private String deviceId;
    private boolean sendToServer;
}
