/*
 * Gson model of an integrated payment response, holding response and transaction status fields,
 * merchant and reference identifiers, QR content and a nested AdditionalInfo.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseECRAPOSBCA {
    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("responseMessage")
    private String responseMessage;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("referenceNo")
    private String referenceNo;
    @SerializedName("partnerReferenceNo")
    private String partnerReferenceNo;
    @SerializedName("qrContent")
    private String qrContent;
    @SerializedName("additionalInfo")
    private AdditionalInfo additionalInfo;
    @SerializedName("externalId")
    private String externalId;
    @SerializedName("latestTransactionStatus")
    private String latestTransactionStatus;
    @SerializedName("transactionStatusDesc")
    private String transactionStatusDesc;
    /**
     * Held as a String rather than a boolean, so its value is kept as text.
     */
    @SerializedName("success")
    private String success;
    /**
     * This is the only snake_case key in this class; the others use camelCase.
     */
    @SerializedName("transaction_payment_id")
    private String transactionPaymentId;
}
