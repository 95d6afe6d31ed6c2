package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import x5.c_2;

/**
 * All result fields, codes included, are held as strings, not numbers.
 */
@Data
public class ResultInfo {
    @c_2("resultStatus")
    private String resultStatus;
    @c_2("resultCodeId")
    private String resultCodeId;
    @c_2("resultMsg")
    private String resultMsg;
    @c_2("resultCode")
    private String resultCode;

}
