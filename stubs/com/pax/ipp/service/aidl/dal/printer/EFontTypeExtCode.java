// Stand-in for the PAX NeptuneService enum EFontTypeExtCode (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.printer;

import android.os.Parcel;
import android.os.Parcelable;

public enum EFontTypeExtCode implements Parcelable {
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

    public static final Creator<EFontTypeExtCode> CREATOR = new Creator<EFontTypeExtCode>() {
        @Override
        public EFontTypeExtCode createFromParcel(Parcel source) {
            return EFontTypeExtCode.valueOf(source.readString());
        }

        @Override
        public EFontTypeExtCode[] newArray(int size) {
            return new EFontTypeExtCode[size];
        }
    };
}
