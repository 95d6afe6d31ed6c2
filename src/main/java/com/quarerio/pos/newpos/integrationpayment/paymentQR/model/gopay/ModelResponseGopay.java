/*
 * Holds one payment reply as plain strings: Gson fills each field from the snake_case JSON key
 * named in its SerializedName. Lombok generates the getters, setters, toString, equals and
 * hashCode, so two replies are equal when every field matches.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.gopay;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ModelResponseGopay implements Serializable {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("order_id")
    private String orderId;

    /**
     * The amount stays text, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("gross_amount")
    private String grossAmount;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("transaction_time")
    private String transactionTime;

    @SerializedName("transaction_status")
    private String transactionStatus;

    @SerializedName("signature_key")
    private String signatureKey;
}
