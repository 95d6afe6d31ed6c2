/*
 * Two-constant enum, ICC and PICC, whose byte codes equal their ordinals. It is written into a
 * Parcel as its name and rebuilt by CREATOR through valueOf.
 */
package com.pax.ipp.service.aidl.emv.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EChannelType implements Parcelable {
    ICC((byte)0x00),
    PICC((byte)0x01);

    private byte channelType;

    EChannelType(byte channelType) {
        this.channelType = channelType;
    }

    public byte getChannelType() {
        return channelType;
    }

    /**
     * Returns the ordinal, not the stored code. The two match only while the declaration order
     * follows the codes 0x00 and 0x01.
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

    public static final Creator<EChannelType> CREATOR = new Creator<EChannelType>() {
        @Override
        public EChannelType createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException when the parcel holds a name this enum does
            // not declare.
            return EChannelType.valueOf(source.readString());
        }

        @Override
        public EChannelType[] newArray(int size) {
            return new EChannelType[size];
        }
    };
}
