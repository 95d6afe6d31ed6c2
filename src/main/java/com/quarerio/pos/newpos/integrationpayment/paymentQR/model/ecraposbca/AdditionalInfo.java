/*
 * Gson model for a nested additionalInfo JSON object; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class AdditionalInfo {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("channel")
    private String channel;
    @SerializedName("acquirerType")
    private String acquirerType;
}
