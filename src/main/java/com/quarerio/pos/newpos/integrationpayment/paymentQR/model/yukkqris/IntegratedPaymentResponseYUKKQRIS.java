package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.yukkqris;

import lombok.Data;

import x5.c_2;

@Data
public class IntegratedPaymentResponseYUKKQRIS {

    @c_2("responseCode")
    private String responseCode;

    @c_2("responseMessage")
    private String responseMessage;

    @c_2("merchantId")
    private String merchantId;

    /**
     * amount is a primitive int: it cannot be null, reads as 0 when unset, and tops out at
     * 2,147,483,647.
     */
    @c_2("amount")
    private int amount;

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
}
