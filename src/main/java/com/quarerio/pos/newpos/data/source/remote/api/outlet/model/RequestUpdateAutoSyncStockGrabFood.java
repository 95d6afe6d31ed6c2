package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * The primitive active is false unless set. Its getter is isActive().
 */
@Data
public class RequestUpdateAutoSyncStockGrabFood {

    @a_2
    @c_2("active")
    private boolean active;

}
