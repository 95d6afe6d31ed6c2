// Stand-in for the PAX NeptuneService parcelable LanParam (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.comm;

import android.os.Parcel;
import android.os.Parcelable;

public class LanParam implements Parcelable {

    public LanParam() {
    }

    protected LanParam(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LanParam> CREATOR = new Creator<LanParam>() {
        @Override
        public LanParam createFromParcel(Parcel in) {
            return new LanParam(in);
        }

        @Override
        public LanParam[] newArray(int size) {
            return new LanParam[size];
        }
    };
}
