/*
 * Refresh request body: grant type defaults to refresh_token and the client fields keep their
 * defaults, so callers normally set only the refresh token.
 */
package com.quarerio.waiterlibs.model.request;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestRefreshToken {
    @SerializedName("grant_type")
    private String grantType = "refresh_token";

    public RequestRefreshToken setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    @SerializedName("client_secret")
    private String clientSecret = "YOUR_CLIENT_SECRET";
    @SerializedName("client_id")
    private String clientId = "YOUR_CLIENT_ID";
    /**
     * Serialized under refresh_token and left null until setRefreshToken is called.
     */
    @SerializedName("refresh_token")
    private String refreshToken;

}
