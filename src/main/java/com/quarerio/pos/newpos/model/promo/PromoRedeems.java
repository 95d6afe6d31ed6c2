package com.quarerio.pos.newpos.model.promo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

import lombok.Data;

/**
 * A promo quota redeem to be taken back (unredeem): the redeem id and its promo.
 */
@Data
public class PromoRedeems implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("promo_id")
    private String promoID;
}
