// Stand-in for the PAX NeptuneService enum EFontTypeAscii (vendor AIDL type, not published); a stand-in in
// the shape of the enums beside it in src/main/java: the parcel carries the constant's name.
package com.pax.ipp.service.aidl.dal.printer;

import android.os.Parcel;
import android.os.Parcelable;

public enum EFontTypeAscii implements Parcelable {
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

    public static final Creator<EFontTypeAscii> CREATOR = new Creator<EFontTypeAscii>() {
        @Override
        public EFontTypeAscii createFromParcel(Parcel source) {
            return EFontTypeAscii.valueOf(source.readString());
        }

        @Override
        public EFontTypeAscii[] newArray(int size) {
            return new EFontTypeAscii[size];
        }
    };
}
