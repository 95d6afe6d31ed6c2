/*
 * Confirmation dialog. Save notifies the callback, when one is set, and then closes; cancel and
 * close only close.
 */
package com.quarerio.pos.newpos.dialog;

import com.quarerio.pos.newpos.callback.dialog.CallbackDialogTableTransfer;

public class DialogTableTransfer extends BaseDialogNotFullscreen<CallbackDialogTableTransfer> {

    /**
     * Dismiss runs even when no callback is set, so save always closes the dialog.
     */
    public void onSaveClicked() {
        if (this.callback != null)
            this.callback.onSaveClicked();
        this.dismiss();
    }

    public void onCancelClicked() {
        this.dismiss();
    }

    public void onCloseClicked() {
        this.dismiss();
    }
}
