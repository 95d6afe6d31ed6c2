/*
 * Login request body that carries a username and password alongside preset grant_type,
 * client_secret and client_id values. The hand-written setters for username and password return
 * this for chaining, and Lombok skips generating setters with those names.
 */
package com.quarerio.pos.newpos.model.request;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

/**
 * Plain Old Java Object {@link RequestLogin} for login.
 */

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class RequestLogin implements Serializable {

    private String password;
    //For fix code(grant_type, client_secret, client_id)
    @SerializedName("grant_type")
    private String grantType = "password";
    @SerializedName("client_secret")
    private String clientSecret = "YOUR_CLIENT_SECRET";
    @SerializedName("client_id")
    private String clientId = "YOUR_CLIENT_ID";
    private String username;

    public RequestLogin setPassword(String password) {
        this.password = password;
        return this;
    }

    public RequestLogin setUsername(String username) {
        this.username = username;
        return this;
    }
}
