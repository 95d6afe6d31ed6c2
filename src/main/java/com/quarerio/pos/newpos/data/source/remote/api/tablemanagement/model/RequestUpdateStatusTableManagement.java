package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import json.Exposed;
import json.JsonKey;

/**
 * Request body for switching a table's active status; its one field is sent under the JSON key
 * is_active.
 */
@Data
public class RequestUpdateStatusTableManagement {

    @Exposed
    @JsonKey("is_active")
    public boolean is_active;

}
