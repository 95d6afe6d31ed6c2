/*
 * A checked exception with no message or cause. Callers must declare or catch it.
 */
package com.quarerio.printer.escpos.exceptions;

public class EscPosConnectionException extends Exception {

    public EscPosConnectionException() {
        // Do nothing
    }
}
