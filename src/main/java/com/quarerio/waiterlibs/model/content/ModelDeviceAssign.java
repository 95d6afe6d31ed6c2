package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

@Data
public class ModelDeviceAssign {

    private String id;

    private String name;

    /**
     * Primitive long, so an unset id reads as 0 and is never null.
     */
    @c_2("v1_device_id")
    private long v1DeviceId;

}
