/*
 * Event pairing a connect or disconnect task code with the target Sano printer, logged when
 * created.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelPrinter;

public class EventConnectionSano {
    public static final int TASK_CONNECT = 0;
    public static final int TASK_DISCONNECT = 1;

    /**
     * Meant to be TASK_CONNECT (0) or TASK_DISCONNECT (1); any int is stored as given.
     */
    public int connectionTask;

    public ModelPrinter printerSano;

    public EventConnectionSano(int connectionTask, ModelPrinter printerSano) {
        this.connectionTask = connectionTask;

        this.printerSano = printerSano;

        // printerSano must be non-null here, because the log message calls its getMacAddress.
        HelperLog.d("[EventConnectionSano] " +
                "connectionTask " + connectionTask + ", " +
                "ip " + printerSano.getMacAddress());
    }
}
