/*
 * Wraps an ICC device failure as an AGeneralException tagged "ICC". The code comes from
 * ExceptionCodes.toCode(err) and the message from err.getErrMsg(); the overloads add a detail
 * string, a cause, or both.
 */
package com.pax.ipp.dal.exceptions;

import util.ExceptionCodes;

import com.pax.gl.exception.AGeneralException;
import com.pax.ipp.service.aidl.EExceptions;

public class IccDevException extends AGeneralException {
    private static final String MODULE = "ICC";
    private static final long serialVersionUID = 1L;

    public IccDevException(EExceptions err) {
        // A null err throws NullPointerException here instead of building the exception.
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg());
    }

    public IccDevException(EExceptions err, String detail, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail, cause);
    }

    public IccDevException(EExceptions err, String detail) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail);
    }

    public IccDevException(EExceptions err, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), cause);
    }
}
