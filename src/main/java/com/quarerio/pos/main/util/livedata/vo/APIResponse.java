/*
 * Turns the outcome of an HTTP call, or a thrown error, into one value: a success flag, an
 * optional payload and an optional error message. The two create overloads map a Retrofit Response
 * or a Throwable onto one of three shapes from the static factories: success with data, empty
 * (successful with no data) or error with a message. Callers check isSuccessful first, then read
 * getData or getErrorMessage, either of which may be null.
 */
package com.quarerio.pos.main.util.livedata.vo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class APIResponse<T> {
    private boolean successful;
    private final T data;
    private final String errorMessage;

    public APIResponse(boolean successful, @Nullable T data, @Nullable String errorMessage) {
        this.successful = successful;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public static <T> APIResponse<T> create(@NonNull Response<T> response) {
        if (response.isSuccessful()) {
            // A 204, or a missing body, still counts as success but becomes empty, so getData
            // returns null.
            if (response.body() == null || response.code() == 204) {
                return empty();
            } else {
                return success(response.body());
            }
        } else {
            String msg;
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // Reading the error body consumes it, so it can be turned into text only once.
                    msg = errorBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    msg = "unknown error";
                }
            } else {
                msg = response.message();
            }
            return error(msg);
        }
    }

    public static <T> APIResponse<T> create(@NonNull Throwable error) {
        String msg = error.getMessage();
        return error(TextUtils.isEmpty(msg) ? "unknown error" : msg);
    }

    public static <T> APIResponse<T> empty() {
        return new APIResponse<>(true, null, null);
    }

    public static <T> APIResponse<T> error(@Nullable String errorMessage) {
        return new APIResponse<>(false, null, errorMessage);
    }

    public static <T> APIResponse<T> success(@NonNull T data) {
        return new APIResponse<>(true, data, null);
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
