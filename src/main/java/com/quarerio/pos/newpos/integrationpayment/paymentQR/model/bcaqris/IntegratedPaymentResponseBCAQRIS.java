/*
 * Holds one BCA QRIS payment response as Gson reads it from JSON. Each @SerializedName pins the
 * exact JSON key, and Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.bcaqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseBCAQRIS {

    @SerializedName("authorizationDate") private String authorizationDate;
    /**
     * Gson reads this as a number, so a non-numeric value under this key makes the whole parse
     * fail, unlike transactionTime, which is kept as text.
     */
    @SerializedName("authorizationTime") private int authorizationTime;
    @SerializedName("status_code") private String statusCode;
    /**
     * A missing key leaves 0 here, which cannot be told apart from a real zero id.
     */
    @SerializedName("transaction_payment_id") private int transaction_payment_id;
    @SerializedName("method") private String method;
    @SerializedName("transactionDate") private String transactionDate;
    @SerializedName("transactionTime") private String transactionTime;
    @SerializedName("terminalID") private String terminalID;
    @SerializedName("responseCode") private String responseCode;
    @SerializedName("responseMessage") private String responseMessage;
    @SerializedName("merchantTransactionID") private String merchantTransactionID;
    @SerializedName("channelType") private String channelType;
    /**
     * Keys match only as spelled, so renaming the Java field is harmless, but changing this string
     * stops the value from binding.
     */
    @SerializedName("refferenceNumber") private String refferenceNumber;
    @SerializedName("billRefferenceNumber") private String billRefferenceNumber;
    @SerializedName("qrContent") private String qrContent;
    @SerializedName("deleted_at") private String deletedAt;
    @SerializedName("qrImage") private String qrImage;


}
