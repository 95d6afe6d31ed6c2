/*
 * A single callback that passes one byte value when an item is clicked.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallBackDialogSplitPayment {

    void onClicked(byte b);

}
