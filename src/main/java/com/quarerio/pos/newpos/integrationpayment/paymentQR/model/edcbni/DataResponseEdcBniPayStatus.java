/*
 * Holds the details of a payment status reply. Gson reads every field as a String under its
 * snake_case key, and Lombok generates the accessors, equals/hashCode and toString. The class
 * implements Serializable so instances can go through Java serialization.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataResponseEdcBniPayStatus implements Serializable {
    /**
     * Unlike in DataResponseEdcBniPay, amount and reff_no are Strings here, so a missing key gives
     * null rather than 0.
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
    /**
     * Date and time arrive as separate strings and are stored unparsed.
     */
    @SerializedName("trx_date")
    private String trxDate;
    @SerializedName("trx_time")
    private String trxTime;
    @SerializedName("trx_type")
    private String trxType;
}
