/*
 * Reads status and sync_stock_status as booleans. If a key is absent from the reply, its field
 * keeps Java's default of false.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseDeviceOnlineOrderData {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("sync_stock_status")
    private boolean syncStockStatus;

}
