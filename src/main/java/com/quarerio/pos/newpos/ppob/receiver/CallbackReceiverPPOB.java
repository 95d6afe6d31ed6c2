/*
 * Receives a PPOB transaction's UUID when its push result reports failure or success.
 */
package com.quarerio.pos.newpos.ppob.receiver;

public interface CallbackReceiverPPOB {
    void onFailedPPOB(String id);
    void onSuccessPPOB(String id);
}
