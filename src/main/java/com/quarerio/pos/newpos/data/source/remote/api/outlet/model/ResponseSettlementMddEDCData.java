package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class ResponseSettlementMddEDCData {

    @c_2("reff_no")
    @a_2
    private String reffNo;

    @c_2("sn")
    @a_2
    private String sn;

    /**
     * An int, so it cannot hold a fractional part, and it reads 0 when unset.
     */
    @c_2("amount")
    @a_2
    private int amount;

    @c_2("status")
    @a_2
    private String status;

}
