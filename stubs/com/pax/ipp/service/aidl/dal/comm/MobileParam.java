// Stand-in for the PAX NeptuneService parcelable MobileParam (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.comm;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileParam implements Parcelable {

    public MobileParam() {
    }

    protected MobileParam(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MobileParam> CREATOR = new Creator<MobileParam>() {
        @Override
        public MobileParam createFromParcel(Parcel in) {
            return new MobileParam(in);
        }

        @Override
        public MobileParam[] newArray(int size) {
            return new MobileParam[size];
        }
    };
}
