package com.quarerio.pos.newpos.model.reconcCustomIntegrations;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

@Data
public class ReconCustomPayments implements Serializable {

    @c_2("id")
    private String uuid;

    @c_2("amount")
    private long mAmount;

    private int reconId;

    @c_2("title")
    private String title;

    @c_2("method")
    private String method;

    @c_2("order_id")
    private long orderID;

    /**
     * Lombok names this boolean's accessors isIntegrations() and setIntegrations(); it has no c_2
     * key.
     */
    private boolean isIntegrations;
}
