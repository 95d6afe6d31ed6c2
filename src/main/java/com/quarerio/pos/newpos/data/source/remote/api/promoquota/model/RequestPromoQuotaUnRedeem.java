/*
 * Request body for releasing quotas: Gson writes the outlet id and the PromoRedeems entries under
 * outlet_id and redeems.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota.model;

import com.quarerio.pos.newpos.model.promo.PromoRedeems;

import java.util.ArrayList;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestPromoQuotaUnRedeem {
    @SerializedName("outlet_id")
    private String outletId;
    @SerializedName("redeems")
    private ArrayList<PromoRedeems> redeems;
}
