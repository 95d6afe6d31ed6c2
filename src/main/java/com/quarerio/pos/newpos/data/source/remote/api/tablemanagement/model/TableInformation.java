package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import json.Exposed;
import json.JsonKey;

/**
 * One table's entry in an update request: its uuid, sent as table_uuid, and its filled capacity.
 */
@Data
public class TableInformation {
    @Exposed
    @JsonKey("table_uuid")
    private String tableId;

    @Exposed
    @JsonKey("filled_capacity")
    private int filledCapacity;
}
