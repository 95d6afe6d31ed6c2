package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.AllArgsConstructor;
import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * The all-args constructor requires available at construction.
 */
@Data
@AllArgsConstructor
public class RequestHitProductSoldForGrab {

    @a_2
    @c_2("available")
    private boolean available;

}
