// Stand-in for the BCA APOS partner SDK class of the same name (the SDK is not published); a stand-in.
package com.bca.apos;

public enum InquiryFlag {
    SINGLE("single"),
    SINGLE_VOID("single_void");

    private final String value;

    InquiryFlag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
