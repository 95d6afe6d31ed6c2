package com.quarerio.pos.newpos.callback;

/** Buttons of the number-input panel. */
public interface CallbackInputNumber {

    void onBayarClicked();
    void onCloseClicked();

}
