// Stand-in for the Epson ePOS2 SDK class of the same name (the SDK is not published); a stand-in.
package com.epson.epos2;

public class Epos2Exception extends Exception {
    public static final int ERR_ILLEGAL = 5;
    public static final int ERR_PROCESSING = 6;

    private final int errorStatus;

    public Epos2Exception(int errorStatus) {
        super("Epos2Exception " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
