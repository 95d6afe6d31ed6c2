// Stand-in for the PAX NeptuneService enum EOperationType (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.cardreaderhelper;

import android.os.Parcel;
import android.os.Parcelable;

public enum EOperationType implements Parcelable {
    TIMEOUT,
    PAUSE,
    CANCEL;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<EOperationType> CREATOR = new Creator<EOperationType>() {
        @Override
        public EOperationType createFromParcel(Parcel source) {
            return EOperationType.valueOf(source.readString());
        }

        @Override
        public EOperationType[] newArray(int size) {
            return new EOperationType[size];
        }
    };
}
