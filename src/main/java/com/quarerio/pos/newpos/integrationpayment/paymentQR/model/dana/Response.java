/*
 * Splits a parsed response into its Head metadata and its Body payload, each a nested Gson-bound
 * object.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.dana;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Response {
    @SerializedName("head")
    private Head head;
    @SerializedName("body")
    private Body body;

}
