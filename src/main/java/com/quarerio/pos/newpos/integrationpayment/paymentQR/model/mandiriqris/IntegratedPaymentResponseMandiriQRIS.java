package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.mandiriqris;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class IntegratedPaymentResponseMandiriQRIS {

    @c_2("authorizationDate")
    private String authorizationDate;

    /**
     * This is a primitive int, unlike the String time fields, so an unset value reads as 0.
     */
    @c_2("authorizationTime")
    private int authorizationTime;

    @c_2("status_code")
    private String statusCode;

    /**
     * Because of the snake-case name, Lombok generates getTransaction_payment_id and
     * setTransaction_payment_id, and an unset value reads as 0.
     */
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

    /**
     * This is a plain String here, unlike the DeletedAt object in the LinkAja response.
     */
    @c_2("deleted_at")
    private String deletedAt;

}
