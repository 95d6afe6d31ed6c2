/*
 * A Lombok data holder for a uuid and table name pair, with accessors generated.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelDeletedTableManagement implements Serializable {
    private String uuid;
    private String table_name;
}
