// Stand-in for the PAX NeptuneService parcelable ModemParam (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.comm;

import android.os.Parcel;
import android.os.Parcelable;

public class ModemParam implements Parcelable {

    public ModemParam() {
    }

    protected ModemParam(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModemParam> CREATOR = new Creator<ModemParam>() {
        @Override
        public ModemParam createFromParcel(Parcel in) {
            return new ModemParam(in);
        }

        @Override
        public ModemParam[] newArray(int size) {
            return new ModemParam[size];
        }
    };
}
