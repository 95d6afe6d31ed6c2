/*
 * Wraps a PED device failure as an AGeneralException tagged "PED". The code is derived by
 * ExceptionCodes.toCode from the EExceptions value and the message from that value, optionally
 * with a detail string, a cause, or both.
 */
package com.pax.ipp.dal.exceptions;

import util.ExceptionCodes;

import com.pax.gl.exception.AGeneralException;
import com.pax.ipp.service.aidl.EExceptions;

public class PedDevException extends AGeneralException {
    private static final String MODULE = "PED";
    private static final long serialVersionUID = 1L;

    public PedDevException(EExceptions err) {
        // Passing a null err fails with NullPointerException at getErrMsg.
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg());
    }

    public PedDevException(EExceptions err, String detail, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail, cause);
    }

    public PedDevException(EExceptions err, String detail) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail);
    }

    public PedDevException(EExceptions err, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), cause);
    }
}
