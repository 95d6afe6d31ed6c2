package com.quarerio.pos.newpos.model.grab;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

/**
 * callSuper = true makes equality also compare the BaseModelResponse fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ModelUpdateOrder extends BaseModelResponse<ModelUpdateOrder> {
    @c_2("id")
    private String id;

    @c_2("online_order_status")
    private String onlineOrderStatus;

    @c_2("updated_at")
    private String updatedAt;
}
