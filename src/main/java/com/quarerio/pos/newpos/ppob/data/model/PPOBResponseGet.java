package com.quarerio.pos.newpos.ppob.data.model;

import lombok.Data;

import x5.c_2;

@Data
public class PPOBResponseGet {
    @c_2("diva_result")
    private String divaResult;
    @c_2("diva_msg")
    private String divaMsg;
    @c_2("diva_trxid")
    private String divaTrxid;
    @c_2("diva_partner_trxid")
    private String divaPartnerTrxid;
    @c_2("diva_product_id")
    private String divaProductId;
    @c_2("user_identifier")
    private String userIdentifier;
    @c_2("user_mid")
    private String userMid;
    /**
     * Amount and balance are kept as strings, unlike the double in ModelBalanceWallet, so callers
     * must parse them.
     */
    @c_2("wms_amount")
    private String wmsAmount;
    @c_2("wms_trx_id")
    private String wmsTrxId;
    @c_2("wms_balance")
    private String wmsBalance;

}
