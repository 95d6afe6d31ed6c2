/*
 * Points-redemption record for one reconciliation: its own id, the id of the reconciliation it
 * belongs to, and the amount redeemed as a whole number. ModelReconcile holds one in its ponta
 * field.
 */
package com.quarerio.pos.model;

public class ModelReconciliationPonta extends ModelBase {
    private int id;
    /**
     * Link to the owning reconciliation's id; nothing here checks that the reconciliation exists.
     */
    private int reconciliationId;
    private long redeemAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReconciliationId() {
        return reconciliationId;
    }

    public void setReconciliationId(int reconciliationId) {
        this.reconciliationId = reconciliationId;
    }

    public long getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(long redeemAmount) {
        this.redeemAmount = redeemAmount;
    }
}
