/*
 * Enumerates PIN block formats, each with a one-byte code, and crosses Binder by writing the
 * constant's name rather than that code.
 */
package com.pax.ipp.service.aidl.dal.ped;

import android.os.Parcel;
import android.os.Parcelable;

public enum EPinBlockMode implements Parcelable {
    ISO9564_0((byte) 0x00),
    ISO9564_1((byte) 0x01),
    ISO9564_3((byte) 0x02),
    HKEPS((byte) 0x03);

    private byte pinBlockMode;

    EPinBlockMode(byte pinBlockMode) {
        this.pinBlockMode = pinBlockMode;
    }

    public byte getPinBlockMode() {
        return pinBlockMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<EPinBlockMode> CREATOR = new Creator<EPinBlockMode>() {
        @Override
        public EPinBlockMode createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException when the received name matches no constant,
            // so both processes need the same constant names.
            return EPinBlockMode.valueOf(source.readString());
        }

        @Override
        public EPinBlockMode[] newArray(int size) {
            return new EPinBlockMode[size];
        }
    };
}
