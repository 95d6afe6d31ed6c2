package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * Both primitives default to false if absent.
 */
@Data
public class ResponseDeviceOnlineOrderData {

    @a_2
    @c_2("status")
    private boolean status;

    @a_2
    @c_2("sync_stock_status")
    private boolean syncStockStatus;

}
