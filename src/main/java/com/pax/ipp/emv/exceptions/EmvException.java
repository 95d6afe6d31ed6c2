/*
 * Represents an EMV-module failure as an AGeneralException tagged "EMV". Besides the
 * EExceptions-based constructors, it can be built from a numeric code or that code's decimal
 * string; ExceptionCodes.fromCode turns the number back into an index into EExceptions.values().
 */
package com.pax.ipp.emv.exceptions;

import util.ExceptionCodes;

import com.pax.gl.exception.AGeneralException;
import com.pax.ipp.service.aidl.EExceptions;

public class EmvException extends AGeneralException {
    private static final String MODULE = "EMV";
    private static final long serialVersionUID = 1L;

    public EmvException(String err) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric input, such as
        // "12a", before any lookup.
        this(Integer.parseInt(err));
    }

    public EmvException(int err) {
        // The index returned by fromCode must fall within EExceptions.values(), or the array
        // access throws ArrayIndexOutOfBoundsException.
        this(EExceptions.values()[ExceptionCodes.fromCode(err)]);
    }

    public EmvException(EExceptions err) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg());
    }

    public EmvException(EExceptions err, String detail, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail, cause);
    }

    public EmvException(EExceptions err, String detail) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail);
    }

    public EmvException(EExceptions err, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), cause);
    }
}
