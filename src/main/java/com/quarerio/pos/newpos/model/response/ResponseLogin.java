/*
 * Gson-mapped login reply with access and refresh tokens, token type, and owner and first-login
 * flags.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponseLogin {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Primitive int, so a missing expires_in leaves 0 rather than null.
     */
    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("is_owner")
    private boolean isOwner;

    @SerializedName("first_time_login")
    private boolean firstTimeLogin;

}
