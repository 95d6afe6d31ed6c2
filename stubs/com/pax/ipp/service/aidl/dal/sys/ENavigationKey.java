// Stand-in for the PAX NeptuneService enum ENavigationKey (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.sys;

import android.os.Parcel;
import android.os.Parcelable;

public enum ENavigationKey implements Parcelable {
    home_key,
    return_key,
    menu_key,
    back_key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<ENavigationKey> CREATOR = new Creator<ENavigationKey>() {
        @Override
        public ENavigationKey createFromParcel(Parcel source) {
            return ENavigationKey.valueOf(source.readString());
        }

        @Override
        public ENavigationKey[] newArray(int size) {
            return new ENavigationKey[size];
        }
    };
}
