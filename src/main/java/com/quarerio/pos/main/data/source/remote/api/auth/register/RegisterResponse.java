/*
 * Maps the same JSON keys as LoginResponse into private fields that Gson fills by reflection; a
 * missing key leaves null, zero or false.
 */
package com.quarerio.pos.main.data.source.remote.api.auth.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse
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
