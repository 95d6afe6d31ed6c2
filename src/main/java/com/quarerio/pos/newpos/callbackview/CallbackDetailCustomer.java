/*
 * A single view callback fired with the clicked view when a customer is chosen.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackDetailCustomer {

    void onChooseCustomer(View view);

}
