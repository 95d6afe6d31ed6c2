/*
 * A Lombok data holder for two flags, integration and activity; both are false until they are set.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelStatusTableManagement implements Serializable {
    private boolean is_integrated;
    private boolean is_active;
}
