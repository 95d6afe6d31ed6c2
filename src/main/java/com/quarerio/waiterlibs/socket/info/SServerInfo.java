/*
 * Describes a server endpoint: a final host, port and outlet ID with an optional mutable resource.
 * Equality and hashing use all four fields, so calling setResource on an instance held as a hash
 * key changes its hash.
 */
package com.quarerio.waiterlibs.socket.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class SServerInfo {
    private final String host;
    private final int port;
    private final String outletID;
    private String resource;

    /**
     * Copies all four fields from another instance.
     */
    public SServerInfo(@NonNull SServerInfo info) {
        this.host = info.host;
        this.port = info.port;
        this.resource = info.resource;
        this.outletID = info.outletID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so a subclass instance never equals a plain SServerInfo.
        if (o == null || getClass() != o.getClass()) return false;
        SServerInfo that = (SServerInfo) o;
        // Only the resource may be null here; host and outlet ID are dereferenced directly.
        return port == that.port &&
                host.equals(that.host) &&
                Objects.equals(resource, that.resource) &&
                outletID.equals(that.outletID);
    }

    /**
     * Leaves resource null; the four-argument constructor delegates here and then sets it.
     */
    public SServerInfo(@NonNull String host, int port, @NonNull String outletID) {
        this.host = host;
        this.port = port;
        this.outletID = outletID;
    }

    public SServerInfo(@NonNull String host, int port, @NonNull String outletID, @Nullable String resource) {
        this(host, port, outletID);
        this.resource = resource;
    }

    @NonNull
    public String getHost() {
        return host;
    }

    @NonNull
    public String getOutletID() {
        return outletID;
    }

    public int getPort() {
        return port;
    }

    @Nullable
    public String getResource() {
        return resource;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Objects.hash(host, port, resource, outletID);
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    @NonNull
    @Override
    public String toString() {
        return "SServerInfo{" +
                "host='" + host + '\'' +
                ", port=" + port +
                ", resource='" + resource + '\'' +
                ", outletID='" + outletID + '\'' +
                '}';
    }
}
