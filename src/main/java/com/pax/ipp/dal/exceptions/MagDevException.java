/*
 * Wraps a magnetic-device failure as an AGeneralException tagged "MAG". Each constructor maps the
 * EExceptions value to a code with ExceptionCodes.toCode and reuses its message, with an optional
 * detail and cause.
 */
package com.pax.ipp.dal.exceptions;

import util.ExceptionCodes;

import com.pax.gl.exception.AGeneralException;
import com.pax.ipp.service.aidl.EExceptions;

public class MagDevException extends AGeneralException {
    private static final String MODULE = "MAG";
    private static final long serialVersionUID = 1L;

    public MagDevException(EExceptions err, String detail, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail, cause);
    }

    public MagDevException(EExceptions err, String detail) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail);
    }

    public MagDevException(EExceptions err, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), cause);
    }

    public MagDevException(EExceptions err) {
        // err must be non-null, because its getErrMsg is called unguarded.
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg());
    }
}
