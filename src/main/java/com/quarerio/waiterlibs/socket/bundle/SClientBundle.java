/*
 * Ties a command result to the client info it belongs to. The private constructor forces creation
 * through three factories. empty marks success with no payload, error marks failure with a
 * message, and success carries a payload. Each factory sets successful and leaves the unused
 * fields null.
 */
package com.quarerio.waiterlibs.socket.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.waiterlibs.socket.info.SClientInfo;

import java.util.Objects;

public class SClientBundle<T> extends BaseSBundle<T> {
    private final SClientInfo info;

    public SClientBundle(@NonNull SClientBundle<T> other) {
        super(other);
        info = other.info;
    }

    /**
     * Private, so only the factories below, with their fixed successful/data/error combinations,
     * can create instances.
     */
    private SClientBundle(@NonNull SClientInfo info, @NonNull String command, boolean successful, @Nullable T data, @Nullable String errorMessage) {
        super(command, successful, data, errorMessage);
        this.info = info;
    }

    /**
     * successful is true while data and errorMessage are both null, so null data alone does not
     * signal failure.
     */
    public static <T> SClientBundle<T> empty(@NonNull SClientInfo info, @NonNull String command) {
        return new SClientBundle<>(info, command, true, null, null);
    }

    /**
     * data is always null here. Check isSuccessful, not the message, because errorMessage may also
     * be null.
     */
    public static <T> SClientBundle<T> error(@NonNull SClientInfo info, @NonNull String command, @Nullable String errorMessage) {
        return new SClientBundle<>(info, command, false, null, errorMessage);
    }

    public static <T> SClientBundle<T> success(@NonNull SClientInfo info, @NonNull String command, @NonNull T data) {
        return new SClientBundle<>(info, command, true, data, null);
    }

    @NonNull
    public SClientInfo getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SClientBundle)) return false;
        // The base fields are compared first, then info. A null info on this side would throw.
        if (!super.equals(o)) return false;
        SClientBundle<?> that = (SClientBundle<?>) o;
        return getInfo().equals(that.getInfo());
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getInfo());
    }
}
