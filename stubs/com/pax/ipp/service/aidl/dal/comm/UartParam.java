// Stand-in for the PAX NeptuneService parcelable UartParam (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.comm;

import android.os.Parcel;
import android.os.Parcelable;

public class UartParam implements Parcelable {
    private String attr;
    private String port;

    public String getAttr() {
        return attr;
    }

    public String getPort() {
        return port;
    }

    public UartParam() {
    }

    protected UartParam(Parcel in) {
        attr = in.readString();
        port = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attr);
        dest.writeString(port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UartParam> CREATOR = new Creator<UartParam>() {
        @Override
        public UartParam createFromParcel(Parcel in) {
            return new UartParam(in);
        }

        @Override
        public UartParam[] newArray(int size) {
            return new UartParam[size];
        }
    };
}
