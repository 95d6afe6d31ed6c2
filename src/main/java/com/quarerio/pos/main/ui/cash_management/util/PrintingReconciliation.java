/*
 * A callback the caller implements; it receives the reconciliation id when printing is requested.
 */
package com.quarerio.pos.main.ui.cash_management.util;

public interface PrintingReconciliation {
    void onPrintReconciliation(int reconId);
}
