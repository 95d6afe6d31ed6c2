// Stand-in for the PAX NeptuneService enum EOnlineResult (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.emv.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EOnlineResult implements Parcelable {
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

    public static final Creator<EOnlineResult> CREATOR = new Creator<EOnlineResult>() {
        @Override
        public EOnlineResult createFromParcel(Parcel source) {
            return EOnlineResult.valueOf(source.readString());
        }

        @Override
        public EOnlineResult[] newArray(int size) {
            return new EOnlineResult[size];
        }
    };
}
