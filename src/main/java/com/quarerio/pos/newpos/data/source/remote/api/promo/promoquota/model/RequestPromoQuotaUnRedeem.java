package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

import com.quarerio.pos.newpos.model.promo.PromoRedeems;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

/**
 * Unredeem request body: the outlet plus the earlier redeems to return.
 */
@Data
public class RequestPromoQuotaUnRedeem {
    @c_2("outlet_id")
    private String outletId;
    @c_2("redeems")
    private ArrayList<PromoRedeems> redeems;


}
