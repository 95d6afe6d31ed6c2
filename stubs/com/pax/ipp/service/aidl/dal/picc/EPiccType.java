// Stand-in for the PAX NeptuneService enum EPiccType (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public enum EPiccType implements Parcelable {
    INTERNAL;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<EPiccType> CREATOR = new Creator<EPiccType>() {
        @Override
        public EPiccType createFromParcel(Parcel source) {
            return EPiccType.valueOf(source.readString());
        }

        @Override
        public EPiccType[] newArray(int size) {
            return new EPiccType[size];
        }
    };
}
