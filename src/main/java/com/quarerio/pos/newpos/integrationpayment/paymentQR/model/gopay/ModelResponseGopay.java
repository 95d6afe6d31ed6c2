package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.gopay;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

/**
 * Equality and hash code compare all nine fields, so two responses match only when every value is
 * identical.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ModelResponseGopay implements Serializable {

    @c_2("status_code")
    private String statusCode;

    @c_2("status_message")
    private String statusMessage;

    @c_2("transaction_id")
    private String transactionId;

    @c_2("order_id")
    private String orderId;

    /**
     * The amount is held as text, so parse it before any arithmetic.
     */
    @c_2("gross_amount")
    private String grossAmount;

    @c_2("payment_type")
    private String paymentType;

    @c_2("transaction_time")
    private String transactionTime;

    @c_2("transaction_status")
    private String transactionStatus;

    @c_2("signature_key")
    private String signatureKey;
}
