/*
 * Describes the device and app as text; Gson maps the operating system and app version fields to
 * snake_case keys.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class DeviceDetails {
    private String manufacturer;
    private String model;

    @SerializedName(value = "os_version")
    private String os;

    @SerializedName(value = "app_version")
    private String appVersion;
}
