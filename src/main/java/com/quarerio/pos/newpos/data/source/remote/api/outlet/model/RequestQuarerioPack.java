/*
 * Serializes to the JSON keys outlet_id and device_id. Lombok's @Data supplies the setOutletId and
 * setDeviceId methods that OutletAPI calls.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestQuarerioPack {

    @Expose
    @SerializedName("outlet_id")
    private String outletId;

    @Expose
    @SerializedName("device_id")
    private String deviceId;

}
