/*
 * Holds the fields of a token request as Gson-mapped strings. The constructor fills clientId and
 * grantType through EncryptionUtil.decryption, copies the user name and password and sets an empty
 * scope, while clientSecret keeps its initializer. equals, hashCode and toString all cover the
 * same six fields.
 */
package com.quarerio.pos.main.data.source.remote.api.auth.login;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.security.EncryptionUtil;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest
{
    @Expose
    @SerializedName("client_secret")
    private String clientSecret = "YOUR_CLIENT_SECRET";

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("grant_type")
    private String grantType;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("scope")
    private String scope;

    public LoginRequest(Context context, @NonNull String user, @NonNull String pass)
    {
        // Both values are produced at construction by EncryptionUtil.decryption from fixed strings
        // and the supplied context.
        clientId = EncryptionUtil.decryption(context, "PHZ9GB+hxOfrLOZyYY55KjDHN4kCmoKCnO8ccjPBEnSPUcjlTrkFQJuePFbjj3eybQLTQVcWlQqqz56BtDM/GRRTpd56Bp3aJy4TUhK7vfiYjpJWshRY0el6lEliqC7UiTQBPFP5G9CBJw6bSLWFFA416WAg/j48g29TeCjsF1rJIdyUY6YPsIbdDi3wCODjywHrl9BQi2CZe9qT++5Ndc88kVk1fsukrQPIt5ephDFsjt3FKuvOEYNoWZ0c0XqPmWleRRWA5RInrTtnwPsCt0t9ycCHlu6+kDhvYrOa4FRYJAjQFUtF7Uckgn5zoehIWGDXdBIR0WWQnvpvvwwOuw==");
        grantType = EncryptionUtil.decryption(context, "lmBwSu04qqy/NiCiWkuojdQff2OhQMDhejDUjgDQKdwnjcnRVSirYae1HhQ0ORQUCbKhPb8NhlOktQ4lbCYY4tvWENBiY7Gbycam61gGwNBFW5ZUZIXgrZdVenI7r5sTaOgYHMVYYNGbbF4FaXkTWNvbkFlhRuFvguIok/kjWgInna3PCo2VA661jHvs0b/magqu0hmIKA3a17d+qLNKxwS2N+l+V+Hm7q2MFxmgA38FTZCQmsuXDylzQEM3D0+HRZx1YzgKIb3qGltzoEczl3BmvT7+3EsedKASciEaaYlPT6t/FnNHQcjSAMCJ9wD5TQdnb9l1JwblDEWv8O2IaQ==");

        this.username = user;
        this.password = pass;
        // An empty string rather than null, so the scope key is still written by a Gson that skips
        // null fields.
        this.scope = "";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoginRequest that = (LoginRequest) o;
        // Two requests are equal only when all six fields match, so requests for different users
        // or passwords are never equal.
        return  clientSecret.equals(that.clientSecret) &&
                clientId.equals(that.clientId) &&
                grantType.equals(that.grantType) &&
                username.equals(that.username) &&
                password.equals(that.password) &&
                Objects.equals(scope, that.scope);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same six fields that equals compares, so equal requests give equal hash
        // codes.
        return Objects.hash(clientSecret, clientId, grantType, username, password, scope);
    }

    @Override
    @NonNull
    public String toString()
    {
        return "LoginRequest{"
            + "clientSecret='" + clientSecret + '\''
            + ", clientId='" + clientId + '\''
            + ", grantType='" + grantType + '\''
            + ", username='" + username + '\''
            + ", password='" + password + '\''
            + ", scope='" + scope + '\''
            + '}';
    }
}
