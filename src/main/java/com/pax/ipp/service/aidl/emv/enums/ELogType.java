/*
 * Two constants, TRANS and LOAD, each with a byte code matching its ordinal. They cross a Parcel
 * as their name, and CREATOR rebuilds them with valueOf.
 */
package com.pax.ipp.service.aidl.emv.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum ELogType implements Parcelable {
    TRANS((byte)0x00),
    LOAD((byte)0x01);

    private byte logType;

    ELogType(byte logType) {
        this.logType = logType;
    }

    public byte getLogType() {
        return logType;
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
        dest.writeString(this.name());
    }

    public static final Creator<ELogType> CREATOR = new Creator<ELogType>() {
        @Override
        public ELogType createFromParcel(Parcel source) {
            // valueOf throws NullPointerException if the parcel yields a null string, and
            // IllegalArgumentException for an unknown name.
            return ELogType.valueOf(source.readString());
        }

        @Override
        public ELogType[] newArray(int size) {
            return new ELogType[size];
        }
    };
}
