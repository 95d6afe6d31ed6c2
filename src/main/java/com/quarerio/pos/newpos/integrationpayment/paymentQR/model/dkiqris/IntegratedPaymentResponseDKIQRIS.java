package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dkiqris;

import lombok.Data;

import x5.c_2;

/**
 * Lombok derives accessor names from field names, for example getTransaction_payment_id(), so
 * renaming a field renames its getter and setter.
 */
@Data
public class IntegratedPaymentResponseDKIQRIS {

    @c_2("authorizationDate")
    private String authorizationDate;

    /**
     * Unlike the other date and time fields, this one is an int, not a String.
     */
    @c_2("authorizationTime")
    private int authorizationTime;

    @c_2("status_code")
    private String statusCode;

    @c_2("transaction_payment_id")
    private int transaction_payment_id;

    @c_2("method")
    private String method;

    @c_2("transactionDate")
    private String transactionDate;

    @c_2("transactionTime")
    private String transactionTime;

    @c_2("terminalID")
    private String terminalID;

    @c_2("responseCode")
    private String responseCode;

    @c_2("responseMessage")
    private String responseMessage;

    @c_2("merchantTransactionID")
    private String merchantTransactionID;

    @c_2("channelType")
    private String channelType;

    @c_2("refferenceNumber")
    private String refferenceNumber;

    @c_2("billRefferenceNumber")
    private String billRefferenceNumber;

    @c_2("qrContent")
    private String qrContent;

    @c_2("deleted_at")
    private String deletedAt;

    @c_2("qrImage")
    private String qrImage;

}
