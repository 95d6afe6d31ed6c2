// Stand-in for the PAX NeptuneService enum EKeyCode (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

public enum EKeyCode implements Parcelable {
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

    public static final Creator<EKeyCode> CREATOR = new Creator<EKeyCode>() {
        @Override
        public EKeyCode createFromParcel(Parcel source) {
            return EKeyCode.valueOf(source.readString());
        }

        @Override
        public EKeyCode[] newArray(int size) {
            return new EKeyCode[size];
        }
    };
}
