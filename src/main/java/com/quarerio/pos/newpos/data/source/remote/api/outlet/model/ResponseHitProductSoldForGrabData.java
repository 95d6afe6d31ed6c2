package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * message is a boolean; Lombok's getter is isMessage().
 */
@Data
public class ResponseHitProductSoldForGrabData {

    @a_2
    @c_2("message")
    private boolean message;

}
