/*
 * One display row of an integration order. Lombok's @Data generates its accessors, equals,
 * hashCode and toString; the explicit canEqual lets the generated equals accept any ItemOrderGrab
 * instance, subclasses included.
 */
package com.quarerio.pos.newpos.grab.list.adapter;

import lombok.Data;

@Data
public class ItemOrderGrab {
    private int id;
    private String orderOnlineNumber;
    private String receiptCode;
    private int integrationId;
    private int integrationType;
    private String serverId;
    private int status;
    private String statusString;
    private String orderAlias;
    private String[] orderAliases;
    private long createdAt;
    /**
     * Lombok names this boolean's accessors isSelected() and setSelected(), which the adapter
     * uses.
     */
    private boolean isSelected;
    private String jsonOrder;
    private String jsonItems;

    public boolean canEqual(Object o) {
        return o instanceof ItemOrderGrab;
    }
}
