// Stand-in for the PAX NeptuneService enum EACType (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.emv.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EACType implements Parcelable {
    // The app names no constant of it.
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<EACType> CREATOR = new Creator<EACType>() {
        @Override
        public EACType createFromParcel(Parcel source) {
            return EACType.valueOf(source.readString());
        }

        @Override
        public EACType[] newArray(int size) {
            return new EACType[size];
        }
    };
}
