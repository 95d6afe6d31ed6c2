package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import x5.c_2;

/**
 * Times stay raw strings; no format is enforced here.
 */
@Data
public class TimeDetail {
    @c_2("expiryTime")
    private String expiryTime;
    @c_2("createdTime")
    private String createdTime;

}
