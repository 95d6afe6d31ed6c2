/*
 * Header fields of a Response, kept as plain strings bound to camelCase keys, with Lombok
 * generating accessors, equality and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Head {
    @SerializedName("function")
    private String function;
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("version")
    private String version;
    /**
     * Text only, with no time parsing here.
     */
    @SerializedName("respTime")
    private String respTime;
    @SerializedName("reqMsgId")
    private String reqMsgId;
    @SerializedName("accessToken")
    private String accessToken;

}
