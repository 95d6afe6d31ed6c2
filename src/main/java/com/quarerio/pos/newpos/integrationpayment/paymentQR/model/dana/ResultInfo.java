/*
 * Result fields from a Body, each kept as a string (code, code id, status and message), and left
 * null when its key is absent.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResultInfo {
    @SerializedName("resultStatus")
    private String resultStatus;
    @SerializedName("resultCodeId")
    private String resultCodeId;
    @SerializedName("resultMsg")
    private String resultMsg;
    @SerializedName("resultCode")
    private String resultCode;

}
