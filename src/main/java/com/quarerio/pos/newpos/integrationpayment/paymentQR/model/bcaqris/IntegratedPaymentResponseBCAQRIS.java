package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bcaqris;

import lombok.Data;

import x5.c_2;

@Data
public class IntegratedPaymentResponseBCAQRIS {

    @c_2("authorizationDate") private String authorizationDate;
    /**
     * This and transaction_payment_id are ints, so they stay 0 when never set, unlike the String
     * fields, which stay null.
     */
    @c_2("authorizationTime") private int authorizationTime;
    @c_2("status_code") private String statusCode;
    @c_2("transaction_payment_id") private int transaction_payment_id;
    @c_2("method") private String method;
    @c_2("transactionDate") private String transactionDate;
    @c_2("transactionTime") private String transactionTime;
    @c_2("terminalID") private String terminalID;
    @c_2("responseCode") private String responseCode;
    @c_2("responseMessage") private String responseMessage;
    @c_2("merchantTransactionID") private String merchantTransactionID;
    @c_2("channelType") private String channelType;
    @c_2("refferenceNumber") private String refferenceNumber;
    @c_2("billRefferenceNumber") private String billRefferenceNumber;
    @c_2("qrContent") private String qrContent;
    @c_2("deleted_at") private String deletedAt;
    @c_2("qrImage") private String qrImage;


}
