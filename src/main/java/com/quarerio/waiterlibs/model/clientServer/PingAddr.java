/*
 * Carries a peer's network location and identity (IP, port, name, MAC address, outlet UUID and
 * connection id) and makes it Parcelable, so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * uses that constructor to rebuild instances.
 */
package com.quarerio.waiterlibs.model.clientServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarerio.waiterlibs.model.BaseCommunicationResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PingAddr extends BaseCommunicationResponse {
    private String ip;
    private int port;
    private String name;
    private String macAddress;
    private String uuidOutlet;
    private String connectionID;

    public PingAddr() {}

    /**
     * The order of these writes is the wire format; any new field must be added at the same
     * position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeString(name);
        dest.writeString(macAddress);
        dest.writeString(uuidOutlet);
        dest.writeString(connectionID);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would shift every later value
     * into the wrong field.
     */
    public PingAddr(Parcel in) {
        this.ip = in.readString();
        this.port = in.readInt();
        this.name = in.readString();
        this.macAddress = in.readString();
        this.uuidOutlet = in.readString();
        this.connectionID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PingAddr> CREATOR = new Parcelable.Creator<PingAddr>() {
        @Override
        public PingAddr createFromParcel(Parcel source) {
            return new PingAddr(source);
        }

        @Override
        public PingAddr[] newArray(int size) {
            return new PingAddr[size];
        }
    };
}
