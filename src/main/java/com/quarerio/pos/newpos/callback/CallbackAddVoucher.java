/*
 * Covers closed, saved with the redeemed voucher and cancelled outcomes, plus a request to stop
 * the code scanner.
 */
package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.model.ReedemVoucher;

/** Outcome of the add-voucher popup. */
public interface CallbackAddVoucher {

    void onCloseVoucher();
    void onSaveVoucher(ReedemVoucher reedemVoucher);
    void onCancelVoucher();
    void stopScanner();

}
