/*
 * Request body with a device id and an outlet id, which Gson writes under the device_unique_id and
 * outlet_id keys; it has no getters, only setters that return this.
 */
package com.quarerio.pos.newpos.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request to assign an outlet to a device.
 */
public class RequestAssign {

    @SerializedName("device_unique_id")
    private String device_unique_id;
    @SerializedName("outlet_id")
    private String outletId;

    /**
     * Returns this, so a caller can chain setOutletId in the same expression.
     */
    public RequestAssign setDeviceUniqueId(String device_unique_id) {
        this.device_unique_id = device_unique_id;
        return this;
    }

    public RequestAssign setOutletId(String outletId) {
        this.outletId = outletId;
        return this;
    }
}
