/*
 * Request body carrying a courier name and phone under snake_case JSON keys.
 */
package com.quarerio.pos.newpos.model.grab;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestDelivery {
    @SerializedName("courier_name")
    private String courierName;

    @SerializedName("courier_phone")
    private String courierPhone;
}
