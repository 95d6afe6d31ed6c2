package com.quarerio.pos.newpos.callback;

/** The user cancelled the void of an integrated payment. */
public interface CallbackDialogCheckStatusVoidIntegration {

    void cancelVoid();

}
