/*
 * Gson fills this bean from a reprint reply's code, message and latency keys; unlike
 * ResponseQuarerioPackData, it has no host field.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseReprintMddEDC {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("latency")
    @Expose
    private double latency;

}
