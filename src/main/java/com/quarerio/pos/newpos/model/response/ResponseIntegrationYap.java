/*
 * Gson-mapped reply with an integration_yap object, message and token; Lombok generates accessors.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseIntegrationYap {

    @SerializedName("integration_yap")
    private IntegrationYap mIntegrationYap;

    @SerializedName("message")
    private String mMessage;

    /**
     * Boxed Boolean, so status stays null when the JSON lacks it.
     */
    @SerializedName("status")
    private Boolean mStatus;

    @SerializedName("token")
    private String mToken;
}
