/*
 * Request body for redeeming quotas: Gson writes the outlet id and the promo id list under
 * snake_case keys.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promoquota.model;

import java.util.ArrayList;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestPromoQuotaRedeem {
    @SerializedName("outlet_id")
    private String outletId;
    @SerializedName("promo_ids")
    private ArrayList<String> promoIds;
}
