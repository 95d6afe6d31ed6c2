/*
 * Plain device record filled by Gson, with accessors and equality generated by Lombok @Data.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelDevice {
    private String id;
    private String name;
    private String desc;
    private String type;

    /**
     * Boxed, so it stays null when the JSON has no such key.
     */
    private Long v1_device_id;

    /**
     * Read from the JSON key image.
     */
    @SerializedName("image") private String imageUrl;
    private String userType;
}
