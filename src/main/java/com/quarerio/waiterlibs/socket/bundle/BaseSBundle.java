/*
 * Carries the result of one socket command: its name, a success flag, an optional payload and an
 * optional error message. Subclasses add endpoint info and supply the factory methods. Equality
 * and hashing are value-based over all four fields.
 */
package com.quarerio.waiterlibs.socket.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public abstract class BaseSBundle<T> {
    public final String command;
    public final T data;
    public final String errorMessage;
    /**
     * The only non-final field, so success can change after construction, and that changes equals
     * and hashCode.
     */
    public boolean successful;

    /**
     * Copies references, so the payload object is shared with other, not duplicated.
     */
    public BaseSBundle(@NonNull BaseSBundle<T> other) {
        command = other.command;
        successful = other.successful;
        data = other.data;
        errorMessage = other.errorMessage;
    }

    public BaseSBundle(@NonNull String command, boolean successful, @Nullable T data, @Nullable String errorMessage) {
        this.command = command;
        this.successful = successful;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    @NonNull
    public String getCommand() {
        return command;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseSBundle)) return false;
        BaseSBundle<?> that = (BaseSBundle<?>) o;
        // command is dereferenced directly, so a null command throws NullPointerException here.
        // Data and error go through null-tolerant Objects.equals.
        return isSuccessful() == that.isSuccessful() &&
                getCommand().equals(that.getCommand()) &&
                Objects.equals(getData(), that.getData()) &&
                Objects.equals(getErrorMessage(), that.getErrorMessage());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCommand(), isSuccessful(), getData(), getErrorMessage());
    }
}
