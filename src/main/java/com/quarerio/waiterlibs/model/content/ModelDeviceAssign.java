/*
 * Device assignment record read by Gson; Lombok @Data supplies accessors and equality.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelDeviceAssign {

    private String id;

    private String name;

    /**
     * Primitive, so a missing key leaves 0.
     */
    @SerializedName("v1_device_id")
    private long v1DeviceId;

}
