/*
 * Event requesting a connection to the Sano printer, holding only a flag for whether a toast
 * should be shown. Creating it writes a debug log line.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.helper.HelperLog;

public class EventConnectPrinterSano {
    private boolean showToast;

    public EventConnectPrinterSano(boolean showToast) {
        this.showToast = showToast;

        HelperLog.d("[EventConnectPrinterSano] eventConnectPrinterSano");
    }

    public boolean isShowToast() {
        return showToast;
    }
}
