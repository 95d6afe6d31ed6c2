package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import x5.SerializedName;

/**
 * Lombok equality and hash use both ids; either may be null.
 */
@Data
public class RedeemPromoItemTransacation {
    @SerializedName("redeem_id")
    private String redeemId;
    @SerializedName("promo_id")
    private String promoId;
}
