/*
 * Transaction detail record read by Gson, with its accessors, equals, hashCode and toString
 * generated by Lombok @Data. Timestamps stay raw strings, and the loyalty voucher nests as a
 * PromoAble object.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.model;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.PromoAble;

import lombok.Data;

@Data
public class Detail {
    @SerializedName("id")
    private String id;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("machine_id")
    private String machineId;
    @SerializedName("loyalty_voucher_id_get")
    private PromoAble loyaltyVoucher;
}
