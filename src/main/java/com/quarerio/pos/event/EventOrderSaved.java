/*
 * Reports the outcome of saving an order: its id, table name, success flag, create flag, and
 * optionally the saved ModelOrderV2. All fields except isQuarerioOrder are fixed at construction.
 * That flag can only be set afterwards through setQuarerioOrder, so a receiver sees true only if
 * the sender called it before posting.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.newpos.model.ModelOrderV2;

public class EventOrderSaved {
    /**
     * No constructor sets this, so it stays false unless setQuarerioOrder is called.
     */
    private boolean isQuarerioOrder;
    private int id;
    private ModelOrderV2 modelOrderV2;
    private String tableName;
    private boolean isSucceed = false; // default false
    private boolean isCreate = false; // default false

    /**
     * Short form leaves modelOrderV2 null, so getModelOrderV2 returns null for events built this
     * way.
     */
    public EventOrderSaved(int id, String tableName, boolean isSucceed, boolean isCreate) {
        this.id = id;
        this.tableName = tableName;
        this.isSucceed = isSucceed;
        this.isCreate = isCreate;
    }

    /**
     * Full form also carries the order object, stored by reference.
     */
    public EventOrderSaved(int id, ModelOrderV2 modelOrderV2, String tableName, boolean isSucceed, boolean isCreate) {
        this.id = id;
        this.modelOrderV2 = modelOrderV2;
        this.tableName = tableName;
        this.isSucceed = isSucceed;
        this.isCreate = isCreate;
    }

    public int getId() {
        return id;
    }

    public ModelOrderV2 getModelOrderV2() {
        return modelOrderV2;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public boolean isQuarerioOrder() {
        return isQuarerioOrder;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setQuarerioOrder(boolean quarerioOrder) {
        isQuarerioOrder = quarerioOrder;
    }

    /**
     * Leaves out modelOrderV2, so logging the event prints the flags and ids but not the order
     * contents.
     */
    @Override
    public String toString() {
        return "EventOrderSaved{" +
                "id=" + id +
                ", tableName='" + tableName + '\'' +
                ", isSucceed=" + isSucceed +
                ", isCreate=" + isCreate +
                ", isQuarerioOrder=" + isQuarerioOrder +
                '}';
    }
}
