/*
 * Serializable record of one received integration command with its server order id, command,
 * timestamp and order identifiers; Lombok @Data generates accessors, equals and hashCode.
 */
package com.quarerio.pos.newpos.data.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderIntegrationReceived implements Serializable {

    /**
     * Stays 0 when built with the constructor that takes no id.
     */
    private int id;

    private String orderServerId;

    private String command;

    private long timestamp;

    private String orderId;

    private String orderMultiplesId;

    public OrderIntegrationReceived() {}

    public OrderIntegrationReceived(@NonNull String orderServerId, String command, long timestamp, String orderId,
            String orderMultiplesId) {
        this.orderServerId = orderServerId;
        this.command = command;
        this.timestamp = timestamp;
        this.orderId = orderId;
        this.orderMultiplesId = orderMultiplesId;
    }

    /**
     * For records whose id is already known.
     */
    public OrderIntegrationReceived(int id, @NonNull String orderServerId, String command, long timestamp,
            String orderId, String orderMultiplesId) {
        this.id = id;
        this.orderServerId = orderServerId;
        this.command = command;
        this.timestamp = timestamp;
        this.orderId = orderId;
        this.orderMultiplesId = orderMultiplesId;
    }

}
