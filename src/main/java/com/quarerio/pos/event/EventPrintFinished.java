/*
 * Signals that a print run finished, carrying a message and the kind of printer that produced it.
 */
package com.quarerio.pos.event;

import com.quarerio.pos.helper.HelperPrinter;

public class EventPrintFinished {
    private String message;
    /**
     * Defaults to RECEIPT, so the message-only constructor always reports a receipt printer.
     */
    private HelperPrinter.PRINTER_TYPE printerType = HelperPrinter.PRINTER_TYPE.RECEIPT;

    public EventPrintFinished(String message) {
        this.message = message;
    }

    public EventPrintFinished(HelperPrinter.PRINTER_TYPE printerType, String message) {
        this.printerType = printerType;
        this.message = message;
    }

    public HelperPrinter.PRINTER_TYPE getPrinterType() {
        return printerType;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Includes both fields, which helps when logging finished prints by printer type.
     */
    @Override
    public String toString() {
        return "EventPrintFinished{" +
                "printerType=" + printerType +
                ", message='" + message + '\'' +
                '}';
    }
}
