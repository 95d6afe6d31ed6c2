/*
 * Status part of a Body, read by Gson.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class StatusDetail {
    /**
     * Primitive boolean, so a missing frozen key reads as false, not null.
     */
    @SerializedName("frozen")
    private boolean frozen;
    @SerializedName("acquirementStatus")
    private String acquirementStatus;

}
