/*
 * Enum of six constants, each holding a fixed byte code, that crosses an Android Parcel by
 * constant name. getCertType returns the constructor's code and index returns the declaration
 * position. Both currently run from 0 to 5, but reordering the constants would change only index.
 */
package com.pax.ipp.service.aidl.emv.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum ECertType implements Parcelable {
    ID((byte)0x00),
    OFFICER((byte)0x01),
    PASSPORT((byte)0x02),
    ENTRY((byte)0x03),
    TEMPORARY_ID((byte)0x04),
    OTHER_CREDENTIAL((byte)0x05);

    private byte certType;

    ECertType(byte certType) {
        this.certType = certType;
    }

    public byte getCertType() {
        return certType;
    }

    public byte index() {
        return (byte)this.ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is written, so the reading side's valueOf throws IllegalArgumentException
        // if a constant is renamed on one side only.
        dest.writeString(this.name());
    }

    public static final Creator<ECertType> CREATOR = new Creator<ECertType>() {
        @Override
        public ECertType createFromParcel(Parcel source) {
            return ECertType.valueOf(source.readString());
        }

        @Override
        public ECertType[] newArray(int size) {
            return new ECertType[size];
        }
    };
}
