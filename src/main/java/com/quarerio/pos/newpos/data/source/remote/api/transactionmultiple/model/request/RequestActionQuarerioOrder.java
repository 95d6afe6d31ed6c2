/*
 * Request body for an action on an order, identified by order and multiple-order ids, carrying a
 * status string.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.request;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class RequestActionQuarerioOrder {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_multiple_id")
    private String orderMultipleId;

    private String status;
}
