/*
 * Listener with two no-argument callbacks, ok and cancel, for the outcome of a dialog.
 */
package com.quarerio.waiterlibs.presenter.callback.dialog;

public interface CallBackDialog {

    void ok ();
    void cancel();

}
