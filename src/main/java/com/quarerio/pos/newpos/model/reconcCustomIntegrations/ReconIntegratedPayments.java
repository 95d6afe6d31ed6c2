/*
 * Maps one integrated payment to the JSON keys amount, method and order_id, with Lombok @Data
 * generating accessors and Serializable allowing Java serialization.
 */
package com.quarerio.pos.newpos.model.reconcCustomIntegrations;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ReconIntegratedPayments implements Serializable {

    @SerializedName("amount")
    private long mAmount;

    /**
     * Unlike the other fields, this has no SerializedName key.
     */
    private int reconId;

    @SerializedName("method")
    private String method;

    @SerializedName("order_id")
    private long orderID;

}
