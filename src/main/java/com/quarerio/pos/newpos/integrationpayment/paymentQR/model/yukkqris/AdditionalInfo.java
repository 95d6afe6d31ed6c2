/*
 * Maps the nested additionalInfo object's deviceId and channel keys through Gson, with accessors
 * generated by Lombok.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.yukkqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class AdditionalInfo {
    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("channel")
    private String channel;
}
