package com.quarerio.pos.newpos.model.promo;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * A quota redeem to give back: the redeem id and its promo.
 */
@Data
public class PromoRedeems {

    @SerializedName("id")
    private String id;

    @SerializedName("promo_id")
    private String promoID;
}
