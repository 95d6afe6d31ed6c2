/*
 * An immutable value holding a load status, the data and a message. The factories fix the status;
 * only error sets a message, and any status may carry data, such as cached data while loading.
 */
package com.quarerio.pos.newpos.data.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value loaded through LiveData together with the state of its load and, on failure, a message.
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * The message comes before the data here, the reverse of the constructor's order.
     */
    public static <T> Resource<T> error(@Nullable String message, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
