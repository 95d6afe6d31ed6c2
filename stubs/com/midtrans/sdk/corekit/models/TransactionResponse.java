// Stand-in for the Midtrans mobile SDK class of the same name (its AAR is not served here); a stand-in.
package com.midtrans.sdk.corekit.models;

import java.util.List;

public class TransactionResponse {
    private final String transactionId;
    private final List<String> validationMessages;

    public TransactionResponse(String transactionId, List<String> validationMessages) {
        this.transactionId = transactionId;
        this.validationMessages = validationMessages;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public List<String> getValidationMessages() {
        return validationMessages;
    }
}
