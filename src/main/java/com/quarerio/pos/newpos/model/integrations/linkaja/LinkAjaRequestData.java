/*
 * Collects the values sent in a LinkAja request, each written under its SerializedName key when
 * Gson serializes the object.
 */
package com.quarerio.pos.newpos.model.integrations.linkaja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class LinkAjaRequestData {
    /**
     * fee and amount are Strings, so their numeric format is whatever the caller sets; nothing
     * here converts or checks it.
     */
    @SerializedName("fee")
    private String fee;

    @SerializedName("amount")
    private String amount;

    @SerializedName("city")
    private String city;

    @SerializedName("postalCode")
    private String postalCode;

    @SerializedName("merchantName")
    private String merchantName;

    @SerializedName("merchantID")
    private String merchantID;

    @SerializedName("merchantPan")
    private String merchantPan;

    @SerializedName("merchantCriteria")
    private String merchantCriteria;

    /**
     * merchantTrxID uses the same key as the field in LinkAja's reply model.
     */
    @SerializedName("merchantTrxID")
    private String merchantTrxID;

    @SerializedName("terminalID")
    private String terminalID;

}
