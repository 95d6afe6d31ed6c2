/*
 * Lombok @Data holder linking a numeric id, an integration id and an order server id.
 */
package com.quarerio.pos.newpos.model.integrations.order;

import lombok.Data;

@Data
public class OrderIntegrations {
    private long id;

    private String integrationId;

    private String orderServerId;
}
