/*
 * Three no-argument callbacks, ok, churn and block, that an error dialog can invoke.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallBackDialogError {

    void ok();
    void churn();
    void block();

}
