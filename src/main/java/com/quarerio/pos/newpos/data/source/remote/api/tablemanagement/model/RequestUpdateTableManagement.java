/*
 * Gson request body holding a device id, two int values, a type string and a list of
 * TableInformation; Lombok generates accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class  RequestUpdateTableManagement {

    @Expose
    @SerializedName("device_id")
    private String deviceId;

    @Expose
    @SerializedName("time")
    private int time;

    @Expose
    @SerializedName("reminder")
    private int reminder;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Each element serialises as table_uuid plus filled_capacity; by Gson's default a null list is
     * left out of the JSON.
     */
    @Expose
    @SerializedName("tables")
    private ArrayList<TableInformation> tables;

}
