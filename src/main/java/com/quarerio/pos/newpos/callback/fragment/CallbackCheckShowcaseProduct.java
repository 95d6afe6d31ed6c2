/*
 * A single no-argument callback, next, for the product showcase flow.
 */
package com.quarerio.pos.newpos.callback.fragment;

public interface CallbackCheckShowcaseProduct {
    void next();
}
