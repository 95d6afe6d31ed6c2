package com.quarerio.pos.newpos.callback;

/** The two buttons of the commission dialogs; each passes the dialog. */
public interface CallBackDialogCommission<T> {

    void clickButtonPositive(T data);
    void clickButtonNegative(T data);

}
