package com.quarerio.pos.newpos.model.grab;

import lombok.Data;

import x5.c_2;

@Data
public class RequestActionOrderGrab {
    @c_2("server_order_id")
    private String serverOrderId;

    @c_2("order_integration_id")
    private String orderIntegrationId;

    @c_2("online_order_status")
    private String onlineOrderStatus;

    private String type;

    /**
     * This is a primitive boolean, so it is false unless set explicitly.
     */
    private boolean accepted;
}
