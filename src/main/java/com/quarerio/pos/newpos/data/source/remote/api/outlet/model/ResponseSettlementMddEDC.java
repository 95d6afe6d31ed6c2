package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * Pairs a status block with settlement data; either stays null until set.
 */
@Data
public class ResponseSettlementMddEDC {

    @c_2("response")
    @a_2
    private ResponseQuarerioPackData responseQuarerioPackData;

    @c_2("data")
    @a_2
    private ResponseSettlementMddEDCData responseSettlementMddEDCData;
}
