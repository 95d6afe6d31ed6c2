/*
 * A single callback that returns a dialog result as a type string.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallBackDialogVoidEDC {

    void resultDialog(String type);

}
