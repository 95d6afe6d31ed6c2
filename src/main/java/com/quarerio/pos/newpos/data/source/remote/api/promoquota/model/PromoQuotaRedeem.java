/*
 * Holds one promo's redeem result as Gson maps it from JSON through the SerializedName keys, with
 * accessors generated by Lombok's @Data.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota.model;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class PromoQuotaRedeem {
    @SerializedName("promo_id")
    private String promoId;
    @SerializedName("status")
    private boolean status;
    @SerializedName("description")
    private String description;
    @SerializedName("is_quota")
    private boolean isQuota;
    @SerializedName("is_quota_total_available")
    private boolean isQuotaTotalAvailable;
    @SerializedName("is_quota_per_x_day")
    private boolean isQuotaPerXDay;
    /**
     * The field name differs from its JSON key, so renaming the field leaves the wire format
     * unchanged.
     */
    @SerializedName("is_quota_per_x_day_available")
    private boolean isQuotaPerXDayTotalAvailable;
    @SerializedName("redeem_id")
    private String redeemId;
}
