/*
 * A Lombok data holder carrying one last-updated value, kept as a string.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelLastUpdateTableManagement implements Serializable {
    private String last_updated;
}
