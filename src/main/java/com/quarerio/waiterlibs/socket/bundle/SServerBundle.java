/*
 * Ties a command result to the server info it came from, mirroring the client bundle. Instances
 * come only from the empty, error and success factories. Each factory fixes the success flag and
 * leaves the unused payload or message null.
 */
package com.quarerio.waiterlibs.socket.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.waiterlibs.socket.info.SServerInfo;

import java.util.Objects;

public class SServerBundle<T> extends BaseSBundle<T> {
    private final SServerInfo info;

    public SServerBundle(@NonNull SServerBundle<T> other) {
        super(other);
        info = other.info;
    }

    private SServerBundle(@NonNull SServerInfo info, @NonNull String command, boolean successful, @Nullable T data, @Nullable String errorMessage) {
        super(command, successful, data, errorMessage);
        this.info = info;
    }

    /**
     * A successful result with neither data nor error message, so null data alone does not mean
     * failure.
     */
    public static <T> SServerBundle<T> empty(@NonNull SServerInfo info, @NonNull String command) {
        return new SServerBundle<>(info, command, true, null, null);
    }

    /**
     * Failure with null data. errorMessage may itself be null, so test isSuccessful instead.
     */
    public static <T> SServerBundle<T> error(@NonNull SServerInfo info, @NonNull String command, @Nullable String errorMessage) {
        return new SServerBundle<>(info, command, false, null, errorMessage);
    }

    public static <T> SServerBundle<T> success(@NonNull SServerInfo info, @NonNull String command, @NonNull T data) {
        return new SServerBundle<>(info, command, true, data, null);
    }

    @NonNull
    public SServerInfo getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SServerBundle)) return false;
        // Base fields are compared first, then info; a null info on this side would throw.
        if (!super.equals(o)) return false;
        SServerBundle<?> that = (SServerBundle<?>) o;
        return getInfo().equals(that.getInfo());
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getInfo());
    }
}
