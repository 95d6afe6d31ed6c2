/*
 * Holds an OAuth-style token reply that Gson maps from snake_case JSON keys, with Lombok's @Data
 * generating accessors, equals and hashCode.
 */
package com.quarerio.waiterlibs.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseLogin {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private int expiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("token_type")
    private String tokenType;

    /**
     * Lombok's equals calls this on the other object, so only ResponseLogin instances can compare
     * equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof ResponseLogin;
    }
}
