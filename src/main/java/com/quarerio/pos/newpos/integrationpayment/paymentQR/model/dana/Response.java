package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import x5.c_2;

/**
 * Wraps head and body; either stays null when not set.
 */
@Data
public class Response {
    @c_2("head")
    private Head head;
    @c_2("body")
    private Body body;

}
