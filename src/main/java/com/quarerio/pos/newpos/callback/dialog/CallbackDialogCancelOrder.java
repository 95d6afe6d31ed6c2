/*
 * A single callback that passes a string value when the void option is clicked.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallbackDialogCancelOrder {

    void onVoidClicked(String value);

}
