/*
 * Gson-mapped body of an integration command, giving its source, transaction id, numeric state and
 * the order ids it affects.
 */
package com.quarerio.pos.newpos.data.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class OrderIntegrationPayload {
    private String source;
    private String command;

    @SerializedName("transaction_id")
    private String transactionId;
    private int state;

    /**
     * Each JSON key maps to an array, so several orders can be named in one message.
     */
    @SerializedName("order_id")
    private String[] orderId;

    @SerializedName("order_multiples_id")
    private String[] orderMultiplesId;
}
