/*
 * A single no-argument callback that asks the implementer to enable a button.
 */
package com.quarerio.pos.newpos.callback.fragment;

public interface CallBackVariant {

    void enableButton();

}
