/*
 * Wraps a printer failure as an AGeneralException tagged "PRINTER". The EExceptions value supplies
 * the code, through ExceptionCodes.toCode, and the message; the overloads optionally add a detail
 * string, a cause, or both.
 */
package com.pax.ipp.dal.exceptions;

import util.ExceptionCodes;

import com.pax.gl.exception.AGeneralException;
import com.pax.ipp.service.aidl.EExceptions;

public class PrinterDevException extends AGeneralException {
    private static final String MODULE = "PRINTER";
    private static final long serialVersionUID = 1L;

    public PrinterDevException(EExceptions err) {
        // A null err throws NullPointerException when getErrMsg is called.
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg());
    }

    public PrinterDevException(EExceptions err, String detail, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail, cause);
    }

    public PrinterDevException(EExceptions err, String detail) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail);
    }

    public PrinterDevException(EExceptions err, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), cause);
    }
}
