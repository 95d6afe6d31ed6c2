/*
 * Request body for acting on an order, identified by server and integration ids, plus a status,
 * type and accepted flag.
 */
package com.quarerio.pos.newpos.model.grab;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestActionOrderGrab {
    @SerializedName("server_order_id")
    private String serverOrderId;

    @SerializedName("order_integration_id")
    private String orderIntegrationId;

    @SerializedName("online_order_status")
    private String onlineOrderStatus;

    /**
     * Gson keys type and accepted by their field names.
     */
    private String type;

    private boolean accepted;
}
