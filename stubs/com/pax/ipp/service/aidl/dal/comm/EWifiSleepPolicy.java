// Stand-in for the PAX NeptuneService enum EWifiSleepPolicy (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.comm;

import android.os.Parcel;
import android.os.Parcelable;

public enum EWifiSleepPolicy implements Parcelable {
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

    public static final Creator<EWifiSleepPolicy> CREATOR = new Creator<EWifiSleepPolicy>() {
        @Override
        public EWifiSleepPolicy createFromParcel(Parcel source) {
            return EWifiSleepPolicy.valueOf(source.readString());
        }

        @Override
        public EWifiSleepPolicy[] newArray(int size) {
            return new EWifiSleepPolicy[size];
        }
    };
}
