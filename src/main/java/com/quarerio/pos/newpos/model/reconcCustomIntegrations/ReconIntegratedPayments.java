package com.quarerio.pos.newpos.model.reconcCustomIntegrations;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

@Data
public class ReconIntegratedPayments implements Serializable {

    @c_2("amount")
    private long mAmount;

    /**
     * Unlike the other fields, this has no c_2 key.
     */
    private int reconId;

    @c_2("method")
    private String method;

    @c_2("order_id")
    private long orderID;

}
