// Stand-in for the PAX NeptuneService enum EPedMacMode (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.ped;

import android.os.Parcel;
import android.os.Parcelable;

public enum EPedMacMode implements Parcelable {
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

    public static final Creator<EPedMacMode> CREATOR = new Creator<EPedMacMode>() {
        @Override
        public EPedMacMode createFromParcel(Parcel source) {
            return EPedMacMode.valueOf(source.readString());
        }

        @Override
        public EPedMacMode[] newArray(int size) {
            return new EPedMacMode[size];
        }
    };
}
