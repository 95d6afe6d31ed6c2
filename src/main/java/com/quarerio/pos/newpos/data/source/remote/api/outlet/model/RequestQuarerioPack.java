package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * Lombok generates the setters OutletAPI calls. Fields left unset stay null.
 */
@Data
public class RequestQuarerioPack {

    @a_2
    @c_2("outlet_id")
    private String outletId;

    @a_2
    @c_2("device_id")
    private String deviceId;

}
