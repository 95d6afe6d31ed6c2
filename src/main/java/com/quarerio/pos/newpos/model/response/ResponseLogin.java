package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import json.JsonKey;

/**
 * For boolean fields named isX, Lombok generates isOwner() and setOwner(), not getIsOwner().
 */
@Data
public class ResponseLogin {

    @JsonKey("access_token")
    private String accessToken;

    /**
     * Primitive int and boolean fields are never null, unlike the String fields here.
     */
    @JsonKey("expires_in")
    private int expiresIn;

    @JsonKey("refresh_token")
    private String refreshToken;

    @JsonKey("token_type")
    private String tokenType;

    @JsonKey("is_owner")
    private boolean isOwner;

    @JsonKey("first_time_login")
    private boolean firstTimeLogin;

}
