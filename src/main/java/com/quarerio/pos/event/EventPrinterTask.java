/*
 * Print-task event with two forms: one names an order by id and table, the other names a printer
 * by port, manufacturer and model. Fields the chosen constructor does not take stay at Java
 * defaults (0 or null). Receivers should use printType to tell which fields are filled.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.job.JobPrint;

public class EventPrinterTask {
    public JobPrint.PRINT_TYPE printType;

    public int orderId;
    public String table;

    public String port;
    public String model;
    public String manufacturer;

    public EventPrinterTask(JobPrint.PRINT_TYPE printType,
                            int orderId,
                            String table) {
        this.printType = printType;

        this.orderId = orderId;
        this.table = table;

        // Only this order-based constructor writes a debug log line.
        HelperLog.d("[JobPrintV2] " +
                "order_id " + orderId + ", " +
                "table " + table);
    }
    /**
     * Printer-based form leaves orderId 0 and table null. Manufacturer comes before model in the
     * parameter list, and both are Strings, so swapped arguments compile unnoticed.
     */
    public EventPrinterTask(JobPrint.PRINT_TYPE printType,
                            String port,
                            String manufacturer,
                            String model) {
        this.printType = printType;

        this.port = port;
        this.model = model;
        this.manufacturer = manufacturer;

    }
}
