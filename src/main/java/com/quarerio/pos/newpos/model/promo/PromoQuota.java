package com.quarerio.pos.newpos.model.promo;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * A promo's quota: total uses and uses so far, and the optional limit of uses per number of days.
 */
@Data
public class PromoQuota implements Serializable {

    @SerializedName("is_quota")
    private boolean isQuota;

    @SerializedName("total")
    private int total;

    @SerializedName("used")
    private int used;

    @SerializedName("is_quota_per_x_day")
    private boolean isQuotaPerXDay;

    @SerializedName("quota_per_x_days")
    private int quotPerXDays;

    @SerializedName("quota_days")
    private int quotaDays;
}
