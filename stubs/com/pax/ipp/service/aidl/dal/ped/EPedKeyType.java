// Stand-in for the PAX NeptuneService enum EPedKeyType (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.ped;

import android.os.Parcel;
import android.os.Parcelable;

public enum EPedKeyType implements Parcelable {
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

    public static final Creator<EPedKeyType> CREATOR = new Creator<EPedKeyType>() {
        @Override
        public EPedKeyType createFromParcel(Parcel source) {
            return EPedKeyType.valueOf(source.readString());
        }

        @Override
        public EPedKeyType[] newArray(int size) {
            return new EPedKeyType[size];
        }
    };
}
