/*
 * A dining table as stored locally and exchanged as JSON. It carries a local rowId, the server's
 * id, the order number seated at it, a name, an attached ModelOrder, a lock flag and a version.
 * Gson maps the JSON key "id" to serverId and "order_number" to orderId, so a table's server id
 * and local rowId are separate values.
 */
package com.quarerio.pos.model;

import com.google.gson.annotations.SerializedName;

public class ModelTable {

    private int rowId;
    @SerializedName("id")
    private int serverId;
    @SerializedName("order_number")
    private int orderId;
    private String name;
    /**
     * The full order object, kept apart from orderId; setting one does not update the other.
     */
    private ModelOrder order;
    /**
     * The accessors are isLocked and setLocked, but Gson keys this field as "isLocked".
     */
    private boolean isLocked;
    /**
     * Stored and returned as given; nothing in this class compares or increments it.
     */
    private long version;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModelOrder getOrder() {
        return order;
    }

    public void setOrder(ModelOrder order) {
        this.order = order;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
