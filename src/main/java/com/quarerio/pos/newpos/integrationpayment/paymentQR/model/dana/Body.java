package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates accessors, equals, hashCode and toString; nested objects stay null until set.
 */
@Data
public class Body {
    @c_2("merchantTransId")
    private String merchantTransId;
    @c_2("acquirementId")
    private String acquirementId;
    @c_2("checkoutUrl")
    private String checkoutUrl;
    @c_2("resultInfo")
    private ResultInfo resultInfo;
    @c_2("statusDetail")
    private StatusDetail statusDetail;
    @c_2("timeDetail")
    private TimeDetail timeDetail;
    @c_2("cancelledTime")
    private String cancelledTime;

}
