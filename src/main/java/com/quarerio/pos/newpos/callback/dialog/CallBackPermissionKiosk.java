/*
 * Two no-argument callbacks, onAllow and onOk, for a kiosk permission prompt.
 */
package com.quarerio.pos.newpos.callback.dialog;

public interface CallBackPermissionKiosk {

    void onAllow();
    void onOk();

}
