package com.quarerio.pos.newpos.model.promo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

import lombok.Data;

/**
 * Quota of a promo: total and used redeems, and an optional limit of N redeems per X days.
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
    @SerializedName("quota_per_x_day")
    private int quotPerXDays;
    @SerializedName("x_day")
    private int quotaDays;
}
