package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class RequestFinishTableManagement {

    /**
     * duration is a String here, while the guest model holds duration as an int.
     */
    @a_2
    @c_2("duration")
    private String duration;

    @a_2
    @c_2("type")
    private String type;

    @a_2
    @c_2("table_uuid")
    private String table_uuid;

    @a_2
    @c_2("receipt_code")
    private String receipt_code;
}
