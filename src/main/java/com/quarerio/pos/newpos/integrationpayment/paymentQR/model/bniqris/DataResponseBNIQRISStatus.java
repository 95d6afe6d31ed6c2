package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import x5.c_2;

/**
 * Every field, amount and the date and time included, is held as a String, so callers parse
 * numbers and dates themselves. Lombok's Data generates getters, setters, equals, hashCode and
 * toString over all of them.
 */
@Data
public class DataResponseBNIQRISStatus {

    @c_2("amount")
    private String amount;

    @c_2("approval_code")
    private String approvalCode;

    @c_2("bank_mid")
    private String bankMid;

    @c_2("bank_reff_no")
    private String bankReffNo;

    @c_2("bank_tid")
    private String bankTid;

    @c_2("batch_no")
    private String batchNo;

    @c_2("card_expiry")
    private String cardExpiry;

    @c_2("card_pan")
    private String cardPan;

    @c_2("card_type")
    private String cardType;

    @c_2("entry_mode")
    private String entryMode;

    @c_2("reff_no")
    private String reffNo;

    @c_2("status")
    private String status;

    @c_2("trace_no")
    private String traceNo;

    @c_2("trx_date")
    private String trxDate;

    @c_2("trx_time")
    private String trxTime;

    @c_2("trx_type")
    private String trxType;

}
