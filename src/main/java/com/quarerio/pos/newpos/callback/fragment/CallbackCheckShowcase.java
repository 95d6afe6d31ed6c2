/*
 * A single no-argument callback that asks the implementer to show a showcase.
 */
package com.quarerio.pos.newpos.callback.fragment;

public interface CallbackCheckShowcase {

    void show();

}
