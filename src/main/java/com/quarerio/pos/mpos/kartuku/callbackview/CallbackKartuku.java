/*
 * Declares one callback method, onRequest, which takes no arguments and returns nothing.
 */
package com.quarerio.pos.mpos.kartuku.callbackview;

public interface CallbackKartuku {
    void onRequest();
}
