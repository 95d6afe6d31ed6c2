package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.linkAja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Getter @Setter @ToString @EqualsAndHashCode
public class IntegratedPaymentResponseLinkAja {
    /**
     * This is a primitive int, so an unset id reads as 0, not null.
     */
    @c_2("transaction_payment_id")
    private int transactionPaymentId;

    @c_2("status")
    private String status;

    /**
     * This is a nested object, and it is null when never set.
     */
    @c_2("deleted_at")
    private DeletedAt deletedAt;
}
