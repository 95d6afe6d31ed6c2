/*
 * Wraps a channel-module failure as an AGeneralException tagged "CHANNEL". Each constructor turns
 * the EExceptions value into a code through ExceptionCodes.toCode and uses the value's own
 * message, optionally adding a detail string, a cause, or both.
 */
package com.pax.ipp.dal.exceptions;

import util.ExceptionCodes;

import com.pax.gl.exception.AGeneralException;
import com.pax.ipp.service.aidl.EExceptions;

public class ChannelException extends AGeneralException {
    private static final String MODULE = "CHANNEL";
    private static final long serialVersionUID = 1L;

    public ChannelException(EExceptions err) {
        // err must not be null, because getErrMsg is called on it directly.
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg());
    }

    public ChannelException(EExceptions err, String detail, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail, cause);
    }

    public ChannelException(EExceptions err, String detail) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), detail);
    }

    public ChannelException(EExceptions err, Throwable cause) {
        super(MODULE, ExceptionCodes.toCode(err), err.getErrMsg(), cause);
    }
}
