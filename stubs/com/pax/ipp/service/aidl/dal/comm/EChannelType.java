// Stand-in for the PAX NeptuneService enum EChannelType (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.comm;

import android.os.Parcel;
import android.os.Parcelable;

public enum EChannelType implements Parcelable {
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

    public static final Creator<EChannelType> CREATOR = new Creator<EChannelType>() {
        @Override
        public EChannelType createFromParcel(Parcel source) {
            return EChannelType.valueOf(source.readString());
        }

        @Override
        public EChannelType[] newArray(int size) {
            return new EChannelType[size];
        }
    };
}
