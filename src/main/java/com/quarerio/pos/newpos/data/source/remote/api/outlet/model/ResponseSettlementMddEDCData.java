/*
 * Holds a settlement's details from a reply's data object; SerializedName binds the JSON key
 * reff_no to reffNo.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseSettlementMddEDCData {

    @SerializedName("reff_no")
    @Expose
    private String reffNo;

    @SerializedName("sn")
    @Expose
    private String sn;

    /**
     * Held as an int, so a fractional JSON amount makes Gson throw instead of truncating.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("status")
    @Expose
    private String status;

}
