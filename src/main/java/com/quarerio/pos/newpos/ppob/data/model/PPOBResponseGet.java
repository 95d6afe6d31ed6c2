/*
 * Holds a reply whose snake_case JSON keys Gson maps onto camelCase fields; every value, including
 * amount and balance, is kept as a String.
 */
package com.quarerio.pos.newpos.ppob.data.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class PPOBResponseGet {
    @SerializedName("diva_result")
    private String divaResult;
    @SerializedName("diva_msg")
    private String divaMsg;
    @SerializedName("diva_trxid")
    private String divaTrxid;
    @SerializedName("diva_partner_trxid")
    private String divaPartnerTrxid;
    @SerializedName("diva_product_id")
    private String divaProductId;
    @SerializedName("user_identifier")
    private String userIdentifier;
    @SerializedName("user_mid")
    private String userMid;
    /**
     * Kept as text like wmsBalance, so any arithmetic needs the string parsed first.
     */
    @SerializedName("wms_amount")
    private String wmsAmount;
    @SerializedName("wms_trx_id")
    private String wmsTrxId;
    @SerializedName("wms_balance")
    private String wmsBalance;

}
