/*
 * Wraps a settlement reply: Gson maps the object under response to the status block and the object
 * under data to the settlement details.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseSettlementMddEDC {

    @SerializedName("response")
    @Expose
    private ResponseQuarerioPackData responseQuarerioPackData;

    @SerializedName("data")
    @Expose
    private ResponseSettlementMddEDCData responseSettlementMddEDCData;
}
