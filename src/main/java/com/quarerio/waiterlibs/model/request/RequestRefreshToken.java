package com.quarerio.waiterlibs.model.request;

import lombok.Data;

import x5.c_2;

@Data
public class RequestRefreshToken {
    @c_2("grant_type")
    private String grantType = "refresh_token";

    /**
     * Takes the place of Lombok's setter and returns this for chaining.
     */
    public RequestRefreshToken setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    @c_2("client_secret")
    private String clientSecret = "YOUR_CLIENT_SECRET";
    @c_2("client_id")
    private String clientId = "YOUR_CLIENT_ID";
    @c_2("refresh_token")
    private String refreshToken;

}
