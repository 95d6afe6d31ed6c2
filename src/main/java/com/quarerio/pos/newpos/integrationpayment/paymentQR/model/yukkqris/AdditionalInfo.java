package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.yukkqris;

import lombok.Data;

import x5.c_2;

@Data
public class AdditionalInfo {
    @c_2("deviceId")
    private String deviceId;

    @c_2("channel")
    private String channel;
}
