// Stand-in for the PAX GL SDK class of the same name (not published); a stand-in.
// The message is "module code: message", with the detail after it when there is one.
package com.pax.gl.exception;

public abstract class AGeneralException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String module;
    private final int errCode;

    public AGeneralException(String module, int errCode, String errMsg) {
        this(module, errCode, errMsg, null, null);
    }

    public AGeneralException(String module, int errCode, String errMsg, String detail) {
        this(module, errCode, errMsg, detail, null);
    }

    public AGeneralException(String module, int errCode, String errMsg, Throwable cause) {
        this(module, errCode, errMsg, null, cause);
    }

    public AGeneralException(String module, int errCode, String errMsg, String detail, Throwable cause) {
        super(module + " " + errCode + ": " + errMsg + (detail != null ? " (" + detail + ")" : ""), cause);
        this.module = module;
        this.errCode = errCode;
    }
}
