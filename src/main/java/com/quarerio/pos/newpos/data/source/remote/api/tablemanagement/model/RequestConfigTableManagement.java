package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class RequestConfigTableManagement {


    @a_2
    @c_2("device_id")
    private String device_id;


    /**
     * This is a primitive int, so an unset status holds 0 rather than null.
     */
    @a_2
    @c_2("status")
    private int status;

    @a_2
    @c_2("table_uuid")
    private String table_uuid;
}
