/*
 * Holds the data block of a payment status reply. Gson fills it from JSON, and each
 * @SerializedName maps a snake_case key to its field. Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bniqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class DataResponseBNIQRISStatus {

    /**
     * Every field, amount and dates included, is a String, so Gson keeps the JSON text as given
     * and callers must parse any numbers or times themselves.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("approval_code")
    private String approvalCode;

    @SerializedName("bank_mid")
    private String bankMid;

    @SerializedName("bank_reff_no")
    private String bankReffNo;

    @SerializedName("bank_tid")
    private String bankTid;

    @SerializedName("batch_no")
    private String batchNo;

    @SerializedName("card_expiry")
    private String cardExpiry;

    @SerializedName("card_pan")
    private String cardPan;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("entry_mode")
    private String entryMode;

    @SerializedName("reff_no")
    private String reffNo;

    @SerializedName("status")
    private String status;

    @SerializedName("trace_no")
    private String traceNo;

    @SerializedName("trx_date")
    private String trxDate;

    @SerializedName("trx_time")
    private String trxTime;

    @SerializedName("trx_type")
    private String trxType;

}
