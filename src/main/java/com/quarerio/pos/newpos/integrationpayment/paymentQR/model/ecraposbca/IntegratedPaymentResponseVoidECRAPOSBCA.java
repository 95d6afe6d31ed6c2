package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

/**
 * Lombok generates accessors, toString, and equals/hashCode over all twelve fields, so two
 * responses are equal only when every field matches, with additionalInfo compared by its own
 * equals.
 */
@Setter @Getter @EqualsAndHashCode @ToString
public class IntegratedPaymentResponseVoidECRAPOSBCA {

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
    @c_2("success")
    private String success;
    @c_2("transaction_payment_id")
    private String transactionPaymentId;
}
