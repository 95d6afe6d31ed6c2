/*
 * Wraps a PICC device failure as an AGeneralException tagged "PICC". Each overload converts the
 * EExceptions value with ExceptionCodes.toCode, takes its message, and may attach a detail string
 * and a cause.
 */
package com.pax.ipp.dal.exceptions;

import util.ExceptionCodes;

import com.pax.gl.exception.AGeneralException;
import com.pax.ipp.service.aidl.EExceptions;

public class PiccDevException extends AGeneralException {
    private static final String MODULE = "PICC";
    private static final long serialVersionUID = 1L;

    public PiccDevException(EExceptions err) {
        // err is dereferenced for its message, so null is not accepted.
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg());
    }

    public PiccDevException(EExceptions err, String detail, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail, cause);
    }

    public PiccDevException(EExceptions err, String detail) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail);
    }

    public PiccDevException(EExceptions err, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), cause);
    }
}
