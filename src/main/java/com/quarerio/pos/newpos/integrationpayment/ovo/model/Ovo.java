package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import lombok.Data;

import x5.c_2;

@Data
public class Ovo {
    @c_2("type")
    private String type;
    @c_2("processingCode")
    private String processingCode;
    /**
     * As an int, an unset amount reads 0 and cannot be told from a real zero. traceNumber and
     * referenceNumber behave the same way.
     */
    @c_2("amount")
    private int amount;
    @c_2("date")
    private String date;
    @c_2("traceNumber")
    private int traceNumber;
    @c_2("hostTime")
    private String hostTime;
    @c_2("hostDate")
    private String hostDate;
    @c_2("referenceNumber")
    private int referenceNumber;
    @c_2("approvalCode")
    private String approvalCode;
    @c_2("responseCode")
    private String responseCode;
    @c_2("tid")
    private String tid;
    @c_2("mid")
    private String mid;
    @c_2("transactionRequestData")
    private OvoTransactionRequestData transactionRequestData;
    @c_2("transactionResponseData")
    private OvoTransactionResponseData transactionResponseData;


}
