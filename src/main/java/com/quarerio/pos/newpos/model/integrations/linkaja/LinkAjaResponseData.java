package com.quarerio.pos.newpos.model.integrations.linkaja;

import lombok.Data;

import x5.c_2;

/**
 * Each annotation string matches its field name exactly, including the capital ID in
 * merchantTrxID.
 */
@Data
public class LinkAjaResponseData {

    @c_2("responseCode")
    private String responseCode;
    @c_2("responseMessage")
    private String responseMessage;
    @c_2("qrString")
    private String qrString;
    @c_2("merchantTrxID")
    private String merchantTrxID;
}
