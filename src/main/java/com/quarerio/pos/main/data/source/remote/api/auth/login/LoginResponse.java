package com.quarerio.pos.main.data.source.remote.api.auth.login;

import x5.a_2;
import x5.c_2;

/**
 * Token reply; same fields and wire names as RegisterResponse, with expires_in held as a long.
 */
public class LoginResponse
{
    @a_2
    @c_2("access_token")
    private String accessToken;

    @a_2
    @c_2("token_type")
    private String tokenType;

    @a_2
    @c_2("expires_in")
    private long expiresIn;

    @a_2
    @c_2("refresh_token")
    private String refreshToken;

    @a_2
    @c_2("is_owner")
    private boolean isOwner;

    @a_2
    @c_2("first_time_login")
    private boolean firstTimeLogin;
}
