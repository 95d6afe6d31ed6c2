package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import x5.c_2;

@Data
public class Head {
    @c_2("function")
    private String function;
    @c_2("clientId")
    private String clientId;
    @c_2("version")
    private String version;
    /**
     * Response time is kept as a raw string; nothing here parses it.
     */
    @c_2("respTime")
    private String respTime;
    @c_2("reqMsgId")
    private String reqMsgId;
    @c_2("accessToken")
    private String accessToken;

}
