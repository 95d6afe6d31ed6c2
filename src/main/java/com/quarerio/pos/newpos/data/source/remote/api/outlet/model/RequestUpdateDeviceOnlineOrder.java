/*
 * Serializes to socket_id, cashier_id and active. OutletAPI sets all three fields and copies
 * socketID even when it is null.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestUpdateDeviceOnlineOrder {

    @Expose
    @SerializedName("socket_id")
    private String socketId;

    @Expose
    @SerializedName("cashier_id")
    private String cashierId;

    @Expose
    @SerializedName("active")
    private boolean active;

}
