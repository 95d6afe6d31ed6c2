// Stand-in for the PAX NeptuneService enum EReaderType (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.cardreaderhelper;

import android.os.Parcel;
import android.os.Parcelable;

public enum EReaderType implements Parcelable {
    MAG((byte) 0x01),
    ICC((byte) 0x02),
    PICC((byte) 0x04);

    private final byte eReaderType;

    EReaderType(byte eReaderType) {
        this.eReaderType = eReaderType;
    }

    public byte getEReaderType() {
        return eReaderType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<EReaderType> CREATOR = new Creator<EReaderType>() {
        @Override
        public EReaderType createFromParcel(Parcel source) {
            return EReaderType.valueOf(source.readString());
        }

        @Override
        public EReaderType[] newArray(int size) {
            return new EReaderType[size];
        }
    };
}
