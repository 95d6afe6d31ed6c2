/*
 * Holds the body of a refresh-token grant, which Gson writes under snake_case keys. The grant type
 * and client credentials have preset defaults, so a caller usually supplies only the refresh
 * token.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Data
@ToString
@EqualsAndHashCode
public class RequestRefreshToken {
    @SerializedName("grant_type")
    private String grantType = "refresh_token";
    @SerializedName("client_secret")
    private String clientSecret = "YOUR_CLIENT_SECRET";
    @SerializedName("client_id")
    private String clientId = "YOUR_CLIENT_ID";
    /**
     * Starts null until set, and Gson leaves null fields out by default, so an unset token drops
     * this key from the output.
     */
    @SerializedName("refresh_token")
    private String refreshToken;

    // Only this setter is chainable; the others are plain Lombok setters.
    public RequestRefreshToken setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }
}
