/*
 * Models a LinkAja reply as Gson maps it: a response code and message, a QR string and a merchant
 * transaction ID, all Strings that stay null when their key is absent.
 */
package com.quarerio.pos.newpos.model.integrations.linkaja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@EqualsAndHashCode
@NoArgsConstructor
@Getter
@Setter
@ToString
public class LinkAja {
    @SerializedName("responseCode")
    private String responseCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("qrString")
    private String qrString;

    @SerializedName("merchantTrxID")
    private String merchantTrxID;
}
