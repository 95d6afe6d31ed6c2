/*
 * A single no-argument callback fired when the table transfer save is clicked.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallbackDialogTableTransfer {

    void onSaveClicked();

}
