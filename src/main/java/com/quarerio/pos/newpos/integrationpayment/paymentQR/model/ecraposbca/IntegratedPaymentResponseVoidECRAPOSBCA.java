/*
 * Holds the JSON reply to a void request. Gson fills each field from the key named in its
 * @SerializedName, and Lombok generates getters, setters, a toString, and equals/hashCode over all
 * fields. Missing keys leave fields null.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Setter @Getter @EqualsAndHashCode @ToString
public class IntegratedPaymentResponseVoidECRAPOSBCA {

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
    /**
     * This nested object is mapped by its own type, so its keys are read by that class's
     * annotations, not by this one's.
     */
    @SerializedName("additionalInfo")
    private AdditionalInfo additionalInfo;
    @SerializedName("externalId")
    private String externalId;
    @SerializedName("latestTransactionStatus")
    private String latestTransactionStatus;
    @SerializedName("transactionStatusDesc")
    private String transactionStatusDesc;
    /**
     * Typed as String rather than boolean, so callers test its text.
     */
    @SerializedName("success")
    private String success;
    /**
     * This is the only snake_case key in this class. Renaming the Java field does not affect
     * parsing, but the annotation string must match the incoming key exactly.
     */
    @SerializedName("transaction_payment_id")
    private String transactionPaymentId;
}
