package com.quarerio.pos.newpos.model.reconciliatons.event;

/**
 * Asks the reconciliation screens to reload the selected reconciliation; either flag may be null.
 */
public class RefreshEvent {
    public final Boolean isRefreshed;
    public final Boolean refreshReconciliation;

    public RefreshEvent(Boolean isRefreshed, Boolean refreshReconciliation) {
        this.isRefreshed = isRefreshed;
        this.refreshReconciliation = refreshReconciliation;
    }
}
