package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import lombok.Data;

import x5.c_2;

/**
 * These are strings, so values such as batchNo keep any leading zeros.
 */
@Data
public class OvoTransactionRequestData {
    @c_2("merchantInvoice")
    private String merchantInvoice;
    @c_2("batchNo")
    private String batchNo;
    @c_2("phone")
    private String phone;
}
