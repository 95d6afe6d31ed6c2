// Stand-in for the PAX NeptuneService enum ECryptOpt (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.ped;

import android.os.Parcel;
import android.os.Parcelable;

public enum ECryptOpt implements Parcelable {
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

    public static final Creator<ECryptOpt> CREATOR = new Creator<ECryptOpt>() {
        @Override
        public ECryptOpt createFromParcel(Parcel source) {
            return ECryptOpt.valueOf(source.readString());
        }

        @Override
        public ECryptOpt[] newArray(int size) {
            return new ECryptOpt[size];
        }
    };
}
