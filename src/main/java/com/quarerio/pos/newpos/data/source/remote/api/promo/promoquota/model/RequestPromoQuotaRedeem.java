package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

/**
 * Redeem request body: the outlet plus every promo id, sent together.
 */
@Data
public class RequestPromoQuotaRedeem {

    @c_2("outlet_id")
    private String outletId;

    @c_2("promo_ids")
    private ArrayList<String> promoIds;


}
