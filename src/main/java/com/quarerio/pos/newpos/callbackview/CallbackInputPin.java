/*
 * PIN pad callbacks: one passes the pressed int value, and the other clears the input.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackInputPin {

    void onPinClicked(View view, int result);

    void onClearPinClicked(View view);

}
