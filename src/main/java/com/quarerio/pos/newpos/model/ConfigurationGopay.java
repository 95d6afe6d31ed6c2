package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration of the GoPay integration, as stored (JSON) on the integration.
 */
public class ConfigurationGopay {

    @SerializedName("server_key")
    private String serverKey;

    public String getServerKey() {
        return serverKey;
    }
}
