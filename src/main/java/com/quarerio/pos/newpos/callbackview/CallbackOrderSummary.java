/*
 * Order summary callbacks for service charge, save and payment, each given the clicked view.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackOrderSummary {

    void onUseServiceChargeClicked(View view);

    void onSaveClicked(View view);

    void onPaymentClicked(View view);

}
