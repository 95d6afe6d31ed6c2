// Stand-in for the PAX NeptuneLite (DAL) SDK class of the same name (NeptuneLiteApi jar, not published); a stand-in.
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
    public PrinterDevException(String message) {
        super(message);
    }
}
