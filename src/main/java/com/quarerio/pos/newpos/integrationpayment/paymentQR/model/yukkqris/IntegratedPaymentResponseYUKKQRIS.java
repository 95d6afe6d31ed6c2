/*
 * Holds a QR payment response parsed by Gson, whose camelCase JSON keys match the field names.
 * Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.yukkqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseYUKKQRIS {

    @SerializedName("responseCode")
    private String responseCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("merchantId")
    private String merchantId;

    /**
     * Gson reads this as an int, so a missing amount key leaves it at 0.
     */
    @SerializedName("amount")
    private int amount;

    @SerializedName("referenceNo")
    private String referenceNo;

    @SerializedName("partnerReferenceNo")
    private String partnerReferenceNo;

    @SerializedName("qrContent")
    private String qrContent;

    /**
     * Gson parses this nested object into AdditionalInfo, and it stays null when the key is
     * absent.
     */
    @SerializedName("additionalInfo")
    private AdditionalInfo additionalInfo;

    @SerializedName("externalId")
    private String externalId;
}
