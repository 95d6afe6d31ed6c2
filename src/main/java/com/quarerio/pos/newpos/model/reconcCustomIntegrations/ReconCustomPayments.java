package com.quarerio.pos.newpos.model.reconcCustomIntegrations;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ReconCustomPayments implements Serializable {

    @SerializedName("id")
    private String uuid;

    @SerializedName("amount")
    private long mAmount;

    private int reconId;

    @SerializedName("title")
    private String title;

    @SerializedName("method")
    private String method;

    @SerializedName("order_id")
    private long orderID;

    /**
     * Lombok names this boolean's accessors isIntegrations() and setIntegrations(); it has no SerializedName
     * key.
     */
    private boolean isIntegrations;
}
