/*
 * Pairs a redeem id with a promo id; Gson maps both strings to JSON.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RedeemPromoItemTransacation {
    @SerializedName("redeem_id")
    private String redeemId;
    @SerializedName("promo_id")
    private String promoId;
}
