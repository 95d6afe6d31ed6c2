/*
 * Immutable client settings built through the nested Builder, which carries only the server
 * address to connect to. build copies the builder's current address into a new instance, so later
 * setter calls leave built configurations unchanged.
 */
package com.quarerio.waiterlibs.socket.client;

import androidx.annotation.NonNull;

import java.net.InetSocketAddress;

public class SClientConnectionConfiguration {
    private final InetSocketAddress hostAddress;

    private SClientConnectionConfiguration(@NonNull Builder builder) {
        this.hostAddress = builder.hostAddress;
    }

    @NonNull
    public InetSocketAddress getHostAddress() {
        return hostAddress;
    }

    public static class Builder {
        private InetSocketAddress hostAddress;

        @NonNull
        public Builder setHostAddress(@NonNull InetSocketAddress hostAddress) {
            this.hostAddress = hostAddress;
            return this;
        }

        @NonNull
        public SClientConnectionConfiguration build() {
            return new SClientConnectionConfiguration(this);
        }
    }
}
