/*
 * Maps a payment status reply with a nested deletion-time object, filled by Gson through the
 * SerializedName keys.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.linkAja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Getter @Setter @ToString @EqualsAndHashCode
public class IntegratedPaymentResponseLinkAja {
    @SerializedName("transaction_payment_id")
    private int transactionPaymentId;

    @SerializedName("status")
    private String status;

    /**
     * This is null when the key is absent or is JSON null.
     */
    @SerializedName("deleted_at")
    private DeletedAt deletedAt;
}
