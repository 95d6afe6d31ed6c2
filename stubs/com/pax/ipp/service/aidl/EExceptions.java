// Stand-in for the PAX NeptuneService enum EExceptions (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl;

public enum EExceptions {
    SUCCESS("success"),
    ERROR("error");

    private final String errMsg;

    EExceptions(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
