/*
 * Gson maps a JSON reply onto these four strings, each field taking the JSON key of the same name,
 * while Lombok's @Data supplies accessors, equals and hashCode.
 */
package com.quarerio.pos.newpos.model.integrations.linkaja;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class LinkAjaResponseData {

    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("responseMessage")
    private String responseMessage;
    @SerializedName("qrString")
    private String qrString;
    @SerializedName("merchantTrxID")
    private String merchantTrxID;
}
