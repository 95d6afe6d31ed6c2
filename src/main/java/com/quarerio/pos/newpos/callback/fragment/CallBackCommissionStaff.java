/*
 * A single no-argument callback that asks the implementer to enable the commission staff button.
 */
package com.quarerio.pos.newpos.callback.fragment;

public interface CallBackCommissionStaff {

    void enableButtonCommissionStaff();

}
