/*
 * Request payload for posting monitoring transactions; Lombok @Data generates accessors, equals
 * and hashCode.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestMonitoringTransactions {
    private String data;
    @Expose
    @SerializedName("outlet_monitoring_configuration_id")
    private long outletMonitoringConfigurationId;
    @Expose
    @SerializedName("device_timestamp")
    private String deviceTimestamp;
}
