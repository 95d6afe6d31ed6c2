/*
 * Names the increment, decrement and backup operations, each paired with a byte from
 * getM1OperateType. Parcelling writes the constant's name and CREATOR reads it back with valueOf,
 * so the receiver takes the byte from its own copy of this enum, and a name it lacks makes valueOf
 * throw.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public enum EM1OperateType implements Parcelable {
    INCREMENT((byte) (0x2b)),
    DECREMENT((byte) (0x2d)),
    BACKUP((byte) (0x3e));

    private byte m1OperateType;// m1CardOperate Type

    EM1OperateType(byte flag) {
        this.m1OperateType = flag;
    }

    public byte getM1OperateType() {
        return m1OperateType;
    }

    public static final Creator<EM1OperateType> CREATOR = new Creator<EM1OperateType>() {
        @Override
        public EM1OperateType createFromParcel(Parcel source) {
            return valueOf(source.readString());
        }

        @Override
        public EM1OperateType[] newArray(int size) {
            return new EM1OperateType[size];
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
