/*
 * A single callback that delivers the chosen PaymentCustom back to the caller.
 */
package com.quarerio.pos.newpos.callback.dialog;

import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

public interface CallBackDialogPaymentMethod {

    void result(PaymentCustom paymentCustom);

}
