/*
 * A single callback fired with the clicked view when register is clicked.
 */
package com.quarerio.pos.newpos.callbackview;

import android.view.View;

public interface CallbackRegister {

    void onRegisterClicked(View view);

}
