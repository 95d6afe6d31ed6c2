/*
 * Lombok data holder: an id, two strings, and device and outlet records, each wrapped in
 * BaseModelResponse.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

@Data
public class ModelAssign {
    private int id;
    private String restore, device_unique_id;
    private BaseModelResponse<ModelDeviceAssign> device;
    private BaseModelResponse<Outlet> outlet;
}
