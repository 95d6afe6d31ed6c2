/*
 * Three constants with byte codes 0x00 to 0x02 that match their ordinals. They are sent through a
 * Parcel as their name and restored by valueOf.
 */
package com.pax.ipp.service.aidl.emv.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EPedType implements Parcelable {
    INTERNAL((byte)0x00),
    SP20((byte)0x01),
    S200((byte)0x02);

    private byte pedType;

    EPedType(byte pedType) {
        this.pedType = pedType;
    }

    public byte getPedType() {
        return pedType;
    }

    /**
     * Based on the ordinal: adding a constant ahead of S200 would make S200's index 3, while
     * getPedType still returns 0x02.
     */
    public byte index() {
        return (byte)this.ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

    public static final Creator<EPedType> CREATOR = new Creator<EPedType>() {
        @Override
        public EPedType createFromParcel(Parcel source) {
            return EPedType.valueOf(source.readString());
        }

        @Override
        public EPedType[] newArray(int size) {
            return new EPedType[size];
        }
    };
}
