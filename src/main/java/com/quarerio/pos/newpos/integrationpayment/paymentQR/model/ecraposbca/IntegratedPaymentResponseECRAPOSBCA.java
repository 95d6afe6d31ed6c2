package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca;

import lombok.Data;

import x5.c_2;

/**
 * Lombok equality covers every field, including the nested additionalInfo, which compares by
 * value.
 */
@Data
public class IntegratedPaymentResponseECRAPOSBCA {
    @c_2("responseCode")
    private String responseCode;
    @c_2("responseMessage")
    private String responseMessage;
    @c_2("merchantId")
    private String merchantId;
    @c_2("referenceNo")
    private String referenceNo;
    @c_2("partnerReferenceNo")
    private String partnerReferenceNo;
    @c_2("qrContent")
    private String qrContent;
    @c_2("additionalInfo")
    private AdditionalInfo additionalInfo;
    @c_2("externalId")
    private String externalId;
    @c_2("latestTransactionStatus")
    private String latestTransactionStatus;
    @c_2("transactionStatusDesc")
    private String transactionStatusDesc;
    /**
     * success is text, not a boolean; callers must compare strings and handle null.
     */
    @c_2("success")
    private String success;
    @c_2("transaction_payment_id")
    private String transactionPaymentId;
}
