/*
 * A Lombok data holder for a uuid, an active flag and a creation time kept as a string.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelUpdateStatusTableManagement  implements Serializable {
    private String uuid;
    public boolean is_active;
    private String created_at;
}
