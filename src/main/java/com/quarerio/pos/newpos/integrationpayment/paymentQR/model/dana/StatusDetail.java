package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import x5.c_2;

@Data
public class StatusDetail {
    /**
     * Primitive boolean: an unset value reads false, indistinguishable from explicit false.
     */
    @c_2("frozen")
    private boolean frozen;
    @c_2("acquirementStatus")
    private String acquirementStatus;

}
