/*
 * Event requesting connection of all Bluetooth devices, holding only a flag for whether a toast
 * should be shown. Creating it writes a debug log line.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.helper.HelperLog;

public class EventConnectAllBluetooth {
    private boolean showToast;

    public EventConnectAllBluetooth(boolean showToast) {
        this.showToast = showToast;

        HelperLog.d("[EventConnectAllBluetooth] eventConnectAllBluetooth");
    }

    public boolean isShowToast() {
        return showToast;
    }
}
