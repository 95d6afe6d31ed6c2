/*
 * Wraps the result of a network call in one shape: a success flag, optional data and an optional
 * error message. create turns a Retrofit Response or a Throwable into one of three states built by
 * the factories: success with data, empty success with null data, or error with a message. Callers
 * must check both isSuccessful and getData, because an empty success is successful but carries no
 * data.
 */
package com.quarerio.pos.newpos.data.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class APIResponse<T> {

    private final T data;
    private final String errorMessage;
    private boolean successful;

    public APIResponse(boolean isSuccess, @Nullable T data, @Nullable String errorMessage) {
        this.successful = isSuccess;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public static <T> APIResponse<T> create(@NonNull Response<T> response) {
        if (response.isSuccessful()) {
            // A 204 status or a null body is reported as an empty success, not as success with
            // data.
            if (response.body() != null && response.code() != 204) {
                return success(response.body());
            } else {
                return empty();
            }
        } else {
            String errorMessage;

            final ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // string() reads the whole error body. If reading it fails, the generic
                    // "unknown error" message is used instead.
                    errorMessage = errorBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    errorMessage = "unknown error";
                }
            } else {
                // With no error body, the HTTP status message becomes the error text.
                errorMessage = response.message();
            }

            return error(errorMessage);
        }
    }

    public static <T> APIResponse<T> create(@NonNull Throwable error) {
        // A throwable whose message is null or empty becomes "unknown error", so error responses
        // built here always carry text.
        return error(TextUtils.isEmpty(error.getMessage()) ? "unknown error" : error.getMessage());
    }

    public static <T> APIResponse<T> empty() {
        // The result is successful but has no data, so getData returns null even though
        // isSuccessful is true.
        return new APIResponse<>(true, null, null);
    }

    public static <T> APIResponse<T> error(@Nullable String message) {
        return new APIResponse<>(false, null, message);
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
