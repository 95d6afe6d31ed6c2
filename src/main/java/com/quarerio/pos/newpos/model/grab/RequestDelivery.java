package com.quarerio.pos.newpos.model.grab;

import lombok.Data;

import x5.c_2;

/**
 * Lombok supplies the accessors; both courier fields stay null until set.
 */
@Data
public class RequestDelivery {
    @c_2("courier_name")
    private String courierName;

    @c_2("courier_phone")
    private String courierPhone;
}
