package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

@Data
public class ModelDevice {
    private String id;
    private String name;
    private String desc;
    private String type;

    /**
     * Boxed, so an unset id stays null instead of defaulting to zero.
     */
    private Long v1_device_id;

    @c_2("image") private String imageUrl;
    private String userType;
}
