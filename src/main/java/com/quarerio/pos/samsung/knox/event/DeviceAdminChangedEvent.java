package com.quarerio.pos.samsung.knox.event;

import androidx.annotation.NonNull;

/**
 * Posted on the EventBus by DeviceAdminReceiver when the app's device admin state changes; the
 * settings screen turns the Knox switch on or off from it.
 */
public class DeviceAdminChangedEvent {

    public enum Status {
        ENABLED,
        DISABLED,
        DISABLE_REQUESTED,
        PASSWORD_CHANGED,
        PASSWORD_FAILED,
        PASSWORD_SUCCEEDED
    }

    private final Status status;

    public DeviceAdminChangedEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceAdminChangedEvent{status=" + status + "}";
    }
}
