/*
 * A Lombok data holder for a device identifier and its display name.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelConfigTableManagement implements Serializable {
    private String device_uuid;
    private String device_name;
}
