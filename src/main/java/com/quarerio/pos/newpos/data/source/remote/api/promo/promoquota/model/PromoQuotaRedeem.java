package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

import lombok.Data;

import x5.c_2;

/**
 * One entry per promo in a redeem reply, with separate flags for total and per-day quota limits.
 */
@Data
public class PromoQuotaRedeem {

    @c_2("promo_id")
    private String promoId;
    @c_2("status")
    private boolean status;
    @c_2("description")
    private String description;
    @c_2("is_quota")
    private boolean isQuota;
    @c_2("is_quota_total_available")
    private boolean isQuotaTotalAvailable;
    @c_2("is_quota_per_x_day")
    private boolean isQuotaPerXDay;
    @c_2("is_quota_per_x_day_available")
    private boolean isQuotaPerXDayTotalAvailable;
    @c_2("redeem_id")
    private String redeemId;


}
