package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * socketId may be null; OutletAPI passes it through as given.
 */
@Data
public class RequestUpdateDeviceOnlineOrder {

    @a_2
    @c_2("socket_id")
    private String socketId;

    @a_2
    @c_2("cashier_id")
    private String cashierId;

    @a_2
    @c_2("active")
    private boolean active;

}
