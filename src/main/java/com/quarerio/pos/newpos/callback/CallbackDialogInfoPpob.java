package com.quarerio.pos.newpos.callback;

/** The PPOB info dialog was closed. */
public interface CallbackDialogInfoPpob {

    void onCloseDialog();

}
