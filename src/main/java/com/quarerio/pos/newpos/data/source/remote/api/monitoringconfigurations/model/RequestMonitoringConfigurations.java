/*
 * Request payload carrying a socket id and a cashier id, serialized by Gson under snake_case keys;
 * Lombok @Data generates the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestMonitoringConfigurations {
    @Expose
    @SerializedName("socket_id")
    private String socketId;
    @Expose
    @SerializedName("cashier_id")
    private String cashierId;
}
