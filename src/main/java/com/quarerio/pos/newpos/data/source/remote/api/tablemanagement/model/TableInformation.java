/*
 * One table entry in an update request, mapping table_uuid and filled_capacity through Gson;
 * Lombok @Data supplies the accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class TableInformation {
    @Expose
    @SerializedName("table_uuid")
    private String tableId;

    @Expose
    @SerializedName("filled_capacity")
    private int filledCapacity;
}
