/*
 * Immutable value object carrying the seven string fields of a purchase result. The constructor
 * sets them once, and callers read them as public final fields.
 */
package com.quarerio.pos.ecash.response;

public final class PurchaseResponse {
    public final String amount;
    public final String traceNumber;
    public final String status;
    public final String msisdn;
    public final String name;
    public final String transactionNumber;
    public final String description;

    /**
     * Every parameter is a String, so keep the argument order exact: swapping traceNumber and
     * transactionNumber, for example, still compiles.
     */
    public PurchaseResponse(String amount, String traceNumber, String status, String msisdn, String name, String transactionNumber, String description) {
        this.amount = amount;
        this.traceNumber = traceNumber;
        this.status = status;
        this.msisdn = msisdn;
        this.name = name;
        this.transactionNumber = transactionNumber;
        this.description = description;
    }
}
