/*
 * Event pairing a connect or disconnect task code with the target Bluetooth printer, logged with
 * the printer's port when created.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelPrinter;

public class EventConnectionBluetooth {
    public static final int TASK_CONNECT = 0;
    public static final int TASK_DISCONNECT = 1;

    /**
     * Meant to be TASK_CONNECT (0) or TASK_DISCONNECT (1); any int is stored as given.
     */
    public int connectionTask;

    public ModelPrinter printerBt;

    public EventConnectionBluetooth(int connectionTask, ModelPrinter printerBt) {
        this.connectionTask = connectionTask;

        this.printerBt = printerBt;

        // printerBt must be non-null here, because the log message calls its getPort.
        HelperLog.d("[EventConnectionBluetooth] " +
                "connectionTask " + connectionTask + ", " +
                "port " + printerBt.getPort());
    }
}
