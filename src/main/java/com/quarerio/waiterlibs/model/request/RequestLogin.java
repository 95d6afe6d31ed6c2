/*
 * Login request body for a password grant: callers supply username and password through chained
 * setters, while grant type, client secret and client id keep their field defaults.
 */
package com.quarerio.waiterlibs.model.request;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestLogin implements Serializable {
    private String password;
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
