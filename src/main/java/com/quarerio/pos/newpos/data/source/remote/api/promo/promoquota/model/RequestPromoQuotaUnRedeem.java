/*
 * Unredeem request body: the outlet id plus the PromoRedeems records to release, under snake_case
 * keys.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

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
