/*
 * Response payload for an order update, typed as its own BaseModelResponse parameter. It carries
 * the order id, online status and update time as strings.
 */
package com.quarerio.pos.newpos.model.grab;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelUpdateOrder extends BaseModelResponse<ModelUpdateOrder> {
    @SerializedName("id")
    private String id;

    @SerializedName("online_order_status")
    private String onlineOrderStatus;

    @SerializedName("updated_at")
    private String updatedAt;
}
