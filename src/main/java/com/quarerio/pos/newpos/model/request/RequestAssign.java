package com.quarerio.pos.newpos.model.request;

import x5.c_2;

/**
 * Request to assign an outlet to a device.
 */
public class RequestAssign {

    @c_2("device_unique_id")
    private String device_unique_id;
    @c_2("outlet_id")
    private String outletId;

    /**
     * Returns this, so both ids can be set in one chained expression.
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
