/*
 * Reads the JSON key sync_stock_status into a boolean, the same key that
 * ResponseDeviceOnlineOrderData also reads.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseAutoSyncStockGrabFoodData {

    @Expose
    @SerializedName("sync_stock_status")
    private boolean syncStockStatus;

}
