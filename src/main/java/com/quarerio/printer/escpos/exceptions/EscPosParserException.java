/*
 * A checked exception with no message or cause. Callers must declare or catch it.
 */
package com.quarerio.printer.escpos.exceptions;

public class EscPosParserException  extends Exception {

    public EscPosParserException() {
        // Do nothing
    }
}
