/*
 * Records one integration for an order, keyed by an integer type and the order's server id, and
 * can hold its OrderIntegrationDetail entries. The constructors without an id leave it at 0, and
 * no constructor sets the detail list, so it stays null until assigned.
 */
package com.quarerio.pos.newpos.data.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderIntegration implements Serializable {

    private int id;
    private int type;
    private String orderServerId;
    private List<OrderIntegrationDetail> orderIntegrationDetails;

    public OrderIntegration() {

    }

    public OrderIntegration(int type, @NonNull String orderServerId) {
        this.type = type;
        this.orderServerId = orderServerId;
    }

    public OrderIntegration(int id, int type, @NonNull String orderServerId) {
        this.id = id;
        this.type = type;
        this.orderServerId = orderServerId;
    }

}
