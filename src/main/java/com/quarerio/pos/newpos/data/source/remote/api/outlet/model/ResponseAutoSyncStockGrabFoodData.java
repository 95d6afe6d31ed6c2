package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * The primitive defaults to false if the field is absent.
 */
@Data
public class ResponseAutoSyncStockGrabFoodData {

    @a_2
    @c_2("sync_stock_status")
    private boolean syncStockStatus;

}
