/*
 * Maps the token endpoint's JSON reply into private fields: access and refresh tokens, token type,
 * expires_in as a long, and two boolean flags. No accessors are declared, so Gson fills the fields
 * by reflection.
 */
package com.quarerio.pos.main.data.source.remote.api.auth.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse
{
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    @Expose
    @SerializedName("expires_in")
    private long expiresIn;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("is_owner")
    private boolean isOwner;

    @Expose
    @SerializedName("first_time_login")
    private boolean firstTimeLogin;
}
