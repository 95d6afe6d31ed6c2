/*
 * Immutable holder for the socket address a server connection binds to, made through its nested
 * Builder. build() copies the builder's address at that moment, so later builder changes do not
 * affect configurations that were already built.
 */
package com.quarerio.waiterlibs.socket.server;

import androidx.annotation.NonNull;

import java.net.InetSocketAddress;

public class SServerConnectionConfiguration {

    private final InetSocketAddress hostAddress;

    /**
     * If setHostAddress was never called, the stored address is null.
     */
    private SServerConnectionConfiguration(@NonNull Builder builder) {
        this.hostAddress = builder.hostAddress;
    }

    @NonNull
    public InetSocketAddress getHostAddress() {
        return hostAddress;
    }

    public static class Builder {

        private InetSocketAddress hostAddress;

        public Builder() {

        }

        @NonNull
        public SServerConnectionConfiguration build() {
            return new SServerConnectionConfiguration(this);
        }

        @NonNull
        public Builder setHostAddress(@NonNull InetSocketAddress hostAddress) {
            this.hostAddress = hostAddress;
            return this;
        }
    }
}
