package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

/**
 * Every field is a String, amount included, so values stay as text with no numeric range. Lombok
 * equality covers all sixteen fields.
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataResponseEdcBniPayStatus implements Serializable {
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
    /**
     * Date and time are kept as separate strings, and nothing here combines or parses them.
     */
    @c_2("trx_date")
    private String trxDate;
    @c_2("trx_time")
    private String trxTime;
    @c_2("trx_type")
    private String trxType;
}
