/*
 * Expiry and creation times from a Body, kept as unparsed strings that stay null when their keys
 * are missing.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class TimeDetail {
    @SerializedName("expiryTime")
    private String expiryTime;
    @SerializedName("createdTime")
    private String createdTime;

}
