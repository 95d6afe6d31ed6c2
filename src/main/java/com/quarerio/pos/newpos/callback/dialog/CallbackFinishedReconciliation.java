/*
 * A single no-argument callback that signals reconciliation has finished.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallbackFinishedReconciliation {

    void finishReconciliation();

}
