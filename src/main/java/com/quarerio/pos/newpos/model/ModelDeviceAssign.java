/*
 * Device assignment with an id, a name and a numeric v1_device_id read through Gson.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ModelDeviceAssign {

    private String id;
    private String name;
    @SerializedName("v1_device_id")
    private long v1DeviceId;
}
