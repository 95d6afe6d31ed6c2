// Stand-in for the BCA APOS partner SDK class of the same name (the SDK is not published); a stand-in.
package com.bca.apos;

public enum TransactionStatus {
    CREATED("created"),
    FAILED("failed"),
    SUCCESS("success"),
    VOID("void"),
    REVERSAL("pending_success"),
    REVERSAL_VOID_SUCCESS("success_rv"),
    PENDING_VOID("pending_void"),
    UNKNOWN("unknown");

    private final String value;

    TransactionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
