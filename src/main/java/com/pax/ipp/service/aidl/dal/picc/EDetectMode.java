/*
 * Lists card detection modes, each tied to a byte returned by getDetectMode. Across a Parcel only
 * the constant's name is sent, and CREATOR maps it back with valueOf. Renaming a constant
 * therefore breaks exchange with peers that use the old name, and an unknown name makes valueOf
 * throw IllegalArgumentException.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public enum EDetectMode implements Parcelable {
    ISO14443_AB((byte) (0x00)),
    EMV_AB((byte) (0x01)),
    ONLY_A((byte) (0x41)),
    ONLY_B((byte) (0x42)),
    ONLY_M((byte) (0x4d));

    private byte detectMode;// detect mode

    EDetectMode(byte flag) {
        this.detectMode = flag;
    }

    public static final Creator<EDetectMode> CREATOR = new Creator<EDetectMode>() {
        @Override
        public EDetectMode createFromParcel(Parcel source) {
            return valueOf(source.readString());
        }

        @Override
        public EDetectMode[] newArray(int size) {
            return new EDetectMode[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public byte getDetectMode() {
        return detectMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
}
