/*
 * Models the login reply: a message and a Data holding ErrorCode, ErrorMessage and the token, all
 * final and readable through getters or directly.
 */
package com.quarerio.pos.newpos.rest.response.ponta;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {

    @NonNull public final String message;
    @NonNull public final Data data;

    public LoginResponse(@NonNull String message, @NonNull Data data) {
        this.message = message;
        this.data = data;
    }

    @NonNull public Data getData() {
        return data;
    }

    @NonNull public String getMessage() {
        return message;
    }

    public static final class Data {
        /**
         * Unlike these capitalised keys, token binds to the lower-case key token.
         */
        @SerializedName("ErrorCode") @NonNull public final String errorCode;
        @SerializedName("ErrorMessage") @NonNull public final String errorMessage;
        /**
         * This is the only field in this class without a SerializedName tag.
         */
        @NonNull public final String token;

        public Data(@NonNull String errorCode, @NonNull String errorMessage, @NonNull String token) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.token = token;
        }

        @NonNull public String getErrorCode() {
            return errorCode;
        }

        @NonNull public String getErrorMessage() {
            return errorMessage;
        }

        @NonNull public String getToken() {
            return token;
        }
    }
}
