package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates accessors, equals, hashCode and toString here; unset fields stay null.
 */
@Data
public class AdditionalInfo {
    @c_2("deviceId")
    private String deviceId;
    @c_2("channel")
    private String channel;
    @c_2("acquirerType")
    private String acquirerType;
}
