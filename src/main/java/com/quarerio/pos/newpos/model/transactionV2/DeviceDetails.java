package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import x5.JsonName;

@Data
public class DeviceDetails {
    private String manufacturer;
    private String model;

    @JsonName(value = "os_version")
    private String os;

    @JsonName(value = "app_version")
    private String appVersion;
}
