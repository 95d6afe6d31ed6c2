/*
 * Identifies a client by a fixed outlet ID and assign ID, plus a connection ID and resource that
 * can be set later. Equality and hashing cover all four fields, so changing the connection ID or
 * resource of an instance held in a hash-based collection changes its hash.
 */
package com.quarerio.waiterlibs.socket.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class SClientInfo {
    private final String outletID;
    private final int assignID;
    private String connectionID;
    private String resource;

    /**
     * Copies all four fields, including the nullable connection ID and resource.
     */
    public SClientInfo(@NonNull SClientInfo info) {
        this.connectionID = info.connectionID;
        this.resource = info.resource;
        this.outletID = info.outletID;
        this.assignID = info.assignID;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SClientInfo)) return false;
        SClientInfo that = (SClientInfo) obj;
        // Subclass instances can compare equal through instanceof; connection ID and resource may
        // be null and go through Objects.equals, while the outlet ID is dereferenced directly.
        return getAssignID() == that.getAssignID() &&
                Objects.equals(getConnectionID(), that.getConnectionID()) &&
                Objects.equals(getResource(), that.getResource()) &&
                getOutletID().equals(that.getOutletID());
    }

    /**
     * Connection ID and resource start as null.
     */
    public SClientInfo(@NonNull String outletID, int assignID) {
        this.outletID = outletID;
        this.assignID = assignID;
    }

    public int getAssignID() {
        return assignID;
    }

    @Nullable
    public String getConnectionID() {
        return connectionID;
    }

    @NonNull
    public String getOutletID() {
        return outletID;
    }

    @Nullable
    public String getResource() {
        return resource;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getConnectionID(), getResource(), getOutletID(), getAssignID());
    }

    public void setConnectionID(@Nullable String connectionID) {
        this.connectionID = connectionID;
    }

    public void setResource(@Nullable String resource) {
        this.resource = resource;
    }

    @NonNull
    @Override
    public String toString() {
        return "SClientInfo{" +
                "connectionID='" + connectionID + '\'' +
                ", resource='" + resource + '\'' +
                ", outletID='" + outletID + '\'' +
                ", assignID=" + assignID +
                '}';
    }
}
