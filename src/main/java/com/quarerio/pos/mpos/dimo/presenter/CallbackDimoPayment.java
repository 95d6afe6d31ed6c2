/*
 * Callback that DimoPaymentView calls when its refresh-QR area is tapped.
 */
package com.quarerio.pos.mpos.dimo.presenter;

public interface CallbackDimoPayment {
    void onRefreshQRCode();
}
