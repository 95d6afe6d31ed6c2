/*
 * Names the two key types, each with a fixed byte from getM1KeyType. writeToParcel sends only
 * name() and CREATOR restores the constant with valueOf, so the byte never travels and both
 * processes must share the same constant names.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public enum EM1KeyType implements Parcelable {
    TYPE_A((byte) (0x41)),
    TYPE_B((byte) (0x42));

    private byte m1KeyType;// keyType

    EM1KeyType(byte flag) {
        this.m1KeyType = flag;
    }

    public byte getM1KeyType() {
        return m1KeyType;
    }

    public static final Creator<EM1KeyType> CREATOR = new Creator<EM1KeyType>() {
        @Override
        public EM1KeyType createFromParcel(Parcel source) {
            return valueOf(source.readString());
        }

        @Override
        public EM1KeyType[] newArray(int size) {
            return new EM1KeyType[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
}
