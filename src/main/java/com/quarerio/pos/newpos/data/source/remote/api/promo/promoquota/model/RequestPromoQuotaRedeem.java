/*
 * Redeem request body, which Gson writes as outlet_id and the promo_ids array.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestPromoQuotaRedeem {

    @SerializedName("outlet_id")
    private String outletId;

    /**
     * PromoAPI fills this list with the caller's list as given.
     */
    @SerializedName("promo_ids")
    private ArrayList<String> promoIds;


}
