package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * Unset code and latency stay 0; message stays null.
 */
@Data
public class ResponseReprintMddEDC {

    @c_2("code")
    @a_2
    private int code;

    @c_2("message")
    @a_2
    private String message;

    @c_2("latency")
    @a_2
    private double latency;

}
