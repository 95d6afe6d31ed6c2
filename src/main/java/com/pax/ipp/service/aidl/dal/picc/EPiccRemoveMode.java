/*
 * Names three remove modes, each paired with a byte from getPiccRemoveMode. It parcels as its name
 * string and CREATOR restores it with valueOf, so the byte value is never serialized and renaming
 * a constant changes the wire form.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public enum EPiccRemoveMode implements Parcelable {
    HALT((byte) (0x48)),
    REMOVE((byte) (0x52)),
    EMV((byte) (0x45));

    private byte piccRemoveMode;// Remove Mode For Picc

    EPiccRemoveMode(byte flag) {
        this.piccRemoveMode = flag;
    }

    public byte getPiccRemoveMode() {
        return piccRemoveMode;
    }

    public static final Creator<EPiccRemoveMode> CREATOR = new Creator<EPiccRemoveMode>() {

        public EPiccRemoveMode createFromParcel(Parcel source) {
            return valueOf(source.readString());
        }

        public EPiccRemoveMode[] newArray(int size) {
            return new EPiccRemoveMode[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name() rather than the ordinal, so reordering the constants keeps the wire form
        // stable.
        dest.writeString(this.name());
    }
}
