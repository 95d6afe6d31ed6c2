/*
 * Immutable holder pairing a login status string with its token.
 */
package com.quarerio.pos.ecash.response;

public final class LoginResponse {
    public final String status;
    public final String token;

    public LoginResponse(String status, String token) {
        this.status = status;
        this.token = token;
    }
}
