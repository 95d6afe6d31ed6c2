/*
 * A single no-argument callback that asks the implementer to refresh its UI.
 */
package com.quarerio.pos.newpos.callback;

public interface UpdateCashFlowListener {

    void updateUI();

}
