/*
 * Lombok @Data holder that pairs ids and receipt codes with order and item data kept as JSON text,
 * plus a timestamp, an order type and a flag.
 */
package com.quarerio.pos.newpos.model.integrations.multiple_transaction;

import lombok.Data;

@Data
public class MultipleTransactionsIntegration {

    private String serverId;
    private String multipleServerId;
    private String receiptCode;
    private String orderJson;
    private String itemsJson;
    private long timestamp;
    private int orderType;
    private boolean multipleOrder;
    private String receiptCodeServer;

}
