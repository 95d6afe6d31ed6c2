// Stand-in for the PAX NeptuneService enum EScannerType (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.scanner;

import android.os.Parcel;
import android.os.Parcelable;

public enum EScannerType implements Parcelable {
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

    public static final Creator<EScannerType> CREATOR = new Creator<EScannerType>() {
        @Override
        public EScannerType createFromParcel(Parcel source) {
            return EScannerType.valueOf(source.readString());
        }

        @Override
        public EScannerType[] newArray(int size) {
            return new EScannerType[size];
        }
    };
}
