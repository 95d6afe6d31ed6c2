/*
 * Immutable holder of two boolean flags, isRefreshed and refreshReconciliation, fixed once by the
 * constructor.
 */
package com.quarerio.pos.newpos.report;

public class RefreshEvent {
    public final boolean isRefreshed;
    public final boolean refreshReconciliation;

    public RefreshEvent(boolean isRefreshed, boolean refreshReconciliation) {
        this.isRefreshed = isRefreshed;
        this.refreshReconciliation = refreshReconciliation;
    }
}
